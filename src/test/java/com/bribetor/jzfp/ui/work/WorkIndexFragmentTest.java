/*
 * Checks the work tab and the about page through the running app: one test logs in, opens the tab
 * and follows its about entry to the version and description text; the other opens the about page
 * on its own.
 */
package com.bribetor.jzfp.ui.work;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.ui.SysAboutAppActivity;
import com.bribetor.jzfp.utils.Cache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorkIndexFragmentTest extends AppTestCase {

	@Test
	public void workTabShowsTheUserAndOpensAboutUs() {
		MainActivity main = login("hongcheng");
		main.findViewById(R.id.btn_mine).performClick();
		waitForText(main, "红城村第一书记");
		waitForText(main, "红城村");
		main.findViewById(R.id.work_about_tv).performClick();
		SysAboutAppActivity about = next(main, SysAboutAppActivity.class);
		waitForText(about, "V1.0");
		waitForText(about, "精准扶贫移动客户端：为各级扶贫干部提供贫困户、贫困村及扶贫措施、成效的查询与分析。");
	}

	@Test
	public void aboutUsFallsBackToTheBundledText() {
		login("admin");
		// With the cached description emptied, the page is expected to show the app's bundled
		// about text instead.
		Cache.initParams.put("clientInfoDes", "");
		SysAboutAppActivity about = Robolectric.buildActivity(SysAboutAppActivity.class).setup().get();
		waitForText(about, about.getString(R.string.aboutAppText));
	}
}
