/*
 * Plain holder of one offered update; UpdateChecker reads it to fill the dialog message and
 * DownloadService's "url", "version" and "strVersion" extras.
 */
package com.zaldanor.umrge01.Update;

/**
 * An offered update: version code, download url and the release message.
 */
public class AppVersion {
    /**
     * Compared as an int code; UpdateChecker also turns it into the string used in the downloaded
     * file's name.
     */
    private int apkCode;
    private String apkUrl;
    private String updateMessage;

    public int getApkCode() {
        return apkCode;
    }

    public void setApkCode(int apkCode) {
        this.apkCode = apkCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }
}
