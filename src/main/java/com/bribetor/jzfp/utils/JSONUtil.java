/*
 * Converts between JSON text and maps through one shared Jackson ObjectMapper.
 */
package com.bribetor.jzfp.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 工具
 */
public class JSONUtil {

	private static ObjectMapper objectMapper = new ObjectMapper();

	public static String writeMapSJSON(Map<String, String> map) throws Exception {
		return objectMapper.writeValueAsString(map);
	}

	public static Map<String, Object> readJsonMapObject(String json) {
		try {
			// Any exception while reading, such as malformed text, yields a new empty HashMap
			// instead of being thrown.
			return objectMapper.readValue(json, Map.class);
		} catch (Exception e) {
			return new HashMap<String, Object>();
		}
	}
}
