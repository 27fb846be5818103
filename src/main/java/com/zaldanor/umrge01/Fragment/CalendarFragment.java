/*
 * Shows a month calendar of migraine profiles read from a greenDAO-style DAO, marks every day that
 * has a profile, and lists the profiles whose start time falls on the selected day. The full
 * profile list is cached in migraineProfileList and refreshed from the DAO in onResume, in a
 * broadcast receiver, and once in initData; each refresh repeats the same day filter and then
 * calls initCalendar to rebuild the marks. Day selection, month paging and list taps are handled
 * through CalendarView listener callbacks that this class implements. The receiver is registered
 * when the view is created and unregistered in onDestroyView.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.MigraineProfileActivity;
import com.zaldanor.umrge01.Adapter.MigraineProfileListAdapter;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.View.calendarview.Calendar;
import com.zaldanor.umrge01.View.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFragment extends Fragment
        implements CalendarView.OnCalendarMultiSelectListener,
        CalendarView.OnCalendarInterceptListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener {
    /**
     * Message code handled by UiHandler; the receiver's second branch posts it 2000 ms after
     * showing the empty-day text.
     */
    public static final int HANDLER_REFRESHCALENDAR = 10;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment. The isAdded check matters because a delayed message can arrive
     * after the fragment is detached, and getString needs an attached context.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_REFRESHCALENDAR) {
                if (isAdded()) {
                    no_textView.setText(getString(R.string.main_calendar_no_event) + " " + calendarView.getSelectedCalendar().getYear() + "/" + calendarView.getSelectedCalendar().getMonth() + "/" + calendarView.getSelectedCalendar().getDay());
                }
            }
        }
    };
    /**
     * Host activity, DAO and handler are supplied only by the three-argument constructor; the
     * activity is used to register and unregister the receiver and to reach the Application
     * object.
     */
    private MainActivity activity;
    private MigraineProfileDao migraineProfileDao;
    private Handler handler;
    private ImageView c_left, c_right;
    private TextView month_year;
    private CalendarView calendarView;
    private MigraineProfileListAdapter adapter;
    private ListView listview;
    /**
     * Cache of every profile in the DAO; both the day filter and initCalendar read it, so it must
     * be reloaded before either runs.
     */
    private List<MigraineProfile> migraineProfileList = new ArrayList<>();
    private TextView no_textView;

    /**
     * Leaves activity and migraineProfileDao null, while initData, the receiver and onResume all
     * dereference them, so this form works only if those fields get set another way.
     */
    public CalendarFragment() {

    }

    /**
     * The lint suppression covers the non-default constructor; a fragment the platform recreates
     * through the no-argument constructor would not get these three values.
     */
    @SuppressLint("ValidFragment")
    public CalendarFragment(MainActivity activity, Handler handler, MigraineProfileDao migraineProfileDao) {
        this.activity = activity;
        this.handler = handler;
        this.migraineProfileDao = migraineProfileDao;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the listeners and initData use the views that initView looks up, and
        // initData loads the cache before initCalendar reads it.
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        calendarView = view.findViewById(R.id.calendarView);
        listview = view.findViewById(R.id.lv_calendar);
        no_textView = view.findViewById(R.id.tv_calendar_no_list);
        c_left = view.findViewById(R.id.iv_fragment_calendar_left);
        c_right = view.findViewById(R.id.iv_fragment_calendar_right);
        month_year = view.findViewById(R.id.tv_fragment_calendar_month_year);
    }

    private void initListener() {
        c_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre(true);
            }
        });
        c_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext(true);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the list last passed to adapter.setList, so the position maps to
                // a profile of the selected day; the detail screen gets its ID and the type value
                // 1.
                MigraineProfile migraineProfile = adapter.getItem(position);
                Intent intent = new Intent(getContext(), MigraineProfileActivity.class);
                intent.putExtra("id", migraineProfile.getMigraineProfileID());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Loads every stored profile with no filter; the adapter stays empty until onResume or a
        // callback filters this list by day.
        migraineProfileList = migraineProfileDao.queryBuilder().list();
        adapter = new MigraineProfileListAdapter(getContext());
        listview.setAdapter(adapter);

        // Registers this fragment for all five CalendarView listener interfaces it implements;
        // only select, month change and the two logging callbacks do any work.
        calendarView.setOnCalendarMultiSelectListener(this);

        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        calendarView.setOnMonthChangeListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.umeheallted.umrge01.fragment.refresh");
        intentFilter.addAction("com.umeheal.upkgr01.action.download.ok");

        // Registered with RECEIVER_NOT_EXPORTED through SystemUtils for both actions above;
        // onDestroyView undoes this, so each created view holds one registration.
        SystemUtils.registerReceiver(activity, refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        initCalendar();
    }

    /**
     * Handles both registered actions. Each branch reloads the DAO, resets the month header from
     * the selected day, rebuilds the day list and the marks, and differs only in how the empty-day
     * text is set.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For this action the refresh always runs and the empty-day text is written at once.
            if(intent.getAction().equals("com.umeheal.upkgr01.action.download.ok")){
                migraineProfileList = migraineProfileDao.queryBuilder().list();
                month_year.setText(DateUtil.getEngMonth(calendarView.getSelectedCalendar().getMonth()) + " " + calendarView.getSelectedCalendar().getYear());
                List<MigraineProfile> list = new ArrayList<>();
                for (int i = 0; i < migraineProfileList.size(); i++) {
                    // Only year, month and day are compared, so start times of 08:00 and 21:30 on
                    // the selected day both match. A profile whose start time fails to parse is
                    // logged and left out.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date sDate = simpleDateFormat.parse(migraineProfileList.get(i).getStartTime());
                        if(DateUtil.getYear(sDate)== calendarView.getSelectedCalendar().getYear() && DateUtil.getMonth(sDate)==calendarView.getSelectedCalendar().getMonth() && DateUtil.getDay(sDate)==calendarView.getSelectedCalendar().getDay()){
                            list.add(migraineProfileList.get(i));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // Either the list or the empty-day text is shown, never both, depending on whether
                // any profile matched.
                adapter.setList(list);
                if(list.size()>0){
                    listview.setVisibility(View.VISIBLE);
                    no_textView.setVisibility(View.GONE);
                }else {
                    listview.setVisibility(View.GONE);
                    no_textView.setVisibility(View.VISIBLE);
                    if (isAdded()) {
                        no_textView.setText(getString(R.string.main_calendar_no_event) + " " + calendarView.getSelectedCalendar().getYear() + "/" + calendarView.getSelectedCalendar().getMonth() + "/" + calendarView.getSelectedCalendar().getDay());
                    }
                }
                // The marks are rebuilt from the freshly loaded cache, so a profile added or
                // deleted elsewhere shows up on the calendar too.
                initCalendar();
            }else {
                // For the other action the refresh runs only when SystemUtils.isFastClick()
                // returns true; otherwise the broadcast is ignored.
                if (SystemUtils.isFastClick()) {
                    migraineProfileList = migraineProfileDao.queryBuilder().list();
                    month_year.setText(DateUtil.getEngMonth(calendarView.getSelectedCalendar().getMonth()) + " " + calendarView.getSelectedCalendar().getYear());
                    List<MigraineProfile> list = new ArrayList<>();
                    for (int i = 0; i < migraineProfileList.size(); i++) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            Date sDate = simpleDateFormat.parse(migraineProfileList.get(i).getStartTime());
                            if (DateUtil.getYear(sDate) == calendarView.getSelectedCalendar().getYear() && DateUtil.getMonth(sDate) == calendarView.getSelectedCalendar().getMonth() && DateUtil.getDay(sDate) == calendarView.getSelectedCalendar().getDay()) {
                                list.add(migraineProfileList.get(i));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.setList(list);
                    if (list.size() > 0) {
                        listview.setVisibility(View.VISIBLE);
                        no_textView.setVisibility(View.GONE);
                    } else {
                        listview.setVisibility(View.GONE);
                        no_textView.setVisibility(View.VISIBLE);
                        // This branch does not set the text here; it relies on UiHandler to fill
                        // in the selected date two seconds later.
                        UiHandler.sendEmptyMessageDelayed(HANDLER_REFRESHCALENDAR,2000);
                    }
                    initCalendar();
                }
            }
        }
    };

    /**
     * Builds one scheme mark per parsed start time. Entries whose scheme calendar has an equal
     * toString() replace each other in the map. The map replaces all marks, so with no profiles
     * the calendar is cleared.
     */
    private void initCalendar() {
        // Keys are the toString() of a scheme calendar, so the map holds at most one mark per
        // distinct string, as the Javadoc above notes.
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < migraineProfileList.size(); i++) {
            MigraineProfile migraineProfile=migraineProfileList.get(i);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date sDate = simpleDateFormat.parse(migraineProfile.getStartTime());
                // Builds the same scheme calendar three times: once for the debug log, once for
                // the key and once for the stored value. Any failure, such as an unparsable start
                // time, skips only that profile.
                DebugUtils.e(getSchemeCalendar(DateUtil.getYear(sDate), DateUtil.getMonth(sDate), DateUtil.getDay(sDate), getResources().getColor(R.color.treat_diary),
                        getString(R.string.main_calendar_record)).toString());
                map.put(getSchemeCalendar(DateUtil.getYear(sDate), DateUtil.getMonth(sDate), DateUtil.getDay(sDate), getResources().getColor(R.color.treat_diary),
                        getString(R.string.main_calendar_record)).toString(), getSchemeCalendar(DateUtil.getYear(sDate), DateUtil.getMonth(sDate), DateUtil.getDay(sDate), getResources().getColor(R.color.treat_diary),
                        getString(R.string.main_calendar_record)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * 标记方案
         */
        calendarView.setSchemeDate(map);
    }

    /**
     * Produces a calendar for one day carrying the mark text and color, plus one empty Scheme
     * entry in its scheme list.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
        // Only logs; returning false from onCalendarIntercept means this click callback is not
        // triggered by a blocked day here.
        DebugUtils.e("1");
    }

    /**
     * 多选超出
     *
     * @param calendar 日历日期
     * @param maxSize  设置的多选最大数量
     */
    @Override
    public void onMultiSelectOutOfSize(com.zaldanor.umrge01.View.calendarview.Calendar calendar, int maxSize) {

    }

    /**
     * 日期选择 适用于选择模式为多选，单选
     *
     * @param calendar  日历日期
     * @param isOutDate 是否超出有效日期
     */
    @Override
    public void onCalendarSelect(com.zaldanor.umrge01.View.calendarview.Calendar calendar, boolean isOutDate) {
        ((BaseApplication) activity.getApplication()).chooseDate = calendar.getTimeInMillis();
        // The selected instant is stored on the Application object before filtering, so other
        // screens can read the chosen day; this formatter is used only for the debug line.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DebugUtils.e("time mill :" + calendar.getTimeInMillis() + "*" + simpleDateFormat.format(new Date(calendar.getTimeInMillis())));
        List<MigraineProfile> list = new ArrayList<>();
        for (int i = 0; i < migraineProfileList.size(); i++) {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // Null start times are skipped explicitly here, where the receiver catches the
                // resulting exception instead.
                if (migraineProfileList.get(i).getStartTime() == null) {
                    continue;
                }
                Date sDate = simpleDateFormat1.parse(migraineProfileList.get(i).getStartTime());
                // Matches on the tapped calendar's fields rather than
                // calendarView.getSelectedCalendar(), so the list reflects this callback's day.
                if (DateUtil.getYear(sDate) == calendar.getYear() && DateUtil.getMonth(sDate) == calendar.getMonth() && DateUtil.getDay(sDate) == calendar.getDay()) {
                    list.add(migraineProfileList.get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        adapter.setList(list);
        if(list.size()>0){
            listview.setVisibility(View.VISIBLE);
            no_textView.setVisibility(View.GONE);
        }else {
            listview.setVisibility(View.GONE);
            no_textView.setVisibility(View.VISIBLE);
            if (isAdded()) {
                // The empty text uses the tapped day, for example year 2024, month 3 and day 7
                // give the no-event string followed by " 2024/3/7".
                no_textView.setText(getString(R.string.main_calendar_no_event) + " " + calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay());
            }
        }
    }

    /**
     * 多选超出范围的日期
     *
     * @param calendar 日历日期
     */
    @Override
    public void onCalendarMultiSelectOutOfRange(com.zaldanor.umrge01.View.calendarview.Calendar calendar) {
        // Multi-select range callback; only logs, since single-day selection drives the list.
        DebugUtils.e("2");
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header in step with paging, both from the arrow buttons and from swiping the
        // calendar.
        month_year.setText(DateUtil.getEngMonth(month) + " " + year);
    }

    /**
     * 日历选择监听
     *
     * @param calendar           日历信息
     * @param currentSelectCount 当前所选中的日期数
     * @param maxSelectCount     最大选择数量
     */
    @Override
    public void onCalendarMultiSelect(com.zaldanor.umrge01.View.calendarview.Calendar calendar, int currentSelectCount, int maxSelectCount) {
    }

    /**
     * 不可选日期
     *
     * @param calendar 日历日期
     * @return true表示不可选
     */
    @Override
    public boolean onCalendarIntercept(com.zaldanor.umrge01.View.calendarview.Calendar calendar) {
        // Returning false leaves every day selectable.
        return false;

    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so the receiver stops touching these views once they are torn
        // down.
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 日历超出范围
     *
     * @param calendar 日历日期
     */
    @Override
    public void onCalendarOutOfRange(com.zaldanor.umrge01.View.calendarview.Calendar calendar) {

    }

    /**
     * 年份更改
     *
     * @param year 年份
     */
    @Override
    public void onYearChange(int year) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so profiles edited in the detail activity are
        // reloaded and the list and marks are rebuilt.
        migraineProfileList = migraineProfileDao.queryBuilder().list();
        month_year.setText(DateUtil.getEngMonth(calendarView.getSelectedCalendar().getMonth()) + " " + calendarView.getSelectedCalendar().getYear());
        List<MigraineProfile> list = new ArrayList<>();
        for (int i = 0; i < migraineProfileList.size(); i++) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // When the fragment is not added, every profile is skipped, the list is emptied
                // and the empty text is left unchanged.
                if (!isAdded() || migraineProfileList.get(i).getStartTime()==null) {
                    continue;
                }
                Date sDate = simpleDateFormat.parse(migraineProfileList.get(i).getStartTime());
                if (DateUtil.getYear(sDate) == calendarView.getSelectedCalendar().getYear() && DateUtil.getMonth(sDate) == calendarView.getSelectedCalendar().getMonth() && DateUtil.getDay(sDate) == calendarView.getSelectedCalendar().getDay()) {
                    list.add(migraineProfileList.get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        adapter.setList(list);
        if(list.size()>0){
            listview.setVisibility(View.VISIBLE);
            no_textView.setVisibility(View.GONE);
        }else {
            listview.setVisibility(View.GONE);
            no_textView.setVisibility(View.VISIBLE);
            if (isAdded()) {
                no_textView.setText(getString(R.string.main_calendar_no_event) + " " + calendarView.getSelectedCalendar().getYear() + "/" + calendarView.getSelectedCalendar().getMonth() + "/" + calendarView.getSelectedCalendar().getDay());
            }
        }

        // The marks are rebuilt last, from the cache loaded at the start of this method.
        initCalendar();
    }
}
