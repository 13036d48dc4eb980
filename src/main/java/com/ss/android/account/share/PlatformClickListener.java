/*
 * Turns a click on a platform icon into a platform name and passes it to the selection listener.
 * The clicked view's id decides the name. The constructor is package-private, and
 * SharePanelHelper.createPlatformView creates one instance shared by all icons.
 */
package com.ss.android.account.share;

import android.view.View;

import com.ss.android.account.AccountResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PlatformClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SharePanelHelper.OnPlatformSelectedListener listener;

    PlatformClickListener(SharePanelHelper.OnPlatformSelectedListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5075, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 5075, new Class[]{View.class}, Void.TYPE);
            return;
        }
        int viewId = v.getId();
        // An id matching neither known icon still notifies the listener, with an empty string
        // rather than null.
        String platform = "";
        if (viewId == AccountResources.IdResources.WEIXIN_ICON_ID) {
            platform = "weixin";
        } else if (viewId == AccountResources.IdResources.QZONE_ICON_ID) {
            platform = "qzone_sns";
        }
        // With a null listener the click is simply ignored.
        if (listener != null) {
            listener.onPlatformSelected(platform);
        }
    }
}
