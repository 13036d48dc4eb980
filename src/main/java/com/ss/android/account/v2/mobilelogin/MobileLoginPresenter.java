/*
 * Drives a phone-number login screen: it checks input, requests verification codes, logs in by
 * phone and code, and reports outcomes to an attached view. Code requests go either through the
 * account API with a SendCodeCallback or through the inherited requester with a LoginCallback2,
 * while quick login goes through the account API with a MobileCodeCallback. Those callbacks reach
 * back into the package-private firstSend flag and countdown timer, so the first successful send
 * switches later requests to a second type value. accountApi is assigned in initialize, so
 * initialize must run before sendMobileCode or a quick login.
 */
package com.ss.android.account.v2.mobilelogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.bytedance.sdk.account.api.AccountApi;
import com.bytedance.sdk.account.impl.AccountApiFactory;
import com.bytedance.sdk.account.api.request.BaseAccountRequest;
import com.bytedance.sdk.account.api.request.BaseDataRequest;
import com.ss.android.account.R;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountResponse;
import com.ss.android.account.activity.api.AccountActions;
import com.ss.android.account.bus.event.LoginStateEvent;
import com.ss.android.account.customview.captcha.CaptchaPresenter;
import com.ss.android.account.share.CountdownTimer;
import com.ss.android.account.share.PhoneUtils;
import com.ss.android.account.share.SharePanelHelper;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.account.v2.request.Callback;
import com.ss.android.account.v2.model.AccountInfo;
import com.ss.android.account.v2.view.LoginView2;
import com.ss.android.messagebus.MessageBus;

public class MobileLoginPresenter extends LoginPresenter<LoginView2> {
    /**
     * Kept so cancelPending can cancel the code request in flight; each sendCode call replaces it.
     */
    private Callback<Void> loginCallback2;
    /**
     * Created on the first sendMobileCode call and reused for later ones.
     */
    protected BaseDataRequest sendCodeCallback;
    /**
     * Created on the first quick login and reused afterwards.
     */
    protected BaseAccountRequest mobileCodeCallback;

    protected AccountApi accountApi;


    private AccountInfo config;
    private SpipeData accountManager;
    /**
     * Shared with the send callbacks, which start it after a successful send; ProgressListener
     * passes its ticks to the view, and onDestroy stops it.
     */
    CountdownTimer helper;
    /**
     * True until a code send succeeds; while it is true the send paths use the first type value (8
     * or 24), and after that the second (9 or 25).
     */
    boolean firstSend = true;

    public MobileLoginPresenter(Context context) {
        super(context);
        config = SingletonRegistry.getInstance(LoginNavigator.class).getLoginStrategy();
        helper = new CountdownTimer(context, new ProgressListener(this));
    }


    @Override
    public void initialize(Bundle bundle, Bundle savedInstanceState) {
        super.initialize(bundle, savedInstanceState);
        // Auto-send happens only when the extras ask for it and carry a number that passes the
        // mobile check. It runs before accountApi is assigned, and this works because the
        // non-quick path goes through accountRequester.
        boolean autoGet = bundle != null && bundle.getBoolean("extra_auto_send_code");
        if (autoGet) {
            String mobileNum = bundle.getString("extra_mobile_num");
            if (PhoneUtils.isChinaMobileNumber((CharSequence) mobileNum)) {
                sendVerificationCode(mobileNum, false);
            }
        }

        accountApi = AccountApiFactory.get(getContext());
        accountManager = SpipeData.getInstance();
    }


