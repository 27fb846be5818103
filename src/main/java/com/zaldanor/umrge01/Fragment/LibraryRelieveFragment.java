/*
 * Shows a list of programs in a ListView and opens a detail screen for the tapped one. The
 * constructor registers the fragment with ProgramLibraryActivity through setRelieveSendData, so
 * the activity can push data with SendData whether or not the view exists yet. A delivered list is
 * copied into programList and reaches the adapter either through a UiHandler message, when the
 * adapter exists, or through initData once the view is created. A second SendData code asks the
 * adapter to redraw without replacing its list.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.ProgramDetailActivity;
import com.zaldanor.umrge01.Activity.ProgramLibraryActivity;
import com.zaldanor.umrge01.Adapter.ProgramsAdapter;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint check requiring a public no-argument constructor, since only the two-argument
 * constructor exists.
 */
@SuppressLint("ValidFragment")
public class LibraryRelieveFragment extends Fragment implements FragmentSendData {
    /**
     * SendData code carrying a new List<Program> to display.
     */
    public static final int SENDDATA_GETDATA = 1;
    /**
     * SendData code that only redraws the existing rows; obj is ignored.
     */
    public static final int SENDDATA_REFRESHADAPTER = 2;

    /**
     * The what value UiHandler handles by giving programList to the adapter.
     */
    public static final int HANDLER_REFRESTHLIST = 1;

    private ProgramLibraryActivity activity;
    private Handler handler;
    /**
     * The fragment's own copy of the last delivered list, kept across view creation so initData
     * can show it.
     */
    private List<Program> programList = new ArrayList<Program>();

    private ListView listView;
    private ProgramsAdapter adapter;

    /**
     * Bound to the Looper of the constructing thread, so setList runs on that thread whatever
     * thread calls SendData.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESTHLIST:
                    adapter.setList(programList);
                    break;
            }
        }
    };

    public LibraryRelieveFragment(ProgramLibraryActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        activity.setRelieveSendData(LibraryRelieveFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root; the fragment manager attaches the view to the container.
        View v = inflater.inflate(R.layout.fragment_program_library_detail, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the listener and adapter are attached to listView.
        initView(view);
        initListener();
        initData();
    }

    private void initView(View v) {
        listView = (ListView) v.findViewById(R.id.lv_fg_library_detail);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ProgramDetailActivity.class);
                // Sends the tapped row's program ID to ProgramDetailActivity as the "programID"
                // extra.
                intent.putExtra("programID", adapter.getItem(position).getProgramID());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        adapter = new ProgramsAdapter(activity, handler, 7); // SelectPainPointActivity.LibraryStar_Relieve
        listView.setAdapter(adapter);
        // Shows a list that arrived through SendData while adapter was still null; nothing is set
        // when the list is empty.
        if (programList.size() > 0) {
            adapter.setList(programList);
        }
    }

    @Override
    public void SendData(int sendDataNum, Object obj) {
        switch (sendDataNum) {
            case SENDDATA_GETDATA:
                // obj must be a non-null List<Program>; anything else makes the cast or size()
                // call throw.
                List<Program> list = (List<Program>) obj;
                // Elements are copied one by one, so programList keeps its own list object instead
                // of the caller's.
                programList.clear();
                for (int i = 0; i < list.size(); i++) {
                    programList.add(list.get(i));
                }
                // Before initData runs there is no adapter, so no refresh is posted and initData
                // shows the list later.
                if (adapter != null) {
                    UiHandler.sendEmptyMessage(HANDLER_REFRESTHLIST);
                }
                break;

            case SENDDATA_REFRESHADAPTER:
                // Runs on the caller's thread directly, not through UiHandler, and does nothing
                // before the adapter exists.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
        }
    }
}
