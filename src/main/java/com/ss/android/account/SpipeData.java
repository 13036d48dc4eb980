/*
 * Keeps the app-wide account state of the signed-in user in one SpipeData object: identity fields,
 * the session key, and login and selection flags on the shared PlatformItem constants. setContext
 * (or createPresenter) must create that object before getInstance is called, and
 * loadFromPreferences restores the saved state once per instance. Account requests start as
 * AccountResponse objects that are given mHandler, and their replies arrive as messages handled on
 * the main looper. handleMsg routes them to handleLoginResult or handleErrorMessage, which update
 * the fields, write them with saveToPreferences and tell listeners through notifyAccountRefresh.
 * The counters mRequestCounter, mPendingRequest and mLastLoginCounter, together with
 * mLastRequestTime, decide when maybeShowLoginTip and refreshOnResume send another account
 * request.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.compat.IoUtils;
import com.bytedance.frameworks.registry.ListenerRegistry;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ConfigSyncListener;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.action.AccountResponse;
import com.ss.android.account.action.ActionResultListener;
import com.ss.android.account.activity.AuthActivity;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.bus.event.BundleEvent;
import com.ss.android.account.bus.event.LogoutSuccessEvent;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.share.LoginChannelManager;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.MessageBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandler.IHandler so that mHandler, built on the main looper with this object as
 * its target, delivers its messages to handleMsg; the constructor is private, so setContext is the
 * only way to get an instance.
 */
public class SpipeData implements WeakHandler.IHandler {
    /**
     * Read by every PatchProxy.isSupport guard together with a fixed number per method; when a
     * guard returns true, the call's result comes from PatchProxy.accessDispatch and the method
     * body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Action code table: the index is the action's numeric code, so "digg" is 1 and
     * "share_dingding" is 20; slots 0, 14 and 16 hold null and have no name.
     */
    private static final String[] ACTION_NAMES;
    public static final String APP_SHARE_URL;
    public static final String AUTH_LOGIN_CONTINUE_URL;
    public static final String AUTH_LOGIN_URL;
    public static final String AUTH_LOGOUT_URL;
    public static final String SSO_SWITCH_BIND_URL;
    public static final String SSO_CALLBACK_URL;
    public static final String USER_INFO_URL;
    public static final String USER_LOGOUT_URL;
    public static final String USER_UPDATE_URL;
    public static final String MODIFY_GENDER_URL;
    public static final String USER_PROFILE_URL;
    public static final String UPLOAD_PHOTO_URL;
    public static final String UPLOAD_IMAGE_URL;
    public static final String USER_FOLLOWING_URL;
    public static final String FOLLOW_URL;
    public static final String UNFOLLOW_URL;
    public static final String TAB_COMMENTS_URL;
    public static final String POST_MESSAGE_URL;
    public static final String SHARE_MESSAGE_URL;
    public static final String ITEM_ACTION_URL;
    public static final String BATCH_ACTION_URL;
    public static final String BATCH_ITEM_ACTION_URL;
    public static final String BLOCK_CANCEL_URL;
    public static final String BLOCK_CREATE_URL;
    /**
     * Reverse of ACTION_NAMES, mapping a name to its index; filled once in the static block and
     * read by getActionId.
     */
    private static final ConcurrentHashMap<String, Integer> ACTION_CODES;
    public static final String COMMENT_ACTION_URL;
    /**
     * Set only by setContext, and only while still null, so the first context passed is kept for
     * the life of the process.
     */
    private static SpipeData sInstance;
    /** The platforms an account can be bound to, as BaseAppData hands them to its AccountHelper. */
    public static final PlatformItem[] PLATFORMS = {PlatformItem.MOBILE, PlatformItem.QZONE, PlatformItem.WEIXIN};
    /**
     * Gender code; setGender accepts only 0 to 2, while handleLoginResult and loadFromPreferences
     * store whatever the reply or the saved value holds, and the logout paths reset it to 0.
     */
    private int mUserGender;
    /**
     * Copied from each successful login reply in handleLoginResult; saveToPreferences does not
     * write it, so it is false again after a restart until the next reply.
     */
    private boolean mBindFlag;
    private boolean mIsLogin = false;
    private String mAvatarUrl;
    private String mUserName = "";
    private String mScreenName = "";
    private boolean mUserVerified;
    private String mUserDescription = "";
    private int mUserScore = 0;
    private long mUserId = 0;
    /**
     * Sent to AppLog whenever it changes in a login reply and on load; saved under "session_key".
     */
    private String mSessionKey = "";
    private boolean mRecommendAllowed;
    private String mRecommendHintMessage;
    private String mBundleErrorTip;
    /**
     * Generation number of account requests: loadFromPreferences, requestAccountRefresh and
     * clearLoginStatus each add one, and login requests carry its current value.
     */
    private int mRequestCounter = 0;
    /**
     * Generation of the request still awaiting a reply; handleMsg sets it to -1 when a login reply
     * or an error arrives, and maybeShowLoginTip sends nothing while it equals mRequestCounter.
     */
    private int mPendingRequest = 0;
    /**
     * Generation that last got a login reply or error 105; when it equals mRequestCounter the 20
     * minute wait applies before an automatic refresh, otherwise the 25 second one.
     */
    private int mLastLoginCounter = 0;
    /**
     * Time in milliseconds when requestAccountInfo last started a request; it starts at 0, so the
     * first automatic refresh check passes at once.
     */
    private long mLastRequestTime = 0;
    /**
     * The platform for which showExpireTipDialog last chose to show an expiry tip;
     * package-private, so other classes in this package can read it.
     */
    PlatformItem mTipPlatform = null;
    private long mPgcMediaId = 0;
    private String mPgcAvatarUrl = "";
    private String mPgcName = "";
    private String mBirthday;
    private String mLocation;
    /**
     * When the "sina_weibo" expiry tip was last allowed, in milliseconds; stamped by
     * shouldShowWeiboExpiredTip and saved and loaded under "last_show_weibo_expired_time".
     */
    private long mLastShowWeiboExpiredTime = 0;
    /**
     * Told of every account refresh outcome by notifyAccountRefresh; filled by addAccountListener
     * and emptied by removeAccountListener.
     */
    private ListenerList<AccountRefreshListener> mAccountListeners = new ListenerList<>();
    /**
     * Receive notifyAccountResult calls, which handleMsg makes for messages 1007 and 1008.
     */
    private ListenerList<ActionResultListener> mAccountResultListeners = new ListenerList<>();
    /**
     * Bound to the main looper, so every reply posted here is handled, and every state change in
     * handleMsg made, on the main thread.
     */
    protected final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    public long mMediaId = 0;
    /**
     * Stamped with the current time by startLogoutThread, requestAccountRefresh and
     * handleLoginResult; package-private.
     */
    long mLogoutTime = 0;
    /**
     * Public and mutable; reset to false on logout and saved and loaded as "verify_status".
     */
    public boolean mVerifyStatus = false;
    /**
     * The application context of whatever context setContext received, so the long-lived singleton
     * does not hold on to an Activity.
     */
    final Context mAppContext;

    /**
     * Builds the platform arrays from the shared PlatformItem constants, so a flag set through any
     * array, or through PLATFORMS, is visible through all of them; mCorePlatforms includes MOBILE,
     * while mPlatforms and mAllPlatforms do not.
     */
    private SpipeData(Context context) {
        this.mAppContext = context.getApplicationContext();
        this.mPrefsLoadedFlag = false;
        this.mCorePlatforms = new PlatformItem[]{PlatformItem.MOBILE, PlatformItem.QZONE, PlatformItem.WEIXIN};
        this.mPlatforms = new PlatformItem[]{PlatformItem.QZONE, PlatformItem.WEIXIN};
        // mAllPlatforms is the same array object as mPlatforms, not a copy; loops over either see
        // the same two items, and a change made through one shows in the other.
        this.mAllPlatforms = this.mPlatforms;
        // A zero-length array.
        this.mNoPlatforms = new PlatformItem[0];
        // Holds per-platform login flags; startAuthActivity reads the "weixin" one into the login
        // bundle.
        this.mLoginFlags = new LoginChannelManager();
    }

