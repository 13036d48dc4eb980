package com.ss.android.newmedia.activity;

import android.net.Uri;

import com.ss.android.newmedia.listener.LocalSchemeHelper;

/**
 * The base of the deep-link router AdsAppActivity. Its body is LocalSchemeHelper (which logs under
 * this name); this class gives that body the names its subclass uses.
 */
public abstract class AdsAppBaseActivity extends LocalSchemeHelper {

    /**
     * The deep-link uri; the same value as dataUri, taken when the content is loaded.
     */
    protected Uri schemeUri;

    /**
     * Starts the screen that the deep link names.
     */
    public abstract void startAppActivity();

    public abstract void setNotifyState(boolean fromNotification);

    public boolean shouldStayOriginTask(Uri uri) {
        return shouldOverrideUri(uri);
    }

    @Override
    public void loadContent() {
        schemeUri = dataUri;
        startAppActivity();
    }

    @Override
    public void onLoadComplete(boolean fromNotification) {
        setNotifyState(fromNotification);
    }

    public String getParam(String key) {
        return getQueryParam(key);
    }

    public long getLongParam(String key) {
        return getLongQueryParam(key);
    }

    public long getLongParamOrDefault(String key, long defaultValue) {
        return getLongParam(key, defaultValue);
    }

    public int getIntParam(String key) {
        return getIntQueryParam(key);
    }

    public int getIntParamOrDefault(String key, int defaultValue) {
        return getIntParam(key, defaultValue);
    }

    public static boolean isTrueValue(String value) {
        return isTrueFlag(value);
    }
}
