/*
 * Shows a list of plain strings, one item_message row per entry.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldanor.umrge01.R;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageActivity's notices, one text row each.
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<String> list = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        // Copies the given list and redraws. The caller's list is not kept.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the String at that position, typed as Object by the BaseAdapter signature.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when none is recycled. The text is set on every call.
            convertView = View.inflate(context, R.layout.item_message, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_message)).setText(list.get(position));
        return convertView;
    }
}
