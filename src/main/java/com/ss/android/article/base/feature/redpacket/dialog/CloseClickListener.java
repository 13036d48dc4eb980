/*
 * Handles the close tap on the invite dialog. When PatchProxy reports a redirect for onClick, the
 * call is handed to it; otherwise the listener logs a close event for invite-page models and
 * dismisses the dialog if it has a window.
 */
package com.ss.android.article.base.feature.redpacket.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.redpacket.model.RedPacketInviteModel;
import com.ss.android.common.util.EventLogger;

public class CloseClickListener implements View.OnClickListener {

    final RedPacketInviteModel packetModel;
    final RedPacketInviteDialog dialog;

    /**
     * Package-private, so only classes in this package can build it; RedPacketInviteDialog passes
     * itself and the model it was bound with.
     */
    CloseClickListener(RedPacketInviteDialog dialog, RedPacketInviteModel model) {
        this.dialog = dialog;
        packetModel = model;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 10774, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 10774, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (packetModel.isInvitePage()) {
            EventLogger.logEvent("close_invite_friend_guide");
        }
        if (dialog.getWindow() != null) {
            dialog.dismiss();
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
