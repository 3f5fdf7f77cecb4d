/*
 * Builds the home screen: it inflates the layout, sizes the tile rows from the screen width, and
 * wires each tile to an activity, with most tiles gated by a getRightInfo permission code. It then
 * fills the rank, score and metric views from a JSON map read from the init param "measureInfo",
 * shaped by the Cache fields USER_ORG_TYPE and USER_AREA_CODE. Last, it starts AsyGetData, which
 * fetches notice messages into resMap on a background thread. On success it binds them to the
 * notice ListView and starts the Timer autoUpdate, which auto-scrolls the list every 3 seconds;
 * onDestroy cancels that Timer.
 */
package com.bribetor.jzfp.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.model.RightInfo;
import com.bribetor.jzfp.ui.BaseFragment;
import com.bribetor.jzfp.ui.fpcs.family.ElevenFpcsListActivity;
import com.bribetor.jzfp.ui.fpcx.FpcxSplashActivity;
import com.bribetor.jzfp.ui.fpdx.FpdxMainActivity;
import com.bribetor.jzfp.ui.fpzs.ZsSplashActivity;
import com.bribetor.jzfp.ui.notice.NoticeListActivity;
import com.bribetor.jzfp.ui.notice.NoticeViewActivity;
import com.bribetor.jzfp.ui.zhzq.ZhzqMainActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.DensityUtil;
import com.bribetor.jzfp.utils.JSONUtil;
import com.bribetor.jzfp.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

/**
 * 系统主页
 */
public class NewIndexFragment extends BaseFragment {

	/**
	 * Row containers; initFragment resizes them in code and shows or hides them, so the layout
	 * file's sizes are not the final ones.
	 */
	private LinearLayout allLayout, firstLineLayout, firstLineTempLayout,
			secondLineLayout, thirdLineLayout;
	private RelativeLayout fpdxLayout, fpcsLayout, fpcxLayout, rcglLayout;
	private TextView csfglView, cxdblView, szrkView, areaName, areaNameTemp,
			rankView, scoreView, scoreViewTemp, beatView,highestScoreView, poorCountView;
	/**
	 * Parsed from the "measureInfo" init param in initFragment; every metric text view is filled
	 * from its keys (rank, zs, zb, self_df, max_df, min_df, planPoorNum, csfgl, zhzbdf, zhzq,
	 * show).
	 */
	private Map<String, Object> dataMap = new HashMap<String, Object>();
	/**
	 * Created only after a successful notice fetch with at least one item; it stays null
	 * otherwise, which is why onDestroy checks it before cancelling.
	 */
	private Timer autoUpdate;

	private SimpleAdapter mAdapter;
	private ListView noticeList;
	/**
	 * Replaced in onPostExecute by the server's "data" list; the item click handler indexes into
	 * this same list, so its order must match the adapter's rows.
	 */
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	private int mTouchSlop;
	/**
	 * Written by AsyGetData.doInBackground on a worker thread and read in onPostExecute on the UI
	 * thread; it holds resCode, resMsg and data.
	 */
	private Map<String, Object> resMap;
	/** 通知消息列表view */
	private LinearLayout noticeListLL;

