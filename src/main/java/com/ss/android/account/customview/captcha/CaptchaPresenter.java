/*
 * Runs a captcha prompt for account requests inside one activity. showCaptcha opens a dialog
 * tagged "captcha", or updates one that is already attached. The dialog's listener sends user
 * input to the caller and sends refresh requests back to requestCaptcha. requestCaptcha loads a
 * new image through AccountRequester, and its CaptchaRequestCallback calls updateCaptchaDialog
 * with the result. The dialog and the pending callback are shared state that release() dismisses
 * and cancels.
 */
package com.ss.android.account.customview.captcha;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.api.AccountActions;
import com.ss.android.account.activity.captcha.CaptchaDialog;
import com.ss.android.account.v2.request.AccountRequester;
import com.ss.android.account.v2.request.Callback;

public class CaptchaPresenter {
    public static ChangeQuickRedirect quickRedirect;

    private AccountRequester captchaRequester;
    /**
     * The latest image request, kept so it can be cancelled; it is null before the first refresh
     * and after release().
     */
    private Callback<String> captchaCallback;
    /**
     * Set only when this presenter creates the dialog, and stays non-null until release(), even
     * after the user closes the dialog.
     */
    private CaptchaDialog captchaDialog;
    FragmentActivity activity;

    public CaptchaPresenter(FragmentActivity activity) {
        this.activity = activity;
        captchaRequester = new AccountRequester(activity);
    }

    /**
     * True only when all three hold: AccountRequester treats the code as a retry code, the result
     * is an ActionResult, and that result says a captcha is needed; a null result fails the
     * instanceof test and gives false.
     */
    public static boolean isValidCaptchaResult(int code, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), result}, null, quickRedirect, true, 4869, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{new Integer(code), result}, null, quickRedirect, true, 4869, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        return AccountRequester.isRetryCode(code)
                && result instanceof AccountActions.ActionResult
                && ((AccountActions.ActionResult) result).needCaptcha();
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 4871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 4871, new Class[0], Void.TYPE);
            return;
        }
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
        if (captchaCallback != null) {
            captchaCallback.cancel();
            captchaCallback = null;
        }
    }

    /**
     * requests a new captcha image
     */
    void requestCaptcha(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, quickRedirect, false, 4873, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, quickRedirect, false, 4873, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Cancels the previous callback before replacing it, so only the newest one is pending
        // when release() is called.
        if (captchaCallback != null) {
            captchaCallback.cancel();
        }
        captchaCallback = new CaptchaRequestCallback(this);
        captchaRequester.loadAccountInfo(requestCode, captchaCallback);
    }

    public void updateCaptchaDialog(String captchaImage, String captcha) {
        if (PatchProxy.isSupport(new Object[]{captchaImage, captcha}, this, quickRedirect, false, 4872, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captchaImage, captcha}, this, quickRedirect, false, 4872, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The field can outlive a dismissed dialog, so the lookup by the "captcha" tag confirms a
        // dialog is still attached before it is updated.
        if (captchaDialog != null && activity.getSupportFragmentManager().findFragmentByTag("captcha") != null) {
            captchaDialog.updateCaptcha(captchaImage, captcha);
        }
    }

    public void showCaptcha(String captchaImage, String captchaException, int requestCode, CaptchaCallback callback) {
        if (PatchProxy.isSupport(new Object[]{captchaImage, captchaException, new Integer(requestCode), callback}, this, quickRedirect, false, 4870, new Class[]{String.class, String.class, Integer.TYPE, CaptchaCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captchaImage, captchaException, new Integer(requestCode), callback}, this, quickRedirect, false, 4870, new Class[]{String.class, String.class, Integer.TYPE, CaptchaCallback.class}, Void.TYPE);
            return;
        }
        // Keeps at most one "captcha" fragment. If one exists, only its image and message are
        // replaced, and only if this presenter holds it. The new callback and request code are
        // then not used.
        if (activity.getSupportFragmentManager().findFragmentByTag("captcha") == null) {
            // The listener gets this presenter, the caller's callback and the request code, so
            // confirm and refresh events can reach both.
            captchaDialog = CaptchaDialog.newInstance(captchaImage, requestCode, new CaptchaListener(this, callback, requestCode));
            captchaDialog.show(activity.getSupportFragmentManager(), "captcha");
        } else {
            updateCaptchaDialog(captchaImage, captchaException);
        }
    }

    public interface CaptchaCallback {
        /**
         * called with the captcha the user entered
         *
         * @param captcha user input
         */
        void onCaptchaEntered(String captcha);
    }
}
