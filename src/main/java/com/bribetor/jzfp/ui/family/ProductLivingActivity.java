/*
 * Lists a household's 生产生活条件 as name and value pairs, with rows from getLifeCondition.
 */
package com.bribetor.jzfp.ui.family;

import java.util.Map;

/**
 * 生产生活条件
 */
public class ProductLivingActivity extends FamilyInfoListActivity {

	public ProductLivingActivity() {
		super("生产生活条件", new String[] { "name", "value" }, new String[] { "", "" });
	}

	@Override
	protected Map<String, Object> getData() throws Exception {
		// Uses the same PK_ID and YEAR query as the other family list screens.
		return familyClient.getLifeCondition(houseHoldInfo.PK_ID, houseHoldInfo.YEAR);
	}
}
