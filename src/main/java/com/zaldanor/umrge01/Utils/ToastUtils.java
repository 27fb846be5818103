/*
 * Shows toasts through one shared Toast that each call reuses, so a new message replaces the one
 * on screen instead of queuing. Each show is posted to a main-thread Handler made on first use, so
 * callers may run on any thread. The Toast is built from the application context of whichever
 * caller comes first.
 */
package com.zaldanor.umrge01.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static Toast mToast;
    private static Handler sMainThreadHandler;

    /**
     * Double-checked locking builds the Handler once, bound to the main Looper whatever thread
     * calls first.
     */
    public static Handler getsMainThreadHandler() {
        if (sMainThreadHandler == null) {
            synchronized (ToastUtils.class) {
                if (sMainThreadHandler == null) {
                    sMainThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainThreadHandler;
    }

    public static void showToast(final Context context, final String message, final int duration) {
        getsMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so mToast is created and updated only there.
                if (mToast == null) {
                    mToast = Toast.makeText(context.getApplicationContext(), message, duration);
                } else {
                    mToast.setText(message);
                    mToast.setDuration(duration);
                }
                mToast.show();
            }
        });

    }

    public static void showToast(final Context context, final String message) {
        getsMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null && context.getApplicationContext() != null) {
                    // A null message becomes an empty toast only when the Toast is first created.
                    if (message != null) {
                        mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    } else {
                        mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                    }
                } else {
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setText(message);
                }
                mToast.show();
            }
        });
    }

    /**
     * show long toast
     */
    public static void showToastLong(Context ctx, String msg) {
        showToast(ctx, msg, Toast.LENGTH_LONG);
    }

    /**
     * show short toast
     */
    public static void showToastShort(Context ctx, String msg) {
        showToast(ctx, msg, Toast.LENGTH_SHORT);
    }

    /**
     * cancel Toast
     */
    public static void cancelToast() {
        // Runs on the calling thread, not through the handler, so a show still queued there
        // displays after this cancel.
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
