/*
 * Builds the notification list for this screen from two stored sleep sources. On create, and again
 * on every resume, it reads the newest migraine profile and the newest sleep record, each ordered
 * by start time descending. It parses their sleep start and end strings and adds one sleep message
 * when either span is under six hours. The resulting list, either empty or holding that single
 * message, is then given to the adapter behind the list view.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zaldanor.umrge01.Adapter.MessageAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SleepBeanDao;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageActivity extends BaseActivity {

    public static final String ACTION_ADD = "com.umehealted.umrge01.add_message";

    private ListView listView;

    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        act_title.setText("Notifications");

        setActionBarLeftListener();

        listView = (ListView)findViewById(R.id.message_lv);

        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);

        initNotification();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds on every return to the screen so records saved on other screens are reflected;
        // on first start it runs right after the call in onCreate.
        initNotification();
    }

    private void initNotification() {

        List<String> list = new ArrayList<>();

        List<MigraineProfile> migraineProfiles = ((BaseApplication)getApplication()).getDaoSession().getMigraineProfileDao().queryBuilder()
                .orderDesc(MigraineProfileDao.Properties.StartTime)
                .list();

        // Only the first row is checked, which is the profile with the latest start time; an empty
        // table skips this part.
        if(migraineProfiles.size() > 0){

            MigraineProfile migraineProfile = migraineProfiles.get(0);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try {

                // Both strings must be non-null and longer than five characters before parsing
                // with "yyyy-MM-dd HH:mm"; shorter or missing values leave the list unchanged.
                if(migraineProfile.getSleepStartTime() != null && migraineProfile.getSleepStartTime().length() > 5
                        && migraineProfile.getSleepEndTime() != null && migraineProfile.getSleepEndTime().length() > 5) {

                    Date endTime = simpleDateFormat.parse(migraineProfile.getSleepEndTime());
                    Date startTime = simpleDateFormat.parse(migraineProfile.getSleepStartTime());

                    // Long division of milliseconds by 3,600,000 truncates, so 23:00 to 04:59
                    // gives 5 and counts as short, while 23:00 to 05:00 gives 6 and does not.
                    long hours = (endTime.getTime()-startTime.getTime())/(1000*60*60);

                    DebugUtils.e("sleepbeans" + hours);

                    if (hours < 6) {
                        // Keeps a single sleep message even when both sources report a short
                        // night.
                        if(list.size() == 0) {
                            list.add(getString(R.string.message_sleep));
                        }
                    }

                }

            } catch (ParseException e) {
                // A malformed time string is only logged, and the sleep record below is still
                // checked.
                e.printStackTrace();
            }

        }

        List<SleepBean> sleepBeans = ((BaseApplication)getApplication()).getDaoSession().getSleepBeanDao().queryBuilder()
                .orderDesc(SleepBeanDao.Properties.StartTime)
                .list();

        if(sleepBeans.size() > 0){

            // The newest sleep record by start time.
            SleepBean sleepBean = sleepBeans.get(0);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try {
                // Only the end time is length-checked here. The start time is only null-checked.
                if(sleepBean.getEndTime() != null && sleepBean.getEndTime().length() > 5
                        && sleepBean.getStartTime() != null) {
                    Date endTime = simpleDateFormat.parse(sleepBean.getEndTime());
                    Date startTime = simpleDateFormat.parse(sleepBean.getStartTime());

                    // Same truncated hour count as for the profile above.
                    long hours = (endTime.getTime() - startTime.getTime()) / (1000 * 60 * 60);

                    if (hours < 6) {
                        if(list.size() == 0){
                            list.add(getString(R.string.message_sleep));
                        }
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Hands the final list to the adapter; with no short night it is empty.
        adapter.setList(list);

    }
}
