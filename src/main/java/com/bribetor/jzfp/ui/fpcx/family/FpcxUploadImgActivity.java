/*
 * Picks an image through a content chooser and uploads it, Base64-encoded, as a household's
 * archive image. The pick button starts ACTION_GET_CONTENT with request code 1, and
 * onActivityResult keeps and previews the returned Uri. The upload button checks the right for
 * rightCode and that an image was chosen. upload then reads the whole stream on a worker thread,
 * sends it through FamilyClient and posts to uploadHandler, which shares resMap with the worker
 * and closes the screen on success. Subclasses may change houseId, fileId and rightCode after
 * calling this onCreate.
 */
package com.bribetor.jzfp.ui.fpcx.family;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.client.family.FamilyClient;
import com.bribetor.jzfp.model.RightInfo;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.ui.family.FamilyPoorProveActivity;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.view.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 验收表留档: 选一张图片, 上传为该户的留档图片
 */
public class FpcxUploadImgActivity extends BaseActivity {
	protected String houseId;
	/** 重新上传时被替换的文件 */
	protected String fileId;
	/**
	 * The default right; it is read at tap time, so a subclass can replace it after onCreate.
	 */
	protected String rightCode = Constants.FPCX_UPLOAD_IMG;
	protected ImageView imageView;
	/**
	 * Null until an image is picked; the upload button refuses to go on while it is null.
	 */
	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fpcx_upload_img);
		initTopPanel(R.id.topPanel, "验收表留档", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		houseId = getIntent().getStringExtra("houseId");
		imageView = (ImageView) findViewById(R.id.upload_iv);
		findViewById(R.id.upload_pick_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			}
		});
		findViewById(R.id.upload_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RightInfo rightInfo = getRightInfo(rightCode);
				if (!rightInfo.isHasRight()) {
					showToast(rightInfo.getMsg());
				} else if (imageUri == null) {
					showToast("请先选择图片");
				} else {
					upload();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a null result keeps any earlier choice and preview.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			imageUri = data.getData();
			imageView.setImageURI(imageUri);
		}
	}

	private void upload() {
		progressDialog = CustomProgressDialog.show(this, "", "图片上传中,请稍候...", true);
		new Thread() {
			public void run() {
				Message msg = uploadHandler.obtainMessage();
				try {
					InputStream in = getContentResolver().openInputStream(imageUri);
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// Copies in 4096-byte chunks until read returns -1, holding the whole image in
					// memory.
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						bytes.write(buffer, 0, n);
					}
					in.close();
					// NO_WRAP adds no line breaks; Base64 grows the data by a third, so a
					// 3000000-byte image becomes a 4000000-character string.
					resMap = new FamilyClient().uploadImage(houseId, FamilyPoorProveActivity.BIZ_TYPE, fileId,
							Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
					// what 0 only means the call returned; resCode is checked in the handler.
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
				}
				uploadHandler.sendMessage(msg);
			}
		}.start();
	}

	Handler uploadHandler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == 0 && "000".equals(resMap.get("resCode"))) {
				showToast("上传成功");
				finish();
			} else {
				// A refused reply shows the server's resMsg, while an exception (what 1) shows a
				// generic failure; in both cases the screen stays open for another try.
				showToast(msg.what == 0 ? StringHelper.convertToString(resMap.get("resMsg")) : "上传失败");
			}
		}
	};
}
