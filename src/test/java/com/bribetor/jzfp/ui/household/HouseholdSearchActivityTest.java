/*
 * Tests the household search opened from query tile 160101 as the hongcheng account. The name and
 * number fields feed the search, which opens the result list, and a row opens the household page
 * with a HouseHoldInfo extra. One test swaps in a server whose reply holds a household with only a
 * name. Another sends a new position through the list's static listActivity and reads it back from
 * the next intent the row starts.
 */
package com.bribetor.jzfp.ui.household;

import android.content.Intent;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.ui.query.QueryTileTestCase;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HouseholdSearchActivityTest extends QueryTileTestCase {

	private HouseholdListActivity search(String name, String number) {
		HouseholdSearchActivity search = openTile("hongcheng", "160101", HouseholdSearchActivity.class);
		((TextView) search.findViewById(R.id.person_name_et)).setText(name);
		((TextView) search.findViewById(R.id.house_code_et)).setText(number);
		search.findViewById(R.id.bt_search).performClick();
		return next(search, HouseholdListActivity.class);
	}

	private HouseHoldInfo openRow(HouseholdListActivity list, int position) {
		row(list, position).performClick();
		// The row click is checked only through the next started intent. That intent must target
		// the household page and carry from=160101.
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(FSeachDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("160101", intent.getStringExtra("from"));
		return (HouseHoldInfo) intent.getSerializableExtra("HouseHoldInfo");
	}

	@Test
	public void nameSearchListsTheHouseholdAndOpensItsPage() {
		HouseholdListActivity list = search("李", "");
		// Results are counted under the village name: a name fragment with an empty number matches
		// one household.
		waitForText(list, "红城村  共1户符合查询条件");
		assertEquals("李秀兰", openRow(list, 0).PERSON_NAME);
	}

	@Test
	public void searchWithNoMatchSaysNone() {
		HouseholdListActivity list = search("李", "0001");
		// A number that matches nothing still shows the list screen, with a count of 0.
		waitForText(list, "红城村  共0户符合查询条件");
	}

	@Test
	public void aHouseholdWithNoAddressIsListed() throws Exception {
		// This server's only household has just PERSON_NAME set, and the list must still show it.
		// other.stop() runs even when a wait fails.
		StubServer other = serverWith("family/info/search", p -> Map.of("resCode", "000", "resMsg", "",
				"data", Map.of("totalcount", 1, "items", List.of(Map.of("PERSON_NAME", "王小军")))));
		try {
			HouseholdListActivity list = search("王", "");
			waitForText(list, "红城村  共1户符合查询条件");
			waitForText(list, "王小军");
		} finally {
			other.stop();
		}
	}

	@Test
	public void positionFromHouseholdPageReachesTheRow() {
		HouseholdListActivity list = search("", "");
		waitForText(list, "共3户符合查询条件");
		// The call passes a household's PK_ID with 36.5, 103.5 and an address. Reopening that row
		// shows the change reached its item.
		HouseholdListActivity.listActivity.getIdTolocation(openRow(list, 1).PK_ID, 36.5, 103.5, "红城村新址");
		HouseHoldInfo info = openRow(list, 1);
		// The arguments are stored crosswise: the second, 36.5, ends up in POSITIONY, and the
		// third, 103.5, in POSITIONX.
		assertEquals(103.5, info.POSITIONX, 0);
		assertEquals(36.5, info.POSITIONY, 0);
		assertEquals("红城村新址", info.LOACTIONADDRESS);
	}
}
