/*
 * Shows weather trigger entries as rows of icon, title and detail, and colours each title by risk
 * level. Rows are reused through a ViewHolder kept in each view's tag, so the three child views
 * are looked up only once per inflated row.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldanor.umrge01.Bean.TriggerBean;
import com.zaldanor.umrge01.R;

import java.util.ArrayList;
import java.util.List;

public class TriggerAdapter extends BaseAdapter {
    private Context context;
    private java.util.List<TriggerBean> list;

    public TriggerAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the given list object itself, so a later setList clears and refills that same object.
     */
    public TriggerAdapter(Context context, List<TriggerBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<TriggerBean> list) {
        this.list.clear();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TriggerBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets a holder stored as its tag and a reused row reads it back, so the tag
        // must always hold this ViewHolder.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_trigger, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TriggerBean triggerBean = list.get(position);
        viewHolder.iv.setImageResource(triggerBean.getImageView());
        viewHolder.title.setText(triggerBean.getTriggerName());
        viewHolder.detail.setText(triggerBean.getDetail());

        // The risk level comes from matching the title against the localized high and moderate
        // risk strings. Any other name gets the normal colour, which also resets the colour of a
        // reused row.
        if(triggerBean.getTriggerName().equals(context.getResources().getString(R.string.main_forecast_high_attack_risk)))
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.hl_textcolor));
        else if(triggerBean.getTriggerName().equals(context.getResources().getString(R.string.main_forecast_moderate_attack_risk)))
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.weather_moderate));
        else
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.weather_normal));

        return convertView;
    }

    /**
     * Caches the icon, title and detail views of one inflated item_trigger row.
     */
    class ViewHolder {
        ImageView iv;
        TextView title;
        TextView detail;

        ViewHolder(View view) {
            this.iv = (ImageView) view.findViewById(R.id.iv_item_weather);
            this.title = (TextView) view.findViewById(R.id.tv_item_weather_title);
            this.detail = (TextView) view.findViewById(R.id.tv_item_weather_detail);
        }
    }
}
