package com.zaldanor.umrge01.Update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zaldanor.umrge01.R;

/**
 * Offers an update found by the caller. "Update" starts {@link DownloadService}; "Ignore" (not offered
 * when the update is forced) stores prefs "update"/"ignore_update" = false so the start-up check stops
 * asking.
 */
public class UpdateChecker {
    /** Type of an app (APK) update; 2 is a device firmware update. */
    public static final int TYPE_APP = 1;
    public static final int TYPE_FIRMWARE = 2;

    private Context context;
    private String checkUrl;
    private int type = TYPE_APP;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /** Download url of the update. */
    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void checkForUpdates(final AppVersion version, boolean forced) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.update_utils_title)
                .setMessage(version.getUpdateMessage())
                .setCancelable(!forced)
                .setPositiveButton(R.string.update_utils_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.putExtra("url", checkUrl != null ? checkUrl : version.getApkUrl());
                        intent.putExtra("version", version.getApkCode());
                        intent.putExtra("strVersion", String.valueOf(version.getApkCode()));
                        intent.putExtra("type", type);
                        context.startService(intent);
                    }
                });
        if (!forced) {
            builder.setNegativeButton(R.string.update_utils_ignore, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.getSharedPreferences("update", Context.MODE_PRIVATE).edit()
                            .putBoolean("ignore_update", false).commit();
                }
            });
        }
        builder.show();
    }
}
