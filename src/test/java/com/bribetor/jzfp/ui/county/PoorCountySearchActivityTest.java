/*
 * Opens the poor county search tile as admin and checks the heading and the first row's joined
 * texts.
 */
package com.bribetor.jzfp.ui.county;

import com.bribetor.jzfp.ui.query.QueryTileTestCase;

import org.junit.Test;

public class PoorCountySearchActivityTest extends QueryTileTestCase {

	@Test
	public void listsTheCountiesOfTheArea() {
		PoorCountySearchActivity list = openTile("admin", "160104", PoorCountySearchActivity.class);
		waitForText(list, "甘肃省  共3个县");
		waitFor(() -> texts(row(list, 0)).equals("永登县\n兰州市  贫困户7户 24人\n"));
	}
}
