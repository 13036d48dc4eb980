package com.ss.android.article.base.feature.user.account.presenter;

import com.bytedance.retrofit2.ac;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.AccountResponseModel;
import com.ss.android.account.model.UserAuditModel;

/**
 * Callback for the audit status query. It clears only auditRequested and leaves saveRequested
 * alone.
 */
public class AuditUpdateCallback implements d<AccountResponseModel<UserAuditModel>> {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditPresenter presenter;

    AuditUpdateCallback(AccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(b_2<AccountResponseModel<UserAuditModel>> call,
                  ac<AccountResponseModel<UserAuditModel>> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 11529, new Class[]{b_2.class, ac.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 11529, new Class[]{b_2.class, ac.class}, Void.TYPE);
            return;
        }
        if (response.e() != null && response.e().isApiSuccess()) {
            UserAuditModel effectiveModel = response.e().getData();
            presenter.mergeAuditInfo(effectiveModel);
            // Saves with false here, unlike the save callbacks, which pass true.
            presenter.applyEditedProfile(false);
            presenter.refreshProfileView();
        }
        // Cleared on every response, including API failure and a null body, so the query can be
        // sent again.
        presenter.auditRequested = false;
    }

    @Override
    public void a(b_2<AccountResponseModel<UserAuditModel>> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, patchRedirect, false, 11530, new Class[]{b_2.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, patchRedirect, false, 11530, new Class[]{b_2.class, Throwable.class}, Void.TYPE);
            return;
        }
        presenter.auditRequested = false;
    }
}
