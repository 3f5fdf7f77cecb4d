/*
 * Shows the image at the "url" intent extra in full size, loading it into the big_image view
 * through the inherited imageLoader under a title bar with a back button.
 */
package com.bribetor.jzfp.ui.index;

import android.os.Bundle;
import android.widget.ImageView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Constants;

/**
 * 查看大图: 显示 url 的图片
 */
public class ShowBigImage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_image);
		initTopPanel(R.id.topPanel, "查看图片", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		imageLoader.displayImage(getIntent().getStringExtra("url"), (ImageView) findViewById(R.id.big_image));
	}
}
