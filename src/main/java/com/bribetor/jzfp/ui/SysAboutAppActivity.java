/*
 * Shows the about screen: a top bar with only a back button, the client version prefixed with "V",
 * and a description.
 */
package com.bribetor.jzfp.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.StringHelper;

/**
 * 关于我们
 * 
 */
public class SysAboutAppActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_about_us);
		activity = this;
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		initTopPanel(R.id.topPanel, "关于我们", Constants.RIGHT_TYPE_HIDDEN, Constants.LEFT_TYPE_BACK);
		TextView sys_version_num = (TextView) findViewById(R.id.sys_version_num);
		TextView sys_version_content = (TextView) findViewById(R.id.sys_version_content);
		sys_version_num.setText("V" + getClientVersion());
		// The description comes from the init parameter "clientInfoDes"; when it is null or blank,
		// the aboutAppText string resource is shown instead.
		String clientVerDesc = StringHelper.convertToString(getInitParams().get("clientInfoDes"));
		if(clientVerDesc!=null && StringHelper.isNotBlank(clientVerDesc)){
			sys_version_content.setText(clientVerDesc);
		}else{
			sys_version_content.setText(R.string.aboutAppText);
		}
	}
}
