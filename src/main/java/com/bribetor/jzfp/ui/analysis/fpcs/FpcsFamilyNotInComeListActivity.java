/*
 * Shows a per-area table of household measure statistics, either the income or the non-income
 * variant as chosen by the "income" extra, for a selected collection year and period. The periods
 * on offer are loaded first on a plain thread and handed to a Handler on the main thread, which
 * fills the year list and radio buttons and then calls setRadioBtnByYear, which starts the first
 * table load. Every table load goes through AsyGetList using the shared fields mAreaCode,
 * currtYearStr and currtJiStr, and its result replaces resultList in place. A breadcrumb strip
 * (hUserAreaList) tracks the area path: tapping a row with a 12-character code drills down, while
 * tapping a breadcrumb or pressing back moves up and reloads.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FpcsFamilyInComeListAdapter;
import com.bribetor.jzfp.adapter.FpcsFamilyNotInComeListAdapter;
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
 * 户措施非收入统计
 */
public class FpcsFamilyNotInComeListActivity extends BaseActivity {

    /**
     * Area code sent with every table load; a row drill-down, a breadcrumb tap or back navigation
     * each overwrite it before a new AsyGetList runs.
     */
    private String mAreaCode;
    private String mAreaName;
    /**
     * Breadcrumb entries, each holding areaName and areaCode; the first is the cached user area
     * map object itself, and the last is the area currently shown after a drill-down or back.
     */
    private List<Map<String, Object>> hUserAreaList = new ArrayList<Map<String, Object>>();
    /**
     * Rows of the latest load; this same list object is given to the adapters and indexed by row
     * position in the click handler, so it is cleared and refilled rather than replaced.
     */
    private List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
    private List<String> yearList = new ArrayList<String>();
    private Map<String, Object> InComeResMap = new HashMap<String, Object>();// 非收入
    /**
     * Rows of the period data (collectYear, collectNum, state); setRadioBtnByYear counts how many
     * rows share a year to decide how many period buttons are enabled.
     */
    private List<Map<String, Object>> selDataList = new ArrayList<Map<String, Object>>();
    /**
     * Last drilled-into code of length 12 not ending in "000"; it is used to restore mAreaCode
     * after opening a household detail screen.
     */
    private String mAreaZhenCode = "";
    /**
     * Year and period sent with each load; period buttons set currtJiStr, and setRadioBtnByYear
     * sets both.
     */
    private String currtYearStr = "";
    private String currtJiStr = "";
    private String areaType= "0";// 0:区县或镇；1：村组

    /**
     * Null means the next tap on the year label builds a fresh popup; dismissing through a year
     * tap or a touch on the content also nulls it.
     */
    private PopupWindow popupWindow;
    private LayoutInflater mInflater;

    private FpcsFamilyNotInComeListAdapter mAdapter;
    private HorizontalListViewAdapter hListViewAdapter;
    private TextView collectYearTV; // -- > 年
    private RadioButton collectJi1RB, collectJi2RB, collectJi3RB, collectJi4RB;

