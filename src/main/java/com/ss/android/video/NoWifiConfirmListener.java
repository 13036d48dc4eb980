/*
 * Handles the confirm button of the no-Wi-Fi dialog. It stores in AppData that playback without
 * Wi-Fi is allowed, and then tells the host callback through handleNoWifiPositiveClick.
 */
package com.ss.android.video;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class NoWifiConfirmListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    NoWifiConfirmListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirectTarget, false, 22565, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirectTarget, false, 22565, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The setting is stored before the callback check, so it is saved even when no
            // callback is attached, and the callback already sees it as true.
            AppData.getInstance().setAllowPlayWithoutWifi(true);
            if (host.hasCallback()) {
                host.callback.handleNoWifiPositiveClick();
            }
        }
    }


}
