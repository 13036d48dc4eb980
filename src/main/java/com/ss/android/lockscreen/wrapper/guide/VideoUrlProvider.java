/*
 * VideoUrlSource that builds the play URL on request by passing the activity's videoId to its
 * playerHelper.buildPlayUrl.
 */
package com.ss.android.lockscreen.wrapper.guide;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.VideoUrlSource;

public class VideoUrlProvider implements VideoUrlSource {

    public static ChangeQuickRedirect quickRedirect;

    final PermissionGuide2SecondActivity activity;

    VideoUrlProvider(PermissionGuide2SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        // videoId and playerHelper are read on each call, so the URL follows whatever the activity
        // holds at that moment. The PatchProxy branch can return another string instead.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17978, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17978, new Class[0], String.class) : activity.playerHelper.buildPlayUrl(activity.videoId);
    }
}
