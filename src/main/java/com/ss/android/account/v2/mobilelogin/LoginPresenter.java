/*
 * Drives a login screen. It either sends a sign-in request through AccountRequester or opens
 * AuthorizeActivity for a third-party platform, and turns the outcome into account updates and
 * message-bus events. A sign-in result comes back through LoginCallback, which calls the subclass
 * hooks and then onLoginSuccess. That method either asks for contacts permission, whose callback
 * finishes the login, or finishes it directly. During authorization the presenter listens on the
 * shared SpipeData instance. A refresh seen then sets needsRefresh, and the result for request 100
 * either drops the listener or posts AuthorizeResultEvent.
 */
package com.ss.android.account.v2.mobilelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.action.AccountResponse;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.bus.event.AuthorizeResultEvent;
import com.ss.android.account.bus.event.FlagEvent;
import com.ss.android.account.bus.event.LoginCompleteEvent;
import com.ss.android.account.bus.event.LoginStateEvent;
import com.ss.android.account.bus.event.ProfileSettingsEvent;
import com.ss.android.account.mvp.BasePresenter;
import com.ss.android.account.share.PhoneUtils;
import com.ss.android.account.share.ShareEventLogger;
import com.ss.android.account.share.SharePanelHelper;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.account.v2.request.AccountRequester;
import com.ss.android.account.v2.request.Callback;
import com.ss.android.account.v2.view.LoginView;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.messagebus.MessageBus;

import org.json.JSONObject;

public abstract class LoginPresenter<V extends LoginView> extends BasePresenter<V> implements AccountRefreshListener, SharePanelHelper.OnPlatformSelectedListener {

    /**
     * 埋点使用的来源
     */
    protected String source;
    /**
     * 授权期间账号已刷新, 授权返回后需要通知
     */
    protected boolean needsRefresh;
    /**
     * Starts true and is cleared by finishLogin. onAccountRefresh and the authorization result act
     * only while it is still true.
     */
    protected boolean resumed = true;
    protected boolean pending = false;
    /**
     * startLogin resets this to an empty string and startAuthorize sets it. trackLoginResult reads
     * it to choose the event name.
     */
    private String platform;
    private Callback<AccountResponse.LoginInfo> loginCallback;
    protected AccountRequester accountRequester;
    /**
     * This presenter is a listener here from startAuthorize until either a result of 0 for request
     * 100 or onDestroy.
     */
    private SpipeData accountMonitor = SpipeData.getInstance();

    public LoginPresenter(Context context) {
        super(context);
        this.accountRequester = new AccountRequester(context);
    }

    @Override
    public void handleActivityResult(int requestCode, int result, Intent data) {
        super.handleActivityResult(requestCode, result, data);
        // Request code 100 matches the one startAuthorize uses. A result of 0 (RESULT_CANCELED)
        // stops listening for refreshes. Any other result posts AuthorizeResultEvent only if a
        // refresh arrived during authorization and no login has finished.
        if (requestCode == 100) {
            if (result == 0) {
                accountMonitor.removeAccountListener(this);
            } else if (this.resumed && needsRefresh) {
                // Cleared before posting, so a repeated result does not post the event twice.
                needsRefresh = false;
                MessageBus.post(new AuthorizeResultEvent());
            }
        }
    }

    @Override
    public void initialize(Bundle arguments, Bundle savedState) {
        // The number comes from the "extra_mobile_num" argument. When that is absent or empty, it
        // falls back to the device number from PhoneUtils. Nothing is shown if both are empty.
        String mobileNum = null;
        if (arguments != null) {
            mobileNum = arguments.getString("extra_mobile_num");
        }
        if (TextUtils.isEmpty(mobileNum)) {
            mobileNum = PhoneUtils.getPhoneNumber(getContext());
        }
        if (!TextUtils.isEmpty(mobileNum)) {
            if (isViewAttached()) ((LoginView)getView()).showMessage2(mobileNum);
        }
        if (arguments != null) {
            setSource(arguments.getString("extra_source"));
        }
    }

    /**
     * 登录失败时回调
     *
     * @param platform  平台
     * @param errCode   错误码
     * @param errMsg    错误消息
     * @param resultObj 结果数据
     */
    public abstract void handleLoginError(String platform, int errCode, String errMsg, Object resultObj);

    /**
     * 登录成功时回调
     *
     * @param platform 平台
     * @param loginVO  登录结果
     */
    public abstract void completeLogin(String platform, AccountResponse.LoginInfo loginVO);

    /**
     * 完成登录, 派发登录结果
     */
    void finishLogin(String platform, AccountResponse.LoginInfo loginResult) {
        // Cleared first, so refreshes and authorization results arriving later are ignored.
        this.resumed = false;
        AccountDelegate.getInstance().dispatchLoginEvent(platform);
        // The result reaches SpipeData inside a message with what 1001, targeted at this
        // presenter's handler.
        SpipeData.getInstance().handleLoginResult(
                Message.obtain(getHandler(), 1001, loginResult));
        // When profile settings are needed, it posts ProfileSettingsEvent and logs
        // "profile_settings_show" instead of posting LoginStateEvent(true).
        if (loginResult.needProfileSettings) {
            MessageBus.post(new ProfileSettingsEvent());
            sendEvent("profile_settings_show");
        } else {
            MessageBus.post(new LoginStateEvent(true));
        }
    }

