package com.ss.android.common.util;

import android.net.Uri;

/**
 * The app's API hosts and the helpers that turn an API path into a full url. The hosts are
 * placeholders; a run points them at a server of its own by setting these fields.
 */
public class UrlConfig {
    public static String API_HOST = "http://api.example";
    public static String SECURE_API_HOST = "https://api.example";
    public static String SECONDARY_HOST = "http://api.service.example";
    public static String ALT_HOST = "http://content.api.example";
    /** The settings service (the app's settings, SettingsResult). */
    public static String SETTINGS_HOST = "https://settings.example";

    public static final String USER_CITY_CANCEL_URL = buildUrl("/location/cancel/");

    protected UrlConfig() {
    }

    public static String buildUrl(String path) {
        return API_HOST + path;
    }

    /**
     * Account calls (login, passwords, mobile binding) go over https.
     */
    public static String buildAccountUrl(String path) {
        return SECURE_API_HOST + path;
    }

    public static String buildSecondaryUrl(String path) {
        return SECONDARY_HOST + path;
    }

    public static String buildAltUrl(String path) {
        return ALT_HOST + path;
    }

    public static String encode(String value) {
        return value == null ? null : Uri.encode(value);
    }
}
