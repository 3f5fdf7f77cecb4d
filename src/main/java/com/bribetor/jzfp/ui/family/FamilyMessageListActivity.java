/*
 * Family member list. It shows a header with village, head-of-household name and household code
 * taken from intent extras. Members are fetched by the familyId and mYear extras rather than
 * HouseHoldInfo.
 */
package com.bribetor.jzfp.ui.family;

import android.os.Bundle;
import android.view.View;

import java.util.Map;

/**
 * 家庭成员
 */
public class FamilyMessageListActivity extends FamilyInfoListActivity {

	public FamilyMessageListActivity() {
		super("家庭成员", new String[] { "name", "relation", "sex", "age", "health", "labor" },
				new String[] { "", "与户主关系", "性别", "年龄", "健康状况", "劳动能力" });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate has found headerView while the fetch is already under way; a
		// missing extra prints as "null".
		headerView.setText(getIntent().getStringExtra("cunName") + "  " + getIntent().getStringExtra("personName") + "户  户编号："
				+ getIntent().getStringExtra("familyCode"));
		headerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Map<String, Object> getData() throws Exception {
		return familyClient.getFamilyMember(getIntent().getStringExtra("familyId"), getIntent().getStringExtra("mYear"));
	}
}
