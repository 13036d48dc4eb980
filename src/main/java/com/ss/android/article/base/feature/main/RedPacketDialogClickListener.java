/*
 * Handles the open button of the big red-packet dialog that RedPacketManager.showRedPacketDialog
 * sets up. It closes that dialog and asks the main activity to open the red-packet page.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.redpacket.dialog.RedPacketDialog;

public class RedPacketDialogClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectPatch;
    final RedPacketManager presenter;
    final RedPacketDialog dialog;

    RedPacketDialogClickListener(RedPacketManager presenter, RedPacketDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectPatch, false, 10380, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectPatch, false, 10380, new Class[]{View.class}, void.class);
            return;
        }
        // The dialog that registered this listener is closed before the page is opened.
        dialog.dismiss();
        presenter.host.openRedPacketPage();
    }
}
