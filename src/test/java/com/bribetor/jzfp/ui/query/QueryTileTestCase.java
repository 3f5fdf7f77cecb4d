package com.bribetor.jzfp.ui.query;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bribetor.jzfp.AppTestCase;
import com.bribetor.jzfp.R;
import com.bribetor.jzfp.adapter.QueryIndexListAdapter;
import com.bribetor.jzfp.ui.MainActivity;
import com.bribetor.jzfp.utils.Cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Opens a query screen by clicking its tile as QueryIndexListAdapter shows it on the query tab. */
public abstract class QueryTileTestCase extends AppTestCase {

	protected <T extends Activity> T openTile(String account, String value, Class<T> screen) {
		MainActivity main = login(account);
		Map<String, Object> tile = new HashMap<String, Object>();
		tile.put("name", "查询");
		tile.put("icon", String.valueOf(R.drawable.default_res_img));
		tile.put("desc", "");
		tile.put("value", value);
		tile.put("rightInfo", Cache.getRightInfo(value));
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("leftItem", tile);
		new QueryIndexListAdapter(main, Collections.singletonList(row)).getView(0, null, null).findViewById(R.id.left_ll).performClick();
		return next(main, screen);
	}

	/** The row view of a list as its adapter makes it. */
	protected static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.query_listView);
		return list.getAdapter().getView(position, null, list);
	}
}
