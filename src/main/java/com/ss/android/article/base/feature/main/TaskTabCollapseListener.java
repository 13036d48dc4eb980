/*
 * Click handler that resets the red-packet indicator icon and then switches the host's tab bar to
 * the tab tagged tab_task.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TaskTabCollapseListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final RedPacketManager redPacketManager;

    TaskTabCollapseListener(RedPacketManager redPacketManager) {
        this.redPacketManager = redPacketManager;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10382, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10382, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The reset runs first. TaskTabTrackListener uses the reverse order, switching tabs before
        // it hides the floating icon.
        this.redPacketManager.resetIndicatorIcon();
        this.redPacketManager.host.tabHost.setCurrentTabByTag("tab_task");
    }
}
