/*
 * Runnable that resumes a controller whose player exists but is not playing, provided a media
 * layout exists. It shows the layout, restarts the progress ticker, logs a play or continue event,
 * starts playback and, for ads, logs a matching ad event. A showing no-wifi notice on a mobile
 * network, where mobile playback is not allowed, blocks all of this.
 */
package com.ss.android.video;

import android.view.View;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaApp;

public class ResumeVideoTask implements Runnable {

    final VideoController controller;

    ResumeVideoTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22830, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22830, new Class[0], Void.TYPE);
        } else if (controller.mediaPlayer != null && !controller.mediaPlayer.isPlaying() && controller.mediaLayout != null) {
            // type stays null when the controller has no context, and a null type lets the resume
            // go ahead.
            NetworkUtils.NetworkType type = null;
            if (controller.hasContext()) {
                type = NetworkUtils2.getNetworkType(controller.contextRef.get());
            }
            // The resume is skipped only when the dialog is showing, the type is known, mobile
            // playback is disallowed, and the network is neither WIFI nor NONE. For example, a
            // showing dialog on a cellular type without permission returns without doing anything.
            if (controller.mediaLayout == null || !controller.mediaLayout.isNoWifiDialogShowing() || type == null || AppData.getInstance().isMobileNetworkPlayAllowed() || type == NetworkUtils.NetworkType.WIFI || type == NetworkUtils.NetworkType.NONE) {
                Logger.debug("VideoController", "resumeVideo");
                controller.mediaLayout.setVisibility(View.VISIBLE);
                controller.mediaLayout.sendDismissToolBarMsg();
                // The ticker is stopped and then started again, so it restarts from this point.
                controller.stopProgressTicker();
                controller.startProgressTicker();
                // State 209 selects the play event names and any other state selects the continue
                // names; isFeed picks the feed or detail prefix.
                int state = controller.mediaPlayer.getCurrentState();
                if (state == 209) {
                    controller.eventLogger.logVideoEvent(controller.isFeed ? "feed_play" : "detail_play");
                } else {
                    controller.eventLogger.logVideoEvent(controller.isFeed ? "feed_continue" : "detail_continue");
                }
                controller.startPlayback(false);
                // Ad events are sent only for a positive adId while a context is still held, and
                // they carry the controller's extraJson.
                if (controller.adId > 0L && controller.hasContext()) {
                    // This check uses the state read before startPlayback, so it agrees with the
                    // event sent above.
                    if (state == 209) {
                        AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", controller.isFeed ? "feed_play" : "detail_play", controller.adId, 0L, controller.extraJson, 0);
                    } else {
                        AdEventLogger.onEvent(NewMediaApp.getAppContext(), "embeded_ad", controller.isFeed ? "feed_continue" : "detail_continue", controller.adId, 0L, controller.extraJson, 0);
                    }
                }
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
