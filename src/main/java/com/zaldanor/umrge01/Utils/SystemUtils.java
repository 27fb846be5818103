/*
 * Gathers static helpers: it maps the device locale to a stored language code and restarts the app
 * when that code changes, and it reads the package version. It also throttles taps through one
 * shared timestamp, and derives a device ID and a 12-character password from build fields and
 * input strings. It signs a parameter map by running Encryption, then sortParameter, then
 * shaEncrypt and bytes2Hex. Shared state is lastClickTime and the "user" preferences file.
 */
package com.zaldanor.umrge01.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zaldanor.umrge01.Base.BaseApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class SystemUtils {

    /**
     * Appended after the ordered parameter values in Encryption, so it changes every signature
     * Encryption produces.
     */
    private static final String SHA1_CODE = "YOUR_SHA1_CODE";



    /**
     * Maps the default locale to 1 (not Chinese), 2 (Chinese with country CN) or 3 (Chinese
     * elsewhere); e.g. zh_TW gives language "zh" and country "tw", so 3. A first call only saves
     * the code under "language"; a saved code that differs is overwritten and restartApp is called
     * before returning.
     */
    public static int GetSystemLanguage(){
        int languageInt=-1;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase();
        if("zh".equals(language)){
            if ("cn".equals(country)){
                languageInt=2;
            }else {
                languageInt=3;
            }
        }else {
            languageInt=1;
        }
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        // -1 means no language has been saved yet.
        int language1 = sharedPreferences.getInt("language", -1);

        if (language1 == -1){
            sharedPreferences = BaseApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("language", languageInt);
            edit.commit();
        }else if(language1 != languageInt){
            sharedPreferences = BaseApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("language", languageInt);
            // commit writes synchronously, so the new code is stored before restartApp runs.
            edit.commit();
            BaseApplication.getInstance().restartApp();
        }
        return languageInt;
    }

    /**
     * get the version name
     */
    public static String getDisplayAppVersion(Context context) {
        String appVersionStr;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info;
            info = pm.getPackageInfo(
                    context.getPackageName(), 0);
            appVersionStr = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersionStr = "0";
        }
        return appVersionStr;
    }

    /**
     * get the version code
     */
    public static int getVersionCode(Context paramContext) {
        // Stays 0 when the package lookup fails, so callers get 0 rather than an exception.
        int versionCode = 0;
        PackageManager localPackageManager = paramContext.getPackageManager();
        try {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(
                    paramContext.getPackageName(), 0);

            versionCode = localPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return versionCode;
    }

    //Avoid multiple clicks on the same button in a short time
    private static long lastClickTime;
    private final static int MIN_CLICK_DELAY_TIME = 5000;

    // returns true when at least MIN_CLICK_DELAY_TIME has passed since the last call
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated even when the call is rejected, so a burst keeps pushing the window: calls at 0,
        // 3000 and 7000 ms give true, false, false, because 7000 is only 4000 ms after the
        // rejected call.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Generate a unique device identifier
     */
    public static String getUniquePsuedoID() {

        // Each digit is the last digit of one Build string's length; for example, a MODEL of
        // length 12 adds 2.
        String m_szDevIDShort = "35"
                + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); // 13 digits

        String m_szSerial = null;
        try {
            // Any failure, including a null SERIAL, falls back to the literal "serial".
            m_szSerial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            m_szSerial = "serial"; // some value
        }
        // Each int hash is widened to long, so a negative hash fills the upper 32 bits with ones;
        // equal Build values and serial always give the same UUID text.
        UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), m_szSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * Generate a password of length 12
     *
     * @param insteid
     * @param uuid_or_deviceId
     */
    public static String FB_Password(String insteid, String uuid_or_deviceId, String time) {
        // The fixed parts alone make newStr at least 13 characters, so every even position up to
        // 10 comes from it.
        String newStr = "FAk--*/" + insteid + "UP1)(*" + "";
        String passedStr = uuid_or_deviceId + insteid + time;
        String trueStr = "";
        // Builds 12 characters, newStr at even indices and passedStr at odd ones; an odd index i
        // is used only when passedStr has at least i + 2 characters, else "-". With passedStr
        // "abcd", i=1 gives 'b' and i=3 gives '-'.
        for (int i = 0; i < 12; i++) {
            if (i % 2 == 0) {
                if (newStr.length() > i + 1) {
                    trueStr += newStr.substring(i, i + 1);
                } else {
                    trueStr += "*";
                }
            } else {
                if (passedStr.length() > i + 1) {
                    trueStr += passedStr.substring(i, i + 1);
                } else {
                    trueStr += "-";
                }
            }
        }
        return trueStr.length() > 12 ? trueStr.substring(0, 12) : trueStr;
    }

    /**
     * url encryption method
     *
     * @param parameterMap
     */
    public static String Encryption(HashMap<String, String> parameterMap) {
        // Keys are copied to an array for sorting; HashMap iteration order only survives among
        // keys whose absolute hashes tie.
        String[] keys = new String[parameterMap.size()];
        int i = 0;
        Set<String> keys1 = parameterMap.keySet();

        for (String s : keys1) {
            DebugUtils.e("key:" + s + ",i:" + i);
            keys[i] = s;
            i++;
        }
        keys = sortParameter(keys);
        String parameres = "";

        // Only values are concatenated, in sorted key order; a null value adds the text "null".
        for (i = 0; i < keys.length; i++) {
            DebugUtils.e("key:" + keys[i] + ",value:" + parameterMap.get(keys[i]));
            parameres += parameterMap.get(keys[i]);
        }

        parameres += SHA1_CODE;
        String encryptStr = null;
        try {
            // Returns null if hashing fails; an empty map hashes SHA1_CODE alone.
            encryptStr = shaEncrypt(parameres);
        } catch (Exception localException) {
        }
        return encryptStr;
    }


    /**
     * Sorts the parameter keys by the absolute value of their hash codes
     *
     * @param key the keys to sort
     */
    private static String[] sortParameter(String[] key) {
        // Sorts in place and returns the same array, ascending by absolute hash; Arrays.sort on
        // objects is stable, so ties keep their incoming order.
        Arrays.sort(key, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                DebugUtils.e("比较：" + o1 + "," + o2);
                return Math.abs(o1.hashCode()) - Math.abs(o2.hashCode());
            }
        });
        return key;
    }

    /**
     * SHA-1 hash as hex, null if SHA-1 is unavailable
     *
     * @param strSrc
     */
    private static String shaEncrypt(String strSrc) {

        // getBytes uses the platform default charset, which decides how non-ASCII values are
        // hashed.
        byte[] by = strSrc.getBytes();
        MessageDigest md = null;
        String encName = "SHA-1";
        try {
            md = MessageDigest.getInstance(encName);
            md.update(by);
            return bytes2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }


    }

    /**
     * byte to hex
     *
     * @param bts
     */
    private static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff"; one-digit results are
            // padded, so 10 gives "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     * Registers a receiver with its flags from API 33, where Context.RECEIVER_NOT_EXPORTED came,
     * and without them before: the flags form of registerReceiver is missing below API 26.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // Returns what Context.registerReceiver returns, a matching sticky broadcast or null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, flags);
        }
        return context.registerReceiver(receiver, filter);
    }
}
