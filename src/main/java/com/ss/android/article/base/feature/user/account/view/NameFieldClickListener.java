/*
 * Handles the OK press of the name dialog. An unchanged name just shows a toast and closes the
 * dialog. Otherwise the name becomes pending, and the user type decides what follows: type 0 only
 * shows it locally and enters the loading state, leaving submission to the save button's confirm
 * dialog, while types 1 and 2 submit at once with a progress indicator.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;
import com.ss.android.mine.R;

public class NameFieldClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditFragment fragment;

    NameFieldClickListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11563, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11563, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Stops early when the fragment reports its view invalid, leaving the dialog open and
        // nothing pending.
        if (!fragment.isViewValid()) {
            return;
        }

        String name = fragment.nameDialog.getInputText();
        if (((AccountEditPresenter) fragment.getPresenter()).getAccountInfo().getUserName().equals(name)) {
            ((AccountEditPresenter) fragment.getPresenter()).showMessage(R.drawable.toast_error_icon, fragment.getString(R.string.name_unchanged));
            fragment.nameDialog.dismiss();
            return;
        }
        ((AccountEditPresenter) fragment.getPresenter()).setPendingUserName(name);

        // Any other user type keeps the pending name but neither shows nor submits it, and the
        // dialog is still dismissed.
        int userType = ((AccountEditPresenter) fragment.getPresenter()).getUserType();
        if (userType == 0) {
             fragment.nameProgress.setVisibility(View.INVISIBLE);
            fragment.setNameText(false, name, true);
            fragment.setLoading(true);
        } else if (userType == 1
                || userType == 2) {
             fragment.nameProgress.setVisibility(View.VISIBLE);
            ((AccountEditPresenter) fragment.getPresenter()).submitUserInfo();
        }

        fragment.nameDialog.dismiss();
    }
}
