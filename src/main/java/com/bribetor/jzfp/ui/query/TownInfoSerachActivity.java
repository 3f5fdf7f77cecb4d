/*
 * Lets the user pick a city, county and town from area codes stored in a local database, then
 * opens TownListActivity for the chosen area. initViews runs at once from onCreate. If the local
 * city list is empty, DataInit also downloads the area codes, saves them and runs initViews again.
 * initViews fills the three levels from the user's cached codes and sets level from the cached org
 * type, and onClick blocks edits to any level at or above that value. The city, county and town
 * dialogs open one after another, each setting the search code fields and
 * selected_areaCode/selected_areaName, which the search button then puts into the intent.
 */
package com.bribetor.jzfp.ui.query;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.CityListAdapter;
import com.bribetor.jzfp.client.village.VillageClient;
import com.bribetor.jzfp.db.AreaCodeService;
import com.bribetor.jzfp.model.AreaCode;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.town.TownListActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 行政乡Activity
 */
public class TownInfoSerachActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Local area-code store used for name lookups; other lookups in this class create their own
	 * AreaCodeService instances.
	 */
	private AreaCodeService areaCodeDB;

	private TextView searchView;

	private LinearLayout cityView;
	private LinearLayout countyView;
	private LinearLayout townView;

	private TextView cityTextView;
	private TextView contyTextView;
	private TextView townTextView;

	private CityListAdapter cityAdapter;

	/**
	 * Codes picked at each level; the county and town dialogs list children of the city and county
	 * codes, so these must be set before those dialogs open.
	 */
	private String areaCodeCitySearch;
	private String areaNameCitySearch;

	private String areaCodeCountySearch;
	private String areaNameCountySearch;

	private String areaCodeTownSearch;
	private String areaNameTownSearch;

	/**
	 * Area sent to the search. It follows the deepest level picked, or the level above it when a
	 * dialog is closed with its close button.
	 */
	private String selected_areaName;
	private String selected_areaCode;
	
	/**
	 * 用户的机构代码
	 * 
	 * 值：0 省（甘肃省） 
	 * 	 1 市
	 *   2 县
	 *   3 乡
	 *   4 村
	 */
	private int level;
	
	/**
	 * Depth of the current selection: initViews copies it from level, and each pick sets it to 1
	 * for city, 2 for county or 3 for town.
	 */
	private int grade = 0;
	
	/**
	 * Response from VillageClient.getAreaCode; DataInit.onPostExecute reads its resCode,
	 * data.areaList and resMsg entries.
	 */
	public Map<String, Object> resInfo = new HashMap<String, Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_town);
		initTopPanel(R.id.topPanel, "行政乡查询", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		
		this.activity = this;
		
		this.areaCodeDB = new AreaCodeService(activity);
		// An empty city table means no area codes have been stored yet. The download runs in the
		// background, and initViews runs again when it finishes.
		if (areaCodeDB.findCityList().size() <= 0) {
			new DataInit().execute();
		}
		// 加载页面
		initViews();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		this.searchView = (TextView) this.findViewById(R.id.bt_search);

		this.cityView = (LinearLayout) this.findViewById(R.id.ll_city);
		this.countyView = (LinearLayout) this.findViewById(R.id.ll_county);
		this.townView = (LinearLayout) this.findViewById(R.id.ll_town);

		this.cityTextView = (TextView) this.findViewById(R.id.tv_city);
		this.contyTextView = (TextView) this.findViewById(R.id.tv_county);
		this.townTextView = (TextView) this.findViewById(R.id.tv_town);
		// USER_ORG_TYPE is parsed into level below, so the cached user values are loaded first
		// when it is blank.
		if (StringUtils.isBlank(Cache.USER_ORG_TYPE)) {
			this.loadCache();
		}
		
		String cityName = new AreaCodeService(context).getAreaNameByCode(Cache.USER_CITY_CODE);
		String countyName = new AreaCodeService(context).getAreaNameByCode(Cache.USER_COUNTY_CODE);
		String townName = new AreaCodeService(context).getAreaNameByCode(Cache.USER_TOWN_CODE);

		if (StringUtils.isNotBlank(cityName)) {
			this.cityTextView.setText(cityName);
		}

		if (StringUtils.isNotBlank(countyName)) {
			this.contyTextView.setText(countyName);
		}

		if (StringUtils.isNotBlank(townName)) {
			this.townTextView.setText(townName);
		}
		
		level = Integer.parseInt(Cache.USER_ORG_TYPE);
		
		// grade takes the same value as level for 1 to 4; for any other level it keeps its default
		// of 0.
		if (level == 1) {
			grade = 1;
		}else if (level == 2) {
			grade = 2;
		}else if (level == 3) {
			grade = 3;
		}else if (level == 4) {
			grade = 4;
		}
		
		// A level-0 user searches the whole province by default; the blocks below only run for
		// levels above 0.
		if (level == 0) {
			selected_areaCode = "620000000000";
			selected_areaName = "甘肃省";
		}
		
		// Each block runs only when the user's level reaches it and a cached code exists, so
		// selected_areaCode ends at the deepest such level. For example, level 2 with city and
		// county codes leaves the county selected; the town block runs for levels 3 and 4.
		if (level > 0 &&StringHelper.isNotBlank(Cache.USER_CITY_CODE)) { 
			areaCodeCitySearch = Cache.USER_CITY_CODE;
			selected_areaCode = areaCodeCitySearch;
			selected_areaName = areaCodeDB.getAreaNameByCode(areaCodeCitySearch);
			this.cityTextView.setText(selected_areaName);
		}
		
		if (level > 1 &&StringHelper.isNotBlank(Cache.USER_COUNTY_CODE)) {
			areaCodeCountySearch = Cache.USER_COUNTY_CODE;
			selected_areaCode = areaCodeCountySearch;
			selected_areaName = areaCodeDB.getAreaNameByCode(areaCodeCountySearch);
			this.contyTextView.setText(selected_areaName);
		}
		
		if (level > 2 && StringHelper.isNotBlank(Cache.USER_TOWN_CODE)) { 
			areaCodeTownSearch =Cache.USER_TOWN_CODE;
			selected_areaCode = areaCodeTownSearch;
			selected_areaName = areaCodeDB.getAreaNameByCode(areaCodeTownSearch);
			this.townTextView.setText(selected_areaName);
		}

		// When DataInit calls initViews again, these calls simply replace the earlier listeners.
		this.searchView.setOnClickListener(this);
		this.cityView.setOnClickListener(this);
		this.countyView.setOnClickListener(this);
		this.townView.setOnClickListener(this);
	}

	public void onResume() {
		super.onResume();
	}


	/**
	 * 显示市编辑框弹出框
	 */
	private void showCityDialAlert() {
		// The dialog is shown before its window is resized and given content. The size is 80% of
		// the display width and 60% of its height, so a 1080x1920 display gives 864x1152.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lParams = window.getAttributes();
		lParams.height = (int) (display.getHeight() * 0.6);
		lParams.width = (int) (display.getWidth() * 0.8);
		window.setAttributes(lParams);

		window.setContentView(R.layout.villege_city_select);
		Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Closing without a pick resets the search to the province code with an empty
				// name.
				selected_areaName="";
				selected_areaCode ="620000000000";
				dlg.cancel();
			}
		});
		ListView cityListView = (ListView) window.findViewById(R.id.city_list);
		final List<AreaCode> list = new AreaCodeService(context).findCityList();
		cityAdapter = new CityListAdapter(context, list);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a city clears the county and town labels and opens the county dialog
				// next.
				AreaCode areaCode = list.get(position);

				cityTextView.setText(areaCode.getAreaName());
				contyTextView.setText("");
				townTextView.setText("");
				dlg.cancel();

				areaCodeCitySearch = areaCode.getAreaCode();
				areaNameCitySearch = areaCode.getAreaName();
				selected_areaCode = areaCodeCitySearch;
				selected_areaName = areaNameCitySearch;
				grade = 1;
				
				showCountyDialAlert();
			}
		});
	}

	/**
	 * 显示县编辑框弹出框
	 */
	private void showCountyDialAlert() {

		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lParams = window.getAttributes();
		lParams.height = (int) (display.getHeight() * 0.6);
		lParams.width = (int) (display.getWidth() * 0.8);
		window.setAttributes(lParams);

		window.setContentView(R.layout.villege_city_select);
		Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Closing without a pick falls back to the city already chosen.
				selected_areaName = areaCodeDB.getAreaNameByCode(areaCodeCitySearch);
				selected_areaCode = areaCodeCitySearch;
				dlg.cancel();
			}
		});

		ListView cityListView = (ListView) window.findViewById(R.id.city_list);

		final List<AreaCode> list = new AreaCodeService(context)
				.findCountyList(areaCodeCitySearch);
		// When the city has no counties, the dialog is dismissed and the county label shows a
		// prompt.
		if (list.size() <= 0) {
			dlg.cancel();
			this.contyTextView.setText("请选择");
		}
		cityAdapter = new CityListAdapter(context, list);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaCode areaCode = list.get(position);

				contyTextView.setText(areaCode.getAreaName());
				townTextView.setText("");
				dlg.cancel();

				areaCodeCountySearch = areaCode.getAreaCode();
				areaNameCountySearch = areaCode.getAreaName();
				selected_areaCode = areaCodeCountySearch;
				selected_areaName = areaNameCountySearch;
				grade = 2;
				showTownDialAlert();
			}
		});

	}

	/**
	 * 显示乡编辑框弹出框
	 */
	private void showTownDialAlert() {

		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCancelable(true);
		// Unlike the city and county dialogs, touching outside does not dismiss this one, though
		// the back key still cancels it.
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lParams = window.getAttributes();
		lParams.height = (int) (display.getHeight() * 0.6);
		lParams.width = (int) (display.getWidth() * 0.8);
		window.setAttributes(lParams);

		window.setContentView(R.layout.villege_city_select);
		Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Closing without a pick falls back to the chosen county.
				selected_areaName = areaCodeDB.getAreaNameByCode(areaCodeCountySearch);
				selected_areaCode = areaCodeCountySearch;
				dlg.cancel();
			}
		});

		ListView cityListView = (ListView) window.findViewById(R.id.city_list);

		final List<AreaCode> list = new AreaCodeService(context)
				.findTownList(areaCodeCountySearch);
		// When the county has no towns, the dialog is dismissed and the prompt is set as a hint,
		// which shows because the label's text was cleared before.
		if (list.size() <= 0) {
			dlg.cancel();
			this.townTextView.setHint("请选择");
		}
		cityAdapter = new CityListAdapter(context, list);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaCode areaCode = list.get(position);

				// Town is the last level, so no further dialog opens and the town becomes the
				// search area.
				townTextView.setText(areaCode.getAreaName());

				areaCodeTownSearch = areaCode.getAreaCode();
				areaNameTownSearch = areaCode.getAreaName();
				selected_areaCode = areaCodeTownSearch;
				selected_areaName = areaNameTownSearch;
				grade = 3;
				dlg.cancel();
			}
		});
	}


	@Override
	public void onClick(View v) {
		// A row is editable only when the user's level is below that row's level. For example, a
		// level-1 user cannot change the city but can pick a county and a town.
		switch (v.getId()) {
		case R.id.ll_city:
			if (level >= 1) {
				showToast("您不能修改该数据！");
			}else {
				grade = 1;
				// Choosing a new city makes every lower code invalid, so all three are cleared
				// before the city dialog opens.
				areaCodeTownSearch = "";
				areaCodeCountySearch = "";
				areaCodeCitySearch = "";

				this.cityTextView.setText("");
				this.contyTextView.setText("");
				this.townTextView.setText("");

				this.showCityDialAlert();
			}
			break;
		case R.id.ll_county:
			if (level >= 2) {
				showToast("您不能修改该数据！");
			}else {
				grade = 2;
				areaCodeTownSearch = "";
				areaCodeCountySearch = "";

				this.contyTextView.setText("");
				this.townTextView.setText("");
				// Counties are listed under the chosen city, so a city must be picked first.
				if (StringHelper.isBlank(areaCodeCitySearch)) {
					showToast("请选择市！");
				} else {
					this.showCountyDialAlert();
				}
			}
			break;
		case R.id.ll_town:
			if (level >= 3) {
				showToast("您不能修改该数据！");
			}else {
				grade = 3;
				areaCodeTownSearch = "";

				this.townTextView.setText("");
				// Towns are listed under the chosen county, so a county must be picked first.
				if (StringHelper.isBlank(areaCodeCountySearch)) {
					showToast("请选择县！");
				} else {
					// 加载乡列表
					this.showTownDialAlert();
				}
			}
			break;
		
		case R.id.bt_search:	
		{
			// Passes the current selection as area_code and area_name. This case has no break and
			// falls into default, which only breaks.
			Intent intent=new Intent(context,TownListActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("area_code",selected_areaCode);
			bundle.putString("area_name",selected_areaName);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		default:
			break;
		}
	}
	
	
	/**
	 * Downloads the full area-code list on first run. It shows a progress dialog, fetches on a
	 * background thread, then on the UI thread saves the list and rebuilds the views.
	 */
	class DataInit extends AsyncTask<String, Integer, String> {
		private VillageClient client;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			client = new VillageClient();
			progressDialog = CustomProgressDialog.show(context, "",
					"数据加载中,请稍候...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Exceptions are only logged, so resInfo keeps whatever value it held before.
				resInfo = client.getAreaCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// A resCode of "000" marks success; data.areaList holds the rows to store, and
			// initViews then reads names from them.
			if ("000".equals(resInfo.get("resCode"))) {
					Map resData = (Map) resInfo.get("data");
					List<Map> list = (List<Map>) resData.get("areaList");
					new AreaCodeService(context).saveAreaCodes(list);
					initViews();
			} else {
				Toast.makeText(context, resInfo.get("resMsg").toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
