/*
 * Fills a grid with nine fixed article tiles, each a title and a picture. The titles sit in three
 * parallel lists, English, simplified Chinese and traditional Chinese, added in the same order, so
 * one position picks the same article in every language. getView chooses the list from
 * SystemUtils.GetSystemLanguage and chooses the picture and text colour with a switch on position.
 * getCount and getItem use only the English list, so all three lists must keep the same length and
 * order.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class GridViewTopAdapter extends BaseAdapter {

    private Context context;
    /**
     * English titles; getCount and getItem read these whatever language is shown.
     */
    private List<String> title = new ArrayList<>();
    /**
     * Simplified Chinese titles, index-aligned with title.
     */
    private List<String> title_cn = new ArrayList<>();
    /**
     * Traditional Chinese titles, index-aligned with title.
     */
    private List<String> title_hk = new ArrayList<>();


    /**
     * The order of the add calls is the tile order and must match the switch cases in getView. A
     * new article needs one entry in each of the three lists and a new case.
     */
    public GridViewTopAdapter(Context context) {
        this.context = context;
        this.title.add("Stress and Migraine");
        this.title.add("Migraine Triggers");
        this.title.add("Migraines and Work");
        this.title.add("What are the supplements for migraine?");
        this.title.add("What Are Migraines?");
        this.title.add("What Conditions Are Caused by Migraines?");
        this.title.add("Why Using Migraine Hack?");
        this.title.add("Why Need a Migraine Diary?");
        this.title.add("Why Need to Check Migraine Trigger Forecast Daily?");

        this.title_cn.add("压力和偏头痛");
        this.title_cn.add("偏头痛的诱因");
        this.title_cn.add("偏头痛和工作");
        this.title_cn.add("偏头痛的补充剂");
        this.title_cn.add("什么是偏头痛?");
        this.title_cn.add("偏头痛还会导致什么病?");
        this.title_cn.add("为何使用我们的偏头痛管理？");
        this.title_cn.add("为什么需要偏头痛日志?");
        this.title_cn.add("为什么需要每天看偏头痛预警?");

        this.title_hk.add("壓力和偏頭痛");
        this.title_hk.add("偏頭痛的誘因");
        this.title_hk.add("偏頭痛和工作");
        this.title_hk.add("偏頭痛的補充劑");
        this.title_hk.add("什麼是偏頭痛");
        this.title_hk.add("偏頭痛還會導致什麼病?");
        this.title_hk.add("為何使用我們的偏頭痛管理？");
        this.title_hk.add("爲什麼需要偏頭痛日誌?");
        this.title_hk.add("為什麼需要每天看偏頭痛預警?");

    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the English title even when another language is on screen.
        return title.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is stored as the view's tag when the view is inflated, so a recycled view
        // skips the findViewById lookups.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_top, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String str;

        // 1: English, 2: simplified Chinese, otherwise traditional Chinese
        if (SystemUtils.GetSystemLanguage() == 1) {
            str = title.get(position);
        } else {
            if (SystemUtils.GetSystemLanguage() == 2) {
                str = title_cn.get(position);
            } else {
                str = title_hk.get(position);
            }
        }

        // Cases 0 to 8 are exactly the positions getCount allows. Every case sets the text, colour
        // and image, so a recycled tile carries nothing over. Positions 2, 4 and 7 use
        // hl_textcolor and the rest use white.
        switch (position) {
            case 0:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
                holder.iv.setImageResource(R.mipmap.how_stress_trigger_migraine);
                break;
            case 1:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
                holder.iv.setImageResource(R.mipmap.migraine_triggers);
                break;
            case 2:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.hl_textcolor));
                holder.iv.setImageResource(R.mipmap.migraines_and_work);
                break;
            case 3:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
                holder.iv.setImageResource(R.mipmap.what_are_the_supplements_for_migraine);
                break;
            case 4:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.hl_textcolor));
                holder.iv.setImageResource(R.mipmap.what_is_migraine);
                break;
            case 5:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
                holder.iv.setImageResource(R.mipmap.what_other_condition_migraines_can_cause);
                break;
            case 6:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
                holder.iv.setImageResource(R.mipmap.why_migraine_hack_and_not_the_other);
                break;
            case 7:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.hl_textcolor));
                holder.iv.setImageResource(R.mipmap.why_need_a_migraine_diary);
                break;
            case 8:
                holder.tv.setText(str);
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
                holder.iv.setImageResource(R.mipmap.why_need_migraine_trigger_forecast_and_check_it_daily);
                break;
        }
        return convertView;
    }

    /**
     * Holds the title and picture views found in item_grid_top, so each inflated view is searched
     * only once.
     */
    class ViewHolder {
        TextView tv;
        ImageView iv;

        ViewHolder(View v) {
            this.tv = (TextView) v.findViewById(R.id.item_text);
            this.iv = (ImageView) v.findViewById(R.id.item_image);
        }
    }
}
