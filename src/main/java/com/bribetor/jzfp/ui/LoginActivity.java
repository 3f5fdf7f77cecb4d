/*
 * Login screen. It checks that both fields are filled, runs LoginTask off the main thread, and on
 * resCode "000" saves the response fields to SharedPreferences and reloads Cache. It then opens
 * MainActivity and finishes itself, so Back does not return to login. Any other outcome shows the
 * server message or a network hint.
 */
package com.bribetor.jzfp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.JSONUtil;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

	private EditText accountText;
	private EditText passwordText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountText = (EditText) findViewById(R.id.et_account);
		passwordText = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account is trimmed, but the password is kept exactly as typed, so spaces in
				// it count.
				String account = accountText.getText().toString().trim();
				String password = passwordText.getText().toString();
				if (StringHelper.isBlank(account)) {
					showToast("请输入用户名");
				} else if (StringHelper.isBlank(password)) {
					showToast("请输入密码");
				} else {
					new LoginTask().execute(account, password);
				}
			}
		});
	}

	private class LoginTask extends AsyncTask<String, Integer, String> {

		/**
		 * Starts empty, so if the call throws there is no resCode and onPostExecute falls through
		 * to the failure toast.
		 */
		private Map<String, Object> resInfo = new HashMap<String, Object>();

		@Override
		protected void onPreExecute() {
			progressDialog = CustomProgressDialog.show(activity, "", "正在登录,请稍候...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				resInfo = new SysClient().userLogin(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is not used; the outcome is carried in resInfo.
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// "000".equals(...) also copes with a missing resCode.
			if ("000".equals(resInfo.get("resCode"))) {
				saveUser((Map<String, Object>) resInfo.get("data"));
				// Runs after saveUser has committed, so the reloaded cache sees the new user.
				loadCache();
				startActivity(new Intent(context, MainActivity.class));
				// Removes login from the back stack.
				finish();
			} else {
				// With no resMsg, as after a network exception, a generic network hint is shown.
				showToast(resInfo.get("resMsg") == null ? "登录失败,请检查网络" : resInfo.get("resMsg").toString());
			}
		}
	}

	/**
	 * 把登录应答存入 SharedPreferences, loadCache 由此取回
	 */
	private void saveUser(Map<String, Object> data) {
		// Area code and name are stored together as one JSON string under USER_AREA_CODE.
		Map<String, String> area = new HashMap<String, String>();
		area.put("areaCode", StringHelper.convertToString(data.get("areaCode")));
		area.put("areaName", StringHelper.convertToString(data.get("areaName")));
		SharedPreferences.Editor editor = getSharedPreferences(Cache.PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(Constants.USER_ID, StringHelper.convertToString(data.get("userId")));
		editor.putString(Constants.USER_ACCOUNT, StringHelper.convertToString(data.get("userAccount")));
		editor.putString(Constants.USER_NAME, StringHelper.convertToString(data.get("userName")));
		editor.putString(Constants.USER_ORG_TYPE, StringHelper.convertToString(data.get("orgType")));
		// If serialization throws, that key is not written this time, but the other fields are
		// still saved.
		try {
			editor.putString(Constants.USER_AREA_CODE, JSONUtil.writeMapSJSON(area));
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putString(Constants.USER_CITY_CODE, StringHelper.convertToString(data.get("cityCode")));
		editor.putString(Constants.USER_COUNTY_CODE, StringHelper.convertToString(data.get("countyCode")));
		editor.putString(Constants.USER_TOWN_CODE, StringHelper.convertToString(data.get("townCode")));
		// Lists are stored as comma-separated text, for example ["a","b"] becomes "a,b"; a missing
		// list becomes "".
		editor.putString(Constants.MOBILE_RIGHTS, join(data.get("mobileRights")));
		editor.putString(Constants.QUERY_RIGHTS, join(data.get("queryRights")));
		editor.putString(Constants.searchYearList, join(data.get("searchYearList")));
		editor.putString(Constants.collectYear, StringHelper.convertToString(data.get("collectYear")));
		editor.putString(Constants.collectNum, StringHelper.convertToString(data.get("collectNum")));
		editor.putString(Constants.INDEX_DATA, StringHelper.convertToString(data.get(Constants.INDEX_DATA)));
		editor.putString("clientInfoDes", StringHelper.convertToString(data.get("clientInfoDes")));
		// commit writes synchronously, so the values are in place before loadCache reads them.
		editor.commit();
	}

	private String join(Object list) {
		// The value is cast to List; any other non-null type would throw ClassCastException.
		return list == null ? "" : TextUtils.join(",", (List<?>) list);
	}
}
