/*
 * Shows an image count from an intent extra, then fetches the file records for houseId and
 * BIZ_TYPE on a worker thread. getFileHandler, on the main thread, adds one ImageView per record
 * to imagesLL and loads its url through the shared imageLoader. Tapping an image opens
 * ShowBigImage with that url.
 */
package com.bribetor.jzfp.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.sys.SysClient;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.index.ShowBigImage;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 对象识别留档: 贫困户的留档图片, 点击看大图
 */
public class FamilyPoorProveActivity extends BaseActivity {
	/** 贫困户留档图片的业务类型, 上传验收表时同用 */
	public static final String BIZ_TYPE = "rdtp";
	private String houseId;
	private LinearLayout imagesLL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_poor_prove);
		initTopPanel(R.id.topPanel, "对象识别留档", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		houseId = getIntent().getStringExtra("houseId");
		((TextView) findViewById(R.id.prove_num_tv)).setText("留档图片：" + getIntent().getIntExtra("rdtpNum", 0) + "张");
		imagesLL = (LinearLayout) findViewById(R.id.prove_images);
		progressDialog = CustomProgressDialog.show(this, "", "数据获取中,请稍候...", true);
		new Thread() {
			public void run() {
				Message msg = getFileHandler.obtainMessage();
				try {
					resMap = new SysClient().getFileByBizIdAndBizType(houseId, BIZ_TYPE);
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
				}
				getFileHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Created on the main thread, so it can add views; it follows the same what 0/1 convention as
	 * FamilyInfoListActivity.
	 */
	Handler getFileHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == 0 && "000".equals(resMap.get("resCode"))) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) resMap.get("data");
				for (Map<String, Object> map : list) {
					ImageView imageView = new ImageView(activity);
					imageView.setAdjustViewBounds(true);
					// With adjustViewBounds, the height is capped at 600 px while the aspect ratio
					// is kept.
					imageView.setMaxHeight(600);
					imageView.setPadding(8, 8, 8, 8);
					// The url is kept in the tag so one kind of listener can read it from each
					// view; three records give three views in list order.
					imageView.setTag(StringHelper.convertToString(map.get("url")));
					imageLoader.displayImage((String) imageView.getTag(), imageView);
					imageView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(activity, ShowBigImage.class);
							intent.putExtra("url", v.getTag().toString());
							startActivity(intent);
						}
					});
					imagesLL.addView(imageView);
				}
				// An empty list shows the empty image.
				findViewById(R.id.empty_iv).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				// A server refusal shows resMsg; an exception shows a generic text.
				showToast(msg.what == 0 ? StringHelper.convertToString(resMap.get("resMsg")) : "数据获取失败");
			}
		}
	};
}
