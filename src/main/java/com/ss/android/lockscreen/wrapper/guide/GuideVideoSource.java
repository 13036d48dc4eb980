/*
 * Gives the guide video its play URL on demand: each getUrl call builds it from the activity's
 * videoHelper and videoId, so both must be set before the player asks.
 */
package com.ss.android.lockscreen.wrapper.guide;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.VideoUrlSource;

public class GuideVideoSource implements VideoUrlSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PermissionGuideActivity activity;

    GuideVideoSource(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        // Both fields are read at call time, so a videoId changed after setup shows up in the next
        // URL.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17996, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17996, new Class[0], String.class) : activity.videoHelper.buildPlayUrl(activity.videoId);
    }
}
