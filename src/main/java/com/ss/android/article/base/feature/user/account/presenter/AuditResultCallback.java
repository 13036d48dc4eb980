/*
 * Handles the reply to a profile save that returns audit data. A successful API result is merged
 * into the presenter's audit info and applied with applyEditedProfile(true). An unsuccessful body
 * with a non-empty description shows that text as an error. Every response, including one with no
 * body, ends by refreshing the profile view and clearing saveRequested and the pending edits,
 * while onFailure only clears that state.
 */
package com.ss.android.article.base.feature.user.account.presenter;

import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.AccountResponseModel;
import com.ss.android.account.model.UserAuditModel;
import com.ss.android.mine.R;

public class AuditResultCallback implements Callback<AccountResponseModel<UserAuditModel>> {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditPresenter presenter;

    AuditResultCallback(AccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<AccountResponseModel<UserAuditModel>> call,
                  SsResponse<AccountResponseModel<UserAuditModel>> response) {
        // A registered patch redirect takes over this call and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 11527, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 11527, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        // response.body() is read again at each use, and a null body skips both branches but still
        // reaches the refresh and reset below.
        if (response.body() != null && response.body().isApiSuccess()) {
            UserAuditModel effectiveModel = response.body().getData();
            presenter.mergeAuditInfo(effectiveModel);
            presenter.applyEditedProfile(true);
        } else if (response.body() != null) {
            UserAuditModel effectiveModel = response.body().getData();
            // An error reply with no description stays silent.
            if (effectiveModel != null && !TextUtils.isEmpty(effectiveModel.getDescription())) {
                presenter.showMessage(R.drawable.toast_error_icon, effectiveModel.getDescription());
            }
        }
        // Runs after success and failure alike, so the flag is cleared only once the view shows
        // the merged data.
        presenter.refreshProfileView();
        presenter.saveRequested = false;
        presenter.clearPendingEdits();
    }

    @Override
    public void onFailure(Call<AccountResponseModel<UserAuditModel>> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, patchRedirect, false, 11528, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, patchRedirect, false, 11528, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }
        // A transport failure leaves the view untouched and shows no message.
        presenter.saveRequested = false;
        presenter.clearPendingEdits();
    }
}
