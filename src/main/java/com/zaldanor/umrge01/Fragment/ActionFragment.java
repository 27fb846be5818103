/*
 * Shows HackAdapter's items in a grid. Tapping an item opens ShowHackActivity and passes the
 * item's position as the "type" extra.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.ShowHackActivity;
import com.zaldanor.umrge01.Adapter.HackAdapter;
import com.zaldanor.umrge01.R;

/**
 * The Tips tab's "Actions" page: HackAdapter's four tiles, each opening its page in
 * ShowHackActivity, as TipsTopFragemnt does for the articles.
 */
public class ActionFragment extends Fragment {

    /**
     * A public no-argument constructor, which the framework needs in order to recreate the
     * fragment.
     */
    public ActionFragment() {

    }

    /**
     * Takes a context and a handler but stores neither of them.
     */
    @SuppressLint("ValidFragment")
    public ActionFragment(Context mContext, Handler mHandler) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against a container.
        View convertView = inflater.inflate(R.layout.fragment_tips_top, null);
        GridView gridView = convertView.findViewById(R.id.grid_tips);
        gridView.setAdapter(new HackAdapter(getContext()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ShowHackActivity.class);
                // ShowHackActivity receives the grid position, counted from 0, as its type.
                intent.putExtra("type", position);
                startActivity(intent);
            }
        });
        return convertView;
    }
}
