package com.ss.android.download.api.model;

/**
 * The host app as the download lib reports it.
 */
public class AppInfo {
    public String appId;
    public String appName;
    public String channel;
    public String versionName;
    public String versionCode;
}
