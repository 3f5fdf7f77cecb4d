/*
 * Collects a householder name and household number, then opens HouseholdListActivity with them and
 * forwards the searchType this screen was started with.
 */
package com.bribetor.jzfp.ui.household;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;

/**
 * 贫困户查询: 按户主姓名和户编号查询所在区域的贫困户
 */
public class HouseholdSearchActivity extends BaseActivity {

	private EditText personNameView;
	private EditText houseCodeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.household_search);
		initTopPanel(R.id.topPanel, "贫困户查询", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		personNameView = (EditText) findViewById(R.id.person_name_et);
		houseCodeView = (EditText) findViewById(R.id.house_code_et);
		findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 条件为空时查询区域内全部贫困户
				Intent intent = new Intent(context, HouseholdListActivity.class);
				// The list screen picks its query and its row click behaviour from this value.
				intent.putExtra("searchType", getIntent().getStringExtra("searchType"));
				// Both fields are trimmed, so text made only of spaces is sent as an empty
				// condition.
				intent.putExtra("personName", personNameView.getText().toString().trim());
				intent.putExtra("houseCode", houseCodeView.getText().toString().trim());
				startActivity(intent);
			}
		});
	}
}