    //登录Section1：开始登录
    public void login(String phoneOrEmail, String code, boolean isPhone) {
        // A phone login uses the code-based quick login; otherwise the inherited startLogin is
        // called with a null ticket.
        if (isPhone) {
            loginByMobile(phoneOrEmail, code, "");
        } else {
            loginByPassword(phoneOrEmail, code, null);
        }
    }
    //登录Section1.5：开始登录
    private void loginByMobile(String phone, String code, String ticket) {
        // The checks run in order and stop at the first failure: an empty or non-mobile number
        // clears the inputs, and an empty or wrongly sized code shows the invalid-code tip. For
        // example, a valid number with an empty code never reaches the API.
        if (TextUtils.isEmpty(phone)) {
            if (isViewAttached()) {
                getView().clearInputs();
            }
        } else if (!PhoneUtils.isChinaMobileNumber((CharSequence) phone)) {
            if (isViewAttached()) {
                getView().clearInputs();
            }
        } else if (TextUtils.isEmpty(code)) {
            if (isViewAttached()) {
                getView().showPhoneError(getContext()
                        .getString(R.string.invalid_code_tip));
            }
        } else if (!PhoneUtils.isValidCodeLength(code)) {
            if (isViewAttached()) {
                getView().showPhoneError(getContext()
                        .getString(R.string.invalid_code_tip));
            }
        } else {
            // The callback reports the result back to onLoginFinish or onSendCodeFailed.
            if (mobileCodeCallback == null) {
                mobileCodeCallback = new MobileCodeCallback(this, phone);
            }

            accountApi.quickLogin(phone, code, ticket, 0, mobileCodeCallback);
        }
    }

    private void loginByPassword(String phone, String code, String ticket) {
        // Uses the same check chain as loginByMobile, including the code-length check on the
        // second argument, before handing off to the inherited login.
        if (TextUtils.isEmpty(phone)) {
            if (isViewAttached()) {
                getView().clearInputs();
            }
        } else if (!PhoneUtils.isChinaMobileNumber((CharSequence) phone)) {
            if (isViewAttached()) {
                getView().clearInputs();
            }
        } else if (TextUtils.isEmpty(code)) {
            if (isViewAttached()) {
                getView().showPhoneError(getContext()
                        .getString(R.string.invalid_code_tip));
            }
        } else if (!PhoneUtils.isValidCodeLength(code)) {
            if (isViewAttached()) {
                getView().showPhoneError(getContext()
                        .getString(R.string.invalid_code_tip));
            }
        } else {
            super.startLogin(phone, code, ticket);
        }
    }

    @Override
    public void onPlatformSelected(String platform) {
        // Each known platform logs its own click event; an unknown name logs nothing but still
        // reaches the inherited handler.
        switch (platform) {
            case "weixin":
                sendEvent("mobile_login_click_weixin");
                break;
            case "qzone_sns":
                sendEvent("mobile_login_click_qq");
                break;
            case "sina_weibo":
                sendEvent("mobile_login_click_sinaweibo");
                break;
            case "qq_weibo":
                sendEvent("mobile_login_click_qqweibo");
                break;
            case "renren_sns":
                sendEvent("mobile_login_click_renren");
                break;
            case "flyme":
                sendEvent("mobile_login_flyme");
                break;
            case "huawei":
                sendEvent("mobile_login_huawei");
                break;
            case "telecom":
                sendEvent("mobile_login_click_telecom");
                break;
        }
        // WeChat is the only platform checked for installation; if it is missing, the tip is shown
        // and the inherited handler is not called.
        if ("weixin".equals(platform)) {
            boolean install = SharePanelHelper.isWeChatInstalled(getContext());
            if (!install) {
                if (isViewAttached()) {
                    getView().showMessage(getContext().getString(R.string.weixin_not_installed_tip));
                }
                return;
            }
        }
        super.onPlatformSelected(platform);
    }


    /**
     * 发送codeSection1：发送验证码
     *
     * @param isQuickLogin true quick 验证登录方式 false 常规验证登录
     */
    public void sendVerificationCode(String phone, boolean isQuickLogin) {
        if (isQuickLogin) {
            sendMobileCode(phone);
        } else {
            sendCode(phone, null);
        }

    }

    //发送验证码Section1.5
    public void sendMobileCode(String phone) {
        // A number that fails the mobile check only clears the inputs: no loading view is shown
        // and no request is sent.
        if (!PhoneUtils.isChinaMobileNumber((CharSequence) phone)) {
            if (isViewAttached()) {
                getView().clearInputs();
            }
        } else {
            if (isViewAttached()) {
                getView().showLoading();
            }
            if (sendCodeCallback == null) {
                sendCodeCallback = new SendCodeCallback(this);
            }

            // For example, the first call sends type 8; once a send succeeds, SendCodeCallback
            // clears firstSend, so later calls send 9.
            accountApi.sendCode(phone, "", firstSend ? 8 : 9, sendCodeCallback);
        }
    }

