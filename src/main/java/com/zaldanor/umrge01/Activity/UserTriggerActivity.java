/*
 * Lets the user type six numeric trigger thresholds (wind, high and low temperature, high and low
 * humidity, pressure change) or switch to system triggers, then saves the choice. The switch and
 * the fields keep each other in step through listeners: any non-empty text in a field turns the
 * switch off, emptying all six turns it on, and turning it on empties them all. initData restores
 * the switch from a stored flag and fills the fields from the user's saved thresholds. The confirm
 * button runs confirm, which writes the flag, parses the fields onto the user bean, saves it and
 * closes the screen.
 */
package com.zaldanor.umrge01.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.R;

public class UserTriggerActivity extends BaseActivity {

    private LinearLayout ll_confirm;
    /**
     * Each field's text is parsed by confirm as a Double, and empty text stands for no threshold
     * (null).
     */
    private EditText wind, high_tmp, low_tmp, high_humidity, low_humidity, change_pressure;
    /**
     * While checked, every field has been emptied by its listener, and typing any character into a
     * field unchecks it.
     */
    private SwitchCompat switchCompat;
    /**
     * Taken from getUser_2 at load and again at the start of confirm, which writes the parsed
     * thresholds into it.
     */
    private UserBean userBean;
    /**
     * 1 when the stored flag means system triggers, 0 otherwise, and every write of the flag in
     * this class sets it to the same value.
     */
    private int isUserSystem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_trigger);
        // Listeners are attached before initData runs, so the switch and text changes made while
        // loading also fire them and adjust each other.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ll_confirm = findViewById(R.id.ll_profile_grid_confirm);
        wind = findViewById(R.id.et_trigger_wind);
        high_tmp = findViewById(R.id.et_trigger_high_tmp);
        low_tmp = findViewById(R.id.et_trigger_low_tmp);
        high_humidity = findViewById(R.id.et_trigger_high_hum);
        low_humidity = findViewById(R.id.et_trigger_low_hum);
        change_pressure = findViewById(R.id.et_trigger_change_pressure);
        switchCompat = findViewById(R.id.sw_trigger_change_pressure);
    }

    private void initListener() {
        setActionBarLeftListener();

        // The six watchers below differ only in the field they watch. When the edit leaves this
        // field empty, the switch is checked only if all six fields are now empty. For example,
        // clearing wind while high_tmp still holds "30" leaves the switch off.
        wind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    switchCompat.setChecked(false);
                } else if (wind.getText().toString().equals("") && high_tmp.getText().toString().equals("") && low_tmp.getText().toString().equals("") && high_humidity.getText().toString().equals("") && low_humidity.getText().toString().equals("") && change_pressure.getText().toString().equals("")) {
                    switchCompat.setChecked(true);
                }
            }
        });

        high_tmp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    switchCompat.setChecked(false);
                } else if (wind.getText().toString().equals("") && high_tmp.getText().toString().equals("") && low_tmp.getText().toString().equals("") && high_humidity.getText().toString().equals("") && low_humidity.getText().toString().equals("") && change_pressure.getText().toString().equals("")) {
                    switchCompat.setChecked(true);
                }
            }
        });

        low_tmp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    switchCompat.setChecked(false);
                } else if (wind.getText().toString().equals("") && high_tmp.getText().toString().equals("") && low_tmp.getText().toString().equals("") && high_humidity.getText().toString().equals("") && low_humidity.getText().toString().equals("") && change_pressure.getText().toString().equals("")) {
                    switchCompat.setChecked(true);
                }
            }
        });

        high_humidity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    switchCompat.setChecked(false);
                } else if (wind.getText().toString().equals("") && high_tmp.getText().toString().equals("") && low_tmp.getText().toString().equals("") && high_humidity.getText().toString().equals("") && low_humidity.getText().toString().equals("") && change_pressure.getText().toString().equals("")) {
                    switchCompat.setChecked(true);
                }
            }
        });

        low_humidity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    switchCompat.setChecked(false);
                } else if (wind.getText().toString().equals("") && high_tmp.getText().toString().equals("") && low_tmp.getText().toString().equals("") && high_humidity.getText().toString().equals("") && low_humidity.getText().toString().equals("") && change_pressure.getText().toString().equals("")) {
                    switchCompat.setChecked(true);
                }
            }
        });

        change_pressure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    switchCompat.setChecked(false);
                } else if (wind.getText().toString().equals("") && high_tmp.getText().toString().equals("") && low_tmp.getText().toString().equals("") && high_humidity.getText().toString().equals("") && low_humidity.getText().toString().equals("") && change_pressure.getText().toString().equals("")) {
                    switchCompat.setChecked(true);
                }
            }
        });

        // Each setText("") fires that field's watcher with empty text. Only the last clear finds
        // all six empty, and its setChecked(true) hits a switch that is already checked, so this
        // listener does not fire again and there is no loop. Unchecking leaves the fields as they
        // are.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wind.setText("");
                    high_tmp.setText("");
                    low_tmp.setText("");
                    high_humidity.setText("");
                    low_humidity.setText("");
                    change_pressure.setText("");
                }
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch decides: off saves the typed thresholds; on (system triggers) clears
                // the fields, so null thresholds are saved.
                if (!switchCompat.isChecked()) {
                    confirm();
                } else {
                    wind.setText("");
                    high_tmp.setText("");
                    low_tmp.setText("");
                    high_humidity.setText("");
                    low_humidity.setText("");
                    change_pressure.setText("");
                    confirm();
                }

            }
        });

        act_bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {
        act_title.setText(R.string.activity_user_triggers_personal_triggers);
        // TextView.setTextSize(float) takes scaled pixels, so the title is 13sp.
        act_title.setTextSize(13);

        // The flag is an int under key "userTrigger" in a private preferences file of the same
        // name: 1 for system triggers, 0 for typed thresholds.
        SharedPreferences preferences = getSharedPreferences("userTrigger", MODE_PRIVATE);
        // A stored 0 leaves the switch as inflated and isUserSystem at 0, while any non-zero value
        // turns the switch on.
        if (preferences.contains("userTrigger")) {
            if (preferences.getInt("userTrigger", 0) != 0) {
                switchCompat.setChecked(true);
                isUserSystem = 1;
            }
        } else {
            // With no flag stored yet, system triggers become the default and 1 is written at
            // once. commit writes synchronously, so the flag is on disk before the method goes on.
            switchCompat.setChecked(true);
            isUserSystem = 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("userTrigger", 1);
            editor.commit();
            isUserSystem = 1;
        }

        // The watchers are already attached, so each non-null threshold set below unchecks the
        // switch even if the flag just turned it on. For example, a stored flag of 1 with a saved
        // wind speed of 10.0 opens with the switch off and "10.0" in the wind field.
        userBean = getUser_2();

        // A stored value is shown whatever its sign. Null (never set) leaves the field empty. For
        // example, a stored low temperature of -5.0 appears as "-5.0".
        if (userBean.getWindSpeed() != null) {
            wind.setText(String.valueOf(userBean.getWindSpeed()));
        }
        if (userBean.getHighTmp() != null) {
            high_tmp.setText(String.valueOf(userBean.getHighTmp()));
        }
        if (userBean.getLowTmp() != null) {
            low_tmp.setText(String.valueOf(userBean.getLowTmp()));
        }
        if (userBean.getHightHumidity() != null) {
            high_humidity.setText(String.valueOf(userBean.getHightHumidity()));
        }
        if (userBean.getLowHumidity() != null) {
            low_humidity.setText(String.valueOf(userBean.getLowHumidity()));
        }
        if (userBean.getChangePressure() != null) {
            change_pressure.setText(String.valueOf(userBean.getChangePressure()));
        }
    }

    /**
     * Writes the switch state to the flag, then turns each field into a threshold on userBean.
     * Empty text sets null, text that Double.parseDouble accepts sets that value, and text it
     * rejects skips the setter, so the bean keeps its earlier value. Last, the user from getUser_2
     * is saved through the application's DAO session, RefreshUser gets its ID and the screen
     * closes.
     */
    private void confirm() {
        userBean = getUser_2();
        if (switchCompat.isChecked()) {
            SharedPreferences preferences = getSharedPreferences("userTrigger", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("userTrigger", 1);
            editor.commit();
            isUserSystem = 1;
        } else {
            SharedPreferences preferences = getSharedPreferences("userTrigger", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("userTrigger", 0);
            editor.commit();
            isUserSystem = 0;
        }
        // Example: "12.5" stores 12.5, and " 7 " stores 7.0 because parseDouble trims surrounding
        // whitespace. "abc" throws NumberFormatException, which is caught, so the old wind speed
        // stays.
        if (wind.getText().toString().length() > 0) {
            try {
                Double w = Double.parseDouble(wind.getText().toString());
                userBean.setWindSpeed(w);
            } catch (Exception ignored) {
            }
        } else {
            // Empty text clears the threshold to null instead of keeping the value saved before.
            userBean.setWindSpeed(null);
        }
        if (high_tmp.getText().toString().length() > 0) {
            try {
                Double w = Double.parseDouble(high_tmp.getText().toString());
                userBean.setHighTmp(w);
            } catch (Exception ignored) {
            }
        } else {
            userBean.setHighTmp(null);
        }
        if (low_tmp.getText().toString().length() > 0) {
            try {
                Double w = Double.parseDouble(low_tmp.getText().toString());
                userBean.setLowTmp(w);
            } catch (Exception ignored) {
            }
        } else {
            userBean.setLowTmp(null);
        }
        if (high_humidity.getText().toString().length() > 0) {
            try {
                Double w = Double.parseDouble(high_humidity.getText().toString());
                userBean.setHightHumidity(w);
            } catch (Exception ignored) {
            }
        } else {
            userBean.setHightHumidity(null);
        }
        if (low_humidity.getText().toString().length() > 0) {
            try {
                Double w = Double.parseDouble(low_humidity.getText().toString());
                userBean.setLowHumidity(w);
            } catch (Exception ignored) {
            }
        } else {
            userBean.setLowHumidity(null);
        }
        if (change_pressure.getText().toString().length() > 0) {
            try {
                Double u = Double.parseDouble(change_pressure.getText().toString());
                userBean.setChangePressure(u);
            } catch (Exception ignored) {
            }
        } else {
            userBean.setChangePressure(null);
        }
        UserBean.SaveUser(getUser_2(), ((BaseApplication) getApplication()).getDaoSession());
        RefreshUser(getUser_2().getID());
        finish();
    }

}
