/*
 * Fills each row of a list of yearly statistics. Each row's map supplies YEAR and six counts, but
 * the area name in every row comes from the shared Cache.USER_AREA_CODE map. getView inflates a
 * new zhzq_general_list_item_new row, applies customFont, and writes each value with its 年, 户 or 人
 * suffix. It then calls getSpan so the number is bold and the suffix smaller and gray. The row's
 * map is also stored as the tag of item_ll. The constructor keeps the caller's list itself, so
 * counts and items follow that list.
 */
package com.bribetor.jzfp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZqzhMainListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The constructor always replaces this initial list; a null argument makes getCount throw a
     * NullPointerException.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private Context context;
    private final String COLOR_GRAY = "#979797";
    public ZqzhMainListAdapter(Context context, List<Map<String, Object>> list) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // customFont is not declared in this class, so it comes from the superclass; it is
        // assigned once per adapter and reused for every row's views.
        customFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/Reducto.ttf");
    }

    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = list.get(position);
        // A new holder and a new row are made on each call; convertView is overwritten, not
        // reused.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.zhzq_general_list_item_new, null);
        holder.prepool_h = (TextView) convertView.findViewById(R.id.prepool_h);
        holder.prepool_h.setTypeface(this.customFont);
        holder.prepool_r = (TextView) convertView.findViewById(R.id.prepool_r);
        holder.prepool_r.setTypeface(this.customFont);
        holder.itemLL = (LinearLayout) convertView.findViewById(R.id.item_ll);
        holder.yearTV = (TextView) convertView.findViewById(R.id.year_tv);
        holder.yearTV.setTypeface(this.customFont);
        // Tags item_ll with the row's map, so the row's data can be read back from that view.
        holder.itemLL.setTag(map);
        // row_qbhhr only receives the font; getView sets no text on it.
        holder.row_qbhhrk = (TextView) convertView.findViewById(R.id.row_qbhhr);
        holder.row_qbhhrk.setTypeface(this.customFont);
        holder.xzqh = (TextView) convertView.findViewById(R.id.xzqh);
        holder.pool_h = (TextView) convertView.findViewById(R.id.pool_h);
        holder.pool_h.setTypeface(this.customFont);
        holder.pool_r = (TextView) convertView.findViewById(R.id.pool_r);
        holder.pool_r.setTypeface(this.customFont);
        holder.pooled_h = (TextView) convertView.findViewById(R.id.pooled_h);
        holder.pooled_h.setTypeface(this.customFont);
        holder.pooled_r = (TextView) convertView.findViewById(R.id.pooled_r);
        holder.pooled_r.setTypeface(this.customFont);
        // Every row shows the same text here: the areaName entry of the shared
        // Cache.USER_AREA_CODE map as it stands when the row is bound.
        holder.xzqh.setText(StringHelper.convertToString(Cache.USER_AREA_CODE.get("areaName")));
        // A YEAR value v becomes "v年", and getSpan then bolds v and shrinks and grays 年.
        holder.yearTV.setText(StringHelper.convertToString(map.get("YEAR")) + "年");
        getSpan(context, holder.yearTV, "年", 0.7f, COLOR_GRAY);
        // ALL_FAMILY and ALL_MEMBER go to pool_h and pool_r, POOR_FAMILY and POOR_MEMBER go to
        // prepool_h and prepool_r, and PRE_NO_POOR and PRE_NO_MEMBER go to pooled_h and pooled_r.
        holder.pool_h.setText(StringHelper.convertToString(map.get("ALL_FAMILY")) + "户");
        getSpan(context, holder.pool_h, "户", 0.7f, COLOR_GRAY);
        holder.pool_r.setText(StringHelper.convertToString(map.get("ALL_MEMBER")) + "人");
        getSpan(context, holder.pool_r, "人", 0.7f, COLOR_GRAY);
        holder.prepool_h.setText(StringHelper.convertToString(map.get("POOR_FAMILY")) + "户");
        getSpan(context, holder.prepool_h, "户", 0.7f, COLOR_GRAY);
        holder.prepool_r.setText(StringHelper.convertToString(map.get("POOR_MEMBER")) + "人");
        getSpan(context, holder.prepool_r, "人", 0.7f, COLOR_GRAY);
        holder.pooled_h.setText(StringHelper.convertToString(map.get("PRE_NO_POOR")) + "户");
        getSpan(context, holder.pooled_h, "户", 0.7f, COLOR_GRAY);
        holder.pooled_r.setText(StringHelper.convertToString(map.get("PRE_NO_MEMBER")) + "人");
        getSpan(context, holder.pooled_r, "人", 0.7f, COLOR_GRAY);
        return convertView;
    }
    /**
     * 对后面的中文字体设置一些样式，比如放大
     */
    public void getSpan(Context context,TextView textTV,String key,float scale,String color){
        // Styles around the first occurrence of key. For "35人" index is 2, so "35" (0..2) is bold
        // and "人" is scaled to 0.7 and coloured. The caller must append key before calling,
        // because an index of -1 makes setSpan throw.
        String str = textTV.getText().toString();
        int index =str.indexOf(key);

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(scale), index, index+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置为粗体
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled copy replaces the view's text, so the spans show only if nothing sets the
        // text again afterwards.
        textTV.setText(spannableString);
    }

    /**
     * Holds the looked-up views only during one getView call; unlike the other list adapter, it is
     * never set as the row's tag.
     */
    class ViewHolder {
        private LinearLayout itemLL;
        private TextView yearTV;
        private TextView row_qbhhrk;
        private TextView xzqh;
        private TextView prepool_h;
        private TextView prepool_r;
        private TextView pool_h;
        private TextView pool_r;
        private TextView pooled_h;
        private TextView pooled_r;


    }
}
