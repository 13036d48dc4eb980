/*
 * Handles a reply carrying audit info, tracked by the presenter's auditRequested flag rather than
 * saveRequested. Only a successful API result changes anything visible: the data is merged,
 * applied with applyEditedProfile(false) and the profile view is refreshed. Failed results, empty
 * bodies and transport errors are silent and just clear the flag.
 */
package com.ss.android.article.base.feature.user.account.presenter;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.AccountResponseModel;
import com.ss.android.account.model.UserAuditModel;

public class AuditUpdateCallback implements Callback<AccountResponseModel<UserAuditModel>> {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditPresenter presenter;

    AuditUpdateCallback(AccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<AccountResponseModel<UserAuditModel>> call,
                  SsResponse<AccountResponseModel<UserAuditModel>> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 11529, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 11529, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        // Unlike AuditResultCallback, the view is refreshed only on success and the pending edits
        // are left in place.
        if (response.body() != null && response.body().isApiSuccess()) {
            UserAuditModel effectiveModel = response.body().getData();
            presenter.mergeAuditInfo(effectiveModel);
            presenter.applyEditedProfile(false);
            presenter.refreshProfileView();
        }
        // Cleared whatever the result, so the flag never stays set after a reply arrives.
        presenter.auditRequested = false;
    }

    @Override
    public void onFailure(Call<AccountResponseModel<UserAuditModel>> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, patchRedirect, false, 11530, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, patchRedirect, false, 11530, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }
        presenter.auditRequested = false;
    }
}
