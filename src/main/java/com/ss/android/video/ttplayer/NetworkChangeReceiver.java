/*
 * Watches connectivity broadcasts for one TTVideoController, checking the action, a live context
 * and a media layout before anything else. It pauses the video, then shows the notice through the
 * controller's context, then logs the alert, adding a live event for live videos. An open notice
 * blocks the whole reaction, so further broadcasts do nothing until it is closed.
 */
package com.ss.android.video.ttplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger2;
import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaApp;

/**
 * TTVideoController's connectivity receiver (the same job as com.ss.android.video's for
 * VideoController): on a switch to a metered network where mobile play is not allowed, playback
 * pauses and the no-Wi-Fi notice shows, once.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    final TTVideoController controller;

    NetworkChangeReceiver(TTVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, a dead context or a controller without a media layout end the handling
        // here.
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) || !controller.isContextAlive()
                || controller.mediaLayout == null) {
            return;
        }
        NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
        // The dialog check stops repeated broadcasts from pausing and showing the notice again;
        // NONE is excluded so losing the network entirely does not trigger it.
        if (!controller.mediaLayout.isNoWifiDialogShowing() && !AppData.getInstance().isMobileNetworkPlayAllowed()
                && type != NetworkUtils.NetworkType.WIFI && type != NetworkUtils.NetworkType.NONE) {
            controller.pauseVideo();
            controller.mediaLayout.showNoWifiNoticeDialog(controller.contextRef.get());
            // Group id 0 is logged when no article is bound.
            long groupId = controller.article != null ? controller.article.mGroupId : 0L;
            EventLogger2.onEvent(NewMediaApp.getAppContext(), "video", "net_alert_show", groupId, 0L);
            if (controller.isLive) {
                EventLogger2.onEvent(NewMediaApp.getAppContext(), "live", "network_hint", groupId, 0L);
            }
        }
    }
}
