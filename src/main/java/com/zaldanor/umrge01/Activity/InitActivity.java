/*
 * Splash screen that shows the app version and a spinning ring while the database is set up, then
 * sends the user on. initData passes the Handler to InitializeDb. A message with what 1 schedules
 * HANDLER_REFRESH one second later. A message with what 2 checks the stored user and token, opens
 * the welcome or the main screen, and finishes this activity.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Db.InitializeDb;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;

public class InitActivity extends BaseActivity {

    // 刷新语句
	public static final int HANDLER_REFRESH = 2;

	/**
	 * Created without a Looper argument, this Handler uses the thread that builds the activity,
	 * the main thread, so handleMessage can start activities.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
				case 1:
					// The 1000 ms delay keeps the splash on screen for at least one more second
					// before routing.
					handler.sendEmptyMessageDelayed(HANDLER_REFRESH, 1000);
					break;
				case 2:

					// No stored user, or a null or empty token, opens the guide screen. Any other token
					// opens the main screen.
					if (getUser_2() == null) {
						// To Login/Sign up page
						intent = new Intent(InitActivity.this, WelcomeActivity.class);
						startActivity(intent);
					} else {
						// Only whether the token is null is logged, never its value.
						DebugUtils.e("token:" + (getUser_2().getToken() == null ? "null" : "<hidden>"));
						if (getUser_2().getToken() == null || getUser_2().getToken().equals("")) {
							//To Login/Sign up page
							intent = new Intent(InitActivity.this, WelcomeActivity.class);
							startActivity(intent);
						} else {
							//To Main page
							intent = new Intent(InitActivity.this, MainActivity.class);
							startActivity(intent);
						}
					}
					// Finishing on both branches takes the splash off the back stack, so Back from
					// the next screen does not return here.
					finish();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionbarHide();
		setContentView(R.layout.activity_init);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		TextView tv_init_version = (TextView) findViewById(R.id.tv_init_Version);
		// The displayed version gets a "V" in front of the value from SystemUtils.
		tv_init_version.setText("V" + SystemUtils.getDisplayAppVersion(InitActivity.this));

		ImageView iv_anim = (ImageView) findViewById(R.id.iv_init_ring);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.anim_welcom_ring_rotate);
		iv_anim.startAnimation(operatingAnim);
	}

	private void initListener() {

	}

	private void initData() {
		// The InitializeDb object is not stored; the handler is its only way back to this
		// activity.
		new InitializeDb(InitActivity.this, ((BaseApplication) getApplication()).getDaoSession(), handler);
	}

}
