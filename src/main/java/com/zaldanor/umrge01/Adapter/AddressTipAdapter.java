/*
 * Backs a list view with TipBean rows, each showing its name and address in an item_address_tip
 * row.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldanor.umrge01.Bean.TipBean;
import com.zaldanor.umrge01.R;

import java.util.ArrayList;
import java.util.List;

/**
 * AddressActivity's search results: place name and address per row.
 */
public class AddressTipAdapter extends BaseAdapter {

    private Context context;
    /**
     * Always replaced with a copy and never mutated, so later changes to the caller's list do not
     * reach the view until the next call.
     */
    private List<TipBean> list = new ArrayList<>();

    public AddressTipAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both receive the whole list to show (the caller keeps adding later pages to it).
     */
    public void ResetList(List<TipBean> list) {
        // Copies the list passed in and redraws. Each call fully replaces the previous rows.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addList(List<TipBean> list) {
        // Same as ResetList: the argument replaces the rows rather than being appended to them.
        ResetList(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TipBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the row slot, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A reused row just has both texts
        // overwritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_address_tip, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_address_name)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.tv_item_address_address)).setText(list.get(position).getAddress());
        return convertView;
    }
}
