/*
 * Dialog button handler that submits the user info through the fragment's presenter and then logs
 * a "pgc_profile_confirm" event with "confirm". It does the same work as LeaveConfirmListener but
 * holds the fragment directly instead of going through a FragmentClickListener.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditFragment fragment;

    ConfirmClickListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11565, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11565, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ((AccountEditPresenter)fragment.getPresenter()).submitUserInfo();
        ((AccountEditPresenter)fragment.getPresenter()).sendEvent("pgc_profile_confirm", "confirm");// 点击“确认”按钮
    }
}
