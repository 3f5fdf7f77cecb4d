/*
 * Fills each row of a list of area statistics from a list of maps, one map per row. getView
 * inflates a new zhzq_list_item row and applies customFont to its text views. It writes the area
 * name and six counts (ALL, POOR and PRE_NO households and people), each with a 户 or 人 suffix,
 * then calls getSpan on each count so the number is bold and the suffix is smaller and gray. The
 * constructor keeps the caller's list itself, so getCount and getItem follow whatever that list
 * holds.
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
import com.bribetor.jzfp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZhzqListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The constructor always overwrites this initial list; if it is passed null, getCount throws a
     * NullPointerException.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private Context context;
    private String year;
    /**
     * Hex colour for the unit suffix; getSpan passes it to Color.parseColor, which accepts this
     * #RRGGBB form.
     */
    private final String COLOR_GRAY = "#979797";

    public ZhzqListAdapter(Context context, List<Map<String, Object>> list, String year) {
        this.list = list;
        this.context = context;
        this.year = year;
        this.mInflater = LayoutInflater.from(context);
        // customFont is not declared in this class, so it comes from the BaseAdapter superclass;
        // it is loaded once per adapter and shared by every row's views.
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
        // Row ids are the positions, so an id names the same row only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = list.get(position);
        // Each call inflates a fresh row and ignores the passed convertView, so the holder tagged
        // below is built anew every time rather than read back.
        convertView = mInflater.inflate(R.layout.zhzq_list_item, null);
        ZhzqListAdapter.ViewHolder holder = new ZhzqListAdapter.ViewHolder();
        holder.mAreaNameTV = (TextView) convertView.findViewById(R.id.area_name);
        holder.mAreaInfoTV = (TextView) convertView.findViewById(R.id.area_info_tv);
        holder.mTotalHuTV = (TextView) convertView.findViewById(R.id.zhzq_list_item_all_hu);
        holder.mTotalRenTV = (TextView) convertView.findViewById(R.id.zhzq_list_item_all_ren);
        holder.mZaiPoorHuTV = (TextView) convertView.findViewById(R.id.zhzq_list_item_poor_hu);
        holder.mZaiPoorRenTV = (TextView) convertView.findViewById(R.id.zhzq_list_item_poor_ren);
        holder.mNoPoorHuTV = (TextView) convertView.findViewById(R.id.zhzq_list_item_nopoor_hu);
        holder.mNoPoorRenTV = (TextView) convertView.findViewById(R.id.zhzq_list_item_nopoor_ren);

        holder.mAreaNameTV.setTypeface(this.customFont);
        holder.mAreaInfoTV.setTypeface(this.customFont);
        holder.mTotalHuTV.setTypeface(this.customFont);
        holder.mTotalRenTV.setTypeface(this.customFont);
        holder.mZaiPoorHuTV.setTypeface(this.customFont);
        holder.mZaiPoorRenTV.setTypeface(this.customFont);
        holder.mNoPoorHuTV.setTypeface(this.customFont);
        holder.mNoPoorRenTV.setTypeface(this.customFont);
        convertView.setTag(holder);
        // Unlike the counts, the area name is read with toString(), so a row map without AREA_NAME
        // throws a NullPointerException.
        holder.mAreaNameTV.setText(map.get("AREA_NAME").toString());

        // Each count is written with its unit already appended, because getSpan reads the text
        // back from the view and styles around the first occurrence of that unit.
        holder.mTotalHuTV.setText(StringHelper.convertToString(map.get("ALL_FAMILY")) + "户");
        getSpan(context, holder.mTotalHuTV, "户", 0.7f, COLOR_GRAY);
        holder.mTotalRenTV.setText(StringHelper.convertToString(map.get("ALL_MEMBER")) + "人");
        getSpan(context, holder.mTotalRenTV, "人", 0.7f, COLOR_GRAY);
        holder.mZaiPoorHuTV.setText(StringHelper.convertToString(map.get("POOR_FAMILY")) + "户");
        getSpan(context, holder.mZaiPoorHuTV, "户", 0.7f, COLOR_GRAY);
        holder.mZaiPoorRenTV.setText(StringHelper.convertToString(map.get("POOR_MEMBER")) + "人");
        getSpan(context, holder.mZaiPoorRenTV, "人", 0.7f, COLOR_GRAY);
        holder.mNoPoorHuTV.setText(StringHelper.convertToString(map.get("PRE_NO_POOR")) + "户");
        getSpan(context, holder.mNoPoorHuTV, "户", 0.7f, COLOR_GRAY);
        holder.mNoPoorRenTV.setText(StringHelper.convertToString(map.get("PRE_NO_MEMBER")) + "人");
        getSpan(context, holder.mNoPoorRenTV, "人", 0.7f, COLOR_GRAY);

        return convertView;
    }

    /**
     * 对后面的中文字体设置一些样式，比如放大
     */
    public void getSpan(Context context, TextView textTV, String key, float scale, String color) {
        // Finds the first occurrence of key. For "120户" index is 3, so "120" (0..3) is bold and
        // "户" (3..4) is drawn at 0.7 size in the given colour. Only the single character at index
        // is scaled and coloured. The key must already be in the text, because an index of -1
        // makes setSpan throw.
        String str = textTV.getText().toString();
        int index = str.indexOf(key);

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(scale), index, index + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, index,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置为粗体
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled copy replaces the view's plain text, so the caller must set the text before
        // calling this.
        textTV.setText(spannableString);
    }

    /**
     * Holds one row's views for getView; mAreaInfoTV gets the font but no text there.
     */
    class ViewHolder {
        private TextView mAreaNameTV;
        private TextView mAreaInfoTV;
        /**总计*/
        private TextView mTotalHuTV;
        private TextView mTotalRenTV;
        /**在贫困户*/
        private TextView mZaiPoorHuTV;
        private TextView mZaiPoorRenTV;
        /**脱失*/
        private TextView mNoPoorHuTV;
        private TextView mNoPoorRenTV;

        private LinearLayout fpdxDoLL;
        private View fpdxDoView;
    }
}
