/*
 * Lists treatment diary entries, optionally narrowed to one year and month. Each row shows the
 * program name, start time, duration, intensity setting, location, pain intensity, notes and a
 * status label. The status sets the label's text and colour and decides which sub-rows show, and
 * the system language decides which name and location fields are used and whether the start time
 * is reformatted. A favorite tap does not change the entry here; it sends the entry to the
 * activity's Handler with an add or remove code. A start tap opens WarningActivity to run the same
 * program again.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.umrge01.Activity.TreatmentDiaryActivity;
import com.zaldanor.umrge01.Activity.WarningActivity;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.SystemUtils;

import java.util.ArrayList;
import java.util.Date;

public class TreatmentDiaryAdapter extends BaseAdapter {
    private java.util.List<TreatmentDiary> list;
    private TreatmentDiaryActivity activity;
    private Handler handler;

    public TreatmentDiaryAdapter(TreatmentDiaryActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.list = new ArrayList<>();
    }

    /**
     * A year of -1 copies every entry and ignores month. Any other year keeps only entries whose
     * parsed start time falls in that year and month, so month must follow the numbering that
     * DateUtil.getMonth returns.
     */
    public void setList(java.util.List<TreatmentDiary> list, int year, int month) {
        this.list.clear();
        if (year == -1) {
            for (int i = 0; i < list.size(); i++) {
                this.list.add(list.get(i));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                // Start times are stored as strings, so each one is parsed back into a Date before
                // its year and month are compared.
                Date date = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(list.get(i).getStartTime());
                int earlyYear = DateUtil.getYear(date);
                int earlyMonth = DateUtil.getMonth(date);
                if (earlyYear == year && earlyMonth == month) {
                    this.list.add(list.get(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TreatmentDiary getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up on every call, and each field below is set again because a reused
        // row still holds the previous entry's values.
        final TreatmentDiary diary = list.get(position);
        View view;
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_treatment_diary2, null);
        } else {
            view = convertView;
        }

        TextView time = (TextView) view.findViewById(R.id.tv_item_diary_time);
        TextView programName = (TextView) view.findViewById(R.id.tv_item_diary_programname);
        TextView duration = (TextView) view.findViewById(R.id.tv_item_diary_duration);
        TextView location = (TextView) view.findViewById(R.id.tv_item_diary_location);
        TextView intensitySet = (TextView) view.findViewById(R.id.tv_item_diary_intensity);
        TextView pain_intensity_name = (TextView) view.findViewById(R.id.tv_item_diary_pain_intensity_name);
        TextView pain_intensity = (TextView) view.findViewById(R.id.tv_item_diary_pain_intensity);
        LinearLayout llPainIntensity = (LinearLayout) view.findViewById(R.id.ll_item_diary_pain_intensity);
        LinearLayout llNotes = (LinearLayout) view.findViewById(R.id.ll_item_diary_notes);
        LinearLayout llLocation = (LinearLayout) view.findViewById(R.id.ll_item_diary_location);

        TextView notes = (TextView) view.findViewById(R.id.tv_item_diary_notes);
        ImageView joinFavorite = (ImageView) view.findViewById(R.id.iv_item_treatment_joinFavorite);
        ImageView startTreatment = (ImageView) view.findViewById(R.id.iv_item_treatment_start);
        TextView diaryStatus = view.findViewById(R.id.tv_item_diary_status);

        String timeValue = diary.getStartTime();
        // The localized minutes suffix is appended to the stored duration.
        String durationValue = diary.getDuration() + activity.getString(R.string.program_detail_min);
        String intensityValue = diary.getIntensity_Stting();
        // Stays empty when the entry has no location.
        String locationValue = "";
        String intensity = diary.getIntensity_Pain();
        String note = diary.getNotes();

        // Hidden by default and shown only when the entry has a program with a type and a pain
        // intensity other than null or "-1", and either the program type is "1" or the status is
        // 2. Starting from hidden keeps a reused row from carrying over an earlier visibility.
        llPainIntensity.setVisibility(View.GONE);
        if(diary.getProgram()!=null&&diary.getProgram().getType()!=null&&diary.getIntensity_Pain() != null && !diary.getIntensity_Pain().equals("-1")
                && (diary.getProgram().getType().equals("1") || (diary.getStatus() != null && diary.getStatus().intValue() == 2))) {
            llPainIntensity.setVisibility(View.VISIBLE);
        }

        // Null or 0 counts as completed: green, with notes and location shown. 1 counts as
        // partial: orange, with notes hidden. Any other value, such as 2, counts as offline: blue
        // grey, with notes and location hidden and the pain label turned into a usage counter.
        if (diary.getStatus() == null || diary.getStatus().intValue() == 0) {
            diaryStatus.setText(activity.getString(R.string.item_treatment_diary_completed));
            diaryStatus.setTextColor(activity.getResources().getColor(R.color.treat_diary_green));
            pain_intensity_name.setText(activity.getString(R.string.item_treatment_diary_my_pain_intensity));
            llNotes.setVisibility(View.VISIBLE);
            llLocation.setVisibility(View.VISIBLE);
        } else if (diary.getStatus().intValue() == 1) {
            diaryStatus.setText(activity.getString(R.string.item_treatment_diary_partial));
            diaryStatus.setTextColor(activity.getResources().getColor(R.color.treat_diary_orange));
            pain_intensity_name.setText(activity.getString(R.string.item_treatment_diary_my_pain_intensity));
            llNotes.setVisibility(View.GONE);
            llLocation.setVisibility(View.VISIBLE);
        } else {
            diaryStatus.setText(activity.getString(R.string.item_treatment_diary_off_line));
            diaryStatus.setTextColor(activity.getResources().getColor(R.color.treat_diary_blue_grey));
            pain_intensity_name.setText(activity.getString(R.string.item_treatment_diary_usage_counter));
            llNotes.setVisibility(View.GONE);
            llLocation.setVisibility(View.GONE);
        }

        String name = "";
        int languageFlag = SystemUtils.GetSystemLanguage();
        // Flag 1 uses the English name and location and shows the start time string as stored.
        // Flag 2 uses the simplified Chinese fields, and every other flag falls to the traditional
        // Chinese branch.
        if (languageFlag == 1) {
            name = diary.getProgram().getRe_Name();
            if (diary.getLocation() != null) {
                locationValue = diary.getLocation().getLocation_En();
            }
        } else if (languageFlag == 2) {
            name = diary.getProgram().getProgramName_CHS();
            if (diary.getLocation() != null) {
                locationValue = diary.getLocation().getLocation_CHS();
            }
            // The Chinese branches parse the stored start time and format it again with DateUtil's
            // year-first pattern.
            timeValue =DateUtil.getCurrentDateTimeYYYYMMDDHHmm( DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(timeValue));
        } else {
            name = diary.getProgram().getProgramName_CHT();
            if (diary.getLocation() != null) {
                locationValue = diary.getLocation().getLocation_CHT();
            }

            timeValue = DateUtil.getCurrentDateTimeYYYYMMDDHHmm(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(timeValue));
        }

        programName.setText(name);
        pain_intensity.setText(intensity);
        time.setText(timeValue);
        duration.setText(durationValue);
        location.setText(locationValue);
        intensitySet.setText(intensityValue);
        notes.setText(note);


        if (diary.isFavorite()) {
            joinFavorite.setImageResource(R.mipmap.lin_like_red);
        } else {
            joinFavorite.setImageResource(R.mipmap.lin_like_grey);
        }

        joinFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a message is sent, with the diary as obj: what 2 asks to remove it from
                // favorites and what 1 asks to add it. The heart changes only after the entry's
                // flag is updated elsewhere and the list is redrawn.
                if (diary.isFavorite()) {
                    // remove from favorites
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = diary;
                    handler.sendMessage(msg);
                } else {
                    // add to favorites
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = diary;
                    handler.sendMessage(msg);
                }
            }
        });

        startTreatment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the entry's program again through WarningActivity, passing type 3, its
                // program and location ids, and the side set to "FRONT".
                Intent intent = new Intent(activity, WarningActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("select", diary.getProgramID());
                intent.putExtra("location", diary.getLocationID());
                String FrontOrBack = "FRONT";
                intent.putExtra("fandb", FrontOrBack);
                activity.startActivity(intent);
            }
        });

        return view;
    }
}
