package com.bribetor.jzfp.ui.query;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.MainActivity;

/** Opens a query screen by clicking its tile (160101 to 160108) on the query tab. */
public abstract class QueryTileTestCase extends AppTestCase {

	protected <T extends Activity> T openTile(String account, String value, Class<T> screen) {
		MainActivity main = login(account);
		QueryIndexFragmentTest.tile(main, Integer.parseInt(value.substring(5)) - 1).performClick();
		return next(main, screen);
	}

	/** The row view of a list as its adapter makes it. */
	protected static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.query_listView);
		return list.getAdapter().getView(position, null, list);
	}
}
