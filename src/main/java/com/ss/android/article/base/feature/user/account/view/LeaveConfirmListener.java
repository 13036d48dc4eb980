/*
 * Confirm-button handler for the save dialog that FragmentClickListener opens; it submits the user
 * info through the presenter, then logs a "pgc_profile_confirm" event with "confirm".
 */
package com.ss.android.article.base.feature.user.account.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;

public class LeaveConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The presenter is reached through this parent listener's fragment rather than a direct
     * reference.
     */
    final FragmentClickListener parentListener;

    LeaveConfirmListener(FragmentClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11561, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11561, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ((AccountEditPresenter) parentListener.fragment.getPresenter()).submitUserInfo();
        ((AccountEditPresenter) parentListener.fragment.getPresenter()).sendEvent("pgc_profile_confirm", "confirm");// 点击“确认”按钮
    }
}
