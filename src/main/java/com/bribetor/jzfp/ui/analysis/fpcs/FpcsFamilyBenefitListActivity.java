/*
 * Shows a ranked list of per-capita benefit figures for one area at a time, with a breadcrumb of
 * areas that the user can drill into and back out of. At start-up a background thread fetches the
 * selectable collection periods, and its handler fills the year list and picks the current period.
 * The handler then calls setRadioBtnByYear, which enables the Ji radio buttons and starts the
 * first AsyGetList load. Every later change re-runs AsyGetList, which reads the shared fields
 * mAreaCode, mPoorType, currtYearStr and currtJiStr on a background thread and rebuilds the list
 * adapter. These changes are a breadcrumb tap, a list-row tap, a poor-type toggle, a year or Ji
 * choice, or back.
 */
package com.bribetor.jzfp.ui.analysis.fpcs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcsFamilyBenefitAdapter;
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

/**
 * Keeps the breadcrumb (hUserAreaList) and the current query fields as activity state, so each
 * load uses whatever the last user action left in them.
 */
public class FpcsFamilyBenefitListActivity extends BaseActivity {
    /**
     * Area code sent with every list request; breadcrumb taps, list-row taps, back presses and
     * family-detail returns all reassign it.
     */
    private String mAreaCode, mAreaName;
    private FpcsFamilyBenefitAdapter mAdapter;
    /**
     * Breadcrumb path. Its first entry is the Cache.USER_AREA_CODE map object itself, so the "del"
     * marks that dispHorizontal writes also land in that cached map.
     */
    private List<Map<String, Object>> hUserAreaList = new ArrayList<Map<String, Object>>();
    /**
     * Rows of the current list; AsyGetList clears and refills this same instance, and the list
     * click handler indexes into it by position.
     */
    private List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();

    private ListView mListView;
    private ImageView nodataIV;

    private List<String> yearList = new ArrayList<String>();
    /**
     * Response of the latest list request; written in doInBackground and read in onPostExecute.
     */
    private Map<String, Object> InComeResMap = new HashMap<String, Object>();

    /**
     * Period entries from getSysSelData, each read for collectYear, collectNum and state.
     */
    private List<Map<String, Object>> selDataList = new ArrayList<Map<String, Object>>();
    private PopupWindow popupWindow;

    private LayoutInflater mInflater;
    /**
     * Last 12-character area code the user opened from the list that does not end in "000"; it
     * becomes mAreaCode again after a family detail is opened.
     */
    private String mAreaZhenCode = "";
    private String poorId;

    private TextView collectYearTV;
    private RadioButton collectJi1RB, collectJi2RB, collectJi3RB, collectJi4RB;
    /**
     * Year and collectNum passed with each list request; empty until the period handler or a year
     * choice sets them.
     */
    private String currtYearStr = "", currtJiStr = "";
    private Button poor_stateBtn;
    /**
     * Poor type sent with requests, toggled between "P" and "Y" by poor_stateBtn.
     */
    private String mPoorType = "P";

