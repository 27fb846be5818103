/*
 * Adapter over SleepBean rows that copies whatever list it is given, at construction or through
 * setList. getView fills three text fields from each bean without formatting them.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists sleep records, showing start, end and duration per row. The adapter keeps its own copy of
 * the list it is given.
 */
public class SleepListAdapter extends BaseAdapter {
    /**
     * final and owned here: only its contents change, so the reference handed out never goes
     * stale.
     */
    private final List<SleepBean> list = new ArrayList<>();
    private final Context context;

    public SleepListAdapter(Context context, List<SleepBean> list) {
        this.context = context;
        // Copies the entries, so later changes to the argument are not shown until setList is
        // called.
        this.list.addAll(list);
    }

    public void setList(List<SleepBean> list) {
        // Clears first, so the new list replaces the old one. Passing the adapter's own list would
        // therefore empty it.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SleepBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sleep_list, null);
        }
        // The start, end and duration strings are shown as stored in the bean.
        SleepBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_sleep_list_start)).setText(bean.getStartTime());
        ((TextView) convertView.findViewById(R.id.tv_item_sleep_list_end)).setText(bean.getEndTime());
        ((TextView) convertView.findViewById(R.id.tv_item_sleep_list_duration)).setText(bean.getDuration());
        return convertView;
    }
}
