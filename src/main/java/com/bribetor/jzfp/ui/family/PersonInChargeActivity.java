/*
 * Lists a household's 帮扶责任人 with unit, duty and phone columns, with rows from getPersonInCharge.
 */
package com.bribetor.jzfp.ui.family;

import java.util.Map;

/**
 * 帮扶责任人
 */
public class PersonInChargeActivity extends FamilyInfoListActivity {

	public PersonInChargeActivity() {
		super("帮扶责任人", new String[] { "name", "unit", "duty", "tel" }, new String[] { "", "单位", "职务", "电话" });
	}

	@Override
	protected Map<String, Object> getData() throws Exception {
		// The rows are asked for by this household's PK_ID and its YEAR.
		return familyClient.getPersonInCharge(houseHoldInfo.PK_ID, houseHoldInfo.YEAR);
	}
}
