/*
 * Takes the result of a captcha image reload started by CaptchaPresenter.requestCaptcha and pushes
 * it into the open dialog. On success it swaps in the new image with an empty message. On error it
 * may swap in a fresh captcha carried by the result, and it shows the tip as a toast.
 */
package com.ss.android.account.customview.captcha;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountResources;
import com.ss.android.account.activity.api.AccountActions;
import com.ss.android.account.v2.request.Callback;

public class CaptchaRequestCallback extends Callback<String> {
    public static ChangeQuickRedirect quickRedirect;

    final CaptchaPresenter presenter;

    CaptchaRequestCallback(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String captchaImage) {
        if (PatchProxy.isSupport(new Object[]{captchaImage}, this, quickRedirect, false, 4876, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captchaImage}, this, quickRedirect, false, 4876, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Passes an empty string where the error path passes the server tip.
        presenter.updateCaptchaDialog(captchaImage, "");
    }

    @Override
    public void onError(int errorCode, String tip, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), tip, result}, this, quickRedirect, false, 4877, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), tip, result}, this, quickRedirect, false, 4877, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The result must be an ActionResult; any other non-null type makes this cast throw
        // ClassCastException.
        AccountActions.ActionResult ret = (AccountActions.ActionResult) result;
        if (ret.needCaptcha()) {
            presenter.updateCaptchaDialog(ret.captcha, tip);
        }
        // The toast shows on every error, whether or not the dialog was updated, and is skipped
        // only once the activity is finishing.
        if (!presenter.activity.isFinishing()) {
            ViewUtils.showIconToast(presenter.activity, AccountResources.DrawableResources.errorIcon, tip);
        }
    }
}
