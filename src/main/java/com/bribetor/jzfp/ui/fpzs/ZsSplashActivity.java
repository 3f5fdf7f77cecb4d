/*
 * Shows an index summary screen for the user's area. On creation it reloads cached user data if
 * needed and labels the progress rows by organisation level. It then makes four sections tappable,
 * each opening a detail screen behind a permission check, and starts a background task that
 * fetches index figures for the cached area code. The task shares the inherited resMap and
 * progressDialog fields with its UI-thread callbacks. Its result fills the number views, and a
 * blank rank hides the comparison rows.
 */
package com.bribetor.jzfp.ui.fpzs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.model.RightInfo;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.fpdx.dxjg.DxjgProgressListActivity;
import com.bribetor.jzfp.ui.fpzs.collectZs.CollectIndexListActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ZsSplashActivity extends BaseActivity {
    private TextView rankText,jzzsText,jgzlText,topCollectJd,averageCollectJd,selfCollectJd,
        topCollectJdText,averageCollectJdText,selfCollectJdText,areaName,jgjdTV,jgjdTitleTV;
    /**
     * Used only by the background task to request index data for one area code.
     */
    private FamilyClient familyClient = new FamilyClient();
    private LinearLayout csjzzsLayout,cjzsLayout,jgzlzsLayout,jgjdphLL;
    private RelativeLayout csJzzsRightLayout,topJdLayout,averageLayout;
    /**
     * Filled by initLayout from USER_ORG_TYPE and used as label prefixes. For any type outside "0"
     * to "4" both stay empty, so the labels show only their fixed suffix; for "0" only parentArea
     * stays empty.
     */
    String parentArea = "",currentArea = "";
    View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.zs_splash);
        activity = this;
        // When the user id is null or empty, the cache is reloaded before initLayout, because
        // initLayout reads USER_ORG_TYPE and USER_AREA_CODE from it.
        if(Cache.USER_ID == null || Cache.USER_ID.equals("")){
            loadCache();
        }
        initLayout();
        // Started only after initLayout, because onPostExecute writes into the views assigned
        // there. The string argument is not read by doInBackground.
        new AsyGetData().execute("");
    }

    private void initLayout(){
        this.initTopPanel(R.id.topPanel, "精准指数",Constants.RIGHT_TYPE_HIDDEN,Constants.LEFT_TYPE_BACK);
        areaName = (TextView)super.findViewById(R.id.areaName);
        areaName.setText(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName")));
        // Maps the organisation level to label prefixes. For example, type "2" gives parentArea
        // "本市" and currentArea "我县", so the three labels become "本市最快进度", "本市平均进度" and "我县进度".
        if(Cache.USER_ORG_TYPE.equals("0")){
            currentArea = "我省";
        }else if(Cache.USER_ORG_TYPE.equals("1")){
            parentArea = "省";
            currentArea = "我市";
        }else if(Cache.USER_ORG_TYPE.equals("2")){
            parentArea = "本市";
            currentArea = "我县";
        }else if(Cache.USER_ORG_TYPE.equals("3")){
            parentArea = "本县";
            currentArea = "我乡镇";
        }else if(Cache.USER_ORG_TYPE.equals("4")){
            parentArea = "本乡镇";
            currentArea = "我村";
        }

        rankText = (TextView)super.findViewById(R.id.rank);
        rankText.setTypeface(customFont);
        jzzsText = (TextView)super.findViewById(R.id.jzzs);
        jzzsText.setTypeface(customFont);
        jgzlText = (TextView)super.findViewById(R.id.jgzl);
        jgzlText.setTypeface(customFont);
        topCollectJdText = (TextView)super.findViewById(R.id.top_collect_jd_text);
        topCollectJdText.setText(parentArea+"最快进度");
        averageCollectJdText = (TextView)super.findViewById(R.id.average_collect_jd_text);
        averageCollectJdText.setText(parentArea+"平均进度");
        selfCollectJdText = (TextView)super.findViewById(R.id.self_collect_jd_text);
        selfCollectJdText.setText(currentArea+"进度");

        topCollectJd = (TextView)super.findViewById(R.id.top_collect_jd);
        topCollectJd.setTypeface(customFont);
        averageCollectJd = (TextView)super.findViewById(R.id.average_collect_jd);
        averageCollectJd.setTypeface(customFont);
        selfCollectJd = (TextView)super.findViewById(R.id.self_collect_jd);
        selfCollectJd.setTypeface(customFont);

        line = super.findViewById(R.id.line);
        csJzzsRightLayout = (RelativeLayout)super.findViewById(R.id.cs_jzzs_right_layout);
        jgzlzsLayout = (LinearLayout)super.findViewById(R.id.jgzlzs_layout);

        topJdLayout = (RelativeLayout)super.findViewById(R.id.top_jd_layout);
        averageLayout = (RelativeLayout)super.findViewById(R.id.average_jd_layout);

        jgjdphLL = (LinearLayout)findViewById(R.id.jgjdph_layout);  //结果进度
        jgjdTitleTV = (TextView)findViewById(R.id.jgjd_text);
        jgjdTV = (TextView)findViewById(R.id.jgjd_tv);
        jgjdTitleTV.setText("清洗进度");

        // Comparison rows are hidden for province-level users ("0") and for users without right
        // 160202. INVISIBLE keeps the divider and right-hand block taking space, while GONE
        // collapses the fastest and average rows.
        RightInfo cjzsRightInfo = getRightInfo("160202");
        if(Cache.USER_ORG_TYPE.equals("0") || !cjzsRightInfo.isHasRight()){
            line.setVisibility(View.INVISIBLE);
            csJzzsRightLayout.setVisibility(View.INVISIBLE);
            topJdLayout.setVisibility(View.GONE);
            averageLayout.setVisibility(View.GONE);
        }

        csjzzsLayout = (LinearLayout)findViewById(R.id.csjzzs_layout);
        cjzsLayout = (LinearLayout)findViewById(R.id.cjzs_layout);

        // Logs an analytics event with value 1 on every tap, before the right check. With right
        // 160202, non-province users open the detail screen with type "0" and province users open
        // the rank list; without it, the right's message is shown.
        csjzzsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> event = new HashMap<String, String>();
                event.put("__ct__",String.valueOf(1));
                MobclickAgent.onEventValue(ZsSplashActivity.this,"hcs_jzzs_001",event,1);

                RightInfo rightInfo = getRightInfo("160202");
                if(rightInfo.isHasRight()) {
                    if(!Cache.USER_ORG_TYPE.equals("0")) {
                        Intent intent = new Intent(ZsSplashActivity.this, FpzsphDetailActivity.class);
                        intent.putExtra("type","0");
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(ZsSplashActivity.this, FpzsRankListActivity.class);
                        startActivity(intent);
                    }
                }else{
                    showToast(rightInfo.getMsg());
                }
            }
        });

        cjzsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightInfo rightInfo = getRightInfo("16020501");
                // The organisation level is checked before the right. At type "4" a tap does
                // nothing at all, not even a toast, whatever the user's rights are.
                if(!Cache.USER_ORG_TYPE.equals("4")) {
                    if(rightInfo.isHasRight()) {
                        Intent intent = new Intent(ZsSplashActivity.this, CollectIndexListActivity.class);
                        startActivity(intent);
                    }else{
                        showToast(rightInfo.getMsg());
                    }
                }
            }
        });

        jgzlzsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightInfo rightInfo = getRightInfo("16020502");
                // Unlike the other sections, this one has no organisation-level condition; the
                // right alone decides.
                if(rightInfo.isHasRight()) {
                    Intent intent = new Intent(ZsSplashActivity.this, JgzlzsIndexListActivity.class);
                    startActivity(intent);
                }else{
                    showToast(rightInfo.getMsg());
                }
            }
        });

        jgjdphLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the right is checked first, so a denied type "4" user still sees the
                // message, while a permitted type "4" user gets no response.
                RightInfo rightInfo = getRightInfo("16020503");
                if(rightInfo.isHasRight()) {
                    if(!Cache.USER_ORG_TYPE.equals("4")) {
                        Intent intent = new Intent(ZsSplashActivity.this, DxjgProgressListActivity.class);
                        startActivity(intent);
                    }
                }else{
                    showToast(rightInfo.getMsg());
                }
            }
        });
    }
    private class AsyGetData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Kept in the inherited field so onPostExecute can dismiss it once the result is
            // handled.
            progressDialog = CustomProgressDialog.show(ZsSplashActivity.this, "",
                    "数据获取中,请稍候...", true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The returned code is only "000" or "001"; onPostExecute decides success from
            // resMap's own resCode instead.
            String resCode="000";
            try {
                // Runs off the UI thread and assigns the shared resMap, which onPostExecute reads
                // on the UI thread. If the call throws, resMap is not reassigned here.
                resMap = familyClient.getZsIndex(StringHelper.convertToString(Cache.USER_AREA_CODE
                        .get("areaCode")));
            } catch (Exception e) {
                resCode="001";
                e.printStackTrace();
            }
            return resCode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Only a resCode of exactly "000" counts as success; any other value, or none,
                // shows resMsg in a toast.
                if (resMap.get("resCode") != null
                        && resMap.get("resCode").equals("000")) {

                    // The success payload is expected under "data" as a map of string keys to the
                    // displayed values.
                    Map<String, Object> dataMap = (Map<String, Object>) resMap.get("data");
                    String rankNum="";
                    String jzzsNum="";
                    String topCollectJdNum="";
                    String averageCollectJdNum="";
                    String selfCollectJdNum="";
                    String jgzlNum = "";
                    String jgjdNum = "";

                    // Each figure is copied only when its converted value is non-blank, so a
                    // missing key leaves the default "". For example, if SCHEDULE_MAX is absent,
                    // the fastest-progress view shows just "%".
                    if(StringUtils.isNotBlank(StringHelper.convertToString(dataMap.get("JZZS_PH")))){
                        rankNum = StringHelper.convertToString(dataMap.get("JZZS_PH"));
                    }
                    if(StringUtils.isNotBlank(StringHelper.convertToString(dataMap.get("JZZS_DF")))){
                        jzzsNum = StringHelper.convertToString(dataMap.get("JZZS_DF"));
                    }
                    if(StringUtils.isNotBlank(StringHelper.convertToString(dataMap.get("SCHEDULE_MAX")))){
                        topCollectJdNum = StringHelper.convertToString(dataMap.get("SCHEDULE_MAX"));
                    }
                    if(StringUtils.isNotBlank(StringHelper.convertToString(dataMap.get("SCHEDULE_AVER")))){
                        averageCollectJdNum = StringHelper.convertToString(dataMap.get("SCHEDULE_AVER"));
                    }
                    if(StringUtils.isNotBlank(StringHelper.convertToString(dataMap.get("SCHEDULE_SELF")))){
                        selfCollectJdNum = StringHelper.convertToString(dataMap.get("SCHEDULE_SELF"));
                    }
                    if(StringUtils.isNotBlank(StringHelper.convertToString(dataMap.get("DXJG_DF")))){
                        jgzlNum = StringHelper.convertToString(dataMap.get("DXJG_DF"));
                    }
                    if(StringUtils.isNotBlank(StringHelper.convertToString(dataMap.get("JGJD_DF")))){
                        jgjdNum = StringHelper.convertToString(dataMap.get("JGJD_DF"));
                    }

                    // The percent sign is appended unconditionally, including to empty values.
                    topCollectJd.setText(topCollectJdNum+"%");
                    averageCollectJd.setText(averageCollectJdNum+"%");
                    selfCollectJd.setText(selfCollectJdNum + "%");
                    rankText.setText(rankNum);
                    jzzsText.setText(jzzsNum);
                    jgzlText.setText(jgzlNum);
                    // The typeface is set again here, and set for jgjdTV for the first time, since
                    // initLayout does not style that view.
                    jzzsText.setTypeface(customFont);
                    jgjdTV.setTypeface(customFont);
                    jgjdTV.setText(jgjdNum);

                    // A blank rank is treated like the no-right case in initLayout and hides the
                    // same comparison views. This only hides views; it never shows views that
                    // initLayout already hid.
                    if(StringUtils.isBlank(rankNum)){
                        line.setVisibility(View.INVISIBLE);
                        csJzzsRightLayout.setVisibility(View.INVISIBLE);
                        topJdLayout.setVisibility(View.GONE);
                        averageLayout.setVisibility(View.GONE);
                    }

                } else {
                    showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after both the success and failure branches, so the loading dialog never
            // outlives the request.
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }
}
