/*
 * Builds a measure ledger page for one household. The household's PK_ID from the Intent is sent to
 * FamilyClient on a background thread, and a main-thread Handler splits the response's "data" map
 * into a yearly summary list ("count") and two measure lists ("cstz" and "scstz"). initPara clears
 * the container and redraws it from top to bottom: one summary row per year, then a switch, then
 * the bottom list that the isOpen flag selects. Tapping the switch flips isOpen and redraws the
 * whole page, so every view is rebuilt on each toggle. Number cells get their unit suffix styled
 * by getSpan or getSpanWan.
 */
package com.bribetor.jzfp.ui.family;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasuresForParameterActivity extends BaseActivity {
	private LinearLayout measuresView;
	LayoutInflater inflater;

	private String bussId;
	private HouseHoldInfo houseHoleInfo;
	private FamilyClient familyClient = new FamilyClient();
	private Map<String, Object> dataMap = new HashMap<String, Object>();
	private List<Map<String, Object>> dataTopList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> dataBottomAllList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> dataBottomList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	/**
	 * This flag is shared by initPara, initSwitch and the switch listener; it starts false, so the
	 * "scstz" list is shown first.
	 */
	private Boolean isOpen = false;
	private String fpxmPKey;
	private String projectId;
	private ScrollView scrollView;
	private ImageView emptyIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_measure_view);

		// Whenever any extras exist, a HouseHoldInfo must be present under "HouseHoldInfo" because
		// its PK_ID is read directly; bussId is the only request parameter.
		if (getIntent().getExtras() != null) {
			houseHoleInfo = (HouseHoldInfo) getIntent().getExtras().getSerializable("HouseHoldInfo");
			bussId = houseHoleInfo.PK_ID;
		}
		inflater = getLayoutInflater();
		initTopPanel(R.id.topPanel, StringHelper.convertToString("措施台账"), Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		measuresView = (LinearLayout) this.findViewById(R.id.measure_view);
		scrollView = (ScrollView) this.findViewById(R.id.scroll);
		emptyIv = (ImageView) this.findViewById(R.id.empty_iv);
		getMeasure();
	}

	private void getMeasure() {
		progressDialog = CustomProgressDialog.show(this, "", "数据获取中,请稍候...", true);
		new Thread() {
			public void run() {
				Message msg = getConditionHandler.obtainMessage();
				try {
					// The response lands in the shared resMap field; msg.what is 0 when the call
					// returns and 1 when it throws.
					resMap = familyClient.getParameterView(bussId);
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
	 * The handler is constructed on the main thread with the no-argument constructor, so messages
	 * are handled on the main looper, where views may be changed.
	 */
	Handler getConditionHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					if (resMap.get("resCode") != null && resMap.get("resCode").equals("000")) {
						dataMap = (Map<String, Object>) resMap.get("data");
						// A missing or empty data map swaps the scroll view for the empty image,
						// while a resCode other than "000" changes neither view.
						if (dataMap != null && dataMap.size() > 0) {
							dataTopList = (List<Map<String, Object>>) dataMap.get("count");
							dataBottomAllList = (List<Map<String, Object>>) dataMap.get("cstz");
							dataBottomList = (List<Map<String, Object>>) dataMap.get("scstz");
							initPara(isOpen);
						} else {
							emptyIv.setVisibility(View.VISIBLE);
							scrollView.setVisibility(View.GONE);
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

	// Rebuilds the page; when open the full "cstz" list is shown below the switch, otherwise "scstz"
	private void initPara(boolean isOpen) {
		// Clearing first keeps a toggle from stacking a second copy of the page under the first.
		// Both branches draw the summary and the switch the same way; only the bottom list
		// differs, and a null or empty list leaves the area below the switch blank.
		measuresView.removeAllViews();
		if (isOpen) {
			if (dataTopList != null && dataTopList.size() > 0) {
				initTopView(dataTopList);
			}
			initSwitch();
			if (dataBottomAllList != null && dataBottomAllList.size() > 0) {
				initBottomView(dataBottomAllList);
			}
		} else {
			if (dataTopList != null && dataTopList.size() > 0) {
				initTopView(dataTopList);
			}
			initSwitch();
			if (dataBottomList != null && dataBottomList.size() > 0) {
				initBottomView(dataBottomList);
			}
		}
	}

	/**
	 * YEAR, TCOUNT and PCOUNT each get a unit appended. If PCOUNT already ends in 万, the money
	 * text ends in "万元" and the two-character styling is used instead.
	 */
	private void initTopView(List<Map<String, Object>> list) {
		for (int i = 0; i < list.size(); i++) {
			LinearLayout topLL = (LinearLayout) inflater.inflate(R.layout.family_parameter_top, null);
			TextView topTvYear = (TextView) topLL.findViewById(R.id.parameter_top_benefit_year);
			TextView topTvNum = (TextView) topLL.findViewById(R.id.parameter_top_benefit_num);
			TextView topTvMoney = (TextView) topLL.findViewById(R.id.parameter_top_benefit_money);
			String year = StringHelper.convertToString(list.get(i).get("YEAR")) + "年";
			topTvYear.setText(year);
			getSpan(context, topTvYear, "年", 0.7f, "#979797");
			String count = StringHelper.convertToString(list.get(i).get("TCOUNT")) + "项";
			topTvNum.setText(count);
			getSpan(context, topTvNum, "项", 0.7f, "#979797");
			String money = StringHelper.convertToString(list.get(i).get("PCOUNT")) + "元";
			topTvMoney.setText(money);
			if (money.endsWith("万元")) {
				getSpanWan(context, topTvMoney, "万元", 0.7f, "#979797");
			} else {
				getSpan(context, topTvMoney, "元", 0.7f, "#979797");
			}
			measuresView.addView(topLL);
		}
	}

	private void initSwitch() {
		LinearLayout switchLL = (LinearLayout) inflater.inflate(R.layout.family_parameter_switch, null);
		final ImageView imageView = (ImageView) switchLL.findViewById(R.id.parameter_switch_iv);
		// The image follows the current isOpen, which is how the freshly rebuilt switch shows the
		// right state after each redraw.
		if (isOpen) {
			imageView.setBackgroundResource(R.drawable.parameter_on);
		} else {
			imageView.setBackgroundResource(R.drawable.parameter_off);
		}
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// initPara removes this switch and adds a new one, so the state shown afterwards
				// comes from isOpen rather than from the image set here.
				if (!isOpen) {
					imageView.setBackgroundResource(R.drawable.parameter_on);
					isOpen = true;
					initPara(isOpen);
				} else {
					imageView.setBackgroundResource(R.drawable.parameter_off);
					isOpen = false;
					initPara(isOpen);
				}

			}
		});
		measuresView.addView(switchLL);
	}

	/**
	 * Each project gets a spacer, an 18sp title row with a left bar, and then its "firstList"
	 * measures; a project without firstList shows only its title.
	 */
	private void initBottomView(List<Map<String, Object>> list) {
		for (int i = 0; i < list.size(); i++) {
			LinearLayout TitleLL = (LinearLayout) inflater.inflate(R.layout.family_messure_view_row_block, null);
			LinearLayout line = (LinearLayout) inflater.inflate(R.layout.family_measure_view_height20_line, null);
			TextView key = (TextView) TitleLL.findViewById(R.id.key);
			key.setTextSize(18);
			key.setText(StringHelper.convertToString(list.get(i).get("projectName")));
			TitleLL.findViewById(R.id.left_line).setVisibility(View.VISIBLE);
			measuresView.addView(line);
			measuresView.addView(TitleLL);
			if (list.get(i).get("firstList") != null) {
				List<Map<String, Object>> listItem = (List<Map<String, Object>>) list.get(i).get("firstList");
				initBottomViewItem(listItem);
			}
		}
	}

	private void initBottomViewItem(List<Map<String, Object>> list_item) {
		for (int i = 0; i < list_item.size(); i++) {
			LinearLayout bottomLL = (LinearLayout) inflater.inflate(R.layout.family_parameter_bottom, null);
			TextView bottomTv = (TextView) bottomLL.findViewById(R.id.parameter_bottom_benefit);
			bottomTv.setText(StringHelper.convertToString(list_item.get(i).get("csName")));
			ImageView s_tishi = (ImageView) bottomLL.findViewById(R.id.tishi);
			final String description = StringHelper.convertToString(list_item.get(i).get("csDesc"));
			final String cs_Unit = StringHelper.convertToString(list_item.get(i).get("csUnit"));
			// The tip icon is hidden when csDesc is empty; otherwise a tap shows the description
			// in a dialog. The measure's csUnit is passed down to its yearly rows.
			if (description.equals("")) {
				s_tishi.setVisibility(View.GONE);
			}
			s_tishi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(description);
				}
			});

			measuresView.addView(bottomLL);

			// Yearly rows from "csList" are appended to measuresView directly after this measure's
			// row, not inside it.
			if (list_item.get(i).get("csList") != null) {
				List<Map<String, Object>> listItemIN = (List<Map<String, Object>>) list_item.get(i).get("csList");
				initBottomViewItemItem(listItemIN, bottomLL, cs_Unit);
			}
		}
	}

	private void initBottomViewItemItem(List<Map<String, Object>> list_item_item, LinearLayout ll, String unit) {
		for (int j = 0; j < list_item_item.size(); j++) {
			LinearLayout bottomLLItem = (LinearLayout) inflater.inflate(R.layout.family_parameter_bottom_item, null);
			TextView bottomTvYear = (TextView) bottomLLItem.findViewById(R.id.parameter_bottom_benefit_year);
			TextView bottomTvNum = (TextView) bottomLLItem.findViewById(R.id.parameter_bottom_benefit_num);
			TextView bottomTvMoney = (TextView) bottomLLItem.findViewById(R.id.parameter_bottom_benefit_money);
			String year = StringHelper.convertToString(list_item_item.get(j).get("YEAR")) + "年";
			bottomTvYear.setText(year);
			getSpan(context, bottomTvYear, "年", 0.7f, "#979797");
			// A count of "--" is shown unchanged, and with an empty unit the bare number is shown
			// unstyled. Otherwise the unit is appended and getSpan styles the first occurrence of
			// its last character. For example, count "12" with a one-character unit gives a
			// three-character text in which index 2 is shrunk and greyed.
			String count = StringHelper.convertToString(list_item_item.get(j).get("XQL"));
			if (count.equals("--")) {
				bottomTvNum.setText(count);
			} else {
				if (unit.equals("")) {
					bottomTvNum.setText(count);

				} else {
					count = count + unit;
					bottomTvNum.setText(count);
					getSpan(context, bottomTvNum, count.substring(count.length() - 1, count.length()), 0.7f,
							"#979797");
				}
			}
			String money = StringHelper.convertToString(list_item_item.get(j).get("SYZJ"));
			// "--" and "否" are shown without the 元 suffix or any styling; any other value gets 元
			// appended and styled like the year.
			if (money.equals("--") || money.equals("否")) {
				bottomTvMoney.setText(money);
			} else {
				money = money + "元";
				bottomTvMoney.setText(money);
				getSpan(context, bottomTvMoney, "元", 0.7f, "#979797");
			}

			measuresView.addView(bottomLLItem);
		}
	}

	public void showDialog(String descript) {
		// Neither the back key nor a tap outside closes the dialog; only the cancel button
		// dismisses it.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.descript_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView verDesc = (TextView) dialog.findViewById(R.id.iv_content);
		verDesc.setText(descript);
		verDesc.setTextSize(16);
		Button cancle = (Button) dialog.findViewById(R.id.btn_cannel);
		cancle.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// Bolds the text before the one-character unit and shrinks and greys the unit
	public void getSpan(Context context, TextView textTV, String key, float relativeSize, String color) {
		// Finds the unit with indexOf and styles one character from that point. For "12项", end is
		// 2, so characters 0 and 1 turn bold and character 2 is shrunk to 0.7 and coloured.
		String text = textTV.getText().toString();
		int end = text.indexOf(key);
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new RelativeSizeSpan(relativeSize), end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), end, end + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textTV.setText(ss);
	}

	// Same as getSpan for a two-character unit
	public void getSpanWan(Context context, TextView textTV, String key, float relativeSize, String color) {
		// Uses the same index logic with a two-character span. For "3.5万元", end is 3, so
		// characters 0 to 2 turn bold and characters 3 and 4 are shrunk and greyed.
		String text = textTV.getText().toString();
		int end = text.indexOf(key);
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new RelativeSizeSpan(relativeSize), end, end + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), end, end + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textTV.setText(ss);
	}
}