    private HorizontalListView horizontalListView;
    private ImageView nodataIV;
    private ListView mListView;
    private String selectedJiStr;
    private boolean income;// 户措施收入统计 (extra "income")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analysis_fpcs_not_income);
        activity = this;
        // Defaults to false, which gives the non-income title and adapter and calls
        // getChildNotIncomeList.
        income = getIntent().getBooleanExtra("income", false);
        init();
    }

    private void init() {
        initTopPanel(R.id.topPanel, income ? "户措施收入统计" : "户措施非收入统计", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
        // The top-left button reuses onBackPressed, so it first steps back up the breadcrumb and
        // only finishes when one entry is left.
        topPanel_.menuBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FpcsFamilyNotInComeListActivity.this.onBackPressed();
            }
        });
        mInflater = LayoutInflater.from(this);
        // Loads cached user data when no user id is held, since USER_ID is passed with every list
        // request below.
        if(Cache.USER_ID == null || Cache.USER_ID.equals("")) {
            loadCache();
        }
        collectYearTV = (TextView) findViewById(R.id.collect_year_tv);
        // getPopupWindow builds the popup when none exists, or dismisses an existing one, which is
        // then shown again at once.
        collectYearTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPopupWindow();
                popupWindow.showAsDropDown(view, 0, 0);
            }
        });
        collectJi1RB = (RadioButton)findViewById(R.id.collect_ji1_rb);
        collectJi2RB = (RadioButton)findViewById(R.id.collect_ji2_rb);
        collectJi3RB = (RadioButton)findViewById(R.id.collect_ji3_rb);
        collectJi4RB = (RadioButton)findViewById(R.id.collect_ji4_rb);

        // Starts at the user's own area; the same map object is also the first breadcrumb, so
        // dispHorizontal later writes its "del" key into that cached map.
        mAreaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
        hUserAreaList.add(Cache.USER_AREA_CODE);
        horizontalListView = (HorizontalListView) findViewById(R.id.horizontallistview);
        hListViewAdapter = new HorizontalListViewAdapter(activity, hUserAreaList);
        horizontalListView.setAdapter(hListViewAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                mAreaCode = hUserAreaList.get(pos).get("areaCode").toString();
                dispHorizontal(pos);
                hListViewAdapter.notifyDataSetChanged();
                // Only codes longer than 11 characters are reloaded; any code ending in the longer
                // zero runs also ends in "000", so in effect a reload needs a "000" suffix, while
                // mAreaCode and the trimmed breadcrumb change either way.
                if (StringHelper.isNotBlank(mAreaCode) && 11 < mAreaCode.length()){
                    if(mAreaCode.endsWith("0000000000") || mAreaCode.endsWith("00000000") || mAreaCode.endsWith("000000") ||
                            mAreaCode.endsWith("000")){
                        new AsyGetList().execute();
                    }
                }
            }
        });
        nodataIV = (ImageView) findViewById(R.id.nodata_iv);
        mListView = (ListView) findViewById(R.id.mlistView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's "code" decides the action: exactly 12 characters drills into that
                // area, longer opens the household detail, and blank or shorter shows a toast.
                String areaCode = StringHelper.convertToString(resultList.get(position).get("code"));
                if (StringHelper.isNotBlank(areaCode) && 11 < areaCode.length()) {
                    // The load is started before the breadcrumb redraws; AsyGetList reads
                    // mAreaCode, which is already set, so the order of these calls does not change
                    // the request.
                    if (areaCode.length() == 12) {
                        mAreaCode = areaCode;
                        addToHorizontal(position);
                        new AsyGetList().execute();
                        hListViewAdapter.notifyDataSetChanged();
                        // A 12-character code without a "000" suffix is remembered so that a later
                        // detail visit can reset mAreaCode to it.
                        if (!areaCode.endsWith("000")) {
                            mAreaZhenCode = mAreaCode;
                        }
                    }else {
                        // Opens the detail screen for the current year; mAreaCode is then set to
                        // the remembered code if there is one, or to the user's area if it is
                        // blank.
                        FSeachDetailActivity.scanInvoke(context,areaCode,currtYearStr,"");
                        if (StringHelper.isNotBlank(mAreaCode)) {
                            if (StringHelper.isNotBlank(mAreaZhenCode)) {
                                mAreaCode = mAreaZhenCode;
                            }
                        } else {
                            mAreaCode = Cache.USER_AREA_CODE.get("areaCode").toString();
                        }
                    }
                } else {
                    showToast("该项不能查看下级！");
                }
            }
        });
        // Must run last in init, since its handler writes to the year label and radio buttons
        // found above.
        getSelData();
    }

    private void getSelData() {
        // The network call runs off the main thread; msg.what 0 marks success and 1 marks an
        // exception, and the handler acts only on 0.
        new Thread() {
            public void run() {
                final Message msg = getBannerHandler.obtainMessage();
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
     * Created during field setup, so it handles messages on the main thread, where it may touch
     * the views.
     */
    Handler getBannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        // "000" is treated as success; any other code shows the server's resMsg in
                        // a toast.
                        if (resMap.get("resCode") != null
                                && resMap.get("resCode").equals("000")) {
                            selDataList = (List) resMap.get("data");
                                for (int i = 0; i < selDataList.size(); i++) {
                                    // Years are deduplicated by joining the stored ones with
                                    // commas and checking whether that string contains the new
                                    // year, so yearList keeps the order in which years first
                                    // appear.
                                    if (yearList.size() == 0) {
                                        yearList.add(StringHelper.convertToString(selDataList.get(i).get("collectYear")));
                                    } else {
                                        String years = "";
                                        for (int j = 0; j < yearList.size(); j++) {
                                            years = years + yearList.get(j) + ",";
                                        }
                                        if (!years.contains(StringHelper.convertToString(selDataList.get(i).get("collectYear")))) {
                                            yearList.add(StringHelper.convertToString(selDataList.get(i).get("collectYear")));
                                        }
                                    }
                                    // Rows with state "1" set the current year and period; if
                                    // several match, the last one wins, and a collectNum outside 1
                                    // to 4 checks period 1.
                                    if ((selDataList.get(i).get("state")).equals("1")) {
                                        currtYearStr = StringHelper.convertToString(selDataList.get(i).get("collectYear"));
                                        currtJiStr = StringHelper.convertToString(selDataList.get(i).get("collectNum"));
                                        collectYearTV.setText(currtYearStr);
                                        // A non-numeric collectNum throws here; the catch below
                                        // logs it and the finally block still runs.
                                        switch (Integer.parseInt(currtJiStr)){
                                            case 1:
                                                collectJi1RB.setChecked(true);
                                                selectedJiStr="1";
                                                break;
                                            case 2:
                                                collectJi2RB.setChecked(true);
                                                selectedJiStr="2";
                                                break;
                                            case 3:
                                                collectJi3RB.setChecked(true);
                                                selectedJiStr="3";
                                                break;
                                            case 4:
                                                collectJi4RB.setChecked(true);
                                                selectedJiStr="4";
                                                break;
                                            default:
                                                collectJi1RB.setChecked(true);
                                                selectedJiStr="1";
                                                break;
                                        }
                                    }
                                }
                        } else {
                            showToast("获取可选择时间失败，失败原因："
                                    + resMap.get("resMsg"));
                        }
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even on failure, which still starts a load; with no data currtYearStr is
                // "", no row matches, so no button changes and the load uses an empty year and
                // period.
                setRadioBtnByYear(currtYearStr);
            }
        }
    };

