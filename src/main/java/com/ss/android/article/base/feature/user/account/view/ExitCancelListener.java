/*
 * Dialog button handler that abandons the edit screen. It stops the loading state, logs a
 * "pgc_profile_confirm" cancel event, hands the fragment's accountResult back to the caller and
 * triggers a back press.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;

public class ExitCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditFragment fragment;

    ExitCancelListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11566, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 11566, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        fragment.setLoading(false);
        ((AccountEditPresenter)fragment.getPresenter()).sendEvent("pgc_profile_confirm", "cancel");
        if (fragment.getActivity() != null) {
            // The result is set before onBackPressed so it is already in place if the back press
            // closes the activity, and with no attached activity nothing is returned or pressed.
            Intent intent = new Intent();
            intent.putExtra("account_info", fragment.accountResult);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().onBackPressed();
        }
    }
}
