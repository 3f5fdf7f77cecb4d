/*
 * Lists a household's income survey through the shared family list screen, with rows from
 * getFamilyIncome.
 */
package com.bribetor.jzfp.ui.family;

import java.util.Map;

/**
 * 收入调查表
 */
public class IncomeActivity extends FamilyInfoListActivity {

	public IncomeActivity() {
		// Keys and headings pair by position, so amount goes with 金额(元).
		super("收入调查表", new String[] { "name", "amount" }, new String[] { "", "金额(元)" });
	}

	@Override
	protected Map<String, Object> getData() throws Exception {
		return familyClient.getFamilyIncome(houseHoldInfo.PK_ID, houseHoldInfo.YEAR);
	}
}
