/*
 * Dialog button handler that lets playback continue on the mobile network. It restarts loading the
 * same way the enter animation's end does, with an extra case for a missing or empty enter image.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

/**
 * Retry choice in the network dialog: clears the network pause, allows play on the mobile network
 * app-wide, then resumes through one of three paths.
 */
public class DetailRetryClickListener implements android.content.DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final TikTokDetailActivity activity;

    DetailRetryClickListener(TikTokDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 21568, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 21568, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        activity.networkPaused = false;
        // The flag is set on the AppData singleton, so it holds beyond this activity.
        AppData.getInstance().setAllowPlayOnMobileNet(true);
        // Without a usable enter image, for example one with width or height 0, only the playback
        // URL is reset. No video info load or network check happens.
        if (activity.enterImageInfo == null ||
                activity.enterImageInfo.getWidth() == 0 ||
                        activity.enterImageInfo.getHeight() == 0) {
            activity.setPlaybackUrl(null);
        } else if (!activity.detailParams.isFavorite()) {
            // Otherwise this matches DetailAnimatorListener: a non-favorite item reloads its video
            // info before the URL reset, and a favorite goes through checkNetworkThenPlay.
            activity.loadVideoInfo(true);
            activity.setPlaybackUrl(null);
        } else {
            activity.checkNetworkThenPlay();
        }
    }
}
