/*
 * Lists recorded migraine episodes, each row showing a date, a duration and an intensity. The
 * constructor without a list starts with a new empty list; the other constructor keeps the
 * caller's list, which setList then clears and refills, so the caller sees those changes too. Null
 * fields, and an intensity of "-1", show as empty text.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.R;

import java.util.ArrayList;
import java.util.List;

public class MigraineProfileListAdapter extends BaseAdapter {
    /**
     * Either a list this adapter created or the caller's own list, depending on which constructor
     * was used.
     */
    private List<MigraineProfile> list;
    private Context context;

    public MigraineProfileListAdapter(Context context){
        this.context = context;
        list = new ArrayList<>();
    }


    public MigraineProfileListAdapter(Context context , List<MigraineProfile> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Copies the items one by one into the held list and redraws.
     */
    public void setList(List<MigraineProfile> list){
        this.list.clear();
        for (int i = 0 ; i < list.size();i++){
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MigraineProfile getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;

        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_migraine_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        MigraineProfile bean = list.get(position);

        // Each field is set on every bind, to empty text when null, so a recycled row never keeps
        // the values of a previous episode.
        if (bean.getStartTime()!=null){
            holder.date.setText(bean.getStartTime());
        }else {
            holder.date.setText("");
        }

        if (bean.getDurationTime()!=null){
            holder.duration.setText(bean.getDurationTime());
        }else {
            holder.duration.setText("");
        }

        if (bean.getIntensity()!=null) {
            // "-1" shows as blank, the same as a null intensity.
            if (bean.getIntensity().equals("-1")){
                holder.Intensity.setText("");
            }else {
                holder.Intensity.setText(bean.getIntensity());
            }
        }else {
            holder.Intensity.setText("");
        }




        return convertView;
    }

    class  ViewHolder{
        TextView date;
        TextView duration;
        TextView Intensity;

        public ViewHolder(View v){
            this.date = (TextView) v.findViewById(R.id.tv_item_migraine_list_date);
            this.duration = (TextView) v.findViewById(R.id.tv_item_migraine_list_duration);
            this.Intensity = (TextView) v.findViewById(R.id.tv_item_migraine_list_intensity);
        }
    }
}
