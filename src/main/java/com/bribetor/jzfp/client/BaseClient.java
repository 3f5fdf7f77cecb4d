/*
 * Holds the Jackson ObjectMapper that subclasses use to parse JSON replies.
 */
package com.bribetor.jzfp.client;

import com.fasterxml.jackson.databind.ObjectMapper;

public class BaseClient {

	protected ObjectMapper objectMapper = new ObjectMapper();
}
