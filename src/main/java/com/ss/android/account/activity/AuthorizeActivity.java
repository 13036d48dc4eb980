/*
 * Runs a third-party login for the platform named in the launching intent, and finishes with
 * RESULT_OK once the account manager reports that platform logged in. On the first resume it picks
 * a route: QQ single sign-on for qzone_sns, the WeChat app for weixin, or otherwise the web page
 * in AuthActivity. QQ cancels and errors, and message 13 from AuthorizeTimeoutTask, also fall back
 * to that web page. A login started by any route reports back through onAccountRefresh, which
 * returns the result, retries the web page after a failed QQ login, or shows a hint and closes. A
 * BundleEvent from the message bus instead leads to a direct token login or a bind-exist dialog
 * backed by BindExistCallback. init must run before onResume, because it sets the account manager,
 * the platform and the WeChat API that later steps read.
 */
package com.ss.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.AccountResources.DrawableResources;
import com.ss.android.account.AccountResources.LayoutResources;
import com.ss.android.account.AccountResources.StringRes2;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.bus.event.AccountRefreshEvent;
import com.ss.android.account.bus.event.BundleEvent;
import com.ss.android.account.customview.captcha.ConfirmDialog;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.account.sso.WeChatAuthManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeActivity extends SwipeBackActivity implements WeakHandler.Callback, AccountRefreshListener, WeChatAuthManager.WeChatAuthListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account manager from SpipeData.getInstance(); it is assigned in init and used for the login
     * calls and for listener registration.
     */
    SpipeData accountManager;
    /**
     * Platform key read from the intent extra "platform"; it selects the login route and is the
     * platform checked in onAccountRefresh.
     */
    String platform;
    boolean bindPending;
    private IWXAPI wxApi;
    /**
     * Set just before a login that comes from QQ single sign-on, so that a failed refresh retries
     * with the web page instead of closing. It is cleared when that retry is taken and by
     * onBindExistEvent.
     */
    private boolean qzoneAuthPending = false;
    QQSsoManager.AuthCallback qzoneSsoCallback = new QzoneSsoCallback(this);
    private boolean firstResume = true;
    /**
     * WeChat result state: -1 until onAuthResult runs, then 1 on success or 0 on failure. A later
     * resume that still sees -1 means WeChat returned without an answer.
     */
    private int authStatus = -1;
    /**
     * Handler that holds this activity weakly and delivers its messages to handleMsg.
     */
    WeakHandler handler = new WeakHandler(this);
    /**
     * Set once message 13 has been handled; AuthorizeTimeoutTask posts that message only while
     * this is still false.
     */
    boolean timedOut = false;
    /**
     * Runnable that posts message 13 to handler while timedOut is still false.
     */
    private final Runnable timeoutTask = new AuthorizeTimeoutTask(this);

    public AuthorizeActivity() {
    }

    private AuthorizeActivity.AuthResult parseCallback(int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 4698, new Class[]{Integer.TYPE, Intent.class}, AuthorizeActivity.AuthResult.class)) {
            return (AuthorizeActivity.AuthResult)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 4698, new Class[]{Integer.TYPE, Intent.class}, AuthorizeActivity.AuthResult.class);
        } else if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                return null;
            } else {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return null;
                } else if (!bundle.containsKey("callback")) {
                    return null;
                } else {
                    String callback = bundle.getString("callback");
                    String pf = bundle.getString("platform");
                    Logger.debug("snssdk", "callback received");

                    AuthorizeActivity.AuthResult authResult;
                    try {
                        Uri uri = Uri.parse(callback);
                        String scheme = uri.getScheme();
                        // Only URLs whose scheme begins with "snssdk" are accepted; a URL with no
                        // scheme is rejected as well.
                        if (scheme == null || !scheme.startsWith("snssdk")) {
                            return null;
                        }

                        String sessionKey = uri.getQueryParameter("session_key");
                        // An empty or missing session key means the login failed. The server's
                        // error_description, when present, is shown as a toast before null is
                        // returned.
                        if (TextUtils.isEmpty(sessionKey)) {
                            String error = uri.getQueryParameter("error_description");
                            if (error != null) {
                                ViewUtils.showToastWithIcon(this, DrawableResources.toastIcon, error);
                            }

                            return null;
                        }

                        authResult = new AuthorizeActivity.AuthResult();
                        authResult.token = sessionKey;
                        authResult.platform = pf;
                        // Only the exact string "1" gives true; a missing or different value gives
                        // false.
                        authResult.newPlatform = "1".equals(uri.getQueryParameter("new_platform"));
                    } catch (Exception e) {
                        Logger.debug("snssdk", "exception when parsing callback url");
                        return null;
                    }

                    return authResult;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Builds and shows a two-button confirm dialog. The confirm button's listener receives the
     * callback and the cancel button's listener receives only the activity. Dismissing the dialog
     * by cancelling goes to a listener that also holds the callback.
     */
    private void showConfirmDialog(Activity context, String message, final AuthorizeActivity.ConfirmCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, message, callback}, this, changeQuickRedirect, false, 4707, new Class[]{Activity.class, String.class, AuthorizeActivity.ConfirmCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, callback}, this, changeQuickRedirect, false, 4707, new Class[]{Activity.class, String.class, AuthorizeActivity.ConfirmCallback.class}, Void.TYPE);
        } else {
            ConfirmDialog dialog = (new ConfirmDialog.ConfirmDialogBuilder(context)).setMessage(message).setPositiveButton(context.getString(StringRes2.confirm), new PositiveClickListener(this, callback)).setNegativeButton(context.getString(StringRes2.cancel), new NegativeClickListener(this)).create();
            dialog.setOnCancelListener(new CancelListener(this, callback));
            dialog.show();
        }
    }

    /**
     * Shows the bind-exist prompt with caption as the dialog text. message is not shown in the
     * dialog; it is handed to the confirm button's listener together with the callback, and
     * cancelling the dialog also reaches the callback.
     */
    private void showBindExistDialog(Activity context, String caption, String message, final AuthorizeActivity.ConfirmCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, caption, message, callback}, this, changeQuickRedirect, false, 4706, new Class[]{Activity.class, String.class, String.class, AuthorizeActivity.ConfirmCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, caption, message, callback}, this, changeQuickRedirect, false, 4706, new Class[]{Activity.class, String.class, String.class, AuthorizeActivity.ConfirmCallback.class}, Void.TYPE);
        } else {
            ConfirmDialog dialog = (new ConfirmDialog.ConfirmDialogBuilder(context)).setMessage(caption).setPositiveButton(context.getString(StringRes2.bindConfirm), new BindPositiveListener(this, context, message, callback)).setNegativeButton(context.getString(StringRes2.cancel), new BindNegativeListener(this)).create();
            dialog.setOnCancelListener(new BindCancelListener(this, callback));
            dialog.show();
        }
    }

    /**
     * Completes a web login by passing the parsed session key, the platform taken from the
     * callback extras, and the new-platform flag to the account manager. The outcome arrives in
     * onAccountRefresh.
     */
    private void resumeLogin(AuthorizeActivity.AuthResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 4694, new Class[]{AuthorizeActivity.AuthResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 4694, new Class[]{AuthorizeActivity.AuthResult.class}, Void.TYPE);
        } else {
            this.accountManager.loginWithToken(this, result.platform, result.token, null, result.newPlatform);
        }

    }

    /**
     * Static bridge that lets other classes in this package open the private confirm dialog.
     */
    static void access$1700(AuthorizeActivity authorizeActivity, Activity activity, String s, AuthorizeActivity.ConfirmCallback confirmCallback) {
        authorizeActivity.showConfirmDialog(activity, s, confirmCallback);
    }

    /**
     * Exchanges the WeChat authorization code for a login under the fixed platform "weixin"; the
     * outcome arrives in onAccountRefresh.
     */
    private void loginWeixin(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, 4695, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, 4695, new Class[]{String.class}, Void.TYPE);
        } else {
            this.accountManager.login(this, "weixin", code);
        }

    }

    /**
     * Logs in with credentials from a native SDK under the current platform. The arguments are
     * passed on in the order platform, uid, token, expiration.
     */
    private void loginWithPlatform(String uid, String token, String expiration) {
        if (PatchProxy.isSupport(new Object[]{uid, token, expiration}, this, changeQuickRedirect, false, 4696, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid, token, expiration}, this, changeQuickRedirect, false, 4696, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            this.accountManager.loginWithToken(this, this.platform, uid, token, expiration);
        }

    }

    /**
     * Opens the web authorization page with no from parameter. onResume uses it for platforms
     * without a native route, and the QQ callbacks, message 13 and onAccountRefresh use it as the
     * fallback.
     */
    void startAuth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4700, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4700, new Class[0], Void.TYPE);
        } else {
            launchAuthPage((String)null);
        }

    }

    /**
     * Builds the platform login URL, appending from only when it is non-empty, and starts
     * AuthActivity for request 32972, whose result onActivityResult parses. For example, from
     * "home page" adds "&from=home%20page".
     */
    void launchAuthPage(String from) {
        if (PatchProxy.isSupport(new Object[]{from}, this, changeQuickRedirect, false, 4701, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{from}, this, changeQuickRedirect, false, 4701, new Class[]{String.class}, Void.TYPE);
        } else {
            String authUrl;
            if (TextUtils.isEmpty(from)) {
                authUrl = SpipeData.buildLoginUrl(this.platform);
            } else {
                authUrl = SpipeData.buildLoginUrl(this.platform) + "&from=" + Uri.encode(from);
            }

            Intent intent = new Intent(this, AuthActivity.class);
            intent.setData(Uri.parse(authUrl));
            this.startActivityForResult(intent, 32972);
        }
    }

    /**
     * Marks that the next account refresh comes from a QQ sign-on login, then logs in with the
     * three values in the order they were received.
     */
    void onQzoneComplete(String uid, String onlineTime, String token) {
        if (PatchProxy.isSupport(new Object[]{uid, onlineTime, token}, this, changeQuickRedirect, false, 4702, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid, onlineTime, token}, this, changeQuickRedirect, false, 4702, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            this.qzoneAuthPending = true;
            this.loginWithPlatform(uid, onlineTime, token);
        }

    }

    /**
     * On success it records authStatus 1 and logs in with the code; on failure it records 0 and
     * closes. Setting the status first keeps a later onResume from treating the WeChat round trip
     * as unanswered.
     */
    @Override
    public void onAuthResult(boolean success, String code) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte)1 : 0), code}, this, changeQuickRedirect, false, 4699, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte)1 : 0), code}, this, changeQuickRedirect, false, 4699, new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        } else {
            if (success) {
                this.authStatus = 1;
                this.loginWeixin(code);
            } else {
                this.authStatus = 0;
                this.onBackPressed();
            }

        }
    }

    @Override
    public int getLayout() {
        return LayoutResources.authorizeActivity;
    }

    /**
     * Handles message 13, the one AuthorizeTimeoutTask posts: it sets timedOut and opens the web
     * page. Messages that arrive after the view is no longer valid are dropped.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4709, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4709, new Class[]{Message.class}, Void.TYPE);
        } else if (this.isViewValid()) {
            switch(msg.what) {
                case 13:
                    this.timedOut = true;
                    this.startAuth();
            }

        }
    }

    /**
     * Reads the platform and prepares the WeChat API before any route is chosen. An unsupported
     * platform finishes at once, without registering for bus events or account updates.
     */
    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4691, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4691, new Class[0], Void.TYPE);
        } else {
            super.init();
            this.mTitleView.setText(StringRes2.authorizeTitle);
            this.accountManager = SpipeData.getInstance();
            this.platform = this.getIntent().getStringExtra("platform");
            if ("weixin".equals(this.platform)) {
                String appId = AccountDelegate.getInstance().getAppId();
                if (!StringUtils.isEmpty(appId)) {
                    // If creating or registering the WeChat API fails, wxApi stays null, and
                    // onResume then shows the WeChat-not-installed toast and finishes.
                    try {
                        this.wxApi = WXAPIFactory.createWXAPI(this, appId, true);
                        this.wxApi.registerApp(appId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        this.wxApi = null;
                    }
                }
            }

            if (!this.accountManager.hasPlatform(this.platform)) {
                this.finish();
            } else {
                MessageBus.register(this);
                this.accountManager.addAccountListener(this);
                // Arms the one-time route choice in onResume.
                this.firstResume = true;
            }

        }
    }

    /**
     * Called by the account manager after a login attempt, and the refresh event is posted first
     * in every case. If the platform is logged in, it returns RESULT_OK and adds hintResId as
     * "auth_ext_value" only when success is true. Otherwise, after a QQ sign-on login, it retries
     * through the web page, except on huawei and flyme, which show a failure toast and close. In
     * the remaining case it shows hintResId on failure and closes.
     */
    @Override
    public void onAccountRefresh(boolean success, int hintResId) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte)1 : 0), Integer.valueOf(hintResId)}, this, changeQuickRedirect, false, 4704, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte)1 : 0), Integer.valueOf(hintResId)}, this, changeQuickRedirect, false, 4704, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            MessageBus.post(new AccountRefreshEvent());
            if (this.accountManager.isPlatformLoggedIn(this.platform)) {
                if (this.bindPending) {
                    ;
                }

                Intent intent = new Intent();
                if (success) {
                    intent.putExtra("auth_ext_value", hintResId);
                }

                this.setResult(Activity.RESULT_OK, intent);
                this.onBackPressed();
            } else if (this.qzoneAuthPending) {
                this.qzoneAuthPending = false;
                if (!"huawei".equals(this.platform) && !"flyme".equals(this.platform)) {
                    this.startAuth();
                } else {
                    ViewUtils.showToastWithIconRes(this.getApplicationContext(), DrawableResources.toastIcon, StringRes2.loginFailed);
                    this.onBackPressed();
                }
            } else {
                if (!success) {
                    // A network error on a connection that is neither absent nor Wi-Fi, such as
                    // mobile data, is shown with the mobile network message instead.
                    if (hintResId == StringRes2.networkError) {
                        NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(this);
                        if (networkType != NetworkUtils.NetworkType.NONE && networkType != NetworkUtils.NetworkType.WIFI) {
                            hintResId = StringRes2.mobileNetworkError;
                        }
                    }

                    ViewUtils.showToastWithIconRes(this, DrawableResources.toastIcon, hintResId);
                }

                this.onBackPressed();
            }

        }
    }

    /**
     * Clearing firstResume keeps the resume that follows from choosing a route again, for example
     * when the activity was recreated while the other screen was open and init set the flag back
     * to true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 4693, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 4693, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            this.firstResume = false;
            // 32974: QQ SSO result, 32972: web authorization page result
            if (requestCode == 32974) {
                QQSsoManager.handleLoginResult(resultCode, data, this.qzoneSsoCallback);
            } else if (requestCode == 32972) {
                AuthorizeActivity.AuthResult result = this.parseCallback(resultCode, data);
                if (result != null) {
                    this.resumeLogin(result);
                } else {
                    // A missing or rejected web result closes the activity without setting a
                    // result, so the caller sees RESULT_CANCELED.
                    this.onBackPressed();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * Closes the activity through finish unless it is already finishing. Many failure paths end
     * here, so repeated calls do no harm.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4708, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4708, new Class[0], Void.TYPE);
        } else if (!this.isFinishing()) {
            this.finish();
        }
    }

    /**
     * Handles a BundleEvent that carries an auth token and two tip strings. It clears
     * qzoneAuthPending so that a later failed refresh closes instead of retrying. It logs
     * wx_bind_exist with the user id, device id and token. Then it logs in straight away when a
     * user is logged in and the platform is weixin, or otherwise asks for confirmation in the
     * bind-exist dialog. A null event or bundle closes the activity.
     */
    @Subscriber
    public void onBindExistEvent(final BundleEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 4705, new Class[]{BundleEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 4705, new Class[]{BundleEvent.class}, Void.TYPE);
        } else {
            this.qzoneAuthPending = false;
            if (event != null && event.bundle != null) {
                final String token = event.bundle.getString("extra_auth_token");
                String errorTip = event.bundle.getString("bundle_error_tip");
                String confirmTip = event.bundle.getString("extra_confirm_bind_exist_tips");
                boolean isLogin = AccountDelegate.getInstance().isLoggedIn();
                JSONObject object = new JSONObject();

                try {
                    object.put("uid", this.accountManager.getUserId());
                    object.put("did", AppLog.getDeviceId());
                    object.put("auth_token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                EventLogger.onEvent("wx_bind_exist", object);
                if (isLogin && "weixin".equals(this.platform)) {
                    this.accountManager.loginWithToken(this, "weixin", null, token, true);
                } else {
                    this.showBindExistDialog(this, errorTip, confirmTip, new BindExistCallback(this, token));
                }
            } else {
                this.onBackPressed();
            }

        }
    }

    /**
     * Values parsed from the web callback: the session key, the platform from the result extras,
     * and whether new_platform was "1".
     */
    class AuthResult {
        String token;
        String platform;
        boolean newPlatform;
    }

    /**
     * Receives the outcome of a confirm dialog; BindExistCallback is the implementation used by
     * the bind-exist dialog.
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Unregisters from the bus and the account manager so that neither calls back into a destroyed
     * activity. The null check covers an activity destroyed before init assigned the manager.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4710, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4710, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            MessageBus.unregister(this);
            if (this.accountManager != null) {
                this.accountManager.removeAccountListener(this);
            }

        }
    }

    /**
     * Chooses the login route only on the first resume. For weixin, a later resume with authStatus
     * still -1 means the user came back from WeChat without an answer, so the activity closes.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4692, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4692, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            if ("weixin".equals(this.platform) && !this.firstResume && this.authStatus == -1) {
                this.onBackPressed();
            } else if (this.firstResume) {
                this.firstResume = false;
                boolean authStarted = false;
                // QQ sign-on is tried twice with the same scope, first with false and then with
                // true as the last flag. If neither attempt starts, control drops through to the
                // web page below.
                if ("qzone_sns".equals(this.platform)) {
                    authStarted = QQSsoManager.loginWithQQ(this, 32974, "get_simple_userinfo,get_user_info,add_share,add_t,add_pic_t,add_topic,get_info,get_other_info,get_fanslist,get_idollist,add_idol,get_repost_list", false);
                    if (!authStarted) {
                        authStarted = QQSsoManager.loginWithQQ(this, 32974, "get_simple_userinfo,get_user_info,add_share,add_t,add_pic_t,add_topic,get_info,get_other_info,get_fanslist,get_idollist,add_idol,get_repost_list", true);
                    }

                    if (authStarted) {
                        return;
                    }
                } else if ("weixin".equals(this.platform)) {
                    // WeChat needs both a usable API and the installed app. A failed login request
                    // or a missing app finishes the activity, with no web fallback.
                    if (this.wxApi != null && this.wxApi.isWXAppInstalled()) {
                        boolean success = WeChatAuthManager.login(this, this.wxApi, "snsapi_userinfo", "wx_state");
                        if (!success) {
                            this.finish();
                        }

                        return;
                    }

                    ViewUtils.showToastWithIconRes(this, DrawableResources.toastIcon, StringRes2.weixinNotInstalled);
                    this.finish();
                    return;
                }

                this.startAuth();
            }

        }
    }
}