// -------------------------------------年------------------------------------------
    protected void initPopuptWindow() {

        // Builds a vertical list of tappable year labels from yearList; with an empty list the
        // popup has no items.
        View popupWindow_view = mInflater.inflate(
                R.layout.activity_year_select_popwindow, null, false);
        LinearLayout contentLL = (LinearLayout) popupWindow_view.findViewById(R.id.content_ll);

        if (yearList != null && yearList.size() > 0) {

            for (int i = 0; i < yearList.size(); i++) {
                TextView tv = new TextView(context);
                final String yearStr = yearList.get(i);
                tv.setText(yearList.get(i));
                tv.setTextSize(18f);
                // -- > 最小宽度为屏幕宽度的五分之一减去1dp
                tv.setMinWidth(getEqumentWidth(activity) / 5 - DensityUtil.dip2px(context, 1));
                tv.setTextColor(getResources().getColor(
                        R.color.font_color_dark_grag));
                tv.setBackgroundResource(R.drawable.mine_layout_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRadioBtnByYear(yearStr);
                        if (popupWindow != null) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                        }
                    }
                });
                // Horizontal padding is converted from 20dp, while the vertical 20 is passed as
                // raw pixels.
                tv.setPadding(DensityUtil.dip2px(context, 20), 20, DensityUtil.dip2px(context, 20), 20);
                contentLL.addView(tv);
                // A 1-pixel divider, 120dp wide, goes between labels but not after the last one.
                if (i != yearList.size() - 1) {
                    View v = new View(context);
                    LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 120), 1);
                    v.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    contentLL.addView(v, vParams);
                }
            }

        }
        // The fourth argument makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Animations);
        // Returns false, so the touch is not consumed; any touch reaching the content view closes
        // the popup and clears the field so it is rebuilt next time.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                return false;
            }
        });
    }

    // ---------------年份选择框-----------------------------
    private void getPopupWindow() {
        // When a popup exists it is only dismissed and kept; the caller then shows that same
        // instance again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Applies a year choice: it updates the label, sets the period buttons from the number of
     * period rows for that year, and always starts a load.
     */
    private void setRadioBtnByYear(String yearStr){
        currtYearStr = yearStr;
        collectYearTV.setText(yearStr);
        // Each button sets the period and reloads; the listeners are reattached on every call,
        // replacing the earlier ones.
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

        // Counts period rows for the year; for example, rows 2023/1, 2023/2 and 2022/1 with year
        // 2023 give jiNum 2.
        int jiNum = 0;
        for (int i = 0; i < selDataList.size(); i++) {
            if (selDataList.get(i).get("collectYear").equals(yearStr)) {
                jiNum++;
            }
        }
        // Buttons 1 to jiNum are enabled and white, the rest are disabled and grey, and the
        // highest enabled period is checked and made current; e.g. jiNum 2 checks period 2 and
        // sets currtJiStr to "2", overriding a state-"1" period chosen earlier. Counts of 0 or
        // more than 4 leave the buttons and currtJiStr unchanged.
        switch (jiNum){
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
        }
        // The load uses the year set above and whatever period currtJiStr now holds.
        new AsyGetList().execute();
    }
// -------------------------------------年 End------------------------------------------

    /**
     * 当前选中后的界面只显示相应del为false的项
     */

    private void dispHorizontal(int position) {
        // Keeps entries 0 through position and drops the rest; for example, four entries and
        // position 1 leave entries 0 and 1. Entries are first marked "f" or "t" under "del", and
        // all "t" ones are then removed.
        if (hUserAreaList != null && hUserAreaList.size() > 0) {
            for (int i = 0; i < hUserAreaList.size(); i++) {
                if (i <= position) {
                    hUserAreaList.get(i).put("del", "f");
                } else {
                    hUserAreaList.get(i).put("del", "t");
                }
            }
            List<Map<String, Object>> tempList = new ArrayList<>();
            for (Map<String, Object> map : hUserAreaList) {
                if (map.get("del").equals("t")) {
                    tempList.add(map);
                }
            }
            hUserAreaList.removeAll(tempList);
        }
    }

    /**
     * Copies the row's name and code into the keys the breadcrumb adapter and the click handlers
     * read.
     */
    private void addToHorizontal(int pos) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("areaName", resultList.get(pos).get("name"));
        map.put("areaCode", resultList.get(pos).get("code"));
        hUserAreaList.add(map);
    }

    @Override
    public void onBackPressed() {
        // With more than one breadcrumb, the last entry is dropped, mAreaCode moves to the new
        // last entry and the table reloads; with one or none the screen closes.
        if (hUserAreaList != null && hUserAreaList.size() > 1) {
            List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
            tempList.add(hUserAreaList.get(hUserAreaList.size() - 1));
            // removeAll drops every entry equal to the last map, and HashMap equality compares
            // contents, so a duplicate earlier entry would also go.
            hUserAreaList.removeAll(tempList);
            hListViewAdapter.notifyDataSetChanged();
            mAreaCode = hUserAreaList.get(hUserAreaList.size() - 1).get("areaCode").toString();
            new AsyGetList().execute();
        } else {
            finish();
        }
    }

    /**
     * Loads the table for mAreaCode, currtYearStr and currtJiStr; the background step returns
     * "000" or "001" to report whether the call threw, and the response itself is kept in
     * InComeResMap.
     */
    private class AsyGetList extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the shared progressDialog field, and onPostExecute always
            // dismisses it in its finally block.
            progressDialog = CustomProgressDialog.show(FpcsFamilyNotInComeListActivity.this, "", "数据加载中,请稍候...", true);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String s;
            try {
                SysClient sysClient = new SysClient();
                // The income flag picks the request; both take the same area, user, year and
                // period arguments.
                InComeResMap = income ? sysClient.getChildIncomeList(mAreaCode,Cache.USER_ID, currtYearStr, currtJiStr) : sysClient.getChildNotIncomeList(mAreaCode,Cache.USER_ID, currtYearStr, currtJiStr);
                s = "000";
            } catch (Exception e) {
                e.printStackTrace();
                s = "001";
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result.equals("000")) {
                    // The server's resCode must also be "000"; if the call threw ("001"), nothing
                    // is shown apart from closing the dialog.
                    if (InComeResMap != null && "000".equals(InComeResMap.get("resCode"))) {

                        // The list is emptied before refilling, so a failed addAll (for example,
                        // when "data" is null) leaves it empty; the catch below logs the
                        // exception.
                        if (resultList.size() > 0) {
                            resultList.clear();
                        }
                            resultList.addAll((List<Map<String, Object>>) InComeResMap.get("data"));
                        if(resultList != null && resultList.size() >0) {
                            // areaType is "1" when the current code does not end in "000",
                            // otherwise "0", and it is passed to the non-income adapter with the
                            // year.
                            if(StringHelper.isNotBlank(mAreaCode) && !mAreaCode.endsWith("000")){
                                areaType = "1";
                            }else {
                                areaType = "0";
                            }
                            mAdapter = new FpcsFamilyNotInComeListAdapter(activity, resultList,areaType,currtYearStr);
                            // A new adapter is set on each load; the non-income adapter is built
                            // every time, but it is only used when income is false.
                            mListView.setAdapter(income ? new FpcsFamilyInComeListAdapter(activity, resultList) : mAdapter);
                            nodataIV.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }else{
                            mListView.setVisibility(View.GONE);
                            nodataIV.setVisibility(View.VISIBLE);
                        }
                       } else if(InComeResMap != null && InComeResMap.get("resMsg") !=null){
                        showToast("获取数据失败，失败原因：" + InComeResMap.get("resMsg"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success, failure or an exception, so the loading dialog never stays
                // open once a load finishes.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

}
