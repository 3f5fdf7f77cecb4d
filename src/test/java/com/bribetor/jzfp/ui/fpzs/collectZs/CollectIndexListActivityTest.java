package com.bribetor.jzfp.ui.fpzs.collectZs;

import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.fpzs.ZsTestCase;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CollectIndexListActivityTest extends ZsTestCase {

	@Test
	public void countySeesItsTownsRankedByCollectionProgress() {
		CollectIndexListActivity list = open("yongdeng", R.id.cjzs_layout, CollectIndexListActivity.class);
		waitForText(list, "中堡镇\n150\n135\n90.0%\n红城镇\n216\n162\n75.0%");
	}

	@Test
	public void townRowsDrillDownVillageRowsDoNotAndBackPopsALevelThenLeaves() {
		CollectIndexListActivity list = open("yongdeng", R.id.cjzs_layout, CollectIndexListActivity.class);
		waitForText(list, "红城镇");
		tapRow(list, "红城镇");
		waitForText(list, "红城村");
		tapRow(list, "玉山村");
		assertEquals(2, ((AdapterView<?>) list.findViewById(R.id.horizontallistview)).getAdapter().getCount());
		assertTrue(texts(list.findViewById(R.id.mlistView)).contains("玉山村"));
		list.findViewById(R.id.top_left_btn).performClick();
		waitForText(list, "中堡镇");
		assertFalse(list.isFinishing());
		list.findViewById(R.id.top_left_btn).performClick();
		assertTrue(list.isFinishing());
	}

	private void tapRow(CollectIndexListActivity list, String name) {
		ListView view = (ListView) list.findViewById(R.id.mlistView);
		for (int i = 0; i < view.getCount(); i++)
			if (name.equals(((Map<?, ?>) view.getItemAtPosition(i)).get("CNAME")))
				view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
	}
}
