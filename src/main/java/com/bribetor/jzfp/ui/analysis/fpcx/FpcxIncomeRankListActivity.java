/*
 * Shows a ranked list of area records for a chosen area, collect year and collect number, with a
 * horizontal breadcrumb of areas above it. At start-up the selectable periods are fetched on a
 * worker thread. The handler then builds the year list and the current period, and
 * setRadioBtnByYear enables the matching radio buttons and starts AsyGetList, which loads the rows
 * for mAreaCode, currtYearStr and currtJiStr. Tapping a row whose code has 12 characters drills
 * into it and appends it to the breadcrumb, while tapping a breadcrumb or pressing back moves up a
 * level. Both fetches write the shared resMap, and each successful reload replaces resultList.
 */
package com.bribetor.jzfp.ui.analysis.fpcx;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcxIncomeRankListAdapter;
import com.bribetor.jzfp.adapter.HorizontalListViewAdapter;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.family.FSeachDetailActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.DensityUtil;
import com.bribetor.jzfp.utils.HorizontalListView.HorizontalListView;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FpcxIncomeRankListActivity extends BaseActivity {
	private LayoutInflater mInflater;
	private TextView collectYearTV;
	/**
	 * The four buttons stand for collectNum 1 to 4. setRadioBtnByYear greys out and disables every
	 * button above the number of entries the chosen year has.
	 */
	private RadioButton collectJi1RB, collectJi2RB, collectJi3RB, collectJi4RB;
	private PopupWindow popupWindow;
	/**
	 * Sent as strings with every rank request, as the page number and the page size.
	 */
	int pageNo;
	int pageSize;
	private HorizontalListView horizontalListView;//水平
	private HorizontalListViewAdapter hListViewAdapter;
	/**
	 * Breadcrumb of areas, each a map with areaName and areaCode. The first entry is the
	 * Cache.USER_AREA_CODE map itself, so keys written here, such as "del", land in that cached
	 * map too.
	 */
	private List<Map<String, Object>> hUserAreaList = new ArrayList<Map<String, Object>>();
	private ImageView nodataIV;
	private ListView mListView;
	private FpcxIncomeRankListAdapter mAdapter;
	/**
	 * Rows of the current rank response. Row clicks read CCODE and CNAME from it by the clicked
	 * position, so it must match what the adapter shows.
	 */
	private List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
	private List<String> yearList = new ArrayList<String>();
	/**
	 * Holds the latest response of either getSysSelData or getFpcxIncomeRank. It is written on
	 * background threads and read afterwards on the main thread.
	 */
	private Map<String, Object> resMap = new HashMap<String, Object>();
	private Map<String, Object> dataMap = new HashMap<String, Object>();
	/**
	 * Period entries from getSysSelData, each read for collectYear, collectNum and state.
	 */
	private List<Map<String, Object>> selDataList = new ArrayList<Map<String, Object>>();
	private String mAreaCode, mAreaName;
	/**
	 * The last 12-character area code drilled into that does not end in "000". After a longer code
	 * opens the detail screen, mAreaCode is reset to it.
	 */
	private String mAreaZhenCode = "";
	/**
	 * Year and collect number sent with each rank request. currtJiStr is set by the radio buttons
	 * or by setRadioBtnByYear.
	 */
	private String currtYearStr = "", currtJiStr = "";
	private String selectedJiStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_fpcx_income_rank_list);
		activity = this;
		init();
	}

	private void init() {
		this.initTopPanel(R.id.topPanel, "可支配收入排行", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// The top-left button goes through onBackPressed, so it climbs one breadcrumb level before
		// it finishes the screen.
		this.topPanel_.menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mInflater = LayoutInflater.from(this);
		// The cached session is reloaded when no user id is present, and this must happen before
		// Cache.USER_AREA_CODE is read below.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		collectYearTV = (TextView) findViewById(R.id.collect_year_tv);
		collectYearTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getPopupWindow builds a popup only when none exists. An existing popup is
				// dismissed there and then shown again here.
				getPopupWindow();
				popupWindow.showAsDropDown(view, 0, 0);
			}
		});
		collectJi1RB = (RadioButton) findViewById(R.id.collect_ji1_rb);
		collectJi2RB = (RadioButton) findViewById(R.id.collect_ji2_rb);
		collectJi3RB = (RadioButton) findViewById(R.id.collect_ji3_rb);
		collectJi4RB = (RadioButton) findViewById(R.id.collect_ji4_rb);
		mAreaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
		hUserAreaList.add(Cache.USER_AREA_CODE);
		horizontalListView = (HorizontalListView) findViewById(R.id.horizontallistview);
		hListViewAdapter = new HorizontalListViewAdapter(activity,
				hUserAreaList);
		horizontalListView.setAdapter(hListViewAdapter);
		horizontalListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view, int position, long id) {
						mAreaCode = hUserAreaList.get(position).get("areaCode")
								.toString();
						// Drops every breadcrumb after the tapped one, e.g. tapping index 1 of [A,
						// B, C] leaves [A, B]. The list then reloads only when the code is longer
						// than 11 characters and ends in "000"; the longer zero suffixes all end
						// in "000" as well.
						dispHorizontal(position);
						hListViewAdapter.notifyDataSetChanged();
						if (StringHelper.isNotBlank(mAreaCode)
								&& 11 < mAreaCode.length()) {
							if (mAreaCode.endsWith("0000000000")
									|| mAreaCode.endsWith("00000000")
									|| mAreaCode.endsWith("000000")
									|| mAreaCode.endsWith("000")) {
								new AsyGetList().execute();
							}
						}
					}
				});
		nodataIV = (ImageView) findViewById(R.id.nodata_iv);
		mListView = (ListView) findViewById(R.id.mlistView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The CCODE of the tapped row decides the action. A blank code, or one of 11
				// characters or fewer, only shows a toast.
				String areaCode = StringHelper.convertToString(resultList.get(
						position).get("CCODE"));
				if (StringHelper.isNotBlank(areaCode)
						&& 11 < areaCode.length()) {
					// A code of exactly 12 characters is drilled into: it becomes mAreaCode and is
					// appended to the breadcrumb. addToHorizontal reads the row at this position
					// from resultList before the reload replaces that list.
					if (areaCode.length() == 12) {
						mAreaCode = areaCode;
						addToHorizontal(position);
						new AsyGetList().execute();
						hListViewAdapter.notifyDataSetChanged();
						// Codes not ending in "000" are remembered here so that the longer-code
						// branch below can restore mAreaCode.
						if (!areaCode.endsWith("000")) {
							mAreaZhenCode = mAreaCode;
						}
					} else {
						// Longer codes open the detail screen with the code and the current year,
						// and the list is left as it is. mAreaCode is reset to mAreaZhenCode when
						// one is stored, or to the user's own area when mAreaCode is blank.
						FSeachDetailActivity.scanInvoke(context, areaCode,
								currtYearStr, "");
						if (StringHelper.isNotBlank(mAreaCode)) {
							if (StringHelper.isNotBlank(mAreaZhenCode)) {
								mAreaCode = mAreaZhenCode;
							}
						} else {
							mAreaCode = Cache.USER_AREA_CODE.get(
									"areaCode").toString();
						}
					}
				} else {
					showToast("该项不能查看下级！");
				}
			}
		});
		getSelData();
	}

	/**
	 * Fetches the selectable periods on a plain thread and reports through getBannerHandler, with
	 * what 0 on success and 1 on an exception, so that all UI work runs on the main thread.
	 */
	private void getSelData() {
		new Thread() {
			@Override
			public void run() {
				Message msg = getBannerHandler.obtainMessage();
				try {
					SysClient sysClient = new SysClient();
					resMap = sysClient.getSysSelData();
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
				}
				getBannerHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Runs on the main thread. For what 1 only the finally block acts, and it still calls
	 * setRadioBtnByYear, which starts a list load with whatever currtYearStr holds ("" if no
	 * period was found).
	 */
	Handler getBannerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 0:
					if (resMap.get("resCode") != null
							&& resMap.get("resCode").equals("000")) {
						selDataList = (List<Map<String, Object>>) resMap.get("data");
						for (int i = 0; i < selDataList.size(); i++) {
							if (yearList.size() == 0) {
								yearList.add(StringHelper.convertToString(selDataList
										.get(i).get("collectYear")));
							} else {
								// Years are deduplicated by joining the known ones into a
								// comma-separated string and checking whether that string contains
								// the new year, e.g. "2017,2018," already contains "2018".
								String years = "";
								for (int j = 0; j < yearList.size(); j++) {
									years = years + yearList.get(j) + ",";
								}
								if (!years
										.contains(StringHelper
												.convertToString(selDataList
														.get(i).get(
																"collectYear")))) {
									yearList.add(StringHelper
											.convertToString(selDataList.get(i)
													.get("collectYear")));
								}
							}

							// The entry with state "1" sets the current year and collect number;
							// when several match, the last one wins. collectNum values 1 to 4
							// check the matching button, any other number checks the first, and a
							// non-numeric value throws into the outer catch.
							if (selDataList.get(i).get("state").equals("1")) {
								currtYearStr = StringHelper
										.convertToString(selDataList.get(i).get(
												"collectYear"));
								currtJiStr = StringHelper
										.convertToString(selDataList.get(i).get(
												"collectNum"));
								collectYearTV.setText(currtYearStr);
								switch (Integer.parseInt(currtJiStr)) {
								case 1:
									collectJi1RB.setChecked(true);
									selectedJiStr = "1";
									break;
								case 2:
									collectJi2RB.setChecked(true);
									selectedJiStr = "2";
									break;
								case 3:
									collectJi3RB.setChecked(true);
									selectedJiStr = "3";
									break;
								case 4:
									collectJi4RB.setChecked(true);
									selectedJiStr = "4";
									break;
								default:
									collectJi1RB.setChecked(true);
									selectedJiStr = "1";
									break;
								}

							}
						}
					} else {
						showToast("获取可选择时间失败，失败原因："
								+ resMap.get("resMsg"));
					}
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when parsing throws, so the radio buttons and the list are still set
				// up for whatever currtYearStr holds.
				setRadioBtnByYear(currtYearStr);
			}

		}
	};

	/**
	 * Builds a fresh popup listing each year in yearList, in list order. Each entry is at least a
	 * fifth of the screen width less 1dp, and a 120dp by 1px divider sits between entries but not
	 * after the last.
	 */
	protected void initPopuptWindow() {
		View popupWindow_view = mInflater.inflate(
				R.layout.activity_year_select_popwindow, null, false);
		LinearLayout contentLL = (LinearLayout) popupWindow_view
				.findViewById(R.id.content_ll);
		if (yearList != null && yearList.size() > 0) {
			for (int i = 0; i < yearList.size(); i++) {
				TextView tv = new TextView(context);
				final String yearStr = yearList.get(i);
				tv.setText(yearList.get(i));
				tv.setTextSize(18);
				tv.setMinWidth(getEqumentWidth(activity) / 5
						- DensityUtil.dip2px(context, 1));
				tv.setTextColor(getResources().getColor(
						R.color.font_color_dark_grag));
				tv.setBackgroundResource(R.drawable.mine_layout_bg);
				tv.setGravity(Gravity.CENTER);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Picking a year reloads the list, then dismisses the popup and sets it to
						// null, so the next tap on the year label builds a new one.
						setRadioBtnByYear(yearStr);
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
						}
					}
				});
				// Horizontal padding is 20dp, while vertical padding is 20 raw pixels.
				tv.setPadding(DensityUtil.dip2px(context, 20), 20,
						DensityUtil.dip2px(context, 20), 20);
				contentLL.addView(tv);
				if (i != yearList.size() - 1) {
					View v = new View(context);
					LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(
							context, 120), 1);
					v.setBackgroundColor(getResources().getColor(
							R.color.divider_color));
					contentLL.addView(v, vParams);
				}
			}
		}
		// The final true makes the popup focusable, so it takes touches and the back key while
		// shown.
		popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.Animations);
		// Touches that reach the popup's root view dismiss the popup and null the field. Returning
		// false leaves the event unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * Either dismisses the current popup or builds a new one, never both, so the caller shows
	 * whichever instance popupWindow then holds.
	 */
	private void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * 根据选择的年份 设置单选按钮
	 * 
	 * @param yearStr
	 */
	private void setRadioBtnByYear(final String yearStr) {
		currtYearStr = yearStr;
		collectYearTV.setText(yearStr);
		// The listeners are replaced on every call. Each button sets its own collect number and
		// reloads with the current year.
		collectJi1RB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currtJiStr = "1";
				new AsyGetList().execute();
			}
		});
		collectJi2RB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currtJiStr = "2";
				new AsyGetList().execute();
			}
		});
		collectJi3RB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currtJiStr = "3";
				new AsyGetList().execute();
			}
		});
		collectJi4RB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currtJiStr = "4";
				new AsyGetList().execute();
			}
		});
		// The number of entries for the chosen year becomes the collect number. For example, three
		// entries give currtJiStr "3", buttons 1 to 3 clickable on white, and button 4 disabled on
		// light grey.
		int jiNum = 0;
		for (int i = 0; i < selDataList.size(); i++) {
			if (selDataList.get(i).get("collectYear").equals(yearStr)) {
				jiNum++;
			}
		}

		// A count of 0, or one above 4, falls to default, which leaves currtJiStr and the buttons
		// as they were.
		switch (jiNum) {
		case 1:
			currtJiStr = "1";
			collectJi1RB.setChecked(true);
			collectJi1RB.setClickable(true);
			collectJi1RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi2RB.setClickable(false);
			collectJi2RB.setBackgroundColor(getResources().getColor(
					R.color.lightgray));
			collectJi3RB.setClickable(false);
			collectJi3RB.setBackgroundColor(getResources().getColor(
					R.color.lightgray));
			collectJi4RB.setClickable(false);
			collectJi4RB.setBackgroundColor(getResources().getColor(
					R.color.lightgray));
			break;
		case 2:
			currtJiStr = "2";
			collectJi2RB.setChecked(true);
			collectJi1RB.setClickable(true);
			collectJi1RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi2RB.setClickable(true);
			collectJi2RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi3RB.setClickable(false);
			collectJi3RB.setBackgroundColor(getResources().getColor(
					R.color.lightgray));
			collectJi4RB.setClickable(false);
			collectJi4RB.setBackgroundColor(getResources().getColor(
					R.color.lightgray));
			break;
		case 3:
			currtJiStr = "3";
			collectJi3RB.setChecked(true);
			collectJi1RB.setClickable(true);
			collectJi1RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi2RB.setClickable(true);
			collectJi2RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi3RB.setClickable(true);
			collectJi3RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi4RB.setClickable(false);
			collectJi4RB.setBackgroundColor(getResources().getColor(
					R.color.lightgray));
			break;
		case 4:
			currtJiStr = "4";
			collectJi4RB.setChecked(true);
			collectJi1RB.setClickable(true);
			collectJi1RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi2RB.setClickable(true);
			collectJi2RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi3RB.setClickable(true);
			collectJi3RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			collectJi4RB.setClickable(true);
			collectJi4RB.setBackgroundColor(getResources()
					.getColor(R.color.white));
			break;
		default:
			break;
		}

		// Reloads on every call, including the start-up call from the handler.
		new AsyGetList().execute();

	}

	private class AsyGetList extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is stored in the inherited progressDialog field, which onPostExecute
			// dismisses in its finally block.
			progressDialog = CustomProgressDialog.show(
					FpcxIncomeRankListActivity.this, "", "数据加载中,请稍候...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				SysClient sysClient = new SysClient();
				// Requests the rank page for the current area, year and collect number. The return
				// value only tells whether the call threw ("000" on success, "001" otherwise); the
				// response itself stays in resMap.
				resMap = sysClient.getFpcxIncomeRank(mAreaCode, currtYearStr,
						currtJiStr, String.valueOf(pageNo),
						String.valueOf(pageSize));
				return "000";

			} catch (Exception e) {
				e.printStackTrace();
				return "001";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// On "001" nothing changes except that the dialog closes.
				if (result.equals("000")) {
					if (resMap != null
							&& "000".equals(resMap.get("resCode"))) {
						// Rows are replaced only when resCode is "000". The rows sit under
						// data.data of the response.
						if (resultList.size() > 0) {
							resultList.clear();
						}
						dataMap = (Map<String, Object>) resMap.get("data");
						if (dataMap != null) {
							if (dataMap.get("data") != null) {
								resultList
										.addAll((List<Map<String, Object>>) dataMap
												.get("data"));
							}
						}
						if (resultList != null && resultList.size() > 0) {

							// A new adapter is made each time so that it receives the current
							// year. An empty result hides the list and shows the no-data image
							// instead.
							mAdapter = new FpcxIncomeRankListAdapter(activity, resultList, currtYearStr);
							mListView.setAdapter(mAdapter);
							nodataIV.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);

						} else {

							mListView.setVisibility(View.GONE);

							nodataIV.setVisibility(View.VISIBLE);
						}
					} else if (resMap != null && resMap.get("resMsg") != null) {
						showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}

	}

	/**
	 * 处理显示在水平上单选
	 */
	private void dispHorizontal(int position) {
		// Marks the entries after position with del "t" and the rest with "f", then removes the
		// marked ones in a second pass, so nothing is removed while the list is being iterated.
		if ((hUserAreaList != null) && (hUserAreaList.size() > 0)) {
			for (int i = 0; i < hUserAreaList.size(); i++) {
				if (i <= position) {
					hUserAreaList.get(i).put("del", "f");
				} else {
					hUserAreaList.get(i).put("del", "t");
				}
			}
			List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> map : hUserAreaList) {
				if (map.get("del").equals("t")) {
					tempList.add(map);
				}
			}
			hUserAreaList.removeAll(tempList);
		}
	}

	private void addToHorizontal(int pos) {
		// The new breadcrumb stores the row's CNAME and CCODE as areaName and areaCode, the keys
		// that breadcrumb taps and back navigation read.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("areaName", resultList.get(pos).get("CNAME"));
		map.put("areaCode", resultList.get(pos).get("CCODE"));
		hUserAreaList.add(map);
	}

	@Override
	public void onBackPressed() {
		// With more than one breadcrumb, back removes the last one, reloads for the area that is
		// now last, and stays on the screen; with one left it finishes. removeAll drops every
		// entry equal to the removed map, compared by content.
		if ((hUserAreaList != null) && (hUserAreaList.size() > 1)) {
			List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
			tempList.add(hUserAreaList.get(hUserAreaList.size() - 1));
			hUserAreaList.removeAll(tempList);
			hListViewAdapter.notifyDataSetChanged();
			mAreaCode = hUserAreaList.get(hUserAreaList.size() - 1)
					.get("areaCode").toString();
			new AsyGetList().execute();
		} else {
			finish();
		}
	}
}
