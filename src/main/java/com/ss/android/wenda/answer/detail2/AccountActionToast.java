/*
 * Handles the result of a QQ single-sign-on share. Of its three callbacks, only onError does
 * anything. It builds an error text and shows it as an icon toast on the host fragment's answer
 * activity.
 */
package com.ss.android.wenda.answer.detail2;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.ugc.R;

public class AccountActionToast implements QQSsoManager.ShareCallback {
    public static ChangeQuickRedirect patchRedirect;
    final AnswerDetailFragment host;

    AccountActionToast(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int platform, String errorCode, String errorMsg) {
        // When PatchProxy reports a redirect registered in patchRedirect, the call is forwarded
        // through accessDispatch and the toast below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Integer(platform), errorCode, errorMsg}, this, patchRedirect, false, 23674, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(platform), errorCode, errorMsg}, this, patchRedirect, false, 23674, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        String tip = host.getString(R.string.error_msg);
        if (!StringUtils.isEmpty(errorMsg)) {
            // The detail is appended only when StringUtils.isEmpty says errorMsg has content. For
            // example, "timeout" gives the error_msg text followed by ": timeout".
            tip = tip + ": " + errorMsg;
        }
        ViewUtils.showIconToast(host.getAnswerActivity(), R.drawable.close_popup_textpage, tip );
    }

    @Override
    public void onSuccess() {

    }
}
