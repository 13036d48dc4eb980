/*
 * Click handler that jumps to the tab tagged tab_task and then hides the red-packet manager's
 * floating icon.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TaskTabTrackListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final RedPacketManager redPacketManager;

    TaskTabTrackListener(RedPacketManager redPacketManager) {
        this.redPacketManager = redPacketManager;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10383, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10383, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Unlike TaskTabCollapseListener, this handler hides the floating icon instead of
        // resetting the indicator, and it does so after the tab switch.
        this.redPacketManager.host.tabHost.setCurrentTabByTag("tab_task");
        this.redPacketManager.hideFloatingIcon();
    }
}
