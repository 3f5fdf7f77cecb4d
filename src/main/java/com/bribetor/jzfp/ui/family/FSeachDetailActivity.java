/*
 * Shows the detail page for one poor household: a header and info rows filled from a HouseHoldInfo
 * passed in the intent, a summary block of income, housing and score loaded from the server, and a
 * grid of tiles that open related pages. onCreate reads the extras and calls initViews, which
 * fills the rows, builds the tile list, and starts getSigleCX. That fetch returns through
 * getCXHandler on the UI thread, which calls initCX and rebuilds the grid with the loaded data.
 * The sign button gets one location fix and, once the user confirms, posts it with AsyGetList.
 * scanInvoke and invoke are static entry points that open this page from elsewhere.
 */
package com.bribetor.jzfp.ui.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.FamilyDetailGridViewAdapter;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.jzfpApplication;
import com.bribetor.jzfp.model.HouseHoldInfo;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.fpcs.family.PoorMeasuresActivity;
import com.bribetor.jzfp.ui.fpcx.family.FpcxReuploadImgActivity;
import com.bribetor.jzfp.ui.fpcx.family.FpcxUploadImgActivity;
import com.bribetor.jzfp.ui.fpcx.family.FpcxYszbActivity;
import com.bribetor.jzfp.ui.household.HouseholdInfoActivity;
import com.bribetor.jzfp.ui.household.HouseholdListActivity;
import com.bribetor.jzfp.ui.household.MapActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.utils.ToastUtil;
import com.bribetor.jzfp.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FSeachDetailActivity extends BaseActivity {

	private TextView basicInfoTV, fpcsNormalNumTV, fpcsWarningNumTV,
			rdtpNumTv;
	private TextView poolIncomeTV, poolTaskPTV, poolResultTV, poolMeasuresTV,
			scshzlTV, searchYearTV;
	private RelativeLayout row_zhuangtai, row_num, row_id, row_adreass,
			postion, row_phone, row_yuanYin, row_shuXing, way,
			qita_yuanyin;
	/**
	 * sigleCX is the tappable summary block that opens FpcxYszbActivity. It and the line_2 divider
	 * are shown or hidden together.
	 */
	private LinearLayout sigleLL, sigleCX;
	private Activity activity;
	private HouseHoldInfo houseHoldInfo;
	/**
	 * Starts as an empty map so the grid adapter has data before the summary fetch returns.
	 * getCXHandler replaces it with the server's "data" map.
	 */
	private Map<String, Object> dataMap = new HashMap<String, Object>();
	private FamilyClient familyClient = new FamilyClient();
	private RelativeLayout poorMeasureRL, poorProveRL;
	private TextView poorProveTV;
	private LayoutInflater mInflater;
	/**
	 * Filled by AsyGetList on its worker thread and read in onPostExecute on the UI thread.
	 */
	private Map<String, Object> submitLocationResult;
	private TextView editTitleView;
	/**
	 * Origin tag from the launching intent. onActivityResult pushes a new position back to the
	 * household list only when this is non-blank and not "fpcx".
	 */
	private String from = "";
	/**
	 * Set to "isZhzq" by getFamilyInfoAsy when scanInvoke is called with "zhzq". That value hides
	 * the summary block regardless of rights.
	 */
	private String bIfZhzq;
	// 经度
	private double longitude;
	// 纬度
	private double latitude;
	/**
	 * The location client shared through jzfpApplication, not one owned by this page. It is kept
	 * here so onStop can stop it.
	 */
	private LocationClient mLocationClient;
	private String address;
	private GridView mGridView;
	private FamilyDetailGridViewAdapter mGridViewAdapter;
	/**
	 * Tiles for the grid, each a map with a display "name" and a "value" code. returnActivity
	 * dispatches on that code, not on the tile's position.
	 */
	private List<Map<String, Object>> mMeasureList = new ArrayList<Map<String, Object>>();
	private TextView fpcx3342TV;
	/**
	 * Boxed Doubles, so null means initCX has not run yet. The "验收表留档" tile treats null as not
	 * passing.
	 */
	Double oScore;
	Double pScore;
	/**
	 * The server's "photo" flag, set in initCX. Together with the scores it decides the score
	 * colour and whether a first upload is offered.
	 */
	boolean isHasPhoto;
	private String photoUrl; // 影像addrstr
	private String rdtpNum, photoId; // 汇总次数 影像主键
	private TextView measure_paremeterTv;
	/**
	 * Static so the static getFamilyInfoAsy can start the activity. scanInvoke sets it, and it is
	 * cleared after a successful launch.
	 */
	public static Context mContext;
	/**
	 * Only one supervision alert is kept. showAlertDialog dismisses the previous one before it
	 * builds a new one.
	 */
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.family_search_view);
		initTopPanel(R.id.topPanel, "贫困户", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		activity = this;
		mInflater = LayoutInflater.from(activity);
		// Reads the origin tag, the household and the zhzq marker. Every later method reads
		// houseHoldInfo, so the page depends on the "HouseHoldInfo" extra being present.
		if (getIntent() != null) {
			from = getIntent().getStringExtra("from");
			Serializable temp = getIntent().getSerializableExtra(
					"HouseHoldInfo");
			bIfZhzq = getIntent().getStringExtra("bIfZhzq");
			if (temp != null) {
				houseHoldInfo = (HouseHoldInfo) temp;
			}
		}

		// An empty user id means the session cache was lost, so it is reloaded before any view or
		// request can use Cache.USER_ID.
		if (Cache.USER_ID == null || Cache.USER_ID.equals("")) {
			loadCache();
		}
		initViews();
		findViewById(R.id.sign_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLocation();
			}
		});
		
		// The supervision alert opens at once only when the user has right 160307, IS_DXJG is "1"
		// and the DXJG list is not empty. These are the same conditions the "对象监管" tile checks.
		if(getRightInfo("160307").isHasRight() && StringHelper.isNotBlank(houseHoldInfo.IS_DXJG) && houseHoldInfo.IS_DXJG.equals("1") && houseHoldInfo.DXJG != null && houseHoldInfo.DXJG.size() > 0){
			showAlertDialog(activity,houseHoldInfo.DXJG);
		}
	}

	private void initViews() {

		searchYearTV = (TextView) findViewById(R.id.search_year);

		sigleLL = (LinearLayout) findViewById(R.id.sigle_ll);
		fpcsNormalNumTV = (TextView) findViewById(R.id.fpcs_normal_num_tv);
		fpcsNormalNumTV.setTypeface(customFont);
		fpcsWarningNumTV = (TextView) findViewById(R.id.fpcs_warning_num_tv);
		fpcsWarningNumTV.setTypeface(customFont);
		fpcx3342TV = (TextView) findViewById(R.id.fpcx_3342_tv);
		poorProveRL = (RelativeLayout) findViewById(R.id.poor_prove_rl);
		poorProveTV = (TextView) findViewById(R.id.poor_prove_tv);
		sigleCX = (LinearLayout) findViewById(R.id.sigle_cx);
		// The summary block needs right 160301 and a non-blank year other than "2014". Otherwise
		// the block and its divider are hidden.
		if (getRightInfo("160301").isHasRight()
				&& StringHelper.isNotBlank(houseHoldInfo.YEAR)
				&& !houseHoldInfo.YEAR.equals("2014")) {
			sigleCX.setVisibility(View.VISIBLE);
			findViewById(R.id.line_2).setVisibility(View.VISIBLE);
		} else {
			sigleCX.setVisibility(View.GONE);
			findViewById(R.id.line_2).setVisibility(View.GONE);
		}

		// Applied after the rights check so that the zhzq entry always hides the block.
		if (bIfZhzq != null && bIfZhzq.equals("isZhzq")) {
			sigleCX.setVisibility(View.GONE);
			findViewById(R.id.line_2).setVisibility(View.GONE);
		}
		// The tile list must be built before initGridView, which passes mMeasureList to the
		// adapter.
		initGridtData();
		initGridView();

		rdtpNumTv = (TextView) findViewById(R.id.rdtp_num_tv);
		sigleCX.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FpcxYszbActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("HouseHoldInfo", houseHoldInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Fills the header and each info row. The rows share one layout, so each one sets both its
		// label (row_name) and its value (row_info).
		if (houseHoldInfo != null && !houseHoldInfo.equals("")) {

			((TextView) activity.findViewById(R.id.personNameView))
					.setText(houseHoldInfo.PERSON_NAME);
			((TextView) activity.findViewById(R.id.family_number))
					.setText(houseHoldInfo.FAMILY_NUM + "人");
			// Only the three states 贫困, 脱贫 and 预脱贫 get a colour. Any other state keeps the
			// layout's default colour but still shows its text.
			if (houseHoldInfo.NP_STATE.equals("贫困")) {
				((TextView) activity.findViewById(R.id.pool_state))
						.setTextColor(getResources().getColor(R.color.pool));
			} else if (houseHoldInfo.NP_STATE.equals("脱贫")) {
				((TextView) activity.findViewById(R.id.pool_state))
						.setTextColor(getResources().getColor(R.color.pooled));

			} else if (houseHoldInfo.NP_STATE.equals("预脱贫")) {
				((TextView) activity.findViewById(R.id.pool_state))
						.setTextColor(getResources().getColor(R.color.prepool));
			}
			((TextView) activity.findViewById(R.id.pool_state))
					.setText(houseHoldInfo.NP_STATE);

			((TextView) activity.findViewById(R.id.mian_reson))
					.setText(houseHoldInfo.MAIN_REASON);

			((TextView) activity.findViewById(R.id.other_reson))
					.setText(houseHoldInfo.OTHER_RESON);

			row_zhuangtai = (RelativeLayout) activity
					.findViewById(R.id.row_zhuangtai);
			((TextView) row_zhuangtai.findViewById(R.id.row_name))
					.setText("贫困状态");
			((TextView) row_zhuangtai.findViewById(R.id.row_info))
					.setText(houseHoldInfo.NP_STATE);

			row_num = (RelativeLayout) activity.findViewById(R.id.row_num);
			((TextView) row_num.findViewById(R.id.row_name)).setText("户编号");
			((TextView) row_num.findViewById(R.id.row_info))
					.setText(houseHoldInfo.FAMILY_NO);

			row_id = (RelativeLayout) activity.findViewById(R.id.row_id);
			((TextView) row_id.findViewById(R.id.row_name)).setText("户主证件号码");
			((TextView) row_id.findViewById(R.id.row_info))
					.setText(houseHoldInfo.CARD_ID);

			row_adreass = (RelativeLayout) activity
					.findViewById(R.id.row_address);
			((TextView) row_adreass.findViewById(R.id.row_name)).setText("家庭住址");
			((TextView) row_adreass.findViewById(R.id.row_info))
					.setText(houseHoldInfo.ADDRESS);

			row_shuXing = (RelativeLayout) activity
					.findViewById(R.id.row_shuXing);
			((TextView) row_shuXing.findViewById(R.id.row_name))
					.setText("贫困户属性");
			((TextView) row_shuXing.findViewById(R.id.row_info))
					.setText(houseHoldInfo.NATURE);

			way = (RelativeLayout) activity.findViewById(R.id.way);
			((TextView) way.findViewById(R.id.row_name)).setText("扶持方式");
			((TextView) way.findViewById(R.id.row_info))
					.setText(houseHoldInfo.WAY);
			// 联系方式
			row_phone = (RelativeLayout) activity.findViewById(R.id.row_phone);
			((TextView) row_phone.findViewById(R.id.row_name)).setText("联系方式");
			((TextView) row_phone.findViewById(R.id.row_info))
					.setText(houseHoldInfo.TEL);
			// Tapping the phone row asks for confirmation before it dials houseHoldInfo.TEL.
			row_phone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(houseHoldInfo.TEL);
				}
			});

			postion = (RelativeLayout) activity.findViewById(R.id.postion);
			((TextView) postion.findViewById(R.id.row_name)).setText("地理位置");
			// A missing location shows a hint inviting the user to upload one. Otherwise the
			// stored address is shown.
			if (houseHoldInfo.LOACTIONADDRESS == null
					|| houseHoldInfo.LOACTIONADDRESS.equals("")) {
				((TextView) postion.findViewById(R.id.row_info))
						.setHint("点击上传贫困户地理位置");
			} else {
				((TextView) postion.findViewById(R.id.row_info))
						.setText(houseHoldInfo.LOACTIONADDRESS);
			}
			// Opens MapActivity with the stored coordinates and the family id. Request code 1 is
			// the code onActivityResult checks.
			postion.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(FSeachDetailActivity.this, MapActivity.class);
					intent.putExtra("longitude", houseHoldInfo.POSITIONX);
					intent.putExtra("latitude", houseHoldInfo.POSITIONY);
					intent.putExtra("mFamilyId", houseHoldInfo.PK_ID);
					intent.putExtra("mLocation", houseHoldInfo.LOACTIONADDRESS);
					startActivityForResult(intent, 1);
				}
			});
			// Enlarges only the year digits. For YEAR "2016" the text "2016 年" has length 6, so
			// the span covers positions 0 to 4, which are the digits, and the space and 年 stay
			// normal size.
			if (StringHelper.isNotBlank(houseHoldInfo.YEAR)) {
				String year = houseHoldInfo.YEAR + " 年";
				searchYearTV.setTypeface(customFont);
				Spannable rankSpan = new SpannableString(year);
				rankSpan.setSpan(new RelativeSizeSpan(1.2f), 0,
						year.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				searchYearTV.setText(rankSpan);
			}
			// A 2014 record hides the position row and its divider and never fetches the summary.
			// Every other year starts getSigleCX.
			if (StringHelper.isNotBlank(houseHoldInfo.YEAR) && houseHoldInfo.YEAR.equals("2014")) {
				postion.setVisibility(View.GONE);
				activity.findViewById(R.id.cs_line_2).setVisibility(View.GONE);
			} else {
				getSigleCX();
			}

		}
	}

	/**
	 * Fills the three summary tiles from the server map. Each tile turns green or red (the score
	 * tile can also turn orange), and its leading value is enlarged and coloured. The keys income,
	 * passingIncome, wdzf, score, passingScore and photo must be present, and photo must be a
	 * Boolean, or this throws and getCXHandler's catch dismisses the progress dialog.
	 */
	public void initCX(Map map) {
		TextView perIncome = (TextView) activity.findViewById(R.id.perincome);
		String tperIncome = map.get("income").toString() + "元\n人均可支配收入";
		// For income "3500" the text is "3500元\n人均可支配收入" and end is 4, so only "3500" is enlarged
		// 1.5× and coloured.
		int end = tperIncome.indexOf("元");
		double pIncome = Double.parseDouble(map.get("passingIncome").toString());
		double oIncome = Double.parseDouble(map.get("income").toString());
		// An income at or above the passing line is green. For example, 3500 against 3000 is
		// green, and 2800 against 3000 is red.
		if (oIncome >= pIncome) {
			perIncome.setBackgroundResource(R.drawable.income_green);
			SpannableString tSize = getSpan(activity, tperIncome, 0, end, 1.5f,
					"#34be2d");
			perIncome.setText(tSize);
		} else {
			perIncome.setBackgroundResource(R.drawable.income_red);
			SpannableString tSize = getSpan(activity, tperIncome, 0, end, 1.5f,
					"#f34e42");
			perIncome.setText(tSize);
		}

		TextView house = (TextView) activity.findViewById(R.id.house);
		house.setText(map.get("wdzf").toString() + "\n安全稳定住房");
		String thouse = house.getText().toString();

		// The span runs from 0 up to just after 有 or 无. For "有\n安全稳定住房" that gives end 1, so only
		// the single character is styled.
		if (map.get("wdzf").equals("有")) {
			house.setBackgroundResource(R.drawable.house_green);
			int hend = thouse.indexOf("有") + 1;
			SpannableString th = getSpan(activity, thouse, 0, hend, 1.3f,
					"#34be2d");
			house.setText(th);
		} else {
			house.setBackgroundResource(R.drawable.house_red);
			int hend = thouse.indexOf("无") + 1;
			SpannableString th = getSpan(activity, thouse, 0, hend, 1.3f,
					"#f34e42");
			house.setText(th);
		}

		TextView score = (TextView) activity.findViewById(R.id.score);
		score.setText(map.get("score").toString() + "\n综合得分");
		String tscore = score.getText().toString();

		// These values are kept in fields because the 1008 and 1009 tiles read photoId, photoUrl,
		// rdtpNum and the scores later, when a tile is tapped.
		oScore = Double.parseDouble(map.get("score").toString());
		pScore = Double.parseDouble(map.get("passingScore").toString());
		isHasPhoto = (Boolean) map.get("photo");
		photoId = StringHelper.convertToString(map.get("photoId"));
		photoUrl = StringHelper.convertToString(map.get("photoUrl"));
		rdtpNum = StringHelper.convertToString(map.get("rdtpNum"));

		// A blank rdtpNum hides the count badge. Otherwise the badge shows the count as text.
		if (rdtpNum == null || rdtpNum.equals("")) {
			rdtpNumTv.setVisibility(View.GONE);
		} else {
			rdtpNumTv.setText(rdtpNum);
			rdtpNumTv.setVisibility(View.VISIBLE);
		}

		// A score at or above the passing score is green when a photo exists and orange when none
		// does. A lower score is red. For "85\n综合得分", tend is 2, so "85" is the part that gets
		// styled.
		if (oScore >= pScore) {
			if (isHasPhoto) {
				score.setBackgroundResource(R.drawable.score_green);
				int tend = tscore.indexOf("综");
				SpannableString ts = getSpan(activity, tscore, 0, tend, 1.5f,
						"#34be2d");
				score.setText(ts);
			} else {
				score.setBackgroundResource(R.drawable.score_orange);
				int tend = tscore.indexOf("综");
				SpannableString ts = getSpan(activity, tscore, 0, tend, 1.5f,
						"#FF9211");
				score.setText(ts);
			}

		} else {
			score.setBackgroundResource(R.drawable.score_red);
			int tend = tscore.indexOf("综");
			SpannableString ts = getSpan(activity, tscore, 0, tend, 1.5f,
					"#f34e42");
			score.setText(ts);
		}

	}

	/**
	 * The finish callback is registered before the client starts so that the first fix is caught.
	 * The callback stops the client after that single fix, even though the scan interval would
	 * repeat it every second.
	 */
	private void startLocation() {
		mLocationClient = ((jzfpApplication) activity.getApplication()).mLocationClient;
		((jzfpApplication) activity.getApplication())
				.setOnLocationFinished(new jzfpApplication.OnLocationFinished() {
					@Override
					public void onFinished(BDLocation location) {
						// The fix is kept in fields because AsyGetList reads latitude, longitude
						// and address when the user confirms.
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						address = location.getAddrStr();
						mLocationClient.stop();
						showDialAlert(address);
					}
				});
		// The options must be set on the client before start() so that the address comes back with
		// the fix.
		InitLocation();
		mLocationClient.start();
	}

	/**
	 * Shows the located address with submit and close buttons. show() runs before setContentView
	 * on the window, so the custom layout replaces the default dialog content.
	 */
	private void showDialAlert(String msg) {
		final AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.msg_dialog_view);
		// 为按钮绑定点击事件监听器
		TextView msgView = (TextView) window.findViewById(R.id.textInputView);
		Button submitBtn = (Button) window.findViewById(R.id.submitBtn);
		Button closeBtn = (Button) window.findViewById(R.id.closeBtn);
		msgView.setText(msg);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting posts the current fields for this household.
				new AsyGetList().execute();
				dlg.dismiss();
			}

		});
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing discards the fix, so a later submit cannot reuse a stale position.
				latitude = 0;
				longitude = 0;
				address = "";
				dlg.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the MapActivity launch from the position row. The new position is
		// written into houseHoldInfo so that later MapActivity launches show it, and into the row.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			address = data.getStringExtra("address");
			latitude = data.getDoubleExtra("latitude", 0);
			longitude = data.getDoubleExtra("longitude", 0);
			houseHoldInfo.setPOSITIONX(longitude);
			houseHoldInfo.setPOSITIONY(latitude);
			houseHoldInfo.setLOACTIONADDRESS(address);
			houseHoldInfo.LOACTIONADDRESS = address;
			((TextView) postion.findViewById(R.id.row_info)).setText(address);
			// Also passes the new position to the household list's static instance so that its row
			// matches. This runs only when the page was opened with a non-fpcx origin.
			if (StringHelper.isNotBlank(from) && !from.equals("fpcx")) {
			HouseholdListActivity.listActivity
					.getIdTolocation(houseHoldInfo.getPK_ID(), latitude,
							longitude, address);
			}

		}
	}

	@Override
	protected void onStop() {
		// Stops the shared client if a fix is still pending, so it does not keep scanning after
		// the page leaves the screen.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		super.onStop();
	}

	/**
	 * Posts the sign-in location. The result string is "000" when the call returned, even with a
	 * server error, and "001" when it threw.
	 */
	private class AsyGetList extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... options) {
			String result = "000";
			try {
				SysClient sysClient = new SysClient();
				submitLocationResult = sysClient.submitlocationSign(
						Cache.USER_ID, String.valueOf(latitude),
						String.valueOf(longitude), houseHoldInfo.PK_ID,address);
			} catch (Exception e) {
				e.printStackTrace();
				result = "001";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// After a call that returned, any non-null response shows its resMsg, whatever its
				// resCode, and a null response shows a failure text. On "001" nothing is shown.
				if (result.equals("000")) {
					ToastUtil toast = new ToastUtil(activity);
					if (submitLocationResult != null
							&& "000".equals(submitLocationResult.get("resCode"))) {
						toast.setText(submitLocationResult.get("resMsg")
								.toString());
					} else if (submitLocationResult != null) {
						toast.setText(submitLocationResult.get("resMsg")
								.toString());
					} else {
						toast.setText("签到失败");
					}
					toast.showToast(4000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets high-accuracy mode, gcj02 coordinates, a 1000 ms interval and address lookup on the
	 * shared client.
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
		option.setCoorType("gcj02");// 返回gcj02坐标系
		option.setScanSpan(1000);// 定位请求间隔1000ms
		option.setIsNeedAddress(true);// 需要地址信息
		mLocationClient.setLocOption(option);
	}

	/**
	 * Opens the page with only the household. No origin or zhzq extra is set, so the summary block
	 * follows the rights and year rules alone.
	 */
	public static void invoke(Context context, HouseHoldInfo info) {
		Intent intent = new Intent(context, FSeachDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("HouseHoldInfo", info);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * A confirmation dialog that cannot be dismissed by tapping outside or by back. Only its
	 * buttons close it.
	 */
	public void showDialog(final String tel) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView verDesc = (TextView) dialog.findViewById(R.id.iv_content);
		verDesc.setText("您确定拨打电话吗?");
		verDesc.setTextSize(16);
		Button update = (Button) dialog.findViewById(R.id.btn_ok);
		Button cancle = (Button) dialog.findViewById(R.id.btn_cannel);
		update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, and the
				// platform requires the call-phone permission for it.
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + tel));
				startActivity(intent);
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Applies a relative size and a colour to the range from start (inclusive) to end (exclusive).
	 * For example, str "85\n综合得分" with 0, 2, 1.5f and "#34be2d" gives "85" at 1.5× size in green.
	 */
	public SpannableString getSpan(Context context, String str, int start,
			int end, float relativeSize, String color) {
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new RelativeSizeSpan(relativeSize), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start,
				end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Shows a progress dialog, then runs getFamilyCX for this household and year off the UI
	 * thread. The result lands in resMap, and getCXHandler finishes the work on the UI thread.
	 */
	private void getSigleCX() {
		progressDialog = CustomProgressDialog.show(activity, "",
				"数据获取中,请稍候...", true);
		new Thread() {
			@Override
			public void run() {
				// what 0 means the call returned and what 1 means it threw. The handler dismisses
				// the progress dialog in both cases.
				Message msg = getCXHandler.obtainMessage();
				try {
					resMap = familyClient.getFamilyCX(houseHoldInfo.PK_ID,
							houseHoldInfo.YEAR);
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
				}

				getCXHandler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so messages are
	 * handled there. That is where the views can be touched.
	 */
	Handler getCXHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					if (resMap.get("resCode") != null
							&& resMap.get("resCode").equals("000")) {
						if (resMap.get("data") != null) {
							dataMap = (Map<String, Object>) resMap.get("data");
							initCX(dataMap);
						}
					}
					// The grid is rebuilt after each successful call, even without data, so the
					// adapter receives the dataMap just assigned instead of the empty one given
					// earlier.
					initGridView();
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
		};
	};
	
	/**
	 * Turns a server record map into a HouseHoldInfo. Several fields read differently named keys:
	 * MAIN_REASON and REASON_TYPE both read REASON_TYPE, WAY reads POOR_TYPE, and OTHER_RESON
	 * reads OTHER_REASON. A non-numeric position or member count throws NumberFormatException to
	 * the caller.
	 */
	public static HouseHoldInfo changeMapToModel(Map<String, Object> map){
		
		HouseHoldInfo info = new HouseHoldInfo();
		info.ADDRESS = StringHelper.convertToString(map.get("ADDRESS"));
		info.AREA_AME = StringHelper.convertToString(map.get("AREA_AME"));
		info.BANK = StringHelper.convertToString(map.get("BANK"));
		info.BANK_ACCOUNT = StringHelper.convertToString(map.get("BANK_ACCOUNT"));
		info.CARD_ID = StringHelper.convertToString(map.get("CARD_ID"));
		info.FAMILY_NO = StringHelper.convertToString(map.get("FAMILY_NO"));
		info.MAIN_REASON = StringHelper.convertToString(map.get("REASON_TYPE"));
		info.NATURE = StringHelper.convertToString(map.get("NATURE"));
		info.NP_STATE = StringHelper.convertToString(map.get("NP_STATE"));
		info.PERSON_NAME = StringHelper.convertToString(map.get("PERSON_NAME"));
		info.PK_ID = StringHelper.convertToString(map.get("PK_ID"));
		info.REASON_TYPE = StringHelper.convertToString(map.get("REASON_TYPE"));
		info.STANDARD = StringHelper.convertToString(map.get("STANDARD"));
		info.TEL = StringHelper.convertToString(map.get("TEL"));
		info.OTHER_RESON = StringHelper.convertToString(map.get("OTHER_REASON"));
		info.WAY = StringHelper.convertToString(map.get("POOR_TYPE"));
		// The X coordinate is read from the key "POSTIONX", while Y uses "POSITIONY". A blank
		// value becomes 0.0.
		String tempPOSITIONX = StringHelper.convertToString(map.get("POSTIONX"));
		info.POSITIONX = StringHelper.isBlank(tempPOSITIONX)?0.0:Double.parseDouble(tempPOSITIONX);
		String tempPOSITIONY = StringHelper.convertToString(map.get("POSITIONY"));
		info.POSITIONY = StringHelper.isBlank(tempPOSITIONY)?0.0:Double.parseDouble(tempPOSITIONY);
		String tempLOACTIONADDRESS = StringHelper.convertToString(map.get("POSTIONADDRESS"));
		info.LOACTIONADDRESS = StringHelper.isBlank(tempLOACTIONADDRESS)?"":tempLOACTIONADDRESS;
		// A blank member count becomes 0, so the header then shows "0人".
		String tempFAMILY_NUM = StringHelper.convertToString(map.get("MEMBER_NUM"));
		info.FAMILY_NUM = StringHelper.isBlank(tempFAMILY_NUM)?0:Integer.parseInt(tempFAMILY_NUM);
		
		// FP_STATE "1" maps to 是. Anything else, including blank, maps to 否.
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("FP_STATE"))) && "1".equals(StringHelper.convertToString(map.get("FP_STATE")))) {
			info.ISREPOOL = "是";
		} else {
			info.ISREPOOL = "否";
		}
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("FP_YEAR")))) {
			info.FP_YEAR = StringHelper.convertToString(map.get("FP_YEAR"));
		} else {
			info.FP_YEAR = "";
		}
		// JLS, DSZNH and SNH use three states: "1" gives 是, "0" gives 否, and any other value gives
		// an empty string.
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("JLS"))) && "1".equals(StringHelper.convertToString(map.get("JLS")))) {
			info.JLS = "是";
		} else if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("JLS"))) && "0".equals(StringHelper.convertToString(map.get("JLS")))){
			info.JLS = "否";
		} else {
			info.JLS = "";
		}
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("DSZNH"))) && "1".equals(StringHelper.convertToString(map.get("DSZNH")))) {
			info.DSZNH = "是";
		} else if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("DSZNH"))) && "0".equals(StringHelper.convertToString(map.get("DSZNH")))){
			info.DSZNH = "否";
		} else {
			info.DSZNH = "";
		}
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("SNH"))) && "1".equals(StringHelper.convertToString(map.get("SNH")))) {
			info.SNH = "是";
		}else if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("SNH"))) && "0".equals(StringHelper.convertToString(map.get("SNH")))){
			info.SNH = "否";
		} else {
			info.SNH = "";
		}
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("YPCXXSRS")))) {
			info.YPCXXSRS = StringHelper.convertToString(map.get("YPCXXSRS"));
		} else {
			info.YPCXXSRS = "";
		}
		
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("PLAN_YEAR")))) {
			info.PLAN_YEAR = StringHelper.convertToString(map.get("PLAN_YEAR"));
		} else {
			info.PLAN_YEAR = "";
		}
		
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("YEAR")))) {
			info.YEAR = StringHelper.convertToString(map.get("YEAR"));
		} else {
			info.YEAR = "";
		}
		
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("STATUS")))) {
			info.ZQ_STATUS = StringHelper.convertToString(map.get("STATUS"));
		} else {
			info.ZQ_STATUS = "";
		}
		/*对象监管信息*/
		if (StringHelper.isNotBlank(StringHelper.convertToString(map.get("IS_DXJG")))) {
			// IS_DXJG is assigned only when it is non-blank. A blank value leaves the model's own
			// value untouched.
			info.IS_DXJG = StringHelper.convertToString(map.get("IS_DXJG"));
		}
		// The details list is cast without checking its element type. showAlertDialog later
		// expects each element to hold "title" and a "list" of strings.
		if(map.get("DXJG_DETAILS") != null)
			info.DXJG = (List<Map<String, Object>>) map.get("DXJG_DETAILS");
		
		return info;
	}
	
	/*按户主键和年份查询贫困户后打开详情页*/
    public static void scanInvoke(Context context, String id,String year,String isShowDiaglog){
    	// The context is held statically until the fetch completes, because the task needs it in
    	// onPostExecute to start the activity or show a toast.
    	mContext = context;
    	new getFamilyInfoAsy(isShowDiaglog).execute(new String[]{id,year});
	}
    
    //异步加载贫困户信息
	private static class getFamilyInfoAsy extends AsyncTask<String, Integer, String>{

		/**
		 * Starts empty, so a call that throws leaves a map with no resCode or resMsg, and
		 * onPostExecute then shows nothing.
		 */
		Map<String,Object> resMap = new HashMap<String, Object>();
		/**
		 * "1" shows MainActivity's loading dialog for the duration of the fetch. "zhzq" opens the
		 * page with the summary block hidden.
		 */
		private String isShowDialog;
		public getFamilyInfoAsy(String isShowDiaglog) {
			super();
			this.isShowDialog = isShowDiaglog;
		}

		@Override
		protected void onPreExecute() {
			if(MainActivity.class != null){
				// The dialog is shown only when MainActivity's static instance exists and the
				// caller asked for it.
				if(MainActivity.mactivity != null && isShowDialog != null && isShowDialog.equals("1")){
					MainActivity.mactivity.startDialog();
				}
			}
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result = "000";
			try {
				SysClient sysClient = new SysClient();
				// params[0] is the household id and params[1] is the year, in the order scanInvoke
				// packs them.
				resMap = sysClient.getFamilyInfoById(params[0],params[1]);
			} catch (Exception e) {
				e.printStackTrace();
				result = "001";
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The page opens only when the call returned, resCode is "000" and data is
				// present; another resCode shows the server's message.
				if (result.equals("000")&&resMap != null && "000".equals(resMap.get("resCode"))) {
					// Data that is null or an empty string opens nothing, and no message is shown.
					if (resMap.get("data") != null && !resMap.get("data").equals("")) {
						Map<String, Object> dataMap = (Map<String, Object>) resMap.get("data");
						HouseHoldInfo houseHoldInfo =  changeMapToModel(dataMap);
						Intent intent = new Intent(mContext, FSeachDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("HouseHoldInfo", houseHoldInfo);
						// This marker is what onCreate reads into bIfZhzq and initViews checks to
						// hide the summary block.
						if(isShowDialog != null && isShowDialog.equals("zhzq")){
							bundle.putString("bIfZhzq", "isZhzq");
						}
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						// Cleared only after a successful launch. The toast path leaves the
						// context set.
						mContext = null;
					} 
				} else if (resMap.get("resMsg") != null) {
					ToastUtil toast = new ToastUtil(mContext);
					toast.setText(resMap.get("resMsg").toString());
					toast.showToast(2000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				// Dismisses the loading dialog under the same conditions that showed it, even if
				// building or launching threw.
				if(MainActivity.class != null){
					if(MainActivity.mactivity != null && isShowDialog != null && isShowDialog.equals("1")){
						MainActivity.mactivity.dissDialog();
					}
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from another page runs initViews again. This rebuilds the tiles, re-fills the
		// rows and, for years other than 2014, fetches the summary again, so changes made
		// elsewhere appear.
		initViews();
	}

	//显示报警信息
	private void showAlertDialog(Activity activity,List<Map<String,Object>> list){
		// Only one supervision dialog is shown at a time. Any open one is dismissed before a new
		// one is built.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		mDialog = new AlertDialog.Builder(activity).create();
		mDialog.show();
		// The dialog must be shown before its window is resized. It is sized to 90% of the width
		// and 50% of the height that getEqumentWidth and getEqumentHeight report.
		mDialog.getWindow().setLayout((int)(getEqumentWidth(activity)*0.9), (int)(getEqumentHeight((Activity)context)*0.5));
		
		View view = mInflater.inflate(R.layout.family_dxhc_alert_dialog, null);
		LinearLayout detailLL = (LinearLayout)view.findViewById(R.id.alert_dialog_content_ll);
		ImageView closeIV = (ImageView)view.findViewById(R.id.alert_dialog_close_iv);
		closeIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDialog != null)
					mDialog.dismiss();
			}
		});
		// Each entry adds a title row and then one numbered row per string. An entry with title T
		// and list [a, b, c] yields T followed by rows 1 a, 2 b and 3 c.
		for(Map<String,Object> map : list){
			String title = StringHelper.convertToString(map.get("title"));
			List<String> itemList =  (List<String>)map.get("list");
			View topView = mInflater.inflate(R.layout.family_dxhc_alert_dialog_item1, null);
			TextView titleTV = (TextView) topView.findViewById(R.id.alert_dialog_title_tv);
			titleTV.setText(title);
			detailLL.addView(topView);
			// Numbering starts at 1 for display, while the list index starts at 0.
			for(int i=0;i<itemList.size();i++){
				View itemView = mInflater.inflate(R.layout.family_dxhc_alert_dialog_item, null);
				((TextView)itemView.findViewById(R.id.item_num )).setText(String.valueOf(i + 1));
				((TextView)itemView.findViewById(R.id.item_content )).setText(String.valueOf(itemList.get(i)));
				detailLL.addView(itemView);
			}
		}
		detailLL.requestLayout();
		mDialog.setContentView(view);
	}
	
	/**
	 * Builds a fresh adapter over the current mMeasureList and dataMap and sets the column width
	 * to a quarter of the screen width. Tile taps go to returnActivity with the tapped position.
	 */
	private void initGridView(){
		mGridView = (GridView) findViewById(R.id.family_detail_gv);
		mGridViewAdapter = new FamilyDetailGridViewAdapter(activity, mMeasureList, dataMap);
		mGridView.setAdapter(mGridViewAdapter);
		// A quarter of the device width gives four columns.
		mGridView.setColumnWidth(getEqumentWidth(activity)/4);
		mGridViewAdapter.setOnGridViewListener(new FamilyDetailGridViewAdapter.OnGridViewListener() {
			@Override
			public void onItemClick(int position) {
				returnActivity(position);
			}
		});
	}
	/**
	 * 获取gridView数据
	 */
	private void initGridtData() {
		// The list is rebuilt from scratch each time, so an onRestart pass does not add the tiles
		// twice.
		mMeasureList = new ArrayList<Map<String,Object>>();
		   Map<String, Object> map = new HashMap<String, Object>();
		   map.put("name", "基本信息");
		   map.put("value", "1001");
		   mMeasureList.add(map);
		   Map<String, Object> map1 = new HashMap<String, Object>();
		   map1.put("name", "家庭成员");
		   map1.put("value", "1002");
		   mMeasureList.add(map1);
		   Map<String, Object> map2 = new HashMap<String, Object>();
		   map2.put("name", "生产生活条件");
		   map2.put("value", "1003");
		   mMeasureList.add(map2);
		   Map<String, Object> map3 = new HashMap<String, Object>();
		   map3.put("name", "帮扶责任人");
		   map3.put("value", "1004");
		   mMeasureList.add(map3);
		   // The first four tiles always appear. Year 2014 skips everything from 1005 to 1011. For
		   // example, year 2016 with right 160304 and supervision data gives 12 tiles, while year
		   // 2015 without that right and without supervision data gives 9.
		   if(!StringHelper.convertToString(houseHoldInfo.YEAR).equals("2014")){
			   Map<String, Object> map4 = new HashMap<String, Object>();
			   map4.put("name", "收入调查表");
			   map4.put("value", "1005");
			   mMeasureList.add(map4);
			   if(getRightInfo("160304").isHasRight()){
				   Map<String, Object> map5 = new HashMap<String, Object>();
				   map5.put("name", "帮扶措施");
				   map5.put("value", "1006");
				   mMeasureList.add(map5);
			   }
			   
			   Map<String, Object> map5 = new HashMap<String, Object>();
			   map5.put("name", "帮扶成效");
			   map5.put("value", "1007");
			   mMeasureList.add(map5);
			   Map<String, Object> map6 = new HashMap<String, Object>();
			   map6.put("name", "对象识别留档");
			   map6.put("value", "1008");
			   mMeasureList.add(map6);
			   Map<String, Object> map7 = new HashMap<String, Object>();
			   map7.put("name", "验收表留档");
			   map7.put("value", "1009");
			   mMeasureList.add(map7);
			   Map<String, Object> map8 = new HashMap<String, Object>();
			   map8.put("name", "措施台账");
			   map8.put("value", "1010");
			   mMeasureList.add(map8);
			   
			   // The disaster tile (1011) is left out for 2015 as well as for 2014.
			   if(!StringHelper.convertToString(houseHoldInfo.YEAR).equals("2015")){
				   Map<String, Object> map9 = new HashMap<String, Object>();
				   map9.put("name", "灾害灾情");
				   map9.put("value", "1011");
				   mMeasureList.add(map9);
			   }
		   }
		   /*对象监管*/
		   if(StringHelper.isNotBlank(houseHoldInfo.IS_DXJG) && houseHoldInfo.IS_DXJG.equals("1") && houseHoldInfo.DXJG != null && houseHoldInfo.DXJG.size() > 0){
				// The supervision tile appears only when IS_DXJG is "1" and the detail list is not
				// empty. Its tap handler checks right 160307 separately.
				Map<String, Object> map10 = new HashMap<String, Object>();
				map10.put("name", "对象监管");
				map10.put("value", "1012");
				mMeasureList.add(map10);
		   }

	}
	
	/**
	 * Opens the page for the tapped tile. The value code is used rather than the position, because
	 * the tiles a record gets vary with its year and the user's rights.
	 */
	private void returnActivity(int position){
		final Map<String, Object> dataMap = mMeasureList.get(position);
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		// Missing values become an empty string here, and an empty string matches no branch.
		String value = StringHelper.convertToString(dataMap.get("value"));
		
		if(value.equals("1001")){
			// Before opening its page, each of the first seven tiles records an analytics event
			// with a count of 1 under its own event id.
			Map<String, String> m = new HashMap<String, String>(); 
			m.put("__ct__", String.valueOf(1)); 
			MobclickAgent.onEventValue(context, "poor_family_jbxx", m, 1); 
			Intent intent2 = new Intent(this,HouseholdInfoActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("HouseHoldInfo", houseHoldInfo);
			intent2.putExtras(bundle2);
			context.startActivity(intent2);
		}
		else if(value.equals("1002")){
			Map<String, String> m = new HashMap<String, String>(); 
			m.put("__ct__", String.valueOf(1)); 
			MobclickAgent.onEventValue(context, "poor_family_jtcy", m, 1); 
			Intent intent2 = new Intent(this,FamilyMessageListActivity.class);
			intent2.putExtra("familyCode", houseHoldInfo.FAMILY_NO);
			intent2.putExtra("cunName", houseHoldInfo.AREA_AME);
			intent2.putExtra("personName", houseHoldInfo.PERSON_NAME);
			intent2.putExtra("familyId", houseHoldInfo.PK_ID);
			intent2.putExtra("mYear", houseHoldInfo.YEAR);
			intent2.putExtra("houseHoldInfo", houseHoldInfo);
			startActivity(intent2);
		}
		else if(value.equals("1003")){
			Map<String, String> m = new HashMap<String, String>(); 
			m.put("__ct__", String.valueOf(1)); 
			MobclickAgent.onEventValue(context, "poor_family_scshtj", m, 1); 
			Intent intent2 = new Intent(this, ProductLivingActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("HouseHoldInfo", houseHoldInfo);
			intent2.putExtras(bundle2);
			startActivity(intent2);
		}
		else if(value.equals("1004")){
			Map<String, String> m = new HashMap<String, String>(); 
			m.put("__ct__", String.valueOf(1)); 
			MobclickAgent.onEventValue(context, "poor_family_bfzrr", m, 1); 
			Intent intent2 = new Intent(context, PersonInChargeActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("HouseHoldInfo", houseHoldInfo);
			intent2.putExtras(bundle2);
			context.startActivity(intent2);
		}
		else if(value.equals("1005")){
			Map<String, String> m = new HashMap<String, String>(); 
			m.put("__ct__", String.valueOf(1)); 
			MobclickAgent.onEventValue(context, "poor_family_srqk", m, 1); 
			Intent intent2 = new Intent(context, IncomeActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("HouseHoldInfo", houseHoldInfo);
			intent2.putExtras(bundle2);
			context.startActivity(intent2);
		}
		else if(value.equals("1006")){
			Map<String, String> m = new HashMap<String, String>(); 
			m.put("__ct__", String.valueOf(1)); 
			MobclickAgent.onEventValue(context, "poor_family_fpcs", m, 1); 
			Intent intent3 = new Intent(this, PoorMeasuresActivity.class);
			bundle.putSerializable("HouseHoldInfo", houseHoldInfo);
			intent3.putExtras(bundle);
			startActivity(intent3);
		}
		else if(value.equals("1007")){
			Map<String, String> m = new HashMap<String, String>(); 
			m.put("__ct__", String.valueOf(1)); 
			MobclickAgent.onEventValue(context, "poor_family_bfcx", m, 1); 
			Intent intent2 = new Intent(context, FamilyBfcxListActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("HouseHoldInfo", houseHoldInfo);
			intent2.putExtras(bundle2);
			context.startActivity(intent2);
		}
		else if(value.equals("1008")){
			Intent intent2 = new Intent(context, FamilyPoorProveActivity.class);
			intent2.putExtra("houseId", houseHoldInfo.getPK_ID());
			// A blank count is sent as 0. A non-numeric count throws NumberFormatException from
			// Integer.valueOf.
			intent2.putExtra("rdtpNum",(rdtpNum != null && !rdtpNum.equals("")) ?Integer.valueOf(rdtpNum) : 0);
			startActivity(intent2);
		}
		else if(value.equals("1009")){
			// An existing archive photo is offered for re-upload. Otherwise a first upload is
			// offered only when the score passed and no photo exists; oScore and pScore are set
			// only by initCX, and until then no upload is offered.
			if (photoId != null && !photoId.equals("") && photoUrl != null && !photoUrl.equals("")) {
				Intent intent2 = new Intent(this, FpcxReuploadImgActivity.class);
				intent2.putExtra("imageUrl", photoUrl);
				intent2.putExtra("fileId", photoId);
				intent2.putExtra("familyId", houseHoldInfo.getPK_ID());
				startActivity(intent2);
			} else{
				if (oScore != null && pScore != null && oScore >= pScore&&!isHasPhoto) {
					Intent intent2 = new Intent(this, FpcxUploadImgActivity.class);
					intent2.putExtra("houseId", houseHoldInfo.getPK_ID());
					startActivity(intent2);
				}else{
					showToast("该户尚未数据达标！");
				}
			}
		}else if(value.equals("1010")){
			// The ledger and disaster tiles are always listed but open only with rights 160305 and
			// 160306 respectively. Without the right they show a toast instead.
			if (getRightInfo("160305").isHasRight()){
				Intent intent2 = new Intent(context, MeasuresForParameterActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("HouseHoldInfo", houseHoldInfo);
				intent2.putExtras(bundle2);
				context.startActivity(intent2);
			}else{
				showToast("暂无权限! ");
			}
		}else if(value.equals("1011")){
			if (getRightInfo("160306").isHasRight()){
				Intent intent2 = new Intent(context, FamilyZqzhLIstActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("HouseHoldInfo", houseHoldInfo);
				intent2.putExtras(bundle2);
				context.startActivity(intent2);
			}else{
				showToast("暂无权限! ");
			}
		}else if(value.equals("1012")){/*对象监管*/
			// Checks the same data conditions as the tile builder again before it shows the alert.
			if(getRightInfo("160307").isHasRight()){
				if(StringHelper.isNotBlank(houseHoldInfo.IS_DXJG) && houseHoldInfo.IS_DXJG.equals("1") && houseHoldInfo.DXJG != null && houseHoldInfo.DXJG.size() > 0){
					showAlertDialog(activity,houseHoldInfo.DXJG);
				}
			}else{
				showToast("暂无权限! ");
			}
		}
	}

}
