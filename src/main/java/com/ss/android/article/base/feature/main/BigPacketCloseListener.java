/*
 * Click handler for the red-packet dialog's close control: it logs a close_big_packet event and
 * then dismisses the dialog it was built with.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.redpacket.dialog.RedPacketDialog;
import com.ss.android.common.util.EventLogger;

public class BigPacketCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The dialog is fixed at construction, so every click dismisses this same instance.
     */
    final RedPacketDialog dialog;

    final RedPacketManager redPacketManager;

    BigPacketCloseListener(RedPacketManager redPacketManager, RedPacketDialog redPacketDialog) {
        this.redPacketManager = redPacketManager;
        this.dialog = redPacketDialog;
    }

    @Override
    public void onClick(View view) {
        // If a PatchProxy patch is registered for this method, the patch runs instead, and the
        // logging and dismiss below are skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10381, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10381, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger.onEvent("close_big_packet");
        this.dialog.dismiss();
    }
}
