/*
 * Shows the support measures of one town, whose id and name arrive as the "area_code" and
 * "area_name" intent extras. getTownMeasursListData fetches the list on a worker thread and posts
 * a message to getBannerHandler, which reads "resultList" and "fieldsset" from the response into
 * dataList and fieldSetMap, adds row icons and binds a new adapter. Tapping a row wraps that row's
 * map and the shared fieldSetMap in SerializableMap objects and opens TownMeasuresSubListActivity
 * with them and the town id.
 */
package com.bribetor.jzfp.ui.town;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.VillageMaesuresListHorAdapter;
import com.bribetor.jzfp.client.town.TownClient;
import com.bribetor.jzfp.model.SerializableMap;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.fpcs.town.TownMeasuresSubListActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乡措施列表界面
 */
public class TownMeasuresListActivity extends BaseActivity {
	private TextView xiangNameView;
	private ListView mListView;
	private String townId,townName;
	/**
	 * One client instance serves every request made by this screen.
	 */
	private TownClient townClient = new TownClient();
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	private VillageMaesuresListHorAdapter adapter;
	private Map<String, Object> fieldSetMap = new HashMap<String, Object>();
	private Map<String, Object> filedSetMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.village_measures_list);
		activity = this;
		if (getIntent() != null) {
			townId = getIntent().getStringExtra("area_code");
			townName = getIntent().getStringExtra("area_name");
			init();
			// The fetch starts after init, so mListView exists by the time the handler binds the
			// adapter.
			getTownMeasursListData();
		} else {
			showToast("参数传递错误！");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void init() {
		initTopPanel(R.id.topPanel, "帮扶措施", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		xiangNameView = (TextView) findViewById(R.id.cunNameView);
		xiangNameView.setText(townName);
		mListView = (ListView) findViewById(R.id.mlistView);
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		
		xiangNameView = (TextView) findViewById(R.id.cunNameView);
		xiangNameView.setText(townName);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is sized
		// to its minimum width and height here.
		Drawable topDrawable = getResources().getDrawable(R.drawable.town_small); 
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight()); 
        xiangNameView.setCompoundDrawables(topDrawable, null, null, null); 
		mListView = (ListView) findViewById(R.id.mlistView);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes dataList directly, because the adapter is given that same
				// list in the same order.
				Map<String, Object> tempMap = dataList.get(i);
				returnActivity(tempMap,fieldSetMap);
			}
		});
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
	}

	/**
	 * Maps are wrapped in SerializableMap because Bundle.putSerializable takes a Serializable,
	 * which the Map interface is not.
	 */
	private void returnActivity(Map<String, Object> dataMap,Map<String, Object> filedSetMap){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		SerializableMap tmpMap=new SerializableMap();   
		tmpMap.setMap(dataMap);
		bundle.putSerializable("dataMap", tmpMap);
		SerializableMap tmpSetMap=new SerializableMap();
		tmpSetMap.setMap(filedSetMap);
		bundle.putSerializable("filedSetMap", tmpSetMap);
		intent.putExtras(bundle); 
		intent.putExtra("town_id", townId);
		intent.setClass(context, TownMeasuresSubListActivity.class);
		context.startActivity(intent); 
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can update
	 * the list view.
	 */
	Handler getBannerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// A failed request arrives with what set to 1, which no case handles, so nothing
				// is shown for it.
				case 0:
					if (resMap.get("resCode") != null && resMap.get("resCode").equals("000")) {
						// dataList now points to the response's list, which the click listener
						// reads when a row is tapped.
						dataList = (List<Map<String, Object>>) ((Map<String, Object>) resMap.get("data")).get("resultList");
						fieldSetMap = (Map<String, Object>) ((Map<String, Object>) resMap.get("data")).get("fieldsset");
						// pick an icon per measure project
						for(int i=0;i<dataList.size();i++){
							// Rows whose "proId" matches one of three ids get an "iconId"
							// drawable; rows with other ids or no id get none.
							if(dataList.get(i).get("proId")!=null){
								if(dataList.get(i).get("proId").equals("8a9299fe50abf3280150abf9d1990007")){
									dataList.get(i).put("iconId", R.drawable.town_whfp);
								}else if (dataList.get(i).get("proId").equals("8a9299fe50abf3280150abf9d1990001")) {
									dataList.get(i).put("iconId", R.drawable.country_wsfp);
								}else if (dataList.get(i).get("proId").equals("8a9299fe50abf3280150abf9d1990002")) {
									dataList.get(i).put("iconId", R.drawable.country_dsfp);
								}
							}
						}
						adapter = new VillageMaesuresListHorAdapter(context, dataList);
						mListView.setAdapter(adapter);
					} else {
						showToast("获取数据失败，失败原因：" + resMap.get("resMsg"));
					}
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void getTownMeasursListData() {
		new Thread() {
			@Override
			public void run() {
				// obtainMessage reuses a pooled Message whose target is already this handler.
				Message msg = getBannerHandler.obtainMessage();
				try {
					// resMap is written on this worker thread and read by the handler only after
					// sendMessage posts the message.
					resMap = townClient.getTownMeasureList(townId);
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
				}
				getBannerHandler.sendMessage(msg);
			}
		}.start();
	}

}
