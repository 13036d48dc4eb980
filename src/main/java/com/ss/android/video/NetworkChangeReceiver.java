/*
 * Broadcast receiver that acts for a VideoController on two actions and ignores all others.
 * Screen-off pauses the video. A connectivity change may pause playback and show a no-wifi notice,
 * and when the IP-url setting is on, it may pre-resolve addresses for the new connection type. The
 * receiver reads and writes the controller's fields directly, and it keeps the last connection
 * type it handled in loadState.
 */
package com.ss.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.ttnet.config.ConnectionTypeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaApp;

public class NetworkChangeReceiver extends BroadcastReceiver {

    final VideoController controller;

    NetworkChangeReceiver(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 22827, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 22827, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            String action = intent.getAction();
            // Screen-off pauses without checking the network or whether the controller still has a
            // context.
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                controller.pauseVideo();
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && controller.hasContext()) {
                NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
                // The notice appears only when all of these hold: a media layout exists, the
                // notice is not already showing, mobile-network playback is not allowed, and the
                // network is neither WIFI nor NONE. Losing connectivity entirely therefore never
                // triggers it.
                if (controller.mediaLayout != null && !controller.mediaLayout.isNoWifiDialogShowing() && !AppData.getInstance().isMobileNetworkPlayAllowed() && type != NetworkUtils.NetworkType.WIFI && type != NetworkUtils.NetworkType.NONE) {
                    Context activityContext = controller.contextRef.get();
                    controller.pauseVideo();
                    controller.mediaLayout.showNoWifiNoticeDialog(activityContext);
                    // The group id falls back to 0 when no article is set; for live videos a
                    // second, live event is logged as well.
                    EventLogger2.onEvent(NewMediaApp.getAppContext(), "video", "net_alert_show", controller.article != null ? controller.article.mGroupId : 0L, 0L);
                    if (controller.isLive) {
                        EventLogger2.onEvent(NewMediaApp.getAppContext(), "live", "network_hint", controller.article != null ? controller.article.mGroupId : 0L, 0L);
                    }
                }
                if (AppData.getInstance().getAbSettings().isVideoUseIpUrl()) {
                    NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        int connectionType = ConnectionTypeUtils.getConnectionType(context);
                        // Addresses are pre-resolved only when the type differs from loadState and
                        // a player exists, so repeated broadcasts for the same type do nothing.
                        // For example, wifi then wifi again resolves once.
                        if (connectionType != controller.loadState && controller.mediaPlayer != null) {
                            controller.mediaPlayer.preResolveInetAddressesFormHttpDns(connectionType);
                            controller.loadState = connectionType;
                        }
                    }
                }
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
