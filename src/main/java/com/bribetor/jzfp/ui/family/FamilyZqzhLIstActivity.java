/*
 * Lists a household's 灾害灾情 through the shared family list screen, with rows from getFamilyZqzh.
 */
package com.bribetor.jzfp.ui.family;

import java.util.Map;

/**
 * 灾害灾情
 */
public class FamilyZqzhLIstActivity extends FamilyInfoListActivity {

	public FamilyZqzhLIstActivity() {
		// Keys and headings pair by position, one heading for each key.
		super("灾害灾情", new String[] { "type", "date" }, new String[] { "", "发生日期" });
	}

	@Override
	protected Map<String, Object> getData() throws Exception {
		return familyClient.getFamilyZqzh(houseHoldInfo.PK_ID, houseHoldInfo.YEAR);
	}
}
