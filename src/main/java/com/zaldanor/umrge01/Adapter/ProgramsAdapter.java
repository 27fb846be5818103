/*
 * Binds Program beans to list rows that show a localized name, description, duration, star rating
 * and a favorite heart, and it turns the row's two icons into actions. A favorite tap flips the
 * bean's flag right away and redraws the list. It also tells the owning screen through the Handler
 * which change to save, and the message code depends on whether a location id was given. A start
 * tap opens WarningActivity when no type was set, and SelectPainPointActivity otherwise. Rows stay
 * empty until setList is called.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaldanor.umrge01.Activity.SelectPainPointActivity;
import com.zaldanor.umrge01.Activity.WarningActivity;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;

import java.util.ArrayList;

public class ProgramsAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    private java.util.List<Program> list;
    /**
     * -1 means no type was given. The location constructor leaves it at -1, and the start button
     * then goes to WarningActivity.
     */
    private int type = -1;
    /**
     * -1L means no location. The type constructor leaves it at -1L, and favorite messages then
     * carry only the program id.
     */
    private Long locationID = -1L;

    public ProgramsAdapter(Context context, Handler handler, int type) {
        this.context = context;
        this.handler = handler;
        this.type = type;
        this.list = new ArrayList<>();
    }

    public ProgramsAdapter(Context context, Handler handler, Long locationID) {
        this.context = context;
        this.handler = handler;
        this.locationID = locationID;
        this.list = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later edits to the caller's list do not
     * show until setList is called again.
     */
    public void setList(java.util.List<Program> list) {
        this.list.clear();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Program getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to a program across setList
        // calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_programs, null);
        }
        ImageView favoriteImage = (ImageView) convertView.findViewById(R.id.iv_item_programs_joinFavorite);
        ImageView startImage = (ImageView) convertView.findViewById(R.id.iv_item_programs_startProgram);
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_programs_name);

        TextView info = (TextView) convertView.findViewById(R.id.tv_item_programs_info);
        TextView time = (TextView) convertView.findViewById(R.id.tv_item_programs_time);
        RatingBar rb = (RatingBar) convertView.findViewById(R.id.rb_item_programs_rating);

        final Program program = this.list.get(position);
        // Flag 1 picks the English fields, 2 the simplified Chinese ones and 3 the traditional
        // Chinese ones, and the duration unit changes with them.
        int languageFlag = SystemUtils.GetSystemLanguage();
        if (languageFlag == 1) {
            name.setText(program.getRe_Name());
            info.setText(program.getDescriptionS_EN());
            time.setText(program.getTime() + " min");
        } else if (languageFlag == 2) {
            name.setText(program.getProgramName_CHS());
            info.setText(program.getDescriptionS_CHS());
            time.setText(program.getTime() + " 分");
        } else if (languageFlag == 3) {
            name.setText(program.getProgramName_CHT());
            info.setText(program.getDescriptionS_CHT());
            time.setText(program.getTime() + " 分");
        }

        if (program.isFavorite()) {
            favoriteImage.setImageResource(R.mipmap.lin_like_red);
        } else {
            favoriteImage.setImageResource(R.mipmap.lin_like_grey);
        }

        DebugUtils.e("新评分：" + program.getNewRating());
        // A missing or zero rating shows as 4.5 stars, while a stored 3.0 is shown as is.
        if (program.getNewRating() != null && program.getNewRating() > 0) {
            rb.setRating(program.getNewRating());
        } else {
            rb.setRating(4.5f);
        }
        favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 2224 (add) and 2226 (remove) carry the program id alone, while 2225 (add)
                // and 2227 (remove) carry a Long array of location id then program id.
                Message msg = new Message();
                if (!program.isFavorite()) {
                    // add to favorites, with or without a location
                    if (locationID.equals(-1L)) {
                        msg.what = 2224;
                        msg.obj = program.getProgramID();
                    } else {
                        msg.what = 2225;
                        msg.obj = new Long[]{locationID, program.getProgramID()};
                    }

                    // The flag is set before the message goes out, so the heart turns red on the
                    // redraw below without waiting for the handler.
                    program.setFavorite(true);
                } else {
                    // remove from favorites, with or without a location
                    if (locationID.equals(-1L)) {
                        msg.what = 2226;
                        msg.obj = program.getProgramID();
                    } else {
                        msg.what = 2227;
                        msg.obj = new Long[]{locationID, program.getProgramID()};
                    }

                    program.setFavorite(false);
                }
                handler.sendMessage(msg);
                // Redraws the rows so this row's heart picks up the new flag.
                notifyDataSetChanged();
            }
        });

        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == -1) {
                    Intent intent = new Intent(context, WarningActivity.class);
                    // WarningActivity gets type 3, the program id under "select" and the location
                    // id, which may be -1L.
                    intent.putExtra("type", 3);
                    intent.putExtra("select", program.getProgramID());
                    intent.putExtra("location", locationID);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SelectPainPointActivity.class);
                    // SelectPainPointActivity gets the adapter's type and the program id under
                    // "programId".
                    intent.putExtra("type", type);
                    intent.putExtra("programId", program.getProgramID());
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }
}
