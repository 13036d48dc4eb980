/*
 * Routes clicks on the profile edit screen by view id. Cancel presses back, the avatar and pencil
 * areas go to the presenter, the name, signature, gender and birthday rows open the fragment's
 * dialogs, and the location row opens province selection. Save logs a "submit" event and opens a
 * confirmation dialog whose confirm and cancel buttons are LeaveConfirmListener and
 * CancelDialogListener. Both of those reach the presenter through this listener's fragment field.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;
import com.ss.android.article.base.feature.user.location.ProvinceSelectedActivity;
import com.ss.android.mine.R;

public class FragmentClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Also read by LeaveConfirmListener and CancelDialogListener to reach the presenter.
     */
    final AccountEditFragment fragment;

    FragmentClickListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11560, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11560, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Ids that match no branch are ignored.
        int vid = v.getId();
        if (vid == R.id.edit_info_cancel) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        } else if (vid == R.id.edit_info_avatar_container || vid == R.id.pencil_container) {
            ((AccountEditPresenter) fragment.getPresenter()).onAvatarClicked();
        } else if (vid == R.id.edit_info_general_list) {
            // this item has no click action
        } else if (vid == R.id.edit_info_name_container) {
            fragment.showNameDialog();
        } else if (vid == R.id.edit_info_signature_container) {
            fragment.showSignatureDialog();
        } else if (vid == R.id.edit_info_save) {
            ((AccountEditPresenter) fragment.getPresenter()).logEditProfile("submit");
            fragment.showConfirmDialog(fragment.getActivity(), new LeaveConfirmListener(this),
                    new CancelDialogListener(this));
        } else if (vid == R.id.edit_info_gender_container) {
            fragment.showGenderDialog();
        } else if (vid == R.id.edit_info_birthday_container) {
            fragment.showBirthdayPicker();
        } else if (vid == R.id.edit_info_location_container) {
            Intent i = new Intent(fragment.getActivity(), ProvinceSelectedActivity.class);
            // The chosen province comes back to the fragment's onActivityResult under request code
            // 110.
            fragment.startActivityForResult(i, 110);
        }
    }
}
