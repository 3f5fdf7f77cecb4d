/*
 * Lists a household's acceptance indicators and scores in three columns (name, value, score),
 * fetched by getFamilyZB for the household's id and year.
 */
package com.bribetor.jzfp.ui.fpcx.family;

import com.bribetor.jzfp.ui.family.FamilyInfoListActivity;

import java.util.Map;

/**
 * 贫困户成效: 验收指标及得分
 */
public class FpcxYszbActivity extends FamilyInfoListActivity {

	public FpcxYszbActivity() {
		super("验收指标", new String[] { "name", "value", "score" }, new String[] { "", "指标", "得分" });
	}

	@Override
	protected Map<String, Object> getData() throws Exception {
		return familyClient.getFamilyZB(houseHoldInfo.PK_ID, houseHoldInfo.YEAR);
	}
}
