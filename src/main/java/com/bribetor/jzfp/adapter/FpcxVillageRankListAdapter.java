/*
 * Binds a list of row maps to ranked village rows showing name, rank and a colored score, and
 * opens a village detail screen when a row is tapped. getView reuses recycled rows through a
 * ViewHolder kept as the row's tag. It colors the score by comparing it with the dbfs threshold
 * given at construction. Each row's map is attached to its layout, so the click handler reads the
 * tapped row's data rather than whichever map was bound last. The year given at construction is
 * passed on to the detail screen unchanged.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.fpcx.village.FpcxphVillageDetailActivity;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * 扶贫查询扶贫攻坚列表适配
 * 
 */
public class FpcxVillageRankListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater infalter;
	private List<Map<String, Object>> data;
	/**
	 * Holds the row being bound; overwritten on every getView call, so the click listener must not
	 * read it.
	 */
	private Map<String, Object> map;
	/**
	 * Threshold kept as a numeric string and compared with each row's POPULATION value.
	 */
	private String dbfs;
	private String mYear;
	private String poorType;

	public FpcxVillageRankListAdapter(Context context,
			List<Map<String, Object>> data, String dbfs, String year) {
		this.context = context;
		this.infalter = LayoutInflater.from(context);
		this.data = data;
		this.dbfs = dbfs;
		this.mYear = year;
		// customFont is inherited from BaseAdapter; the font is loaded once here and then applied
		// to the rank and score of every row.
		customFont = Typeface.createFromAsset(context.getAssets(), "fonts/Reducto.ttf");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		map = data.get(position);
		ViewHolder holder;

		// A null convertView means there is no recycled row, so one is inflated and its views are
		// looked up once and cached in the holder; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.fpcx_rank_list_item, null);
			holder = new ViewHolder();
			holder.rankListItem = (LinearLayout) convertView
					.findViewById(R.id.rank_list_item);
			holder.areaName = (TextView) convertView.findViewById(R.id.area_name);
			holder.rank = (TextView) convertView.findViewById(R.id.rank);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The row data travels with the view because a recycled layout keeps its listener while
		// the map field moves on to other rows.
		holder.rankListItem.setTag(map);
		holder.rank.setTypeface(customFont);
		holder.score.setTypeface(customFont);
		holder.areaName.setText(StringHelper.convertToString(map.get("CNAME")));
		holder.rank.setText(StringHelper.convertToString(map.get("RANK")));
		String score = StringHelper.convertToString(map.get("POPULATION"));
		// Both strings must parse as numbers, or parseDouble throws. For example, with dbfs "80",
		// a score of "85.5" is drawn green and "79" is drawn red; a score equal to the threshold
		// also counts as green.
		if(Double.parseDouble(score) >= Double.parseDouble(dbfs)){
			holder.score.setTextColor(Color.rgb(72, 155, 51));
		}else{
			holder.score.setTextColor(Color.rgb(194, 108, 107));
		}
		holder.score.setText(StringHelper.convertToString(map.get("POPULATION")));
		
		holder.rankListItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the tag set during binding, so the extras below come from the tapped row,
				// not from the shadowed field.
				Map<String, Object> map = (Map<String, Object>) v.getTag();
				Intent intent = new Intent(context, FpcxphVillageDetailActivity.class);
				intent.putExtra("type", "1"); // 查询类型
				intent.putExtra("areaCode", StringHelper.convertToString(map.get("CCODE")));
				intent.putExtra("areaName", StringHelper.convertToString(map.get("CNAME")));
				intent.putExtra("year", mYear);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private LinearLayout rankListItem;
		private TextView areaName;
		private TextView rank;
		private TextView score;
	}
}