    //发送验证码Section1.6
    void sendCode(final String phone, String ticket) {
        if (!firstSend) {

        }
        if (!PhoneUtils.isChinaMobileNumber((CharSequence) phone)) {
            if (isViewAttached()) {
                getView().clearInputs();
            }
        } else {
            if (isViewAttached()) {
                getView().showLoading();
            }
            // Each call makes a new callback and replaces the previous reference, so cancelPending
            // reaches only the latest request.
            loginCallback2 = new LoginCallback2(this, phone);
            // The type is 24 before the first successful send and 25 after it. The ticket is null
            // on a first attempt, and it is the entered captcha text on a retry from
            // CaptchaListener or LoginVerifyListener.
            accountRequester.sendVerifyCode(phone, ticket, (firstSend ? 24 : 25)
                    , loginCallback2);
        }
    }

    /**
     * MobileCodeCallback calls this with the error code as count, and that value is passed to
     * setCodeButtonState with false before the message is shown and the countdown restarts.
     */
    public void onSendCodeFailed(final String phone, int count, final String message) {
        if (isViewAttached()) {
            getView().setCodeButtonState(false, count);
        }
        if (isViewAttached()) {
            getView().showPhoneError(message);
            getView().restartCountdown();
        }
    }


    @Override
    public void handleLoginError(String phone, int err, String desp, final Object data) {
        // Errors 1202 and 1203 show the message on the phone field and leave the code button state
        // alone; every other error also sets the code button state to false with 0.
        if (err == 1202 || err == 1203) {
            if (isViewAttached()) {
                getView().showPhoneError(desp);
                getView().restartCountdown();
            }
        } else if (CaptchaPresenter.isValidCaptchaResult(err, data)) {
            AccountActions.ActionResult result = (AccountActions.ActionResult) data;
            if (isViewAttached()) {
                getView().showLoginResult(result.captcha, desp, result.captchaType, new CaptchaListener(this, phone));
            }
        } else {
            if (isViewAttached()) {
                getView().showMessage(desp);
                getView().restartCountdown();
            }
        }
        if (err != 1202 && err != 1203 && isViewAttached()) {
            getView().setCodeButtonState(false, 0);
        }
    }

    public void onLoginFinish(String phone) {
        // The view is reset unless the source equals exactly this value; a null or empty source
        // also resets it.
        if (TextUtils.isEmpty(this.source) || !this.source.equals("article_detail_pgc_like")) {
            if (isViewAttached()) {
                getView().resetView();
            }
        }

        if (isViewAttached()) {
            getView().setCodeButtonState(true, 0);
        }

        // The logged-in event is posted on the message bus whether or not a view is attached.
        MessageBus.post(new LoginStateEvent(true));
    }

    @Override
    public void onAccountRefresh(boolean isLogin, int platform) {
        super.onAccountRefresh(isLogin, platform);
        if (isLogin) {
            trackLoginResult(true);
        }

    }


    @Override
    public void completeLogin(String platform, final AccountResponse.LoginInfo resp) {
        if (TextUtils.isEmpty(this.source) || !this.source.equals("article_detail_pgc_like")) {
            if (isViewAttached()) {
                getView().resetView();
            }
        }
        // The inherited pending flag chooses which success event name is logged.
        sendEvent(pending ? "quick_login_success" : "mobile_login_success");
        if (isViewAttached()) {
            getView().setCodeButtonState(true, 0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending code request and stops the countdown timer before the loading view
        // is dismissed.
        cancelPending();
        helper.stop();
        if (isViewAttached()) {
            getView().dismissLoading();
        }
    }

    @Override
    public void cancelPending() {
        super.cancelPending();
        // The reference is cleared after cancelling, so a second call skips this block.
        if (loginCallback2 != null) {
            loginCallback2.cancel();
            loginCallback2 = null;
        }
    }
}
