/*
 * Runs each download on its own background thread, then posts the result to the main thread: a
 * success goes to finished(), a failure shows a toast. Every path ends with stopSelf(startId) for
 * the request that started it. The firmware path stores the new code in the prefs and, when a
 * device is connected, sends it the update command. The APK path opens the system installer
 * through a content uri. No state is kept between requests apart from the shared HTTP client and
 * main-thread handler.
 */
package com.zaldanor.umrge01.Update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Device.BluetoothConstants;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an update. Extras: "url", "version" (int code), "strVersion", "type" (2 = device firmware,
 * otherwise the app's APK). A firmware file is kept in the app's files, its code is stored as prefs
 * "update"/"yunDeviceCode" (what the start-up check compares with) and a connected device is told
 * to enter its update mode. An APK is handed to the package installer.
 */
public class DownloadService extends Service {
    /**
     * One client serves every download this service instance starts, so parallel requests share
     * its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so the toast, the prefs write, the Bluetooth command and
     * startActivity run on the UI thread after the worker thread finishes.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // With no intent there is nothing to download, so this start id is stopped at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("url");
        // A missing extra gives 0, and that 0 is what a firmware download would store as its code.
        final int version = intent.getIntExtra("version", 0);
        final String strVersion = intent.getStringExtra("strVersion");
        // A missing type is treated as an app update, so only an explicit 2 takes the firmware
        // path.
        final int type = intent.getIntExtra("type", UpdateChecker.TYPE_APP);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: type 2 with strVersion "5" writes files/update/firmware_5.bin, and any
                // other type writes files/update/app_5.apk. The same version overwrites its
                // earlier file.
                final File file = new File(new File(getFilesDir(), "update"),
                        type == UpdateChecker.TYPE_FIRMWARE ? "firmware_" + strVersion + ".bin" : "app_" + strVersion + ".apk");
                final boolean ok = download(url, file);
                // The result is handled back on the main thread; ok is final so the posted
                // runnable can read it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            finished(type, version, file);
                        } else {
                            ToastUtils.showToastShort(DownloadService.this, getString(R.string.update_utils_failed));
                        }
                        // stopSelf(int) only stops the service when startId is still the latest
                        // start, so a second download started meanwhile keeps it alive.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // If the process dies mid-download the system does not restart it, and the download is
        // lost.
        return START_NOT_STICKY;
    }

    /**
     * Returns true only after an HTTP success whose whole body was copied to file. If an
     * IOException occurs while copying, the bytes already written stay in the file, but false is
     * returned, so finished() never sees the file.
     */
    private boolean download(String url, File file) {
        // The mkdirs result is ignored; if the folder can't be made, FileOutputStream throws, and
        // that is reported as false.
        file.getParentFile().mkdirs();
        // try-with-resources closes the response and its body on every return path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Any non-2xx code counts as failure and writes nothing to the file.
            if (!response.isSuccessful()) {
                DebugUtils.e("update download failed: " + response.code());
                return false;
            }
            // Both streams are closed before true is returned, so the file is complete when the
            // installer or the device update reads it.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            DebugUtils.e("update download failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Chooses the firmware path or the APK path by type; any type other than 2 is installed as an
     * APK.
     */
    private void finished(int type, int version, File file) {
        if (type == UpdateChecker.TYPE_FIRMWARE) {
            // commit() writes synchronously, so the new code is saved before the device is told to
            // update.
            getSharedPreferences("update", Context.MODE_PRIVATE).edit().putInt("yunDeviceCode", version).commit();
            // Without a connection only the code is saved; the file stays in files/update.
            if (BaseBlueManager.getClient().isConnected()) {
                BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_OTA);
            }
        } else {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with this
            // authority is configured to cover the files/update folder.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".update", file);
            // NEW_TASK is required to start an activity from a Service context, and the read grant
            // lets the installer open the content uri.
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
    }
}
