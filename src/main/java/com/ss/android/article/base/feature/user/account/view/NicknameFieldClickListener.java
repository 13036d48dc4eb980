/*
 * Handles the OK press of the signature dialog, which edits the user description. An unchanged
 * description shows a toast and closes the dialog. Otherwise the text becomes the pending
 * description and, by user type, is either shown locally with the loading state (type 0) or
 * submitted at once with a progress indicator (types 1 and 2).
 */
package com.ss.android.article.base.feature.user.account.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;
import com.ss.android.mine.R;

public class NicknameFieldClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditFragment fragment;

    NicknameFieldClickListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11564, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11564, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (!fragment.isViewValid()) {
            return;
        }
        String nickname = fragment.signatureDialog.getInputText();
        // A null current description never counts as unchanged, so any input, even an empty one,
        // goes on as an edit.
        if (((AccountEditPresenter) fragment.getPresenter()).getAccountInfo().getUserDescription() != null
                && ((AccountEditPresenter) fragment.getPresenter()).getAccountInfo().getUserDescription().equals(nickname)) {
            ((AccountEditPresenter) fragment.getPresenter()).showMessage(R.drawable.toast_error_icon, fragment.getString(R.string.description_unchanged));
            fragment.signatureDialog.dismiss();
            return;
        }

        ((AccountEditPresenter) fragment.getPresenter()).setPendingDescription(nickname);

        // Other user types store the pending description without showing or sending it.
        int userType = ((AccountEditPresenter) fragment.getPresenter()).getUserType();
        if (userType == 0) {
 			// GONE removes the progress view from the layout, whereas the name listener uses
 			// INVISIBLE, which keeps its space.
 			fragment.descriptionProgress.setVisibility(View.GONE);
            fragment.setNicknameText(false, nickname, true);
            fragment.setLoading(true);
        } else if (userType == 1
                || userType == 2) {
 			fragment.descriptionProgress.setVisibility(View.VISIBLE);
            ((AccountEditPresenter) fragment.getPresenter()).submitUserInfo();
        }

        fragment.signatureDialog.dismiss();
    }
}
