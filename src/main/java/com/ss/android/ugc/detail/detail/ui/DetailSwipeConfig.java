/*
 * Answers share-icon and swipe-up questions from settings held by AppData, through one lazily
 * created shared instance. The share-icon answers come from a JSON object read from the A/B
 * settings. That object is cached together with the values parsed from it, and each query re-reads
 * it but re-parses only when a different instance comes back. The swipe-up answers read the app
 * settings' swipe-up option directly on every call, with nothing cached.
 */
package com.ss.android.ugc.detail.detail.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import org.json.JSONObject;

public class DetailSwipeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DetailSwipeConfig instance;
    private AppData appSettings;
    private JSONObject shareConfig;
    /**
     * These defaults apply until the JSON supplies the keys. A key missing from a newer JSON keeps
     * the previous value instead of restoring the default.
     */
    private boolean afterDigg = false;
    private int afterPlayTimes = 2;

    private DetailSwipeConfig() {
        appSettings = AppData.getInstance4();
    }

    public static DetailSwipeConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21274, new Class[0], DetailSwipeConfig.class)) {
            return (DetailSwipeConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21274, new Class[0], DetailSwipeConfig.class);
        }
        if (instance == null) {
            synchronized (DetailSwipeConfig.class) {
                if (instance == null) {
                    instance = new DetailSwipeConfig();
                }
            }
        }
        return instance;
    }

    private void refreshConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21275, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21275, new Class[0], Void.TYPE);
            return;
        }
        JSONObject temp = appSettings.getAbSettings().getShortVideoShareIconAppearTiming();
        // Compared by reference: a new JSONObject with equal content is parsed again, while the
        // same instance is skipped. A null result is stored and leaves both values as they were.
        if (temp != shareConfig) {
            shareConfig = temp;
            if (shareConfig != null) {
                if (shareConfig.has("after_digg")) {
                    afterDigg = shareConfig.optBoolean("after_digg");
                }
                if (shareConfig.has("after_play_times")) {
                    // optInt gives 0 for a value that cannot be read as a number, which turns the
                    // icon off in shouldShowShareIcon.
                    afterPlayTimes = shareConfig.optInt("after_play_times");
                }
            }
        }
    }

    public boolean shouldShowShareIcon(int playNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(playNum)}, this, changeQuickRedirect, false, 21277, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(playNum)}, this, changeQuickRedirect, false, 21277, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        refreshConfig();
        // A threshold of 0 or below never shows the icon; otherwise it shows from that play count
        // on. With the default 2, playNum 1 gives false, and 2 or 3 give true.
        if (afterPlayTimes > 0 && playNum >= afterPlayTimes) {
            return true;
        }
        return false;
    }

    public boolean isShareAfterDigg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21276, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21276, new Class[0], Boolean.TYPE)).booleanValue();
        }
        refreshConfig();
        return afterDigg;
    }

    public boolean isSwipeUpModeOne() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21278, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21278, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int swipeUpOption = appSettings.getAppSettings().getDetailSwipeUpOption();
        // Only option 1 selects mode one and only option 2 selects mode two.
        if (swipeUpOption == 1) {
            return true;
        }
        return false;
    }

    public boolean isSwipeUpModeTwo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21279, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21279, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int swipeUpOption = appSettings.getAppSettings().getDetailSwipeUpOption();
        if (swipeUpOption == 2) {
            return true;
        }
        return false;
    }

    public boolean isSwipeUpEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21280, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21280, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (appSettings.getAppSettings().getDetailSwipeUpOption() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
