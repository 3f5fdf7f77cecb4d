/*
 * Feeds a grid of detail cells from a list of maps, where each map's "value" code picks the cell.
 * Code "1006" gets its own layout with two counters filled from measureMap, and every other code
 * gets the standard cell with an icon that initItemIcon picks from the code. The "1006" cell's
 * counter views are kept in fields, so setMeasuereFpcs can change the shown counts later without a
 * redraw. Taps on a cell's measure_ll block are passed on by position to the listener set through
 * setOnGridViewListener.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamilyDetailGridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Replaced by the constructor's list. Each map needs a non-null "value" entry, which getView
	 * compares directly, and a "name" entry used as the cell label.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private String mSearchType = "";
	/**
	 * These point to the counter views of the "1006" cell built most recently and stay null until
	 * getView has built one, so setMeasuereFpcs has to run after that.
	 */
	private TextView numTV1;
	private TextView numTV2;
	private Map<String, Object> measureMap;

	// 声明接口
	private OnGridViewListener onGridViewListener;

	/**
	 * The listener is optional; while it is null, cell taps do nothing.
	 */
	public void setOnGridViewListener(OnGridViewListener onGridViewListener) {
		this.onGridViewListener = onGridViewListener;
	}

	// 定义接口
	public interface OnGridViewListener {
		public void onItemClick(int position);
	}

	public FamilyDetailGridViewAdapter(Context context,
			List<Map<String, Object>> data, Map<String, Object> measureMap) {
		this.list = data;
		this.context = context;
		this.measureMap = measureMap;
		mInflater = LayoutInflater.from(context);
		customFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/Reducto.ttf");
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 设置绩效评级户结果
	 * @param map
	 */
	public void setMeasuereFpcs(Map<String, Object> map){
		// A null map leaves both the shown counts and the kept map unchanged.
		if (map!=null){
			// Kept, so a "1006" item built again shows these counts.
			measureMap = map;
			numTV1.setText(StringHelper.convertToString(map.get("zccs")));
			numTV2.setText(StringHelper.convertToString(map.get("yccs")));
		}
	}

	/**
	 * A new cell is inflated on every call instead of reusing convertView, so each cell is built
	 * from scratch and the counter fields end up pointing at the last "1006" cell built.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Map<String, Object> map = list.get(position);
		if (map.get("value").equals("1006")) {
			convertView = mInflater.inflate(
					R.layout.family_detail_gridview_item2, null);
			holder = new ViewHolder();
			holder.measureLL = (LinearLayout) convertView
					.findViewById(R.id.measure_ll);
			holder.itemNameTV = (TextView) convertView
					.findViewById(R.id.measure_item_name);
			numTV1 = (TextView) convertView.findViewById(R.id.fpcs_normal_num_tv);//正常次数
			numTV2 = (TextView) convertView.findViewById(R.id.fpcs_warning_num_tv);//预警次数
			numTV1.setTypeface(customFont);
			numTV2.setTypeface(customFont);
			holder.itemNameTV.setText(StringHelper.convertToString(map
					.get("name")));
			// With no stored counts, the counters keep the layout's initial text until
			// setMeasuereFpcs supplies them.
			if (measureMap!=null){
				numTV1.setText(StringHelper.convertToString(measureMap.get("zccs")));
				numTV2.setText(StringHelper.convertToString(measureMap.get("yccs")));
			}
		} else {
			convertView = mInflater.inflate(R.layout.family_detail_gridview_item,
					null);
			holder = new ViewHolder();
			holder.measureLL = (LinearLayout) convertView
					.findViewById(R.id.measure_ll);
			holder.itemNameTV = (TextView) convertView
					.findViewById(R.id.measure_item_name);
			holder.itemIconIV = (ImageView) convertView
					.findViewById(R.id.measure_item_iv);
			holder.itemNameTV.setText(StringHelper.convertToString(map
					.get("name")));
	
			// 设置图片
			String value = StringHelper.convertToString(map.get("value"));
			// A code with no match here leaves the layout's default image.
			initItemIcon(holder.itemIconIV, value);
		}
		convertView.setTag(holder);
		// The position rides in the clicked view's tag, so the listener reads it back; for
		// example, a tap on the third cell's block calls onItemClick(2).
		holder.measureLL.setTag(position);
		holder.measureLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				if (onGridViewListener != null) {
					onGridViewListener.onItemClick(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Maps codes "1001" to "1012" to drawables with an if-else chain using String.equals, so str
	 * must not be null. Code "1006" sets nothing because that code is drawn with the counter
	 * layout.
	 */
	private void initItemIcon(ImageView imageView, String str) {
		if (str.equals("1001")) {
			imageView.setImageResource(R.drawable.basic_info);
		} else if (str.equals("1002")) {
			imageView.setImageResource(R.drawable.fnumber);
		} else if (str.equals("1003")) {
			imageView.setImageResource(R.drawable.prodct_living);
		} else if (str.equals("1004")) {
			imageView.setImageResource(R.drawable.taskp);
		} else if (str.equals("1005")) {
			imageView.setImageResource(R.drawable.income);
		} else if (str.equals("1006")) {
			// 1006 使用单独布局，不设置图标
		} else if (str.equals("1007")) {
			imageView.setImageResource(R.drawable.result);
		} else if (str.equals("1008")) {
			imageView.setImageResource(R.drawable.poor_provate);
		} else if (str.equals("1009")) {
			imageView.setImageResource(R.drawable.icon_3342);
		} else if (str.equals("1010")) {
			imageView.setImageResource(R.drawable.measure_paremeter);
		} else if (str.equals("1011")){
			imageView.setImageResource(R.drawable.measure_zhzq_icon);
		} else if (str.equals("1012")){
			imageView.setImageResource(R.drawable.measure_dxjg_icon);
		}
	}

	class ViewHolder {
		private LinearLayout measureLL;
		private TextView itemNameTV;
		private ImageView itemIconIV;
	}
}
