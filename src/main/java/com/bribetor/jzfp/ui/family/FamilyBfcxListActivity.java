/*
 * Help-effect list for one household. It passes the title and three keys with their labels to
 * FamilyInfoListActivity and fetches rows by household id and year.
 */
package com.bribetor.jzfp.ui.family;

import java.util.Map;

/**
 * 帮扶成效
 */
public class FamilyBfcxListActivity extends FamilyInfoListActivity {

	public FamilyBfcxListActivity() {
		super("帮扶成效", new String[] { "title", "date", "content" }, new String[] { "", "日期", "成效" });
	}

	@Override
	protected Map<String, Object> getData() throws Exception {
		return familyClient.getHelpEffectList(houseHoldInfo.PK_ID, houseHoldInfo.YEAR);
	}
}
