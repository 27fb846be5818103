/*
 * Backs a list view with MapInfoBean search hits, reusing the address-tip row layout. The key text
 * goes in the name slot and the address below it.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldanor.umrge01.Bean.MapInfoBean;
import com.zaldanor.umrge01.R;

import java.util.ArrayList;
import java.util.List;

/**
 * MapInfoActivity's search results: place name and address per row.
 */
public class MapAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only ever swapped for a fresh copy, so the caller's list can keep growing without changing
     * what is shown.
     */
    private List<MapInfoBean> list = new ArrayList<>();

    public MapAdapter(Context context) {
        this.context = context;
    }

    /**
     * Receives the whole list to show (the caller's accumulated results, or an empty list).
     */
    public void AddList(List<MapInfoBean> list) {
        // Replaces rather than appends, despite the name. Passing an empty list clears the view.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MapInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not identify a place across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only for a new row. A recycled row keeps its views and gets new texts.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_address_tip, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_address_name)).setText(list.get(position).getKey());
        ((TextView) convertView.findViewById(R.id.tv_item_address_address)).setText(list.get(position).getAddress());
        return convertView;
    }
}
