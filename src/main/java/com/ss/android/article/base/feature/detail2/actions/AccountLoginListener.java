/*
 * Turns a failed share into an error toast for the user and ignores success and cancel. The
 * presenter given at construction supplies the context for both the message text and the error
 * icon, so it must be able to return a context whenever onError fires.
 */
package com.ss.android.article.base.feature.detail2.actions;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.resource.detail.DetailStringIds;
import com.ss.android.resource.detail.DetailTextIds;

public class AccountLoginListener implements QQSsoManager.ShareCallback {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleActionPresenter presenter;

    AccountLoginListener(ArticleActionPresenter articleActionPresenter) {
        this.presenter = articleActionPresenter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errCode, String errMsg, String errDetail) {
        // When a patch supports this method, the boxed arguments go to accessDispatch and the rest
        // of the body is skipped; the same check opens every method in these classes.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errCode), errMsg, errDetail}, this, changeRedirect, false, 8254, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errCode), errMsg, errDetail}, this, changeRedirect, false, 8254, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        String string = this.presenter.getContext().getString(DetailTextIds.share_failed);
        if (!StringUtils.isEmpty(errDetail)) {
            // The detail text errDetail is added only when it is not empty, giving the form "message:
            // detail".
            string = string + ": " + errDetail;
        }
        // The text and the error drawable are both resolved through the presenter's context when
        // the failure arrives, not when the listener was built.
        ToastUtils.showMessageWithIcon(this.presenter.getContext(), string, this.presenter.getContext().getResources().getDrawable(DetailStringIds.ic_toast_error));
    }

    @Override
    public void onCancel() {
    }
}
