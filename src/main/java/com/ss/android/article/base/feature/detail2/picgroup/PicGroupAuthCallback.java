/*
 * Receives the result of a single sign-on share flow for PicGroupDetailFragment. Only failures are
 * acted on: they show an error toast in the detail activity. Success and cancel do nothing.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.detail.R;

public class PicGroupAuthCallback implements QQSsoManager.ShareCallback {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment fragment;

    PicGroupAuthCallback(PicGroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int why, String message, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(why), message, errorMsg}, this, patchRedirect, false, 8015, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(why), message, errorMsg}, this, patchRedirect, false, 8015, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // getString needs the fragment to be attached. Example: an errorMsg of "timeout" yields
        // the auth_failed text followed by ": timeout", while a null or empty errorMsg leaves the
        // plain text. The why code and message are not used.
        String errMsg = this.fragment.getString(R.string.auth_failed);
        if (!StringUtils.isEmpty(errorMsg)) {
            // When a detail message exists, it is appended to the localized failure text.
            errMsg = errMsg + ": " + errorMsg;
        }
        ViewUtils.showToastWithIcon(this.fragment.getDetailActivity(), R.drawable.toast_error_icon, errMsg);
    }

    @Override
    public void onCancel() {
    }
}
