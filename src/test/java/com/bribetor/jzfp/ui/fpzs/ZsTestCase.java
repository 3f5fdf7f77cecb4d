package com.bribetor.jzfp.ui.fpzs;

import android.app.Activity;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.MainActivity;

/** Opens 精准指数 the way a user does: the home tab's first row, then one of its tiles. */
public abstract class ZsTestCase extends AppTestCase {

	protected MainActivity main;

	protected ZsSplashActivity openSplash(String account) {
		main = login(account);
		waitFor(() -> main.findViewById(R.id.first_line_layout) != null);
		main.findViewById(R.id.first_line_layout).performClick();
		return next(main, ZsSplashActivity.class);
	}

	protected <T extends Activity> T open(String account, int tile, Class<T> screen) {
		ZsSplashActivity splash = openSplash(account);
		splash.findViewById(tile).performClick();
		return next(splash, screen);
	}
}
