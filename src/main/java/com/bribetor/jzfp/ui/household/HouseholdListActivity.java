package com.bribetor.jzfp.ui.household;

import com.bribetor.jzfp.ui.BaseActivity;

/** TODO: placeholder until its issue makes it a real screen */
public class HouseholdListActivity extends BaseActivity {

	public static HouseholdListActivity listActivity;

	public void getIdTolocation(String id, double latitude, double longitude, String address) {
	}
}
