/*
 * Dialog button handler that dismisses the dialog while the fragment's view is still valid, raises
 * the app's silent-refresh flag, starts login from the detail activity and records an auth event.
 * PicGroupCancelDialogListener handles the other choice.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class PicGroupLoginDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PicGroupDetailFragment fragment;

    PicGroupLoginDialogListener(PicGroupDetailFragment picGroupDetailFragment) {
        this.fragment = picGroupDetailFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8022, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8022, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.fragment.isViewValid()) {
            dialog.dismiss();
        }
        // The flag is raised before startLogin is called, and both steps run even when the dialog
        // could not be dismissed.
        this.fragment.app.setNeedSilenceRefresh(true);
        this.fragment.accountManager3.startLogin(this.fragment.getDetailActivity());
        EventLogger2.onEvent(this.fragment.getDetailActivity(), "auth", "login_detail_favor_done");
    }
}