    /**
     * Passed to the adapter; recomputed from mAreaCode after each successful load.
     */
    private boolean ifUser = false;
    private HorizontalListView horizontalListView;
    private HorizontalListViewAdapter hListViewAdapter;
    private String selectedJiStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analysis_fpcs_shouru);
        activity = this;
        init();

    }

    private void init() {
        initTopPanel(R.id.topPanel, "人均受益排名", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);

        // The top panel's left button goes through onBackPressed, so it pops one breadcrumb level
        // rather than always closing the screen.
        topPanel_.menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mInflater = LayoutInflater.from(this);
        // When no user id is cached, loadCache runs first, ahead of the read of
        // Cache.USER_AREA_CODE below.
        if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
            loadCache();
        }
        collectYearTV = (TextView) findViewById(R.id.collect_year_tv);
        collectYearTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first tap getPopupWindow builds the popup, which is then shown. Picking a
                // year dismisses it and nulls it, so the next tap rebuilds it from the current
                // yearList.
                getPopupWindow();
                popupWindow.showAsDropDown(view, 0, 0);
            }
        });
        collectJi1RB = (RadioButton) findViewById(R.id.collect_ji1_rb);
        collectJi2RB = (RadioButton) findViewById(R.id.collect_ji2_rb);
        collectJi3RB = (RadioButton) findViewById(R.id.collect_ji3_rb);
        collectJi4RB = (RadioButton) findViewById(R.id.collect_ji4_rb);

        // The user's own area is the breadcrumb root and the first area loaded.
        mAreaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
        hUserAreaList.add(Cache.USER_AREA_CODE);

        poor_stateBtn = (Button) findViewById(R.id.poor_state);
        poor_stateBtn.setVisibility(View.VISIBLE);
        // mPoorType starts as "P", so the button starts with the poor icon.
        if (mPoorType.equals("P")) {
            poor_stateBtn.setBackgroundResource(R.drawable.fpcx_poor_icon);
        } else {
            poor_stateBtn.setBackgroundResource(R.drawable.fpcx_prepoor_icon);
        }
        poor_stateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the type, swaps the icon and reloads the same area and period.
                if (mPoorType.equals("P")) {
                    poor_stateBtn.setBackgroundResource(R.drawable.fpcx_prepoor_icon);
                    mPoorType = "Y";
                    new AsyGetList().execute();
                } else {
                    poor_stateBtn.setBackgroundResource(R.drawable.fpcx_poor_icon);
                    mPoorType = "P";
                    new AsyGetList().execute();
                }
            }
        });

        horizontalListView = (HorizontalListView) findViewById(R.id.horizontallistview);
        hListViewAdapter = new HorizontalListViewAdapter(activity, hUserAreaList);
        horizontalListView.setAdapter(hListViewAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                mAreaCode = StringHelper.convertToString(hUserAreaList.get(pos).get("areaCode"));
                dispHorizontal(pos);
                hListViewAdapter.notifyDataSetChanged();
                if (StringHelper.isNotBlank(mAreaCode)
                        && 11 < mAreaCode.length()) {
                    new AsyGetList().execute();
                }
            }
        });


        nodataIV = (ImageView) findViewById(R.id.nodata_iv);
        mListView = (ListView) findViewById(R.id.mlistView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose areaId is longer than 11 characters is an area. Only a 12-character
                // one is pushed onto the breadcrumb and loaded, and a longer one loads nothing and
                // leaves the area shown. A blank or shorter areaId opens the family detail for the
                // row's poorId instead.
                mAreaCode = StringHelper.convertToString(resultList.get(position).get("areaId"));
                if (StringHelper.isNotBlank(mAreaCode)
                        && 11 < mAreaCode.length()) {
                    if (mAreaCode.length() == 12) {
                        addToHorizontal(position);
                        new AsyGetList().execute();
                        hListViewAdapter.notifyDataSetChanged();
                        // In effect only the "000" test decides, since a code ending in any longer
                        // run of zeros also ends in "000". For example, a code ending "001002" is
                        // stored in mAreaZhenCode, while one ending "000000" is not.
                        if (!mAreaCode.endsWith("0000000000")
                                && !mAreaCode.endsWith("00000000")
                                && !mAreaCode.endsWith("000000")
                                && !mAreaCode.endsWith("000")) {
                            mAreaZhenCode = mAreaCode;
                        }
                    } else {
                        // Restores mAreaCode to the breadcrumb tail, so later loads keep using the
                        // area that is shown.
                        mAreaCode = StringHelper.convertToString(hUserAreaList.get(hUserAreaList.size() - 1).get("areaCode"));
                    }

                } else {
                    FSeachDetailActivity.scanInvoke(context,
                            StringHelper.convertToString(resultList.get(position).get("poorId")), currtYearStr, "");
                    // After the detail is opened, mAreaCode falls back to the saved mAreaZhenCode,
                    // or to the user's root area when none is saved. This can differ from the
                    // breadcrumb tail.
                    if ((mAreaZhenCode == null) || (mAreaZhenCode.equals(""))) {
                        mAreaCode = StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaCode"));
                    } else {
                        mAreaCode = mAreaZhenCode;
                    }

                }
            }
        });

        // The first list load is not started here; it follows from the period handler once the
        // periods arrive.
        getSelData();
    }

    /**
     * Fetches the period list off the main thread into the inherited resMap and posts what=0 on
     * success or what=1 on an exception.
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
     * Created with no Looper argument while the activity is built, so it handles messages on the
     * main thread and can touch views.
     */
    Handler getBannerHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        // A response counts only when resCode is "000"; otherwise resMsg is shown
                        // in a toast.
                        if (null == resMap.get("resCode") ||
                                !resMap.get("resCode").equals("000")) {
                            showToast("获取可选择时间失败，失败原因：" + resMap.get("resMsg"));
                        } else {
                            selDataList = (List<Map<String, Object>>) resMap.get("data");
                            // Collects distinct years in first-seen order by joining the years
                            // kept so far with commas and skipping a year already contained in
                            // that string.
                            for (int i = 0; i < selDataList.size(); i++) {
                                if (yearList.size() == 0) {
                                    yearList.add(StringHelper.convertToString(selDataList.get(i).get("collectYear")));
                                } else {
                                    String years = "";
                                    for (int j = 0; j < yearList.size(); j++) {
                                        years += yearList.get(j) + ",";
                                    }
                                    if (!years.contains(StringHelper.convertToString(selDataList.get(i).get("collectYear")))) {
                                        yearList.add(StringHelper.convertToString(selDataList.get(i).get("collectYear")));
                                    }
                                }

                                // An entry with state "1" sets the current year and collectNum,
                                // and if several match, the last one wins. A collectNum outside 1
                                // to 4 checks the first button, and a non-numeric one throws,
                                // which the catch below absorbs.
                                if (selDataList.get(i).get("state").equals("1")) {
                                    currtYearStr = StringHelper.convertToString(selDataList.get(i).get("collectYear"));
                                    currtJiStr = StringHelper.convertToString(selDataList.get(i).get("collectNum"));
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
                        }
                        break;
                    default:
                        break;

                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even on failure or what=1, so a list load always starts; currtYearStr may
                // still be empty then.
                setRadioBtnByYear(currtYearStr);
            }
        }
    };

    /**
     * Builds the year popup with one centred TextView per year and a 120dp by 1px divider between
     * neighbours, so n years give n-1 dividers. Each minimum width is a fifth of the screen width
     * minus 1dp.
     */
    protected void initPopuptWindow() {
        View popupWindow_view = mInflater.inflate(R.layout.activity_year_select_popwindow, null, false);
        LinearLayout contentLL = (LinearLayout) popupWindow_view.findViewById(R.id.content_ll);
        if (yearList != null && yearList.size() > 0) {
            for (int i = 0; i < yearList.size(); i++) {
                TextView tv = new TextView(context);
                final String yearStr = yearList.get(i);
                tv.setText(yearList.get(i));
                tv.setTextSize(18);
                tv.setMinWidth(getEqumentWidth(activity) / 5 - DensityUtil.dip2px(context, 1));
                tv.setTextColor(getResources().getColor(R.color.font_color_dark_grag));
                tv.setBackgroundResource(R.drawable.mine_layout_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a year recomputes the Ji buttons and reloads the list through
                        // setRadioBtnByYear.
                        setRadioBtnByYear(yearStr);
                        if (null != popupWindow && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                });
                // Horizontal padding is converted from dp, but the vertical padding is 20 raw
                // pixels.
                tv.setPadding(DensityUtil.dip2px(context, 20), 20, DensityUtil.dip2px(context, 20), 20);
                contentLL.addView(tv);
                if (i != yearList.size() - 1) {
                    View v = new View(context);
                    LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 120), 1);
                    v.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    contentLL.addView(v, vParams);
                }
            }
        }
        // Focusable, so the popup takes touches and key events while it is shown.
        popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Animations);
        // Any touch on the popup content dismisses and nulls it. Returning false lets the tapped
        // year's click listener still run.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }

    /**
     * Does not show anything itself; the caller shows whatever popupWindow holds afterwards.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Sets the year and counts its entries in selDataList as jiNum. It makes the first jiNum Ji
     * buttons clickable and white and the rest grey, checks button jiNum and sets currtJiStr to
     * it, overriding the value the period handler chose. A count of 0 or above 4 leaves the
     * buttons and currtJiStr as they were. A load starts in every case.
     */
    private void setRadioBtnByYear(String yearStr) {
        int i;
        currtYearStr = yearStr;
        collectYearTV.setText(yearStr);
        // Each call replaces the four click listeners; each listener sets its collectNum and
        // reloads.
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
        int jiNum = 0;
        for (i = 0; i < selDataList.size(); i++) {
            if (selDataList.get(i).get("collectYear").equals(yearStr)) {
                jiNum++;
            }
        }
        // Example: a year with three entries enables buttons 1 to 3, greys out button 4, checks
        // button 3 and requests collectNum "3".
        switch (jiNum) {
            case 1:
                currtJiStr = "1";
                collectJi1RB.setChecked(true);
                collectJi1RB.setClickable(true);
                collectJi1RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi2RB.setClickable(false);
                collectJi2RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
                collectJi3RB.setClickable(false);
                collectJi3RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
                collectJi4RB.setClickable(false);
                collectJi4RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
                break;
            case 2:
                currtJiStr = "2";
                collectJi2RB.setChecked(true);
                collectJi1RB.setClickable(true);
                collectJi1RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi2RB.setClickable(true);
                collectJi2RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi3RB.setClickable(false);
                collectJi3RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
                collectJi4RB.setClickable(false);
                collectJi4RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
                break;
            case 3:
                currtJiStr = "3";
                collectJi3RB.setChecked(true);
                collectJi1RB.setClickable(true);
                collectJi1RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi2RB.setClickable(true);
                collectJi2RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi3RB.setClickable(true);
                collectJi3RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi4RB.setClickable(false);
                collectJi4RB.setBackgroundColor(getResources().getColor(R.color.lightgray));
                break;
            case 4:
                currtJiStr = "4";
                collectJi4RB.setChecked(true);
                collectJi1RB.setClickable(true);
                collectJi1RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi2RB.setClickable(true);
                collectJi2RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi3RB.setClickable(true);
                collectJi3RB.setBackgroundColor(getResources().getColor(R.color.white));
                collectJi4RB.setClickable(true);
                collectJi4RB.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            default:
                break;

        }
        new AsyGetList().execute();
    }

    /**
     * Keeps entries 0 through position and removes the rest by marking them "del"="t". For
     * example, four entries and position 1 leave entries 0 and 1.
     */
    private void dispHorizontal(int position) {

        if (null != hUserAreaList && hUserAreaList.size() > 0) {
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

    /**
     * Copies the row's areaName and areaId into a breadcrumb entry under the keys areaName and
     * areaCode, which the breadcrumb click and back handlers read.
     */
    private void addToHorizontal(int pos) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("areaName", resultList.get(pos).get("areaName"));
        map.put("areaCode", resultList.get(pos).get("areaId"));
        hUserAreaList.add(map);
    }

    @Override
    public void onBackPressed() {
        // With more than the root left, pops the tail and reloads the new tail's area. removeAll
        // drops every entry equal to the tail, not only the last one. Back on the root alone
        // closes the screen.
        if (hUserAreaList != null
                && hUserAreaList.size() > 1) {
            List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
            tempList.add(hUserAreaList.get(hUserAreaList.size() - 1));
            hUserAreaList.removeAll(tempList);
            hListViewAdapter.notifyDataSetChanged();
            mAreaCode = StringHelper.convertToString(hUserAreaList.get(hUserAreaList.size() - 1).get("areaCode"));

            new AsyGetList().execute();
        } else {
            this.finish();
        }

    }


    /**
     * One instance per load. It shows a progress dialog, queries with the shared fields, and
     * reports "000" or "001" to onPostExecute.
     */
    private class AsyGetList extends AsyncTask<String,
            Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CustomProgressDialog.show(FpcsFamilyBenefitListActivity.this, "", "数据加载中,请稍候...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                SysClient sysClient = new SysClient();
                // The fields are read when the background step runs, so a tap made after execute
                // but before this line changes what is requested.
                InComeResMap = sysClient.getChildBenefitList(mAreaCode, mPoorType, currtYearStr, currtJiStr);
            } catch (Exception e) {
                e.printStackTrace();
                return "001";
            }
            return "000";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // On "001" nothing changes on screen except closing the dialog.
                if (result.equals("000")) {
                    if (null != InComeResMap &&
                            "000".equals(InComeResMap.get("resCode"))) {

                        if (resultList.size() > 0) {
                            resultList.clear();
                        }
                        // The rows sit two levels deep, under data inside data.
                        Map<String, Object> resultData = (Map<String, Object>) InComeResMap.get("data");
                        resultList.addAll((List<Map<String, Object>>) resultData.get("data"));
                        // An empty result hides the list and shows the no-data image instead.
                        if (null != resultList && resultList.size() > 0) {
                            // ifUser is true exactly when the area code does not end in "000"; an
                            // empty code also gives true.
                            if (!mAreaCode.endsWith("0000000000")
                                    && !mAreaCode.endsWith("00000000")
                                    && !mAreaCode.endsWith("000000")
                                    && !mAreaCode.endsWith("000")) {
                                ifUser = true;
                            } else {
                                ifUser = false;
                            }

                            mAdapter = new FpcsFamilyBenefitAdapter(activity, resultList, ifUser);
                            mListView.setAdapter(mAdapter);
                            nodataIV.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.GONE);
                            nodataIV.setVisibility(View.VISIBLE);
                        }
                    } else if (null != InComeResMap && null != InComeResMap.get("resMsg")) {
                        showToast("获取数据失败，失败原因：" + InComeResMap.get("resMsg"));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The dialog is closed whether the load succeeded, failed or threw.
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            }


        }
    }
}