    /**
     * 处理登录成功后的流程
     *
     * @param loginVO
     */
    void onLoginSuccess(final String platform, final AccountResponse.LoginInfo loginVO) {
        //通讯录权限处理逻辑
        if (SingletonRegistry.getInstance(LoginNavigator.class).getLoginStrategy().isValid()
                && (getContext() instanceof Activity)) {
            // READ_CONTACTS is requested only when the login strategy is valid and the context is
            // an Activity. Otherwise the login is finished immediately and the same completion
            // event is posted.
            PermissionsManager.getInstance().requestPermissions((Activity)getContext(), new String[]{"android.permission.READ_CONTACTS"},
                    new ContactsPermissionCallback(this, platform, loginVO));
        } else {
            finishLogin(platform, loginVO);
            MessageBus.post(new LoginCompleteEvent());
        }
    }

    /**
     * 登录请求
     *
     * @param account 账号
     * @param code    验证码/token/session等
     * @param from    来源
     */
    public void startLogin(final String account, String code, String from) {
        // An empty platform makes trackLoginResult log nothing for a plain sign-in. The callback
        // receives the account as its platform argument.
        this.platform = "";
        if (isViewAttached()) ((LoginView)getView()).showLoading();
        this.loginCallback = new LoginCallback(LoginPresenter.this, account);
        this.accountRequester.signIn(account, code, from, loginCallback);
    }

    //region 埋点方法
    public void trackLoginResult(boolean sucess) {
        String event = "";
        // Maps the platform to an event name, with true choosing the "mobile_login" name and false
        // the "password_login" one. For example, "weixin" with true gives
        // "mobile_login_success_weixin". An unknown or empty platform leaves event empty, so
        // nothing is logged.
        if ("qzone_sns".equals(platform)) {
            if (sucess) {
                event = "mobile_login_success_qq";
            } else {
                event = "password_login_success_qq";
            }
        } else if ("renren_sns".equals(platform)) {
            if (sucess) {
                event = "mobile_login_success_renren";
            } else {
                event = "password_login_success_renren";
            }
        } else if ("qq_weibo".equals(platform)) {
            if (sucess) {
                event = "mobile_login_success_qqweibo";
            } else {
                event = "password_login_success_qqweibo";
            }
        } else if ("sina_weibo".equals(platform)) {
            if (sucess) {
                event = "mobile_login_success_sinaweibo";
            } else {
                event = "password_login_success_sinaweibo";
            }
        } else if ("weixin".equals(platform)) {
            if (sucess) {
                event = "mobile_login_success_weixin";
            } else {
                event = "password_login_success_weixin";
            }
        } else if ("flyme".equals(platform)) {
            if (sucess) {
                event = "mobile_login_flyme";
            } else {
                event = "password_login_flyme";
            }
        } else if ("huawei".equals(platform)) {
            if (sucess) {
                event = "mobile_login_huawei";
            } else {
                event = "password_login_huawei";
            }
        } else if ("telecom".equals(platform)) {
            if (sucess) {
                event = "mobile_login_click_telecom";
            } else {
                event = "password_login_click_telecom";
            }
        }

        if (!StringUtils.isEmpty(event)) {
            sendEvent(event);

        }
    }

    public void sendLogEvent(String tag, String category, JSONObject json) {
        ShareEventLogger.logEvent(getContext(), tag, tag, category, json);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void sendEvent(String event) {
        // Every tracked event carries the source from initialize or setSource, which may be null.
        ShareEventLogger.logRegister(getContext(), event, this.source);
    }
    //endregion

    @Override
    public void onPlatformSelected(String platform) {
        if (isViewAttached()) ((LoginView)getView()).showHint(platform);
        startAuthorize(platform);
    }

    /**
     * 平台鉴权, 默认跳到鉴权页(AuthorizeActivity)授权
     *
     * @param platform
     */
    public void startAuthorize(String platform) {
        // The listener is added before launching, so a refresh during authorization is seen. With
        // no view attached, the activity is not started, but the listener and platform are still
        // set.
        this.accountMonitor.addAccountListener(this);
        Intent intent = new Intent(getContext(), AuthorizeActivity.class);
        intent.putExtra("platform", platform);
        if (isViewAttached()) ((LoginView)getView()).startActivityForResult(intent, 100);
        this.platform = platform;
    }

    @Override
    public void onAccountRefresh(boolean check, int type) {
        // Acts only on a positive check before the login has finished. It records needsRefresh for
        // handleActivityResult and posts FlagEvent(false) and LoginCompleteEvent at once.
        if (check && resumed) {
            this.needsRefresh = check;
            MessageBus.post(new FlagEvent(false));
            MessageBus.post(new LoginCompleteEvent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling makes the callback's dispatch methods ignore a late response.
        cancelPending();
        this.accountMonitor.removeAccountListener(this);
    }

    /**
     * 取消正在进行的登录请求
     */
    public void cancelPending() {
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }

    }
}
