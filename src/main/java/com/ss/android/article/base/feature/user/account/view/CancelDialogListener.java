/*
 * Negative-button handler for the save confirmation dialog that FragmentClickListener shows; it
 * only logs a "pgc_profile_confirm" event with "cancel" and submits nothing.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;

/**
 * Holds the click listener that created it and reaches the presenter through that listener's
 * fragment, so no edit state is touched here.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final FragmentClickListener parentListener;

    CancelDialogListener(FragmentClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11562, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11562, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ((AccountEditPresenter) parentListener.fragment.getPresenter()).sendEvent("pgc_profile_confirm", "cancel");
    }
}
