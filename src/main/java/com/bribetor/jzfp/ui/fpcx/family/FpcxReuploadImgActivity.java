/*
 * Reuses the upload screen to replace an existing archive image: houseId from "familyId", fileId
 * naming the file to replace, the reupload right, and the current image shown.
 */
package com.bribetor.jzfp.ui.fpcx.family;

import android.os.Bundle;

import com.bribetor.jzfp.utils.Constants;

/**
 * 验收表留档已有图片: 显示该图片, 选一张新图片替换它
 */
public class FpcxReuploadImgActivity extends FpcxUploadImgActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		houseId = getIntent().getStringExtra("familyId");
		fileId = getIntent().getStringExtra("fileId");
		// Set after super.onCreate; the base reads rightCode only when upload is tapped.
		rightCode = Constants.FPCX_REUPLOAD_IMG;
		imageLoader.displayImage(getIntent().getStringExtra("imageUrl"), imageView);
	}
}