	/**
	 * Inflates the fragment layout and assigns it to contentView before initFragment runs, so that
	 * all view lookups and click wiring happen on the inflated tree before it is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.contentView = super.onCreateView(inflater, container, savedInstanceState);
		this.contentView = inflater.inflate(R.layout.fragment_index_new, container, false);
		initFragment();
		return this.contentView;
	}

	/**
	 * Sets the top bar with the first_text title, a scan-type right button and a normal left
	 * button.
	 */
	@Override
	public void afterSetContentView() {
		initTopPanel(R.id.topPanel, R.string.first_text, Constants.RIGHT_TYPE_SCAN, Constants.LEFT_TYPE_NOMAL);
	}
	/**
	 * Runs once per view creation and does all the setup in a fixed order: views and listeners,
	 * row sizes, metric texts, then the background notice fetch.
	 */
	private void initFragment() {
		// When no user id is cached, loadCache is called first, because everything below reads
		// Cache.USER_ORG_TYPE and Cache.USER_AREA_CODE.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		// Screen width in pixels; it is the basis for the square-ish row heights computed further
		// down.
		int width = wm.getDefaultDisplay().getWidth();
		Log.d("width=========", StringHelper.convertToString(width));
		allLayout = (LinearLayout) findViewById(R.id.all_layout);
		firstLineLayout = (LinearLayout) findViewById(R.id.first_line_layout);
		firstLineTempLayout = (LinearLayout) findViewById(R.id.first_line_temp_layout);
		secondLineLayout = (LinearLayout) findViewById(R.id.second_line_layout);
		thirdLineLayout = (LinearLayout) findViewById(R.id.third_line_layout);
		fpdxLayout = (RelativeLayout) findViewById(R.id.fpdx_layout);
		noticeList = (ListView) findViewById(R.id.notice_list);
		noticeListLL = (LinearLayout) findViewById(R.id.notice_list_ll);
		// Each gated tile logs a Umeng counting event with value 1 and opens its activity only if
		// the user holds the right; otherwise the right's message is shown as a toast.
		fpdxLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> m = new HashMap<String, String>();
				m.put("__ct__", String.valueOf(1));
				MobclickAgent.onEventValue(getActivity(), "index_fpdx", m, 1);
				RightInfo rightInfo = getRightInfo("160203");
				if (rightInfo.isHasRight()) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), FpdxMainActivity.class);
					startActivity(intent);
				} else {
					showToast(rightInfo.getMsg());
				}
			}

		});
		fpcsLayout = (RelativeLayout) findViewById(R.id.fpcs_layout);
		fpcsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> m = new HashMap<String, String>();
				m.put("__ct__", String.valueOf(1));
				MobclickAgent.onEventValue(getActivity(), "index_fpcs", m, 1);
				RightInfo rightInfo = getRightInfo("160204");
				if (rightInfo.isHasRight()) {
					Intent intent = new Intent(getActivity(),
							ElevenFpcsListActivity.class);
					startActivity(intent);
				} else {
					showToast(rightInfo.getMsg());
				}

			}

		});
		// Unlike the neighbouring tiles, this one performs no permission check before opening
		// FpcxSplashActivity.
		fpcxLayout = (RelativeLayout) findViewById(R.id.fpcx_layout);
		fpcxLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> m = new HashMap<String, String>();
				m.put("__ct__", String.valueOf(1));
				MobclickAgent.onEventValue(getActivity(), "index_fpcx", m, 1);
				Intent intent = new Intent(getActivity(),
						FpcxSplashActivity.class);
				startActivity(intent);
			}

		});
		rcglLayout = (RelativeLayout) findViewById(R.id.rcgl_layout);
		rcglLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RightInfo rightInfo = getRightInfo("160207");
				if (rightInfo.isHasRight()) {
					Intent intent = new Intent(getActivity(),
							ZhzqMainActivity.class);
					startActivity(intent);
				} else {
					showToast(rightInfo.getMsg());
				}
			}

		});

		// Both the normal and the alternate first row open the same splash activity, so whichever
		// one the "show" flag makes visible behaves alike.
		firstLineLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ZsSplashActivity.class);
				startActivity(intent);
			}

		});
		firstLineTempLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ZsSplashActivity.class);
				startActivity(intent);
			}

		});

		int padding = allLayout.getPaddingTop();
		Log.d("padding=========", StringHelper.convertToString(padding));
		LinearLayout.LayoutParams firstLineParams = (LinearLayout.LayoutParams) firstLineLayout
				.getLayoutParams();

		// Half of the padded width minus 20 px; for example, width 1080 and padding 30 give (1080
		// - 60) / 2 - 20 = 490 px.
		firstLineParams.height = (width - padding * 2) / 2 - 20;
		// Org type "0" overrides the computed height with a fixed 300 px; every other type keeps
		// the width-based height.
		if(!Cache.USER_ORG_TYPE.equals("0")){
			firstLineLayout.setLayoutParams(firstLineParams);
		}else{
			firstLineParams.height = 300;
			firstLineLayout.setLayoutParams(firstLineParams);
		}
		LinearLayout.LayoutParams firstLineTempParams = (LinearLayout.LayoutParams) firstLineTempLayout
				.getLayoutParams();
		firstLineTempParams.height = (width - padding * 2) / 2 - 20;
		firstLineTempLayout.setLayoutParams(firstLineTempParams);

		// The second and third rows share this one LayoutParams instance, so they always get the
		// same height: half the padded width minus 6 dp converted to pixels.
		LinearLayout.LayoutParams secondAndTihrdLineParams = (LinearLayout.LayoutParams) secondLineLayout
				.getLayoutParams();
		secondAndTihrdLineParams.height = (width - padding * 2) / 2
				- DensityUtil.dip2px(getActivity(), 6.0F);
		secondLineLayout.setLayoutParams(secondAndTihrdLineParams);
		thirdLineLayout.setLayoutParams(secondAndTihrdLineParams);

		// The whole metric map comes from the "measureInfo" entry of the init params, converted to
		// a string and parsed as JSON.
		dataMap = JSONUtil.readJsonMapObject(StringHelper.convertToString(this.getInitParams().get("measureInfo")));
		areaName = (TextView) findViewById(R.id.areaName);
		areaNameTemp = (TextView) findViewById(R.id.areaNameTemp);
		rankView = (TextView) findViewById(R.id.rank);
		rankView.setTypeface(customFont);
		scoreView = (TextView) findViewById(R.id.score);
		scoreView.setTypeface(customFont);
		scoreViewTemp = (TextView) findViewById(R.id.scoreTemp);
		scoreViewTemp.setTypeface(customFont);
		beatView = (TextView) findViewById(R.id.beat);
		beatView.setTypeface(customFont);
		poorCountView = (TextView) findViewById(R.id.poor_count);
		poorCountView.setTypeface(customFont);

		csfglView = (TextView) findViewById(R.id.csfgl);
		csfglView.setTypeface(customFont);
		cxdblView = (TextView) findViewById(R.id.cxdbl);
		cxdblView.setTypeface(customFont);
		szrkView = (TextView) findViewById(R.id.szrk);
		szrkView.setTypeface(customFont);
		highestScoreView = (TextView) findViewById(R.id.highestScore);
		String showType = "";
		String parentOrgTypeName = "";
		// showType and parentOrgTypeName are label fragments chosen by org level; they feed the
		// "beat" sentence and the highest-score line. Type "0", or any type outside "1" to "4",
		// leaves them empty.
		if(Cache.USER_ORG_TYPE.equals("0")){
			highestScoreView.setVisibility(View.GONE);
		}else if(Cache.USER_ORG_TYPE.equals("1")){
			showType ="本省";
			parentOrgTypeName ="市";
		}else if(Cache.USER_ORG_TYPE.equals("2")){
			showType ="本市";
			parentOrgTypeName ="县";
		}else if(Cache.USER_ORG_TYPE.equals("3")){
			showType ="本县";
			parentOrgTypeName ="乡镇";
		}else if(Cache.USER_ORG_TYPE.equals("4")){
			showType ="本乡镇";
			parentOrgTypeName ="贫困村";
		}
		
		Map<String, Object> areaMap = Cache.USER_AREA_CODE;
		
		//增加显示还是隐藏，1：是隐藏 其他的是显示。
		String isShow = StringHelper.convertToString(dataMap.get("show"));
		// A "show" value of exactly "1" swaps in the alternate first row (firstLineTempLayout);
		// any other or blank value keeps the normal first row.
		if(StringUtils.isNotBlank(isShow)
				&& "1".equals(isShow)){
			firstLineLayout.setVisibility(View.GONE);
			firstLineTempLayout.setVisibility(View.VISIBLE);
		}else{
			firstLineLayout.setVisibility(View.VISIBLE);
			firstLineTempLayout.setVisibility(View.GONE);
		}
		areaName.setText(StringHelper.convertToString(areaMap.get("areaName")));
		areaNameTemp.setText(StringHelper.convertToString(areaMap.get("areaName")));
		String tempRank = StringHelper.convertToString(dataMap.get("rank"));
		RightInfo rightInfo = getRightInfo("160202");
		// Rank, score and "beat" texts appear only when the org type is not "0", right 160202 is
		// held and rank is not "-1"; otherwise all three views are hidden.
		if(!Cache.USER_ORG_TYPE.equals("0")
				&& rightInfo.isHasRight() && !"-1".equals(tempRank)){
			String rankStr = StringHelper
					.convertToString("第" + dataMap.get("rank") + "名");
			Spannable sp = new SpannableString(rankStr);
			int rankFontSize = (int) rankView.getTextSize();
			// Enlarges the rank digits by 1.3x; the span runs from 1 to length - 1 to skip the
			// one-character prefix and suffix, so rank 12 gives a text of 5 characters and the
			// span covers indexes 1 to 3.
			sp.setSpan(new AbsoluteSizeSpan((int) (rankFontSize * 1.3)), 1,
					rankStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			rankView.setText(sp);
			
			String scoreStr = StringHelper.convertToString(dataMap.get("zs"));
			// The decimal part is shrunk to half size: for "87.5", indexOf(".") is 2, so ".5"
			// (indexes 2 to 4) is drawn smaller. The same pattern repeats for each metric view
			// below.
			if (scoreStr.contains(".")) {
				Spannable sp1 = new SpannableString(scoreStr);
				int fontSize = (int) scoreView.getTextSize();
				sp1.setSpan(new AbsoluteSizeSpan(fontSize / 2),
						scoreStr.indexOf("."), scoreStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				scoreView.setText(sp1);
			} else {
				scoreView.setText(scoreStr);
			}

			String beatStr = StringHelper.convertToString("战胜了" + showType + dataMap.get("zb")
					+ "%的"+parentOrgTypeName);
			Spannable sp2 = new SpannableString(beatStr);
			int beatFontSize = (int) beatView.getTextSize();
			// The enlarged part starts right after the three-character prefix plus showType: two
			// characters for types 1 to 3 give start 5, and three for type 4 give start 6. It ends
			// just past the "%", so the percentage includes its sign.
			if(Cache.USER_ORG_TYPE.equals("4")){//“本乡镇”多一个字，放大部分从第6个字符开始
				sp2.setSpan(new AbsoluteSizeSpan((int)(beatFontSize * 1.3)), 6, beatStr.indexOf("%") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{//放大部分从第5个字符开始到“%”为止
				sp2.setSpan(new AbsoluteSizeSpan((int)(beatFontSize * 1.3)), 5, beatStr.indexOf("%") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			beatView.setText(sp2);
		}else{
			rankView.setVisibility(View.GONE);
			scoreView.setVisibility(View.GONE);
			beatView.setVisibility(View.GONE);
		}
		
		// Right 16020504 controls the alternate score view and the highest/lowest line; without it
		// both views are hidden.
		RightInfo rightExzReport2 = getRightInfo("16020504");
		if (rightExzReport2.isHasRight()) {
			String scoreStr = StringHelper.convertToString(dataMap.get("self_df"));;
			String highestScore = StringHelper.convertToString(dataMap.get("max_df"));
			String minimumScore = StringHelper.convertToString(dataMap.get("min_df"));
			// The highest/lowest line is shown only when both max_df and min_df are non-blank; if
			// either is missing, the whole line is hidden.
			if(StringUtils.isNotBlank(highestScore)
					&& StringUtils.isNotBlank(minimumScore)){
				highestScoreView.setText(showType+"最高得分:" + highestScore + ",最低得分:"
						+ minimumScore);
			}else{//“最高得分”或“最低得分”为空时隐藏
				highestScoreView.setVisibility(View.GONE);
			}
			// The blank check comes before contains because self_df may be missing; a blank value
			// is set as-is on the else branch.
			if(StringUtils.isNotBlank(scoreStr) && scoreStr.contains(".")){
				Spannable sp1 = new SpannableString(scoreStr);
				int fontSize = (int) scoreViewTemp.getTextSize();
				sp1.setSpan(new AbsoluteSizeSpan(fontSize / 2),
						scoreStr.indexOf("."), scoreStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				scoreViewTemp.setText(sp1);
			}else{
				scoreViewTemp.setText(scoreStr);
			}
		}else{
			highestScoreView.setVisibility(View.GONE);
			scoreViewTemp.setVisibility(View.GONE);
		}
		
		// 计划脱贫数
			String poorCountStr = StringHelper.convertToString(dataMap.get("planPoorNum"));
			if (poorCountStr.contains(".")) {
				Spannable sp1 = new SpannableString(poorCountStr);
				int fontSize = (int) poorCountView.getTextSize();
				sp1.setSpan(new AbsoluteSizeSpan(fontSize / 2),
						poorCountStr.indexOf("."), poorCountStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				poorCountView.setText(sp1);
			} else {
				poorCountView.setText(poorCountStr);
			}
			
		// The "%" is appended before the decimal check, so the shrunk tail includes the sign: for
		// "45.6%", indexes 2 to 5 cover ".6%".
		String csfglStr = StringHelper.convertToString(dataMap.get("csfgl") + "%");
		if (csfglStr.contains(".")) {
			Spannable sp1 = new SpannableString(csfglStr);
			int fontSize = (int) csfglView.getTextSize();
			sp1.setSpan(new AbsoluteSizeSpan(fontSize / 2),
					csfglStr.indexOf("."), csfglStr.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			csfglView.setText(sp1);
		} else {
			csfglView.setText(csfglStr);
		}
		String cxdblStr = StringHelper
				.convertToString(dataMap.get("zhzbdf") + "%");
		if (cxdblStr.contains(".")) {
			Spannable sp1 = new SpannableString(cxdblStr);
			int fontSize = (int) cxdblView.getTextSize();
			sp1.setSpan(new AbsoluteSizeSpan(fontSize / 2),
					cxdblStr.indexOf("."), cxdblStr.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			cxdblView.setText(sp1);
		} else {
			cxdblView.setText(cxdblStr);
		}
		
		String szrkStr = StringHelper.convertToString(dataMap.get("zhzq"));
		if (szrkStr.contains(".")) {
			Spannable sp1 = new SpannableString(szrkStr);
			int fontSize = (int) szrkView.getTextSize();
			sp1.setSpan(new AbsoluteSizeSpan(fontSize / 2),
					szrkStr.indexOf("."), szrkStr.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			szrkView.setText(sp1);
		} else {
			szrkView.setText(szrkStr);
		}
		//隐藏滚动框
		noticeListLL.setVisibility(View.GONE);
		// Started last, so that noticeList and noticeListLL are already bound when onPostExecute
		// uses them.
		new AsyGetData().execute();
	}
	/**
	 * Casts the count, pre, poor, out and back entries to nested maps; an entry that is present
	 * but not a map throws ClassCastException here.
	 */
	@SuppressWarnings("unchecked")
	private void updateLayout(Map<String, Object> dataMap) {
		Map<String, Object> khMap = (Map<String, Object>) dataMap.get("count");
		Map<String, Object> preMap = (Map<String, Object>) dataMap.get("pre");
		Map<String, Object> pooMap = (Map<String, Object>) dataMap.get("poor");
		Map<String, Object> outMap = (Map<String, Object>) dataMap.get("out");
		Map<String, Object> backMap = (Map<String, Object>) dataMap.get("back");
	}
	
	
	/**
	 * Cancelling the Timer stops the 3-second task, which would otherwise keep calling
	 * getActivity() and scrolling views after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (autoUpdate != null) {
			autoUpdate.cancel();
		}
	}


	//获取通知消息，并定时滚动显示
		@SuppressWarnings({ "unchecked", "rawtypes" })
	    private class AsyGetData extends  AsyncTask<String, Integer, String>{
			// Position of the notice currently scrolled to; the timer task reads and changes it on
			// the UI thread only.
			private int index=0;
			@Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }
	        // Success or failure is signalled through the "000" or "001" return value, but
	        // onPostExecute decides based on resMap's resCode. An exception here leaves resMap as
	        // it was before the call.
	        @Override
	        protected String doInBackground(String... arg0) {
	        	try{
	        		FamilyClient familyClient = new FamilyClient();
	        		resMap = familyClient.getNoticeMsg();
		        	
	        	}catch(Exception e){
	        		e.printStackTrace();
	        		return "001";
	        	}
	        	return "000";
	        }
	        @Override
	        protected void onPostExecute(String result) {
	            super.onPostExecute(result);
	            // Any exception in binding, such as a null resMap after a failed fetch, is caught
	            // and printed, so the dialog dismissal below still runs.
	            try{
	            	// Only resCode "000" counts as success; any other or missing code shows a
	            	// toast with resMsg.
	            	if(resMap.get("resCode") != null && resMap.get("resCode").equals("000")){
		            	dataList = (List<Map<String, Object>>) resMap.get("data");
		                if(dataList != null && dataList.size()>0){
		                	 // Maps each item's CTITLE to notice_text_tv; getView is overridden to
		                	 // wire the per-row "more" link on every bind, including recycled
		                	 // views.
		                	 mAdapter = new SimpleAdapter(getActivity(), dataList,
                                     R.layout.notice_msg_item,
                                     new String[] {"CTITLE"}, 
                                     new int[] {R.id.notice_text_tv}){
		                         
		                         @Override
		                         public View getView(final int position, View convertView,
		                                 ViewGroup parent) {
		                             View view = super.getView(position, convertView, parent);
		                             TextView moreTv = (TextView)view.findViewById(R.id.notice_more);
		                             moreTv.setOnClickListener(new View.OnClickListener(){
		                                 @Override
		                                 public void onClick(View v){
		                                	 Intent intent = new Intent(getActivity(),
		     										NoticeListActivity.class);
		    								 startActivity(intent); 
		                                 }
		                             });
		                             
		                             // Consumes ACTION_MOVE so that drags on the link are
		                             // swallowed, while down and up still return false, so the
		                             // click listener keeps working.
		                             moreTv.setOnTouchListener(new View.OnTouchListener(){
		                                @Override
		                                public boolean onTouch(View v, MotionEvent event){
		                                    boolean result = false;
		                                    
		                                    switch(event.getAction()){
		                                        case MotionEvent.ACTION_MOVE:{
		                                            result = true;
		                                        }
		                                        break;
		                                        default:{
		                                        }
		                                        break;
		                                    }

		                                    return result;
		                                }
		                            });
		                             
		                             return view;
		                         }
		                     };
		                     noticeList.setAdapter(mAdapter);
		                     // The same MOVE-consuming listener on the list blocks finger
		                     // scrolling, so only the timer moves the list; taps still reach the
		                     // item click listener.
		                     noticeList.setOnTouchListener(new View.OnTouchListener(){
		                         @Override
		                         public boolean onTouch(View v, MotionEvent event){
		                             boolean result = false;
		                             
		                             switch(event.getAction()){
		                                 case MotionEvent.ACTION_MOVE:{
		                                	 result = true;
		                                 }
		                                 break;
		                                 default:{
		                                 }
		                                 break;
		                             }
		                             
		                             return result;
		                         }
		                     });
		                     
		                     noticeList.setOnItemClickListener( new AdapterView.OnItemClickListener(){
		                         @Override
		                         public void onItemClick(AdapterView<?> arg0, View arg1,
		                                 int pos, long arg3){
		                        	 // The item's CKEY value is passed to NoticeViewActivity as
		                        	 // the "contentKey" extra; pos indexes dataList directly.
		                        	 String key = StringHelper.convertToString(dataList.get(pos).get("CKEY"));
		                        	 Intent intent = new Intent(getActivity(), NoticeViewActivity.class);
		                        	 intent.putExtra("contentKey", key);
		     						 startActivity(intent);  
		     						 
		                         }
		                     });
		                     
		                     // Runs with no initial delay and a period of 3000 ms on the Timer's
		                     // own thread; each tick hops to the UI thread through runOnUiThread
		                     // because views may only be changed there.
		                     autoUpdate = new Timer();
		         			autoUpdate.schedule(new TimerTask() {
		         				@Override
		         				public void run() {
		         					getActivity().runOnUiThread(new Runnable() {
		         						@Override	
		         						public void run() {
		         							// Increments before scrolling and wraps at the item
		         							// count: with 4 notices the positions go 1, 2, 3, 0,
		         							// 1, and so on, so the first tick moves to the second
		         							// item.
		         							index++;
		         							if(index >= noticeList.getCount()){
		         								index = 0;
		         							
		         							}
		         							noticeListLL.setVisibility(View.VISIBLE);
		         							noticeList.smoothScrollToPosition(index);
		         						}
		         					});
		         				}
		         				
		         			}, 0,3000);

		                }else{
		                	// An empty or missing data list keeps the notice strip hidden, and no
		                	// Timer is created.
		                	noticeListLL.setVisibility(View.GONE);
		                }
		            }else{
		                showToast("获取数据失败，失败原因："+ resMap.get("resMsg"));
		            }
	            	
	            }catch(Exception e){
	            	e.printStackTrace();
	            }
	            // The dialog is dismissed whether the fetch succeeded, failed or threw during
	            // binding.
	            if (progressDialog != null) {
					progressDialog.dismiss();
				}
	        }
	    }


}
