/*
 * Shows the detail page of one measure. The fetch key and project id come from the launching
 * Intent, a background thread asks FamilyClient for the detail, and a main-thread Handler turns
 * the returned item list into views appended to the measure_view container. Each item is a map
 * whose "itemType" picks how it is drawn, and type 3 items carry child items that the same method
 * draws recursively. Images load through the inherited image loader with one shared options
 * object, and tapping an image opens a full-size viewer.
 */
package com.bribetor.jzfp.ui.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.model.SerializableMap;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.index.ShowBigImage;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasureViewActivity extends BaseActivity {
	private LinearLayout measuresView;
	LayoutInflater inflater;
	private String bussId;
	private String projectId;
	private HouseHoldInfo houseHoleInfo;
	private FamilyClient familyClient = new FamilyClient();
	private Map<String, Object> dataMap = new HashMap<String, Object>();
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	private String fpxmPKey;
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_measure_view);
		// Every image state (loading, empty URI, failed load) shows the same placeholder drawable,
		// and loaded images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.empty_photo).showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).cacheOnDisc(true).build();
		// The "subMap" extra supplies fpxmPKey; without it fpxmPKey stays null and is still passed
		// to the fetch as is.
		if (getIntent().getSerializableExtra("subMap") != null) {
			dataMap = ((SerializableMap) getIntent().getSerializableExtra("subMap")).getMap();
			fpxmPKey = StringHelper.convertToString(dataMap.get("fpxmPKey"));
		}
		// Whenever any extras exist, a HouseHoldInfo is read from them and its PK_ID is
		// dereferenced directly, so a caller that passes extras must include "HouseHoldInfo";
		// projectId comes from the same bundle.
		if (getIntent().getExtras() != null) {
			houseHoleInfo = (HouseHoldInfo) getIntent().getExtras().getSerializable("HouseHoldInfo");
			bussId = houseHoleInfo.PK_ID;
			projectId = getIntent().getExtras().getString("projectId");
		}
		inflater = getLayoutInflater();
		measuresView = (LinearLayout) this.findViewById(R.id.measure_view);
		initTopPanel(R.id.topPanel, StringHelper.convertToString("措施详情"), Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		// The fetch is started only after inflater and measuresView are assigned, because the
		// handler's rendering path uses both.
		getMeasure();
	}

	private void getMeasure() {
		// The dialog stays up until the handler dismisses it, which it does on success, on a
		// failed call and on an exception while rendering.
		progressDialog = CustomProgressDialog.show(this, "", "数据获取中,请稍候...", true);
		new Thread() {
			public void run() {
				Message msg = getConditionHandler.obtainMessage();
				try {
					// This runs off the main thread; the response goes into the shared resMap
					// field, and msg.what reports the outcome: 0 when the call returns and 1 when
					// it throws.
					resMap = familyClient.getFamilyMeasureDetail(fpxmPKey, projectId);
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
				}
				getConditionHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * The handler is built during construction on the main thread, so the no-argument Handler
	 * binds to the main looper and handleMessage may change views.
	 */
	Handler getConditionHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					// Only a resCode of "000" with non-null data renders anything; any other
					// response leaves the page empty but still closes the dialog.
					if (resMap.get("resCode") != null && resMap.get("resCode").equals("000")) {
						if (resMap.get("data") != null) {
							dataList = (List<Map<String, Object>>) resMap.get("data");
							iniView(dataList);
						}
					}
					if (progressDialog != null) {
						progressDialog.dismiss();
					}

					break;
				case 1:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				default:
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}

	};

	/**
	 * Each top-level item gets a fresh block layout, and initUIItem decides whether and where to
	 * attach it; the log reports how many children the container ended up with.
	 */
	public void iniView(List list) {
		for (int i = 0; i < list.size(); i++) {
			LinearLayout blockLL = (LinearLayout) inflater.inflate(R.layout.family_measure_view_block, null);
			Map<String, Object> map = (Map<String, Object>) list.get(i);
			initUIItem(blockLL, map);
		}
		Log.i(getClass().getName(), "--" + measuresView.getChildCount());
	}

	// itemType: 1 title, 2 key/value row, 3 title with nested items, 4 separator line, 5 image list
	public void initUIItem(LinearLayout blockLL, Map<String, Object> map) {
		// Every branch appends to measuresView in call order, so the page is one flat column even
		// for nested items, and an unrecognised itemType adds nothing. Widths come from the
		// screen: on a 1080-pixel display the type 2 key and value each get a minimum of 360 and a
		// maximum of 720.
		int screenWidth = getScreenWidth(this.activity);
		if (map.get("itemType").toString().equals("1")) {
			blockLL.setBackgroundResource(R.drawable.user_reg_input);
			// Title items (types 1 and 3) are preceded by a spacer line and drawn with a coloured
			// 16sp key, a visible left bar and the value hidden.
			LinearLayout line = (LinearLayout) inflater.inflate(R.layout.family_measure_view_height20_line, null);
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.family_messure_view_row_block, null);
			TextView key = (TextView) linearLayout.findViewById(R.id.key);
			key.setTextColor(getResources().getColor(R.color.mianyi_guihua));
			key.setTextSize(16);
			TextView value = (TextView) linearLayout.findViewById(R.id.value);
			key.setText(map.get("itemName").toString());
			value.setVisibility(View.GONE);
			value.setText(map.get("itemValue") == null ? "" : map.get("itemValue").toString());
			linearLayout.findViewById(R.id.left_line).setVisibility(View.VISIBLE);
			blockLL.addView(linearLayout);
			measuresView.addView(line);
			measuresView.addView(blockLL);
		} else if (map.get("itemType").toString().equals("2")) {
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.family_messure_view_row_block, null);
			TextView key = (TextView) linearLayout.findViewById(R.id.key);
			TextView value = (TextView) linearLayout.findViewById(R.id.value);
			key.setMaxWidth(screenWidth * 2 / 3);
			key.setMinWidth(screenWidth / 3);
			value.setMinWidth(screenWidth / 3);
			value.setMaxWidth(screenWidth * 2 / 3);
			key.setText(map.get("itemName").toString());
			value.setVisibility(View.VISIBLE);
			value.setText(map.get("itemValue") == null ? "" : map.get("itemValue").toString());
			linearLayout.findViewById(R.id.left_line).setVisibility(View.GONE);
			blockLL.addView(linearLayout);
			measuresView.addView(blockLL);
		} else if (map.get("itemType").toString().equals("3")) {
			blockLL.setBackgroundResource(R.drawable.user_reg_input);
			LinearLayout line = (LinearLayout) inflater.inflate(R.layout.family_measure_view_height20_line, null);
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.family_messure_view_row_block, null);
			TextView key = (TextView) linearLayout.findViewById(R.id.key);
			key.setTextColor(getResources().getColor(R.color.mianyi_guihua));
			key.setTextSize(16);
			TextView value = (TextView) linearLayout.findViewById(R.id.value);
			key.setText(map.get("itemName").toString());
			value.setVisibility(View.GONE);
			linearLayout.findViewById(R.id.left_line).setVisibility(View.VISIBLE);
			blockLL.addView(linearLayout);
			measuresView.addView(line);
			measuresView.addView(blockLL);
			// The children of a type 3 item are added after its title, each in its own fresh
			// block, by recursing; deeper levels are handled the same way.
			List<Map<String, Object>> list3 = (List<Map<String, Object>>) map.get("itemValue");
			for (int i = 0; i < list3.size(); i++) {
				LinearLayout blockLL1 = (LinearLayout) inflater.inflate(R.layout.family_measure_view_block, null);
				initUIItem(blockLL1, list3.get(i));
			}
		} else if (map.get("itemType").toString().equals("4")) {
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.family_measure_view_line, null);
			blockLL.addView(linearLayout);
			measuresView.addView(blockLL);
		} else if (map.get("itemType").toString().equals("5")) {
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.family_messure_view_image_block, null);
			LinearLayout imagesLL = (LinearLayout) linearLayout.findViewById(R.id.images);
			TextView key = (TextView) linearLayout.findViewById(R.id.key);
			key.setText(map.get("itemName").toString());
			// A type 5 item holds a list of image URLs; null or empty entries are skipped, so the
			// row can end up with no images at all.
			List<Object> list3 = (List<Object>) map.get("itemValue");
			for (int i = 0; i < list3.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setMaxWidth(300);
				imageView.setMaxHeight(300);
				String tem = list3.get(i) == null ? "" : list3.get(i).toString();
				if (!tem.equals("")) {
					// The URL is kept in the view's tag so the click listener can read it back and
					// pass it to ShowBigImage as "url".
					imageView.setTag(tem);
					imageLoader.displayImage(tem, imageView, options);
					imageView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(MeasureViewActivity.this, ShowBigImage.class);
							intent.putExtra("url", v.getTag().toString());
							startActivity(intent);

						}
					});
					imagesLL.addView(imageView);
				}
			}
			blockLL.addView(linearLayout);
			measuresView.addView(blockLL);
		}
	}

	/**
	 * Returns the pixel width of the default display for the given context.
	 */
	public static int getScreenWidth(Context mContext) {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth();
	}
}
