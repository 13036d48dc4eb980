package com.ss.android.article.base.app.setting;

import com.ss.android.article.base.app.AppData;

import java.util.HashSet;
import java.util.Set;

/**
 * Per-process feed switches that the tab manager and the feeds read: the huoshan tab switch (the
 * "tt_lite_huoshan_enable" AB setting), the categories left while the app went to the background
 * (each gets one automatic refresh on return), and the categories that already used their
 * cold-start refresh.
 */
public class SettingsHolder {
    private static final SettingsHolder sInstance = new SettingsHolder();
    private final Set<String> backgroundCategories = new HashSet<>();
    private final Set<String> coldStartRefreshedCategories = new HashSet<>();

    public static SettingsHolder getInstance() {
        return sInstance;
    }

    /** Short-video bottom bar: the favourite (collect) button is shown. */
    public boolean isCollectEnabled() {
        return true;
    }

    /** Short-video bottom bar: the extra share icon stays hidden (no setting turns it on). */
    public boolean isExtraIconEnabled() {
        return false;
    }

    /** Profile pages: the aweme (short-video app) plugin is not part of this app, so off. */
    public boolean isAwemePluginEnable() {
        return false;
    }

    public boolean isHuoshanEnabled() {
        return AppData.getInstance().getAbSettings().mHuoshanEnable > 0;
    }

    /** The background flag is the category's refresh flag. */
    public synchronized void setCategoryInBackground(String category, boolean inBackground) {
        setCategoryRefreshFlag(category, inBackground);
    }

    public synchronized boolean hasCategoryRefreshFlag(String category) {
        return backgroundCategories.contains(category);
    }

    public synchronized void setCategoryRefreshFlag(String category, boolean flag) {
        if (flag) {
            backgroundCategories.add(category);
        } else {
            backgroundCategories.remove(category);
        }
    }

    /** True until the category's first cold-start refresh is consumed. */
    public synchronized boolean isColdStartRefreshed(String category) {
        return !coldStartRefreshedCategories.contains(category);
    }

    public synchronized void setColdStartRefreshed(String category, boolean pending) {
        if (pending) {
            coldStartRefreshedCategories.remove(category);
        } else {
            coldStartRefreshedCategories.add(category);
        }
    }
}