    /**
     * Lets loadFromPreferences read the saved state only once per instance.
     */
    private boolean mPrefsLoadedFlag;
    /**
     * The only platform list that includes MOBILE; handleLoginResult, isPlatformLoggedIn and the
     * login reset in loadFromPreferences use it, while most other loops use mAllPlatforms.
     */
    private final PlatformItem[] mCorePlatforms;
    private final PlatformItem[] mPlatforms;
    private final PlatformItem[] mAllPlatforms;
    private final PlatformItem[] mNoPlatforms;
    private LoginChannelManager mLoginFlags;

    static {
        // The endpoint URLs are fixed at class load by joining a path to the host chosen by
        // buildIbUrl or buildIsubUrl; the fields are final, so changing an endpoint means changing
        // this block.
        AUTH_LOGIN_URL = buildIsubUrl("/2/auth/login/v2/");
        AUTH_LOGIN_CONTINUE_URL = buildIsubUrl("/2/auth/login_continue/");
        AUTH_LOGOUT_URL = buildIsubUrl("/2/auth/logout/");
        SSO_SWITCH_BIND_URL = buildIsubUrl("/2/auth/sso_switch_bind/");
        SSO_CALLBACK_URL = buildIsubUrl("/2/auth/sso_callback/v2/");
        USER_INFO_URL = buildIsubUrl("/2/user/info/");
        USER_LOGOUT_URL = buildIsubUrl("/2/user/logout/");
        USER_UPDATE_URL = buildIsubUrl("/2/user/update/v2/");
        MODIFY_GENDER_URL = buildIbUrl("/2/essay/zone/modify_gender/");
        USER_PROFILE_URL = buildIsubUrl("/2/user/profile/v2/");
        UPLOAD_PHOTO_URL = buildIsubUrl("/2/user/upload_photo/");
        UPLOAD_IMAGE_URL = buildIsubUrl("/2/user/upload_image/");
        USER_FOLLOWING_URL = buildIbUrl("/user/following/");
        BLOCK_CREATE_URL = buildIbUrl("/user/block/create/");
        BLOCK_CANCEL_URL = buildIbUrl("/user/block/cancel/");
        FOLLOW_URL = buildIsubUrl("/2/relation/follow/v2/");
        UNFOLLOW_URL = buildIsubUrl("/2/relation/unfollow/");
        TAB_COMMENTS_URL = buildIbUrl("/article/v1/tab_comments/");
        POST_MESSAGE_URL = buildIbUrl("/2/data/post_message/");
        SHARE_MESSAGE_URL = buildIsubUrl("/2/data/share_message/");
        ITEM_ACTION_URL = buildIsubUrl("/2/data/item_action/");
        BATCH_ACTION_URL = buildIsubUrl("/user_data/batch_action/");
        BATCH_ITEM_ACTION_URL = buildIsubUrl("/2/data/batch_item_action/");
        COMMENT_ACTION_URL = buildIbUrl("/2/data/comment_action/");
        APP_SHARE_URL = buildIsubUrl("/2/data/v2/app_share/");
        // A slot's position in this array is its action code; getActionName and getActionId
        // convert in each direction.
        ACTION_NAMES = new String[]{null, "digg", "bury", "download", "repin", "unrepin", "play", "share", "comment", "dislike", "undislike", "share_weixin", "share_wx_moments", "share_system", null, "share_qq", null, "share_qzone", "like", "unlike", "share_dingding"};
        ACTION_CODES = new ConcurrentHashMap<>();
        int length = ACTION_NAMES.length;
        // Starts at 1 and skips null slots, so the map ends up with 18 entries for the 21 slots; a
        // name listed twice would keep its later index.
        for (int i = 1; i < length; i++) {
            if (!StringUtils.isEmpty(ACTION_NAMES[i])) {
                ACTION_CODES.put(ACTION_NAMES[i], Integer.valueOf(i));
            }
        }
    }

