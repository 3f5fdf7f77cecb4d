/*
 * Walks the module's main list from login: the year rows, drilling into child areas and back, a
 * village-level account reaching household rows that open the household page, and the right that
 * guards the analysis button.
 */
package com.bribetor.jzfp.ui.zhzq;

import android.content.Intent;
import android.widget.ListView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.ZhzqListAdapter;
import com.bribetor.jzfp.adapter.ZhzqUserListAdapter;
import com.bribetor.jzfp.adapter.ZqzhMainListAdapter;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.utils.Cache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZhzqMainActivityTest extends AppTestCase {

	private ZhzqMainActivity open(String account) {
		MainActivity main = login(account);
		main.findViewById(R.id.rcgl_layout).performClick();
		return next(main, ZhzqMainActivity.class);
	}

	/**
	 * Builds a fresh row view from the adapter and flattens its texts, so a row can be read
	 * whether or not the list has laid it out.
	 */
	private static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void yearRowListsChildAreasThatDrillDownAndBack() {
		ZhzqMainActivity zhzq = open("admin");
		waitForText(zhzq, "2016年");
		ListView list = (ListView) zhzq.findViewById(R.id.zhzq_list);
		assertTrue(row(list, 0), row(list, 0).contains("4户\n1户\n2户\n20人\n6人\n9人"));
		list.performItemClick(null, 0, 0);
		// The adapter is swapped on each change of level, so its type tells which level the list
		// is showing.
		waitFor(() -> list.getAdapter() instanceof ZhzqListAdapter);
		assertTrue(row(list, 0), row(list, 0).startsWith("兰州市\n总计 / 贫困 / 预脱贫\n3户\n1户\n1户\n15人\n6人\n4人"));
		list.performItemClick(null, 0, 0);
		waitFor(() -> row(list, 0).startsWith("永登县"));
		zhzq.findViewById(R.id.top_left_btn).performClick();
		waitFor(() -> row(list, 0).startsWith("兰州市"));
		// From the top area level, back returns to the year list rather than closing the activity.
		zhzq.onBackPressed();
		assertTrue(list.getAdapter() instanceof ZqzhMainListAdapter);
	}

	@Test
	public void atVillageLevelAffectedHouseholdsOpenTheHouseholdPage() {
		ZhzqMainActivity zhzq = open("hongcheng");
		waitForText(zhzq, "2016年");
		ListView list = (ListView) zhzq.findViewById(R.id.zhzq_list);
		list.performItemClick(null, 0, 0);
		// For this account the first drill-down already lists households.
		waitFor(() -> list.getAdapter() instanceof ZhzqUserListAdapter);
		assertEquals("冰雹\n张德福\n贫困户\n因病\n永登县红城镇红城村2社11号\n", row(list, 0));
		list.getAdapter().getView(0, null, list).performClick();
		waitFor(() -> shadowOf(zhzq).peekNextStartedActivity() != null);
		Intent intent = shadowOf(zhzq).getNextStartedActivity();
		assertEquals(FSeachDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("8a92a1b25a1c4e01015a1c5f2e7a0001", ((HouseHoldInfo) intent.getSerializableExtra("HouseHoldInfo")).PK_ID);
		// The intent also marks that the household page was opened from this module.
		assertEquals("isZhzq", intent.getStringExtra("bIfZhzq"));
	}

	@Test
	public void analysisEntryNeedsItsRight() {
		ZhzqMainActivity zhzq = open("hongcheng");
		// Listing the right's code in noRights withholds it, so the button only shows a toast and
		// starts nothing.
		Cache.noRights.add("16020702");
		zhzq.findViewById(R.id.zhzq_analysis_btn).performClick();
		assertEquals("您没有权限操作该功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(zhzq).getNextStartedActivity());
	}
}
