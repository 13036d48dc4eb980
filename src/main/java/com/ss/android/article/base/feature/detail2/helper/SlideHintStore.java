/*
 * Stores a one-time flag in the default shared preferences that records whether the detail-page
 * slide hint has been shown. Each instance also reads an A/B setting once, when it is built.
 */
package com.ss.android.article.base.feature.detail2.helper;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.newmedia.util.preferences.AppPreferences;

/**
 * 记录详情页滑动提示是否展示过的Store
 */
public class SlideHintStore {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Preference key under which the shown flag is saved.
     */
    private static final String AIKAN_HAS_SHOW_SLIDE_IN_DETAIL = "aikan_has_show_slide_in_detail";

    boolean aikanDetailSlideEnable;

    {
        // Read once when the instance is built, so a store already in use does not see later
        // changes to the setting.
        aikanDetailSlideEnable = AppData.inst().getAbSettings().isAikanDetailSlideEnable();
    }

    public boolean getAikanDetailSlideEnable() {
        return aikanDetailSlideEnable;
    }

    /***
     * Check whether slide hint in detail has been shown before.
     * @return true if shown before, false otherwise
     */
    public boolean hasShownSlideInDetail() {
        // Returns false when the key has never been written.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7797, new Class[0],
                Boolean.TYPE) ? ((Boolean) PatchProxy
                .accessDispatch(new Object[0], this, patchRedirect, false, 7797, new Class[0], Boolean.TYPE))
                .booleanValue() : AppPreferences.getInstance()
                .getDefaultPrefs().getBoolean(AIKAN_HAS_SHOW_SLIDE_IN_DETAIL, false);

    }

    /***
     * Mark slide hint in detail has been shown before.
     */
    public void markSlideShownInDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7798, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7798, new Class[0],
                    Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = AppPreferences.getInstance().getDefaultPrefs().edit();
        editor.putBoolean(AIKAN_HAS_SHOW_SLIDE_IN_DETAIL, true);
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy
        // first, so a read right after this already sees true.
        editor.apply();
    }
}