    /**
     * Returns the instance built by setContext; there is no lazy creation, so a call before
     * setContext throws IllegalStateException.
     */
    public static SpipeData getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4618, new Class[0], SpipeData.class)) {
            return (SpipeData) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4618, new Class[0], SpipeData.class);
        }
        if (sInstance != null) {
            return sInstance;
        }
        throw new IllegalStateException("SpipeData not inited");
    }

    /** Singleton accessors under the names that other classes call; the same as {@link #getInstance()}. */
    public static SpipeData getLayoutId() {
        return getInstance();
    }

    /**
     * Another alias of getInstance with the same precondition on setContext.
     */
    public static SpipeData instance() {
        return getInstance();
    }

    /** Called by NewMediaApp at start; the same as {@link #setContext(Context)}. */
    public static void createPresenter(Context appContext) {
        setContext(appContext);
    }

    /**
     * Maps an action code back to its name; codes outside 1 to 20 and the empty slots give null,
     * e.g. 7 gives "share" and 14 gives null.
     */
    public static String getActionName(int platformCode) {
        if (platformCode <= 0 || platformCode >= ACTION_NAMES.length) {
            return null;
        }
        return ACTION_NAMES[platformCode];
    }

    /**
     * The platform name is URL-encoded into the platform parameter, then AppLog.appendCommonParams
     * adds the app's common query parameters to the same builder before it is turned into a
     * string.
     */
    public static String buildLoginUrl(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, null, changeQuickRedirect, true, 4613, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platform}, null, changeQuickRedirect, true, 4613, new Class[]{String.class}, String.class);
        }
        StringBuilder url = new StringBuilder(AUTH_LOGIN_URL);
        url.append("?platform=").append(Uri.encode(platform));
        AppLog.appendCommonParams(url, false);
        return url.toString();
    }

    /**
     * Works like buildLoginUrl but for the continue endpoint: both the platform and the auth token
     * are URL-encoded, and unbind_exist=1 is added on every call.
     */
    public static String buildLoginContinueUrl(String platform, String authToken) {
        if (PatchProxy.isSupport(new Object[]{platform, authToken}, null, changeQuickRedirect, true, 4614, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platform, authToken}, null, changeQuickRedirect, true, 4614, new Class[]{String.class, String.class}, String.class);
        }
        StringBuilder url = new StringBuilder(AUTH_LOGIN_CONTINUE_URL);
        url.append("?platform=").append(Uri.encode(platform));
        url.append("&auth_token=").append(Uri.encode(authToken));
        url.append("&unbind_exist=1");
        AppLog.appendCommonParams(url, false);
        return url.toString();
    }

    /**
     * A null activity shows nothing. The message is the tip stored by handleErrorMessage for error
     * 111 when there is one, otherwise the default text; the buttons get DupLoginCloseListener
     * and, with isLogin, DupLoginHelpListener, and an event is logged each time the dialog is
     * shown.
     */
    public static void showLoginDupAlert(Activity act, boolean isLogin) {
        if (PatchProxy.isSupport(new Object[]{act, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4659, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4659, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE);
        } else if (act != null) {
            NightModeDialog.Builder builder = AccountDelegate.getInstance().createDialogBuilder(act);
            builder.setTitle(AccountResources.StringRes2.login_dup_alert_title);
            if (!StringUtils.isEmpty(getInstance().getBundleErrorTip())) {
                builder.setMessage(getInstance().getBundleErrorTip());
            } else {
                builder.setMessage(AccountResources.StringRes2.login_dup_alert_default_message);
            }
            builder.setPositiveButton(act.getString(AccountResources.StringRes2.login_dup_alert_positive), new DupLoginCloseListener(act));
            builder.setNegativeButton(act.getString(AccountResources.StringRes2.login_dup_alert_negative), new DupLoginHelpListener(act, isLogin));
            builder.show();
            EventLogger2.onEvent(act, "xiangping", "login_dup_alert");
        }
    }

    /**
     * Creates the singleton on the first call only; later calls keep the existing object and its
     * context, and when Logger.isDebug is true the instance and process id are logged.
     */
    public static void setContext(Context appContext) {
        if (PatchProxy.isSupport(new Object[]{appContext}, null, changeQuickRedirect, true, 4617, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appContext}, null, changeQuickRedirect, true, 4617, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (sInstance == null) {
            sInstance = new SpipeData(appContext);
        }
        if (Logger.isDebug()) {
            Logger.d("Process", " SpipeData = " + sInstance.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
        }
    }

    /**
     * Stamps mLastRequestTime, which the waits in maybeShowLoginTip and refreshOnResume are
     * measured from, then starts an AccountResponse with mHandler so its reply comes back to
     * handleMsg; callers pass a generation number as what and a platform flag as action, 0 for a
     * plain refresh.
     */
    private void requestAccountInfo(Context context, int what, int action) {
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(what), Integer.valueOf(action)}, this, changeQuickRedirect, false, 4645, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(what), Integer.valueOf(action)}, this, changeQuickRedirect, false, 4645, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mLastRequestTime = System.currentTimeMillis();
        new AccountResponse(context, this.mHandler, what, action).start();
    }

    /**
     * Inverse of getActionName: the code for a name, or 0 for null, an unknown name or a code
     * outside 1 to 20; e.g. "like" gives 18 and "foo" gives 0, and since 0 is never a valid code
     * callers can treat it as not found.
     */
    public static int getActionId(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 4616, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 4616, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (name == null) {
            return 0;
        } else {
            Integer v = ACTION_CODES.get(name);
            if (v == null) {
                return 0;
            }
            int k = v.intValue();
            if (k <= 0 || k >= ACTION_NAMES.length) {
                return 0;
            }
            return k;
        }
    }

    /**
     * Starts a plain refresh: the generation number goes out as the request's what value and the
     * platform flag is 0.
     */
    private void requestAccount(Context context, int action) {
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(action)}, this, changeQuickRedirect, false, 4644, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(action)}, this, changeQuickRedirect, false, 4644, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            requestAccountInfo(context, action, 0);
        }
    }

    /**
     * Records the logout time, then starts a DeferredSaveTask named "LogoutThread" at high
     * priority with resetLogin; no account fields change in this method.
     */
    private void startLogoutThread(boolean resetLogin) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(resetLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4640, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(resetLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4640, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.mLogoutTime = System.currentTimeMillis();
        new DeferredSaveTask(this, "LogoutThread", IRequest.Priority.HIGH, resetLogin).start();
    }

    /**
     * Joins the path to the host by plain concatenation, so path must begin with "/".
     */
    private static String buildIbUrl(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, 4611, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, 4611, new Class[]{String.class}, String.class);
        }
        return "https://ib.service.example" + path;
    }

    /**
     * Same as buildIbUrl, for the other host.
     */
    private static String buildIsubUrl(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, 4612, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, 4612, new Class[]{String.class}, String.class);
        }
        return "https://isub.service.example" + path;
    }

    /**
     * Finds platform's index in mAllPlatforms by name and packs it into a flag; the result is 0
     * when shouldRemove is false, the name is empty, or no item matches, which includes MOBILE
     * since it is not in mAllPlatforms. With the two items there, the result is 128 for the first
     * and 129 for the second, so the first platform is still told apart from 0.
     */
    int getPlatformBitmask(boolean shouldRemove, String platform) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(shouldRemove ? (byte) 1 : (byte) 0), platform}, this, changeQuickRedirect, false, 4628, new Class[]{Boolean.TYPE, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(shouldRemove ? (byte) 1 : (byte) 0), platform}, this, changeQuickRedirect, false, 4628, new Class[]{Boolean.TYPE, String.class}, Integer.TYPE)).intValue();
        } else if (!shouldRemove || StringUtils.isEmpty(platform)) {
            return 0;
        } else {
            int i = 0;
            while (true) {
                if (i >= this.mAllPlatforms.length) {
                    i = -1;
                    break;
                } else if (this.mAllPlatforms[i].mName.equals(platform)) {
                    break;
                } else {
                    i++;
                }
            }
            if (i >= 0) {
                // platform index in the low four bits, 0x80 marks the flag as set
                return (i & 15) | 128;
            }
            return 0;
        }
    }

    /**
     * Returns null for every action; buildSsoIntent passes that result on unchanged.
     */
    public Intent createIntent(Context context, int action) {
        return null;
    }

    /**
     * Sends an account refresh when no request of the current generation is awaiting a reply and
     * enough time has passed since the last request; it does nothing for AuthorizeActivity or
     * AuthActivity, or without a network.
     */
    public void maybeShowLoginTip(Activity act) {
        if (PatchProxy.isSupport(new Object[]{act}, this, changeQuickRedirect, false, 4619, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act}, this, changeQuickRedirect, false, 4619, new Class[]{Activity.class}, Void.TYPE);
        } else if (this.mPendingRequest != this.mRequestCounter) {
            long now = System.currentTimeMillis();
            // Example: right after loadFromPreferences the counter is 1, mLastLoginCounter is 0
            // and mLastRequestTime is 0, so the 25 second branch passes at once; after the reply
            // sets mLastLoginCounter to 1, the next request waits until 1200000 ms after the last
            // one.
            if (((this.mRequestCounter != this.mLastLoginCounter && now - this.mLastRequestTime > 25000) || (this.mRequestCounter == this.mLastLoginCounter && now - this.mLastRequestTime > 1200000)) && !(act instanceof AuthorizeActivity) && !(act instanceof AuthActivity) && NetworkUtils2.isNetworkAvailable(act)) {
                // Marking the generation as pending before sending makes a second call that comes
                // before the reply return early at the outer check.
                this.mPendingRequest = this.mRequestCounter;
                requestAccount(act, this.mPendingRequest);
            }
        }
    }

    /**
     * Called when an activity resumes: refreshes a logged-in account once the waits of
     * maybeShowLoginTip (25 s after an unanswered request, 20 min after an answered one) have passed.
     */
    public void refreshOnResume() {
        // Unlike maybeShowLoginTip, this needs a logged-in user, uses the application context, and
        // does not check whether a request of the current generation is still pending.
        long wait = this.mRequestCounter == this.mLastLoginCounter ? 1200000 : 25000;
        if (this.mIsLogin && System.currentTimeMillis() - this.mLastRequestTime > wait
                && NetworkUtils2.isNetworkAvailable(this.mAppContext)) {
            this.mPendingRequest = this.mRequestCounter;
            requestAccount(this.mAppContext, this.mPendingRequest);
        }
    }

    /**
     * Opens login through the LoginNavigator from SingletonRegistry; a null bundle is replaced by
     * a new one, while a given bundle is changed in place with the "weixin" login flag under
     * "extra_login_flag" and "use_swipe" set to true.
     */
    public void startAuthActivity(Activity act, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{act, bundle}, this, changeQuickRedirect, false, 4661, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act, bundle}, this, changeQuickRedirect, false, 4661, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
        LoginNavigator navigator = SingletonRegistry.getInstance(LoginNavigator.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("extra_login_flag", this.mLoginFlags.getFlag("weixin"));
        bundle.putBoolean("use_swipe", true);
        navigator.startLogin(act, bundle);
    }

    /**
     * Sets item.mRecommendShowed, saved under "showed_platforms", and writes preferences before
     * the low-priority AppShareTask starts, so the flag is stored whatever the request's outcome;
     * the platform name becomes the URL's platform value.
     */
    public void shareAppUponAuth(Context ctx, PlatformItem item) {
        if (PatchProxy.isSupport(new Object[]{ctx, item}, this, changeQuickRedirect, false, 4656, new Class[]{Context.class, PlatformItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, item}, this, changeQuickRedirect, false, 4656, new Class[]{Context.class, PlatformItem.class}, Void.TYPE);
            return;
        }
        item.mRecommendShowed = true;
        saveToPreferences(ctx);
        StringBuilder url = new StringBuilder(APP_SHARE_URL);
        url.append("?platform=").append(item.mName);
        new AppShareTask(this, "ShareAppUponAuth", IRequest.Priority.LOW, url.toString()).start();
    }

    /**
     * Shorthand for loginWithToken with no screen name and phoneLoginNew false.
     */
    public void login(Context context, String platform, String sessionKey) {
        if (PatchProxy.isSupport(new Object[]{context, platform, sessionKey}, this, changeQuickRedirect, false, 4634, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, sessionKey}, this, changeQuickRedirect, false, 4634, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            loginWithToken(context, platform, sessionKey, null, false);
        }
    }

    /**
     * Shorthand for loginWithSession with no extra value and phoneLoginNew false.
     */
    public void loginWithExtras(Context context, String platform, String sessionKey, String screenname, String avatarUrl) {
        if (PatchProxy.isSupport(new Object[]{context, platform, sessionKey, screenname, avatarUrl}, this, changeQuickRedirect, false, 4630, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, sessionKey, screenname, avatarUrl}, this, changeQuickRedirect, false, 4630, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE);
        } else {
            loginWithSession(context, platform, sessionKey, screenname, avatarUrl, null, false);
        }
    }

    /**
     * Forwards every argument in the same position to loginWithSessionAndParams with null params;
     * the parameter names differ between the two methods, so match them by position.
     */
    public void loginWithSession(Context context, String session, String sessionKey, String screenname, String avatarUrl, String extra, boolean phoneLoginNew) {
        if (PatchProxy.isSupport(new Object[]{context, session, sessionKey, screenname, avatarUrl, extra, Byte.valueOf(phoneLoginNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4632, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, session, sessionKey, screenname, avatarUrl, extra, Byte.valueOf(phoneLoginNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4632, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            loginWithSessionAndParams(context, session, sessionKey, screenname, avatarUrl, extra, phoneLoginNew, null);
        }
    }

    /**
     * The second argument is treated as the platform name: getPlatformBitmask turns it into the
     * binding flag. The request carries the current mRequestCounter without raising it, and its
     * reply reaches handleMsg through mHandler.
     */
    public void loginWithSessionAndParams(Context context, String sessionKey, String authToken, String screenname, String avatarUrl, String session, boolean phoneLoginNew, Map params) {
        if (PatchProxy.isSupport(new Object[]{context, sessionKey, authToken, screenname, avatarUrl, session, Byte.valueOf(phoneLoginNew ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 4633, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, sessionKey, authToken, screenname, avatarUrl, session, Byte.valueOf(phoneLoginNew ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 4633, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Map.class}, Void.TYPE);
            return;
        }
        int bindingMask = getPlatformBitmask(true, sessionKey);
        new AccountResponse(context, this.mHandler, this.mRequestCounter, sessionKey, authToken, screenname, avatarUrl, bindingMask, session, phoneLoginNew, params).start();
    }

    /**
     * Uses the shorter AccountResponse form: the binding flag comes from platform, and the request
     * carries the current mRequestCounter unchanged.
     */
    public void loginWithToken(Context context, String platform, String sessionKey, String screenname, boolean phoneLoginNew) {
        if (PatchProxy.isSupport(new Object[]{context, platform, sessionKey, screenname, Byte.valueOf(phoneLoginNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4635, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, sessionKey, screenname, Byte.valueOf(phoneLoginNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4635, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        int bindingMask = getPlatformBitmask(true, platform);
        new AccountResponse(context, this.mHandler, this.mRequestCounter, platform, sessionKey, bindingMask, screenname, phoneLoginNew).start();
    }

    /**
     * Login with a platform's SSO result (QQ): the platform's user id and the token's expiry go
     * along with the access token.
     */
    public void loginWithToken(Context context, String platform, String uid, String token, String expiration) {
        // An empty or null uid or expiration is left out of params, so the map may be empty but is
        // never null; it goes out with the token and with no screen name, avatar or session.
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!StringUtils.isEmpty(expiration)) {
            params.put("expires_in", expiration);
        }
        loginWithSessionAndParams(context, platform, token, null, null, null, false, params);
    }

    /**
     * Refreshes the account with a platform flag: when alone is false or the name is unknown the
     * flag is 0 and this is a plain refresh under a new generation; for the second item of
     * mAllPlatforms with alone true the flag is 129.
     */
    public void unbindPlatform(Context context, String platform, boolean alone) {
        if (PatchProxy.isSupport(new Object[]{context, platform, Byte.valueOf(alone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4629, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, platform, Byte.valueOf(alone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4629, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        requestAccountRefresh(context, getPlatformBitmask(alone, platform));
    }

    void handleQueryResult(Message msg) {
        int i = msg.arg1;
    }

    /**
     * Registered listeners get onAccountRefresh from notifyAccountRefresh until they are removed
     * with removeAccountListener.
     */
    public void addAccountListener(AccountRefreshListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 4620, new Class[]{AccountRefreshListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 4620, new Class[]{AccountRefreshListener.class}, Void.TYPE);
        } else {
            this.mAccountListeners.add(listener);
        }
    }

    /**
     * platform is a comma-separated list of names. mAllPlatforms is walked in order, and the first
     * item that is listed and not suppressed becomes mTipPlatform and gets one dialog, after which
     * the method returns; an empty list or a null context shows nothing.
     */
    public void showExpireTipDialog(String platform, Context context) {
        if (PatchProxy.isSupport(new Object[]{platform, context}, this, changeQuickRedirect, false, 4658, new Class[]{String.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform, context}, this, changeQuickRedirect, false, 4658, new Class[]{String.class, Context.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(platform) && context != null) {
            String[] platformArray = platform.split(",");
            if (platformArray != null) {
                for (PlatformItem item : this.mAllPlatforms) {
                    boolean platformFound = false;
                    for (String p : platformArray) {
                        if (item.mName.equals(p)) {
                            // For "sina_weibo" the decision comes from shouldShowWeiboExpiredTip,
                            // which stamps the current time whenever it returns true, so asking
                            // counts as showing.
                            if ("sina_weibo".equals(item.mName)) {
                                if (shouldShowWeiboExpiredTip()) {
                                    platformFound = true;
                                    this.mTipPlatform = item;
                                }
                            } else if (item.mNotTipExpiredTime == -1 || System.currentTimeMillis() - item.mNotTipExpiredTime > 1296000000) {
                                // not suppressed, or suppression older than 15 days
                                platformFound = true;
                                this.mTipPlatform = item;
                            }
                            if (platformFound) {
                                break;
                            }
                        }
                    }
                    if (platformFound && this.mAppContext != null) {
                        String platformName = this.mAppContext.getString(item.mVerbose);
                        // The dialog's buttons get AuthorizeClickListener and NotTipClickListener,
                        // and the message puts the platform's display name, read from its mVerbose
                        // string resource, into the format string.
                        NightModeDialog.Builder builder = AccountDelegate.getInstance().createDialogBuilder(context);
                        builder.setPositiveButton(AccountResources.StringRes2.expire_tip_positive, new AuthorizeClickListener(this, context));
                        builder.setNegativeButton(AccountResources.StringRes2.expire_tip_negative, new NotTipClickListener(this));
                        builder.setMessage(String.format(context.getString(AccountResources.StringRes2.expire_tip_message_format), platformName));
                        // Any exception from show is swallowed and the method returns either way,
                        // so no later platform is tried after a failed show.
                        try {
                            builder.show();
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tells AccountDelegate first, then asks the ConfigSyncListener proxy from ListenerRegistry to
     * save, then calls each non-null account listener. From handleLoginResult and
     * handleErrorMessage, action is msg.arg1 on success and an AccountResources.StringRes2 value
     * such as account_error_default on failure.
     */
    void notifyAccountRefresh(boolean isSuccess, int action) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), Integer.valueOf(action)}, this, changeQuickRedirect, false, 4648, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), Integer.valueOf(action)}, this, changeQuickRedirect, false, 4648, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        AccountDelegate.getInstance().onAccountChanged(isSuccess, action);
        ConfigSyncListener syncListener = ListenerRegistry.createProxy(ConfigSyncListener.class);
        if (syncListener != null) {
            syncListener.onSave();
        }
        for (AccountRefreshListener listener : this.mAccountListeners) {
            if (listener != null) {
                listener.onAccountRefresh(isSuccess, action);
            }
        }
    }

    /**
     * Passes the outcome carried by messages 1007 and 1008 to each non-null result listener.
     */
    public void notifyAccountResult(boolean isSuccess, int errCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), Integer.valueOf(errCode), msg}, this, changeQuickRedirect, false, 4649, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), Integer.valueOf(errCode), msg}, this, changeQuickRedirect, false, 4649, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        for (ActionResultListener listener : this.mAccountResultListeners) {
            if (listener != null) {
                listener.onActionResult(isSuccess, errCode, msg);
            }
        }
    }

    /**
     * When logged out the result is a new empty array. When logged in with onlyLoginPlatforms, it
     * is a new array of the items of mPlatforms whose mLogin is set; otherwise the internal
     * mPlatforms array itself is returned, which is also mAllPlatforms, so writes into it change
     * this object's list.
     */
    public PlatformItem[] getPlatforms(boolean onlyLoginPlatforms) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(onlyLoginPlatforms ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4625, new Class[]{Boolean.TYPE}, PlatformItem[].class)) {
            return (PlatformItem[]) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(onlyLoginPlatforms ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4625, new Class[]{Boolean.TYPE}, PlatformItem[].class);
        } else if (!this.mIsLogin) {
            return new PlatformItem[0];
        } else {
            if (onlyLoginPlatforms) {
                List<PlatformItem> items = new ArrayList<>();
                PlatformItem[] n = this.mPlatforms;
                int len = n.length;
                for (int i = 0; i < len; i++) {
                    PlatformItem item = n[i];
                    if (item.mLogin) {
                        items.add(item);
                    }
                }
                return items.toArray(new PlatformItem[items.size()]);
            }
            return this.mPlatforms;
        }
    }

    /**
     * Starts a refresh under a new generation: raises mRequestCounter, marks it pending, stamps
     * mLogoutTime and returns the new number, which also goes out as the request's what value;
     * e.g. a counter of 3 becomes 4 and 4 is returned.
     */
    int requestAccountRefresh(Context context, int flag) {
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(flag)}, this, changeQuickRedirect, false, 4636, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(flag)}, this, changeQuickRedirect, false, 4636, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        this.mLogoutTime = System.currentTimeMillis();
        this.mRequestCounter++;
        this.mPendingRequest = this.mRequestCounter;
        requestAccountInfo(context, this.mPendingRequest, flag);
        return this.mPendingRequest;
    }

    /**
     * Values outside 0 to 2 are ignored, e.g. 3 leaves the current gender in place.
     */
    public void setGender(int gender) {
        if (gender >= 0 && gender <= 2) {
            this.mUserGender = gender;
        }
    }

    /**
     * Opens login with no extras, so startAuthActivity builds the bundle itself.
     */
    public void startAuthActivityDefault(Activity act) {
        if (PatchProxy.isSupport(new Object[]{act}, this, changeQuickRedirect, false, 4660, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act}, this, changeQuickRedirect, false, 4660, new Class[]{Activity.class}, Void.TYPE);
        } else {
            startAuthActivity(act, (Bundle) null);
        }
    }

    /**
     * Sends a plain refresh tagged with the current mPendingRequest without starting a new
     * generation; after any reply that value is -1.
     */
    public void refreshAccount(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 4637, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 4637, new Class[]{Context.class}, Void.TYPE);
        } else {
            requestAccountInfo(context, this.mPendingRequest, 0);
        }
    }

    /**
     * Applies a login reply from message 1001: a LoginInfo with a positive user id updates every
     * field that differs, a zero or negative id logs out, and anything else is a failure.
     * Preferences are written only when something changed, and listeners are notified in every
     * case.
     */
    public void handleLoginResult(Message msg) {
        boolean changed = false;
        int action;
        boolean success;
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4647, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4647, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        this.mLogoutTime = System.currentTimeMillis();
        // Anything other than a LoginInfo counts as a failure with the default error text and
        // leaves all state alone.
        if (!(msg.obj instanceof AccountResponse.LoginInfo)) {
            action = AccountResources.StringRes2.account_error_default;
            success = false;
            changed = false;
        } else {
            AccountResponse.LoginInfo info = (AccountResponse.LoginInfo) msg.obj;
            // No user in the reply: a logged-in state is cleared field by field and saved. Unlike
            // clearLoginStatus, this leaves the counters, AppLog, the PGC fields and the
            // platforms' mLogin flags as they are; a logged-out state stays unchanged.
            if (info.userId <= 0) {
                if (this.mIsLogin) {
                    changed = true;
                    this.mIsLogin = false;
                    this.mUserId = 0;
                    this.mUserName = "";
                    this.mUserGender = 0;
                    this.mScreenName = "";
                    this.mAvatarUrl = "";
                    this.mUserDescription = "";
                    this.mBirthday = "";
                    this.mLocation = "";
                    this.mUserScore = 0;
                    this.mUserVerified = false;
                    this.mRecommendAllowed = false;
                    this.mSessionKey = "";
                    this.mMediaId = 0L;
                    this.mVerifyStatus = false;
                }
                action = AccountResources.StringRes2.account_error_default;
                success = false;
            } else {
                // Kept so the platform loop below can tell a fresh login, where selections are
                // reset, from a refresh of an existing one.
                boolean wasLogin = this.mIsLogin;
                changed = false;
                if (!this.mIsLogin) {
                    this.mIsLogin = true;
                    changed = true;
                    try {
                        // Cookies are synced only on the switch to logged in; any Throwable from
                        // the sync is ignored, so the login still completes.
                        CookieSyncManager.getInstance().sync();
                    } catch (Throwable th) {
                    }
                }
                // Each field below is replaced only when it differs from the reply, and only then
                // marks changed, so a reply equal to the stored state writes nothing; AppLog
                // receives the user id and session key only when they change.
                if (this.mUserId != info.userId) {
                    this.mUserId = info.userId;
                    AppLog.setUserId(this.mUserId);
                    changed = true;
                }
                if (!StringUtils.equal(this.mUserName, info.userName)) {
                    this.mUserName = info.userName;
                    changed = true;
                }
                if (!StringUtils.equal(this.mScreenName, info.screenName)) {
                    this.mScreenName = info.screenName;
                    changed = true;
                }
                if (this.mUserGender != info.gender) {
                    this.mUserGender = info.gender;
                    changed = true;
                }
                if (!StringUtils.equal(this.mUserDescription, info.description)) {
                    this.mUserDescription = info.description;
                    changed = true;
                }
                if (!StringUtils.equal(this.mAvatarUrl, info.avatarUrl)) {
                    this.mAvatarUrl = info.avatarUrl;
                    changed = true;
                }
                if (this.mUserVerified != info.userVerified) {
                    this.mUserVerified = info.userVerified;
                    changed = true;
                }
                if (!StringUtils.equal(this.mPgcAvatarUrl, info.pgcAvatarUrl)) {
                    this.mPgcAvatarUrl = info.pgcAvatarUrl;
                    changed = true;
                }
                if (!StringUtils.equal(this.mPgcName, info.pgcName)) {
                    this.mPgcName = info.pgcName;
                    changed = true;
                }
                if (this.mPgcMediaId != info.pgcMediaId) {
                    this.mPgcMediaId = info.pgcMediaId;
                    changed = true;
                }
                if (this.mRecommendAllowed != info.recommendAllowed) {
                    this.mRecommendAllowed = info.recommendAllowed;
                    changed = true;
                }
                if (!StringUtils.equal(this.mRecommendHintMessage, info.recommendHintMessage)) {
                    this.mRecommendHintMessage = info.recommendHintMessage;
                    changed = true;
                }
                if (!StringUtils.equal(this.mSessionKey, info.sessionKey)) {
                    this.mSessionKey = info.sessionKey;
                    AppLog.setSessionKey(this.mSessionKey);
                    changed = true;
                }
                if (this.mMediaId != info.mediaId) {
                    this.mMediaId = info.mediaId;
                    changed = true;
                }
                // Taken from every reply without setting changed, since it is not part of the
                // saved state.
                this.mBindFlag = info.bindFlag;
                // Runs over mCorePlatforms, MOBILE included. Items missing from info.platforms
                // keep their earlier mLogin and details; items present get mLogin and the reply's
                // expiry, nickname, avatar and platform uid.
                PlatformItem[] items = this.mCorePlatforms;
                for (PlatformItem item : items) {
                    // On a fresh login every selection is cleared first, and clearing a flag that
                    // was set counts as a change.
                    if (!wasLogin) {
                        if (item.mSelected || item.mPublishSelected) {
                            changed = true;
                        }
                        item.mSelected = false;
                        item.mPublishSelected = false;
                    }
                    PlatformItem loginPlatform = info.platforms.get(item.mName);
                    if (loginPlatform != null) {
                        item.mLogin = true;
                        item.mExpire = loginPlatform.mExpire;
                        item.mExpireIn = loginPlatform.mExpireIn;
                        item.mNickname = loginPlatform.mNickname;
                        item.mAvatar = loginPlatform.mAvatar;
                        item.mPlatformUid = loginPlatform.mPlatformUid;
                        if (!wasLogin) {
                            // Both flags were just cleared above, so on a fresh login this check
                            // always sets changed; each listed platform except "qzone_sns" then
                            // becomes selected and publish-selected.
                            if (!item.mSelected || !item.mPublishSelected) {
                                changed = true;
                            }
                            if (!"qzone_sns".equals(item.mName)) {
                                item.mSelected = true;
                                item.mPublishSelected = true;
                            }
                        }
                        // -1 lifts any expiry-tip suppression for this platform, so
                        // showExpireTipDialog may show again; saveToPreferences writes only
                        // positive times, so the old time leaves storage at the next save. This
                        // step does not set changed.
                        item.mNotTipExpiredTime = -1L;
                    }
                }
                this.mIsLogin = true;
                // On success, listeners get the reply message's arg1 as the action.
                action = msg.arg1;
                success = true;
            }
        }
        if (changed) {
            saveToPreferences(this.mAppContext);
        }
        notifyAccountRefresh(success, action);
    }

    /**
     * Stops a listener from receiving notifyAccountRefresh calls.
     */
    public void removeAccountListener(AccountRefreshListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 4621, new Class[]{AccountRefreshListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 4621, new Class[]{AccountRefreshListener.class}, Void.TYPE);
        } else {
            this.mAccountListeners.remove(listener);
        }
    }

    /**
     * Sends a GET to USER_LOGOUT_URL on the calling thread. A "message" of "success" posts 1017,
     * which clears the login state and posts LogoutSuccessEvent; otherwise the error code and
     * description come from "data", defaulting to 18 and an empty string when the reply is empty
     * or has no "data".
     */
    void requestServerLogout(boolean fromUserLogout) {
        String message;
        int errorCode;
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(fromUserLogout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4641, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(fromUserLogout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4641, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        errorCode = 18;
        message = "";
        try {
            StringBuilder url = new StringBuilder(USER_LOGOUT_URL);
            String response = NetworkUtils2.executeGet(1024, url.toString());
            boolean success = false;
            if (!StringUtils.isEmpty(response)) {
                JSONObject respJson = new JSONObject(response);
                // getString throws JSONException when "message" is missing, which lands in the
                // catch below, where AccountDelegate turns the throwable into an error code.
                if ("success".equals(respJson.getString("message"))) {
                    success = true;
                }
                if (success) {
                    this.mHandler.sendEmptyMessage(1017);
                    return;
                }
                JSONObject data = respJson.optJSONObject("data");
                if (data != null) {
                    errorCode = data.optInt("error_code");
                    message = data.optString("description");
                }
            }
        } catch (Throwable t) {
            errorCode = AccountDelegate.getInstance().translateErrorCode(this.mAppContext, t);
        }
        // Failures are reported as message 1018 only when fromUserLogout is false.
        if (!fromUserLogout) {
            Message msg = this.mHandler.obtainMessage(1018);
            msg.arg1 = errorCode;
            msg.obj = message;
            this.mHandler.sendMessage(msg);
        }
    }

    /**
     * Returns the internal array, the same object that getPlatforms(false) returns when logged in.
     */
    public PlatformItem[] getAllPlatforms() {
        return this.mAllPlatforms;
    }

    /** The platforms the user is logged in with, as {@link #getLoggedPlatforms()}. */
    public List<PlatformItem> getPresenter() {
        return getLoggedPlatforms();
    }

    /**
     * Passes through createIntent, so the result is null.
     */
    public Intent buildSsoIntent(Context context, int action) {
        return createIntent(context, action);
    }

    /**
     * Same as isLogin.
     */
    public boolean isLoggedIn() {
        return isLogin();
    }

    /** Opens the login screen, as {@link #startAuthActivityDefault(Activity)}. */
    public void showLogin(Activity act) {
        startAuthActivityDefault(act);
    }

    /**
     * Same as showLogin: opens login with no extras.
     */
    public void refreshLogin(Activity act) {
        startAuthActivityDefault(act);
    }

    public long getMediaId() {
        return this.mMediaId;
    }

    /**
     * Returns a new list on each call, empty when logged out; it walks mAllPlatforms, so MOBILE is
     * never listed even with its mLogin set, unlike in isPlatformLoggedIn.
     */
    public List<PlatformItem> getLoggedPlatforms() {
        List<PlatformItem> result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4624, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4624, new Class[0], List.class);
        }
        List<PlatformItem> items = new ArrayList<>();
        if (this.mIsLogin) {
            for (PlatformItem item : this.mAllPlatforms) {
                if (item.mLogin) {
                    items.add(item);
                }
            }
            result = items;
        } else {
            result = items;
        }
        return result;
    }

    /**
     * Restores the saved account from the "com.ss.spipe_setting" preferences once per instance;
     * the flag is set before reading, so later calls return at once even if this one stops early.
     */
    public void loadFromPreferences(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 4654, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 4654, new Class[]{Context.class}, Void.TYPE);
        } else if (!this.mPrefsLoadedFlag) {
            this.mPrefsLoadedFlag = true;
            SharedPreferences prefs = context.getSharedPreferences("com.ss.spipe_setting", Context.MODE_PRIVATE);
            this.mIsLogin = prefs.getBoolean("is_login", false);
            this.mUserId = prefs.getLong("user_id", 0L);
            this.mSessionKey = prefs.getString("session_key", "");
            this.mUserName = prefs.getString("user_name", "");
            this.mUserGender = prefs.getInt("user_gender", 0);
            this.mScreenName = prefs.getString("screen_name", "");
            this.mUserVerified = prefs.getBoolean("user_verified", false);
            this.mAvatarUrl = prefs.getString("avatar_url", "");
            this.mUserDescription = prefs.getString("user_description", "");
            this.mBirthday = prefs.getString("user_birthday", "");
            this.mLocation = prefs.getString("user_location", "");
            this.mUserScore = prefs.getInt("user_score", 0);
            this.mRecommendAllowed = prefs.getBoolean("is_recommend_allowed", false);
            this.mRecommendHintMessage = prefs.getString("recommend_hint_message", "");
            this.mLastShowWeiboExpiredTime = prefs.getLong("last_show_weibo_expired_time", 0L);
            this.mMediaId = prefs.getLong("media_id", 0L);
            this.mVerifyStatus = prefs.getBoolean("verify_status", false);
            // Repairs an inconsistent save: logged in without a positive id becomes logged out,
            // and an id kept while logged out is dropped.
            if (this.mIsLogin && this.mUserId <= 0) {
                this.mIsLogin = false;
                this.mUserId = 0L;
            } else if (!this.mIsLogin && this.mUserId > 0) {
                this.mUserId = 0L;
            }
            // Starts a new generation that differs from mLastLoginCounter, so maybeShowLoginTip
            // uses the 25 second wait for the first refresh; with mLastRequestTime still 0, it
            // sends at once.
            this.mRequestCounter++;
            try {
                Map<String, String> selectionMap = new HashMap<>();
                String selectionString = prefs.getString("platforms", null);
                String publishSelectionString = prefs.getString("publish_selected_platforms", null);
                String expiredString = prefs.getString("expire_platforms", null);
                // Expiry suppression times are read only inside the selection block below, so they
                // load only when "platforms" is non-empty; selections are only set to true here,
                // never cleared.
                JSONObject expiredObject = StringUtils.isEmpty(expiredString) ? new JSONObject() : new JSONObject(expiredString);
                if (!StringUtils.isEmpty(selectionString)) {
                    String[] ss = selectionString.split(",");
                    if (ss != null && ss.length > 0) {
                        for (String s : ss) {
                            selectionMap.put(s, s);
                        }
                        PlatformItem[] items = this.mAllPlatforms;
                        for (PlatformItem item : items) {
                            if (selectionMap.containsKey(item.mName)) {
                                item.mSelected = true;
                            }
                            // isNull is true for a missing name as well as for a JSON null, so
                            // only names with a stored value change mNotTipExpiredTime.
                            if (!expiredObject.isNull(item.mName)) {
                                item.mNotTipExpiredTime = expiredObject.optLong(item.mName, -1L);
                            }
                        }
                    }
                }
                // The map is reused for publish selections, so it is cleared to keep the two lists
                // apart.
                selectionMap.clear();
                if (!StringUtils.isEmpty(publishSelectionString)) {
                    String[] ss2 = publishSelectionString.split(",");
                    if (ss2 != null && ss2.length > 0) {
                        for (String s2 : ss2) {
                            selectionMap.put(s2, s2);
                        }
                        PlatformItem[] items2 = this.mAllPlatforms;
                        for (PlatformItem item2 : items2) {
                            if (selectionMap.containsKey(item2.mName)) {
                                item2.mPublishSelected = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed "expire_platforms" value throws before any selection is applied, so
                // both lists are skipped and only a debug log remains.
                Logger.d("snssdk", "load selection exception: " + e);
            }
            // Same parsing for platforms whose recommend prompt was already shown; only the map's
            // keys are used, so the null values do not matter.
            try {
                Map<String, String> showedMap = new HashMap<>();
                String showedString = prefs.getString("showed_platforms", null);
                if (!StringUtils.isEmpty(showedString)) {
                    String[] shows = showedString.split(",");
                    if (shows != null && shows.length > 0) {
                        for (String s3 : shows) {
                            showedMap.put(s3, null);
                        }
                        PlatformItem[] items3 = this.mAllPlatforms;
                        for (PlatformItem item3 : items3) {
                            if (showedMap.containsKey(item3.mName)) {
                                item3.mRecommendShowed = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.d("snssdk", "load showed platform exception: " + e);
            }
            // mLogin is not saved, so every core platform starts logged out and only a later login
            // reply sets it again.
            PlatformItem[] platformItemArr = this.mCorePlatforms;
            for (PlatformItem item4 : platformItemArr) {
                item4.mLogin = false;
            }
            String session = prefs.getString("session", null);
            Logger.d("snssdk", "loadSession: " + !StringUtils.isEmpty(session));
            if (!StringUtils.isEmpty(session)) {
                // migrate a legacy stored session into the web view cookie store, valid for 30 days
                CookieManager cookieManager = CookieManager.getInstance();
                // The expiry is written in GMT with an English locale, as the cookie date format
                // needs English day and month names; Max-Age 2591999 seconds is one second short
                // of 30 days (2592000).
                SimpleDateFormat foramt = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
                foramt.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = new Date(System.currentTimeMillis() + 2592000000L);
                StringBuilder sb = new StringBuilder();
                sb.append("sessionid=").append(session);
                sb.append("; Domain=").append(".service.example");
                sb.append("; expires=").append(foramt.format(date));
                sb.append("; Max-Age=").append(2591999);
                sb.append("; Path=/");
                cookieManager.setCookie("http://i.service.example/", sb.toString());
                // Removing "session" after copying it into the cookie store makes this migration
                // happen only once.
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("session");
                IoUtils.apply(editor);
            }
            // AppLog gets the user id and session key only when a positive user id survived the
            // checks above.
            if (this.mUserId > 0) {
                AppLog.setUserId(this.mUserId);
                AppLog.setSessionKey(this.mSessionKey);
            }
        }
    }

    /**
     * Turns an error reply (message 1002) into a failure notice: arg1 picks the
     * AccountResources.StringRes2 text, unknown codes use the default, and 18 maps to the default
     * as well.
     */
    public void handleErrorMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4650, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4650, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        int errcode = msg.arg1;
        Bundle data = msg.getData();
        int action = AccountResources.StringRes2.account_error_default;
        switch (errcode) {
            case 12:
                action = AccountResources.StringRes2.account_error_12;
                break;
            case 14:
                action = AccountResources.StringRes2.account_error_14;
                break;
            case 15:
                action = AccountResources.StringRes2.account_error_15;
                break;
            case 18:
                action = AccountResources.StringRes2.account_error_default;
                break;
            case 105:
                // Marks the current generation answered, then logs out without a session-clear
                // message. Example: with a counter of 4 while logged in, clearLoginStatus raises
                // it to 5 and sets pending and last-login to 5, so maybeShowLoginTip stays quiet;
                // when already logged out, only mLastLoginCounter becomes 4.
                this.mLastLoginCounter = this.mRequestCounter;
                action = AccountResources.StringRes2.account_error_105;
                clearLoginStatus(false);
                break;
            // Stores the bundle's tip for showLoginDupAlert and posts a BundleEvent, returning
            // without notifying account listeners; a null bundle leaves the old tip in place.
            case 111:
                if (data != null) {
                    this.mBundleErrorTip = data.getString("bundle_error_tip");
                }
                MessageBus.post(new BundleEvent(data));
                return;
            default:
                break;
        }
        notifyAccountRefresh(false, action);
    }

    /**
     * When logged in, resets the in-memory account: identity fields are cleared, a new generation
     * is made pending and answered at once, every item of mAllPlatforms is logged out, and
     * preferences are saved. mSessionKey, mAvatarUrl and the PGC fields are not touched; with
     * clearSession, message 1000 follows.
     */
    void clearLoginStatus(boolean clearSession) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(clearSession ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4643, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(clearSession ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4643, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.mIsLogin) {
            this.mIsLogin = false;
            this.mUserId = 0;
            // AppLog gets user id 0 and the current, unchanged session key.
            AppLog.setUserId(this.mUserId);
            AppLog.setSessionKey(this.mSessionKey);
            this.mUserName = "";
            this.mUserGender = 0;
            this.mScreenName = "";
            this.mUserDescription = "";
            this.mLocation = "";
            this.mBirthday = "";
            this.mUserScore = 0;
            this.mUserVerified = false;
            this.mRecommendAllowed = false;
            // With pending, counter and last-login all equal, maybeShowLoginTip sends nothing
            // until a reply resets mPendingRequest.
            this.mRequestCounter++;
            this.mPendingRequest = this.mRequestCounter;
            this.mLastLoginCounter = this.mPendingRequest;
            this.mMediaId = 0L;
            this.mVerifyStatus = false;
            PlatformItem[] platformItemArr = this.mAllPlatforms;
            for (PlatformItem item : platformItemArr) {
                item.mLogin = false;
            }
            saveToPreferences(this.mAppContext);
        }
        // sendEmptyMessage leaves arg1 at 0, so handleMsg reports a successful refresh with action
        // 0, even when nobody was logged in.
        if (clearSession) {
            this.mHandler.sendEmptyMessage(1000);
        }
    }

    /**
     * Checks mCorePlatforms, so a MOBILE login counts here although getLoggedPlatforms and
     * hasAnyPlatformLogin leave it out; the result is false when logged out or for an empty name.
     */
    public boolean isPlatformLoggedIn(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, changeQuickRedirect, false, 4651, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{platform}, this, changeQuickRedirect, false, 4651, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (this.mIsLogin && !StringUtils.isEmpty(platform)) {
            PlatformItem[] platformItemArr = this.mCorePlatforms;
            for (PlatformItem item : platformItemArr) {
                if (item.mLogin && item.mName.equals(platform)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only starts the logout task with resetLogin false; no login field changes in this method.
     */
    public void logout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4638, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4638, new Class[0], Void.TYPE);
        } else {
            startLogoutThread(false);
        }
    }

    /**
     * Writes the whole account state to "com.ss.spipe_setting". The selection lists hold only
     * items that are both logged in and selected, as names with a comma between each, so two such
     * items give one comma; expiry times go into a JSON object only when positive, so -1 is not
     * stored, and the "session" key read by loadFromPreferences is removed on every save.
     */
    public void saveToPreferences(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 4655, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 4655, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        StringBuilder selection = new StringBuilder();
        boolean first = true;
        PlatformItem[] items = this.mAllPlatforms;
        for (PlatformItem item : items) {
            if (item.mLogin && item.mSelected) {
                if (!first) {
                    selection.append(",");
                }
                selection.append(item.mName);
                first = false;
            }
        }
        StringBuilder publishSelection = new StringBuilder();
        boolean publishFirst = true;
        PlatformItem[] items2 = this.mAllPlatforms;
        for (PlatformItem item2 : items2) {
            if (item2.mLogin && item2.mPublishSelected) {
                if (!publishFirst) {
                    publishSelection.append(",");
                }
                publishSelection.append(item2.mName);
                publishFirst = false;
            }
        }
        StringBuilder showed = new StringBuilder();
        boolean showedFirst = true;
        PlatformItem[] items3 = this.mAllPlatforms;
        for (PlatformItem item3 : items3) {
            if (item3.mRecommendShowed) {
                if (!showedFirst) {
                    showed.append(",");
                }
                showed.append(item3.mName);
                showedFirst = false;
            }
        }
        JSONObject expiredObject = new JSONObject();
        for (PlatformItem item4 : this.mAllPlatforms) {
            if (item4.mNotTipExpiredTime > 0) {
                try {
                    expiredObject.put(item4.mName, item4.mNotTipExpiredTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("com.ss.spipe_setting", Context.MODE_PRIVATE).edit();
        editor.putString("platforms", selection.toString());
        editor.putString("publish_selected_platforms", publishSelection.toString());
        editor.putString("expire_platforms", expiredObject.toString());
        editor.putString("showed_platforms", showed.toString());
        editor.remove("session");
        editor.putBoolean("is_login", this.mIsLogin);
        editor.putLong("user_id", this.mUserId);
        editor.putString("session_key", this.mSessionKey);
        editor.putString("user_name", this.mUserName);
        editor.putInt("user_gender", this.mUserGender);
        editor.putString("screen_name", this.mScreenName);
        editor.putBoolean("user_verified", this.mUserVerified);
        editor.putString("avatar_url", this.mAvatarUrl);
        editor.putString("user_description", this.mUserDescription);
        editor.putString("user_location", this.mLocation);
        editor.putString("user_birthday", this.mBirthday);
        editor.putInt("user_score", this.mUserScore);
        editor.putLong("pgc_mediaid", this.mPgcMediaId);
        editor.putString("pgc_avatar_url", this.mPgcAvatarUrl);
        editor.putString("pgc_name", this.mPgcName);
        editor.putBoolean("is_recommend_allowed", this.mRecommendAllowed);
        editor.putString("recommend_hint_message", this.mRecommendHintMessage);
        editor.putLong("last_show_weibo_expired_time", this.mLastShowWeiboExpiredTime);
        editor.putLong("media_id", this.mMediaId);
        editor.putBoolean("verify_status", this.mVerifyStatus);
        IoUtils.apply(editor);
    }

    /**
     * Changes memory only; the value is written at the next saveToPreferences.
     */
    public void setVerifyStatus(boolean verifyStatus) {
        this.mVerifyStatus = verifyStatus;
    }

    /**
     * Looks only at the names in mAllPlatforms, not at login state; false for MOBILE and for null.
     */
    public boolean hasPlatform(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, changeQuickRedirect, false, 4652, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{platform}, this, changeQuickRedirect, false, 4652, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        PlatformItem[] items = this.mAllPlatforms;
        for (PlatformItem item : items) {
            if (item.mName.equals(platform)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs out locally and then, through message 1000, tells listeners of a successful refresh.
     */
    public void clearLoginState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4642, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4642, new Class[0], Void.TYPE);
        } else {
            clearLoginStatus(true);
        }
    }

    /**
     * Like the other setters here, changes memory only; the value reaches preferences at the next
     * saveToPreferences.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Uses mAllPlatforms, so a MOBILE login on its own gives false.
     */
    public boolean hasAnyPlatformLogin() {
        if (this.mIsLogin) {
            for (PlatformItem item : this.mAllPlatforms) {
                if (item.mLogin) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void setScreenName(String screenName) {
        this.mScreenName = screenName;
    }

    /**
     * The flag alone; after loadFromPreferences it may be true from the saved state before any
     * server reply has confirmed it.
     */
    public boolean isLogin() {
        return this.mIsLogin;
    }

    public String getAvatarUrl() {
        return this.mAvatarUrl;
    }

    public void setUserDescription(String userDescription) {
        this.mUserDescription = userDescription;
    }

    /**
     * Runs on the main looper for every message posted to mHandler and dispatches on what; unknown
     * codes are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4646, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4646, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 1000:
                // 1000 comes from clearLoginStatus with arg1 0 and means success; a positive arg1
                // is passed on as the failure action.
                if (msg.arg1 > 0) {
                    notifyAccountRefresh(false, msg.arg1);
                    return;
                } else {
                    notifyAccountRefresh(true, 0);
                    return;
                }
            case 1001:
                // A login reply marks the current generation answered, so the next automatic
                // refresh waits 20 minutes, and clears the pending mark before handleLoginResult
                // runs.
                this.mLastLoginCounter = this.mRequestCounter;
                this.mPendingRequest = -1;
                handleLoginResult(msg);
                return;
            case 1002:
                // An error clears only the pending mark; mLastLoginCounter stays behind, so the 25
                // second wait applies to the retry.
                this.mPendingRequest = -1;
                handleErrorMessage(msg);
                return;
            case 1007:
                // A String result replaces both the user name and the screen name; listeners hear
                // of success either way.
                if (msg.obj instanceof String) {
                    this.mUserName = (String) msg.obj;
                    this.mScreenName = this.mUserName;
                }
                notifyAccountResult(true, 0, null);
                return;
            case 1008:
                // Failure: arg1 is the error code, and obj is the message when it is a String,
                // otherwise null.
                String error = msg.obj instanceof String ? (String) msg.obj : null;
                notifyAccountResult(false, msg.arg1, error);
                return;
            case 1017:
                // Posted by requestServerLogout after a successful reply.
                clearLoginState();
                MessageBus.post(new LogoutSuccessEvent());
                return;
            case 1018:
                handleQueryResult(msg);
                return;
            default:
                return;
        }
    }

    public String getUserName() {
        return this.mUserName;
    }

    public void setUserBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    public int getGender() {
        return this.mUserGender;
    }

    public void setUserLocation(String location) {
        this.mLocation = location;
    }

    public String getScreenName() {
        return this.mScreenName;
    }

    public String getUserDescription() {
        return this.mUserDescription;
    }

    public String getUserBirthday() {
        return this.mBirthday;
    }

    public String getUserLocation() {
        return this.mLocation;
    }

    /**
     * 0 whenever logged out, since every logout path and the load checks reset it.
     */
    public long getUserId() {
        return this.mUserId;
    }

    public long getPgcMediaId() {
        return this.mPgcMediaId;
    }

    /**
     * Set from error 111 in handleErrorMessage and shown by showLoginDupAlert; null until such an
     * error arrives.
     */
    public String getBundleErrorTip() {
        return this.mBundleErrorTip;
    }

    public boolean isUserVerified() {
        return this.mUserVerified;
    }

    /**
     * Returns true and stamps the current time when more than the configured number of days has
     * passed since the last stamp; e.g. with a period of 7, the gap must exceed 604800000 ms. A
     * true answer therefore blocks the next one for that period, and the stamp is saved only at
     * the next saveToPreferences.
     */
    public boolean shouldShowWeiboExpiredTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4657, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4657, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean show = System.currentTimeMillis() - this.mLastShowWeiboExpiredTime > AccountConfigManager.getInstance().getExpiredPeriod() * 24 * 60 * 60 * 1000;
        if (show) {
            this.mLastShowWeiboExpiredTime = System.currentTimeMillis();
        }
        return show;
    }
}
