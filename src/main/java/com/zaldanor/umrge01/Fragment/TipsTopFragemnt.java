/*
 * Shows a grid of tips and opens H5ShowActivity for the cell the user taps. The grid's contents
 * come entirely from GridViewTopAdapter, built from the fragment's context. The click handler
 * sends out the cell position itself, not an item read from the adapter, as the "type" extra. The
 * stored context, handler and UiHandler are not read by any of the code shown.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.H5ShowActivity;
import com.zaldanor.umrge01.Adapter.GridViewTopAdapter;
import com.zaldanor.umrge01.R;

public class TipsTopFragemnt extends Fragment {

    private Context activity;
    private Handler handler;

    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private GridView gridView;
    private GridViewTopAdapter adapter;

    /**
     * Public no-argument constructor the fragment framework needs to re-create the fragment.
     */
    public TipsTopFragemnt() {

    }

    /**
     * Stores the context and handler only; the view is inflated later, in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public TipsTopFragemnt(Context mContext, Handler mHandler) {
        this.activity = mContext;
        this.handler = mHandler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_tips_top, null);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        gridView = view.findViewById(R.id.grid_tips);
    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), H5ShowActivity.class);
                // Positions count from 0, so the first cell sends type 0.
                intent.putExtra("type", position);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        adapter = new GridViewTopAdapter(getContext());
        gridView.setAdapter(adapter);
    }
}
