/*
 * Carries the captcha dialog's user actions back into the captcha flow. A confirmed entry goes to
 * the caller's CaptchaCallback. A refresh asks the owning CaptchaPresenter to load a new image
 * with the same request code the dialog was opened with.
 */
package com.ss.android.account.customview.captcha;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.captcha.CaptchaDialog;

public class CaptchaListener implements CaptchaDialog.CaptchaDialogListener {
    public static ChangeQuickRedirect quickRedirect;

    final CaptchaPresenter presenter;
    final CaptchaPresenter.CaptchaCallback callback;
    /**
     * Passed unchanged to every refresh request this listener makes.
     */
    final int requestCode;

    CaptchaListener(CaptchaPresenter presenter, CaptchaPresenter.CaptchaCallback callback, int requestCode) {
        this.presenter = presenter;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void onCaptchaConfirmed(String captcha, int length) {
        // When PatchProxy reports a replacement for this method, the replacement runs and the body
        // below is skipped; the same guard opens each method in these files.
        if (PatchProxy.isSupport(new Object[]{captcha, new Integer(length)}, this, quickRedirect, false, 4874, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha, new Integer(length)}, this, quickRedirect, false, 4874, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The callback may be null, and then a confirmed entry is dropped; the length argument is
        // never read.
        if (callback != null) {
            callback.onCaptchaEntered(captcha);
        }
    }

    @Override
    public void onRefreshCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 4875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 4875, new Class[0], Void.TYPE);
            return;
        }
        presenter.requestCaptcha(requestCode);
    }
}
