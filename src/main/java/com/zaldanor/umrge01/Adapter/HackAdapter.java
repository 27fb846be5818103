/*
 * Fills a grid with four fixed tiles, each a localized title and a picture, using the same
 * item_grid_top layout as GridViewTopAdapter. The titles sit in three parallel lists, English,
 * simplified Chinese and traditional Chinese, kept in the same order. getView picks the list from
 * SystemUtils.GetSystemLanguage and picks the picture with a switch on position.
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

public class HackAdapter extends BaseAdapter {

    private Context context;
    private List<String> title = new ArrayList<>();
    private List<String> title_cn = new ArrayList<>();
    private List<String> title_hk = new ArrayList<>();

    /**
     * The add order is the tile order and must stay aligned with the switch in getView. Each list
     * needs four entries because getCount counts only the English one.
     */
    public HackAdapter(Context context) {
        this.context = context;
        this.title.add("Block and Reduce Stimulants");
        this.title.add("Manage Stress");
        this.title.add("Diet for Migraine");
        this.title.add("Drug-free Pain Relief");

        this.title_cn.add("阻断和减少偏头痛刺激物");
        this.title_cn.add("管理压力");
        this.title_cn.add("偏头痛饮食");
        this.title_cn.add("非药物头痛缓解方法");

        this.title_hk.add("阻斷和減少偏頭痛刺激物");
        this.title_hk.add("管理壓力");
        this.title_hk.add("偏頭痛飲食");
        this.title_hk.add("非藥物頭痛緩解方法");
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        return title.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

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
        // Cases 0 to 3 match getCount. No text colour is set, so the layout's own colour applies.
        switch (position) {
            case 0:
                holder.tv.setText(str);
                holder.iv.setImageResource(R.mipmap.block_and_reduce_stimulants);
                break;
            case 1:
                holder.tv.setText(str);
                holder.iv.setImageResource(R.mipmap.manage_stress_2);
                break;
            case 2:
                holder.tv.setText(str);
                holder.iv.setImageResource(R.mipmap.diet_for_migraine);
                break;
            case 3:
                holder.tv.setText(str);
                holder.iv.setImageResource(R.mipmap.drug_free_pain_relief);
                break;
        }
        return convertView;
    }

    /**
     * Found once per inflated view and kept in its tag, so recycled tiles skip the lookups.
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
