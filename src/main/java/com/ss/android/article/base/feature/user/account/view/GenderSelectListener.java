/*
 * Turns a choice in the gender dialog into a pending gender and submits it at once through the
 * presenter's extra user info request, showing the gender progress row meanwhile.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.content.DialogInterface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;

public class GenderSelectListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditFragment fragment;

    GenderSelectListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11567, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11567, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Item 0 maps to "1" and item 1 to "2", and any other index leaves an empty string that is
        // still stored and submitted.
        String sex_type = "";
        if (which == 0) {
            sex_type = "1";
        } else if (which == 1) {
            sex_type = "2";
        }
        ((AccountEditPresenter)fragment.getPresenter()).setPendingGender(sex_type);
        fragment.genderProgress.setVisibility(View.VISIBLE);
        ((AccountEditPresenter) fragment.getPresenter()).submitExtraUserInfo();
        // The dialog closes only after the submit call has been made.
        dialog.dismiss();
    }
}
