/*
 * Dialog button handler that dismisses the dialog while the fragment's view is still valid and
 * records an auth event named login_detail_favor_cancel. PicGroupLoginDialogListener handles the
 * confirming choice of the same kind of prompt.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class PicGroupCancelDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PicGroupDetailFragment fragment;

    PicGroupCancelDialogListener(PicGroupDetailFragment picGroupDetailFragment) {
        this.fragment = picGroupDetailFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8023, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8023, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.fragment.isViewValid()) {
            dialog.dismiss();
        }
        // Logging sits outside the view check, so the event is recorded whether or not the dialog
        // was dismissed.
        EventLogger2.onEvent(this.fragment.getDetailActivity(), "auth", "login_detail_favor_cancel");
    }
}
