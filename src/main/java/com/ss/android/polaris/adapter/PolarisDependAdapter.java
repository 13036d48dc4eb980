/*
 * Implements both PolarisDepend and PolarisConfig for the host app, so the polaris module can
 * reach login, account data, settings screens, HTTP calls, event logging, toasts, permissions and
 * URL handling through one object. Most methods first ask PatchProxy whether a patch in
 * quickRedirect2 supports them. If it does, they return the dispatched result and skip their own
 * body; if not, they delegate to a single app singleton or utility. Apart from the lazily built
 * instance, the class holds no state, so every answer comes from those singletons at call time.
 * Permission requests go out through PermissionsManager with a PermissionCallbackAdapter around
 * the caller's listener, and the activity's results are handed to the same manager through
 * onRequestPermissionsResult.
 */
package com.ss.android.polaris.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.bytedance.polaris.browser.BrowserExtension;
import com.bytedance.polaris.depend.PermissionResultListener;
import com.bytedance.polaris.depend.PolarisConfig;
import com.bytedance.polaris.depend.PolarisDepend;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.RedPacketSettings;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.app.api.SchemeChecker;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.applog.AppLogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.ToastUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PolarisDependAdapter implements PolarisDepend, PolarisConfig {
    /**
     * The patch hook passed to every PatchProxy call in this class. Instance methods pass this as
     * the receiver; getInstance passes null with the static flag set to true.
     */
    public static ChangeQuickRedirect quickRedirect2;
    /**
     * The lazily created shared instance, assigned only inside getInstance.
     */
    private static PolarisDependAdapter instance;

    public static PolarisDependAdapter getInstance() {
        // When a patch supports this static method, it supplies the instance, and the lazy
        // creation below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect2, true, 19865, new Class[0], PolarisDependAdapter.class)) {
            return (PolarisDependAdapter) PatchProxy.accessDispatch(new Object[0], null, quickRedirect2, true, 19865, new Class[0], PolarisDependAdapter.class);
        }
        if (instance == null) {
            // Double-checked creation. The outer test avoids taking the lock once the instance
            // exists. The inner test stops two threads that both saw null from each building an
            // instance.
            synchronized (PolarisDependAdapter.class) {
                if (instance == null) {
                    instance = new PolarisDependAdapter();
                }
            }
        }
        return instance;
    }

    @Override
    public int getIconResId() {
        // Returns a fixed drawable id from ResourceIds. Unlike most methods here, it is not routed
        // through PatchProxy.
        return ResourceIds.DrawableRes2.drawableResId;
    }

    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, 19867, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, 19867, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Nothing is cached here; each call asks SpipeData for the current login state.
        return SpipeData.getInstance().isLogin();
    }

    /**
     * Chooses one of three login routes. The new red-packet login is used when extra has use_new
     * set to true. The general login screen is used for an empty platform or "all".
     * AuthorizeActivity is used for any other platform. In every route, the Activity parameter is
     * the context that starts the next screen.
     */
    @Override
    public void login(Activity beginCallback, String platform, String source, String from, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{beginCallback, platform, source, from, extra}, this, quickRedirect2, false, 19866, new Class[]{Activity.class, String.class, String.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{beginCallback, platform, source, from, extra}, this, quickRedirect2, false, 19866, new Class[]{Activity.class, String.class, String.class, String.class, JSONObject.class}, Void.TYPE);
        } else if (extra != null && extra.optBoolean("use_new", false)) {
            initLogin();
            SingletonRegistry.getInstance(LoginNavigator.class).startRedPacketLogin(beginCallback, null);
        } else {
            // Map short platform names to the keys the authorize screen expects
            if (!StringUtils.isEmpty(platform)) {
                if ("weibo".equals(platform)) {
                    platform = "sina_weibo";
                } else if ("qq".equals(platform)) {
                    platform = "qzone_sns";
                }
            }
            // This test runs after the name mapping above. So null, an empty string or the literal
            // "all" opens the general login screen, while any mapped or unknown name goes on to
            // AuthorizeActivity.
            if (StringUtils.isEmpty(platform) || "all".equals(platform)) {
                LoginNavigator loginNavigator = SingletonRegistry.getInstance(LoginNavigator.class);
                Bundle arguments = new Bundle();
                // Without extra, both arguments are empty strings. With an extra that lacks the
                // key, optString also returns an empty string, so the Bundle never holds null for
                // these two keys.
                arguments.putString("extra_title_type", extra != null ? extra.optString("title_type") : "");
                arguments.putString("extra_source", extra != null ? extra.optString("login_source") : "");
                loginNavigator.startLogin(beginCallback, arguments);
                // This return keeps the AuthorizeActivity launch below from also running after the
                // general login screen opens.
                return;
            }
            // Reached only with a specific platform. For example, "weibo" arrives here as
            // "sina_weibo" and "qq" as "qzone_sns", carried in the "platform" extra.
            Intent intent = new Intent(beginCallback, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            beginCallback.startActivity(intent);
        }
    }

    private void initLogin() {
    }

    @Override
    public int getAid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, 19872, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, 19872, new Class[0], Integer.TYPE)).intValue();
        }
        // The app id is read from the shared app data on each call, not stored in this object.
        return AppData.getInstance4().getCommonAppData().getAid();
    }

    @Override
    public long getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, 19873, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, 19873, new Class[0], Long.TYPE)).longValue();
        }
        // The user id comes from SpipeData on each call, the same source isLogin uses.
        return SpipeData.getInstance().getUserId();
    }

    @Override
    public String getVersion() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, 19875, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, 19875, new Class[0], String.class);
        }
        return AppData.getInstance4().getCommonAppData().getVersion();
    }

    @Override
    public void openSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect2, false, 19871, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect2, false, 19871, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            Intent intent = new Intent();
            // The settings screen is named by a string rather than a class literal. A wrong name
            // therefore fails only when startActivity runs, not at compile time.
            intent.setClassName(context, "com.ss.android.mine.BaseSettingActivity");
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not
            // an Activity, such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void openFeedback(Context context, int questionId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(questionId)}, this, quickRedirect2, false, 19869, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(questionId)}, this, quickRedirect2, false, 19869, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The feedback key put in the intent comes from the same source as getFeedbackAppKey, so
        // both report the same key. Swipe is enabled and questionId is passed through unchanged.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("key_appkey", AppData.getInstance4().getCommonAppData().getFeedbackAppKey());
        intent.putExtra("use_swipe", true);
        intent.putExtra("key_question_id", questionId);
        context.startActivity(intent);
    }

    @Override
    public String getFeedbackAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, 19891, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, 19891, new Class[0], String.class);
        }
        return AppData.getInstance4().getCommonAppData().getFeedbackAppKey();
    }

    @Override
    public boolean isRedPacketEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, 19885, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, 19885, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The global red packet switch comes from RedPacketSettings. The task switch in
        // isRedPacketTaskEnabled comes from a separate settings object.
        return RedPacketSettings.getInstance().isRedPacketEnabled();
    }

    @Override
    public boolean isPolarisEnabled() {
        // Always true and not routed through PatchProxy, so this answer does not depend on any
        // setting.
        return true;
    }

    @Override
    public boolean isRedPacketTaskEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, 19896, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, 19896, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The task switch is read from the short-video red packet settings, not from
        // RedPacketSettings, so the two switches can differ.
        return ShortVideoRedPacketSettings.getInstance().isRedpacketTaskSwitch();
    }

    @Override
    public void configureWebView(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, quickRedirect2, false, 19881, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, quickRedirect2, false, 19881, new Class[]{WebView.class}, Void.TYPE);
        } else {
            // Only the app's user agent is applied here; this method sets nothing else on the
            // WebView.
            AppData.getInstance4().applyUserAgent(webView);
        }
    }

    @Override
    public String executeGet(int maxLength, String url, boolean addCommonParams) throws Throwable {
        // For PatchProxy, booleans are boxed as Byte 1 or 0, while the Class array still declares
        // Boolean.TYPE. putCommonParams and onRequestPermissionsResult pack booleans the same way.
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength), url, new Byte(addCommonParams ? (byte) 1 : 0)}, this, quickRedirect2, false, 19877, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength), url, new Byte(addCommonParams ? (byte) 1 : 0)}, this, quickRedirect2, false, 19877, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        }
        // maxLength, url and addCommonParams pass unchanged to NetworkUtils2, which performs the
        // request. Its exceptions reach the caller through the throws clause.
        return NetworkUtils2.executeGet(maxLength, url, addCommonParams);
    }

    @Override
    public String executePost(int maxLength, String url, List<Pair<String, String>> list) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength), url, list}, this, quickRedirect2, false, 19883, new Class[]{Integer.TYPE, String.class, List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength), url, list}, this, quickRedirect2, false, 19883, new Class[]{Integer.TYPE, String.class, List.class}, String.class);
        }
        // NetworkUtils2 takes NameValuePair, so each Pair is converted in list order and duplicate
        // keys are kept. For example, [(a,1),(a,2)] becomes two params, a=1 then a=2. The loop
        // reads list directly, so the caller must pass a non-null list.
        List<NameValuePair> params = new ArrayList<>();
        for (Pair<String, String> pair : list) {
            params.add(new NameValuePair(pair.first, pair.second));
        }
        return NetworkUtils2.executePost(maxLength, url, params);
    }

    @Override
    public String executePost(int maxLength, String url, byte[] data, String contentType) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength), url, data, contentType}, this, quickRedirect2, false, 19884, new Class[]{Integer.TYPE, String.class, byte[].class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength), url, data, contentType}, this, quickRedirect2, false, 19884, new Class[]{Integer.TYPE, String.class, byte[].class, String.class}, String.class);
        }
        // GZIP compression is chosen here, not by the caller. contentType is passed on as given,
        // and the raw bytes are not altered in this method.
        return NetworkUtils2.executePost(maxLength, url, data, NetworkUtils.CompressType.GZIP, contentType);
    }

    @Override
    public int getErrorCode(Context context, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{context, exception}, this, quickRedirect2, false, 19892, new Class[]{Context.class, Exception.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, exception}, this, quickRedirect2, false, 19892, new Class[]{Context.class, Exception.class}, Integer.TYPE)).intValue();
        }
        // Turning an exception into a numeric error code is left entirely to CommonUtils, which
        // also receives the context.
        return CommonUtils.getErrorCode(context, exception);
    }

    @Override
    public boolean isPlatformBound(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, quickRedirect2, false, 19868, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{platform}, this, quickRedirect2, false, 19868, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // A platform counts as bound when SpipeData reports the user as logged in on it. The
        // platform string is passed as given, without the name mapping that login applies.
        return SpipeData.getInstance().isPlatformLoggedIn(platform);
    }

    @Override
    public BrowserExtension getBrowserExtension() {
        // No browser extension is provided. Callers get null, and this method is not routed
        // through PatchProxy.
        return null;
    }

    @Override
    public void onEvent(String category, JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{category, object}, this, quickRedirect2, false, 19876, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, object}, this, quickRedirect2, false, 19876, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            // The category and JSON payload go straight to EventLogger without being copied or
            // checked here.
            EventLogger.onEvent(category, object);
        }
    }

    @Override
    public void putCommonParams(Map<String, String> map, boolean sync) {
        if (PatchProxy.isSupport(new Object[]{map, new Byte(sync ? (byte) 1 : 0)}, this, quickRedirect2, false, 19878, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, new Byte(sync ? (byte) 1 : 0)}, this, quickRedirect2, false, 19878, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The map is filled by AppLogHelper. The sync flag is passed on as given, so how it
            // affects the fill is decided there.
            AppLogHelper.putCommonParams(map, sync);
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect2, false, 19880, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect2, false, 19880, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Pause and resume are each forwarded one-to-one to EventLogger2. Pairing them follows
            // from when the caller invokes these two methods.
            EventLogger2.onPause(activity);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect2, false, 19879, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect2, false, 19879, new Class[]{Activity.class}, Void.TYPE);
        } else {
            EventLogger2.onResume(activity);
        }
    }

    @Override
    public boolean isSchemeSupported(String openUrl) {
        if (PatchProxy.isSupport(new Object[]{openUrl}, this, quickRedirect2, false, 19882, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{openUrl}, this, quickRedirect2, false, 19882, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Whether a URL may be opened is decided by SchemeChecker alone, with null as its second
        // argument.
        return SchemeChecker.isSchemeAllowed(openUrl, null);
    }

    @Override
    public void showShortToast(Context context, String tips) {
        if (PatchProxy.isSupport(new Object[]{context, tips}, this, quickRedirect2, false, 19894, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tips}, this, quickRedirect2, false, 19894, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // Short and long toasts both go through ToastUtils2. The toast with an icon below uses
            // ToastUtils and needs an Activity rather than a Context.
            ToastUtils2.showShortToast(context, tips);
        }
    }

    @Override
    public void showLongToast(Context context, String tips) {
        if (PatchProxy.isSupport(new Object[]{context, tips}, this, quickRedirect2, false, 19895, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tips}, this, quickRedirect2, false, 19895, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            ToastUtils2.showLongToast(context, tips);
        }
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionResultListener interceptor) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions, interceptor}, this, quickRedirect2, false, 19886, new Class[]{Activity.class, String[].class, PermissionResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions, interceptor}, this, quickRedirect2, false, 19886, new Class[]{Activity.class, String[].class, PermissionResultListener.class}, Void.TYPE);
        } else {
            // A new PermissionCallbackAdapter is built for each request around interceptor. A null
            // interceptor is accepted, because the adapter checks for null before forwarding.
            PermissionsManager.getInstance().requestPermissions(activity, permissions, new PermissionCallbackAdapter(this, interceptor));
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] results, boolean interactive) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions, results, new Byte(interactive ? (byte) 1 : 0)}, this, quickRedirect2, false, 19887, new Class[]{Activity.class, String[].class, int[].class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions, results, new Byte(interactive ? (byte) 1 : 0)}, this, quickRedirect2, false, 19887, new Class[]{Activity.class, String[].class, int[].class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Results go to the same PermissionsManager singleton that received the request in
            // requestPermissions. The interactive flag is passed through unchanged.
            PermissionsManager.getInstance().onRequestPermissionsResult(activity, permissions, results, interactive);
        }
    }

    @Override
    public void showToastWithIcon(Activity activity, String message, Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{activity, message, drawable}, this, quickRedirect2, false, 19888, new Class[]{Activity.class, String.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, message, drawable}, this, quickRedirect2, false, 19888, new Class[]{Activity.class, String.class, Drawable.class}, Void.TYPE);
        } else {
            ToastUtils.showMessageWithIcon(activity, message, drawable);
        }
    }

    @Override
    public String getNetworkConfig(Context context, String property) {
        if (PatchProxy.isSupport(new Object[]{context, property}, this, quickRedirect2, false, 19893, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, property}, this, quickRedirect2, false, 19893, new Class[]{Context.class, String.class}, String.class);
        }
        // The value is looked up by property name in the TTNetConfigManager instance for this
        // context. What is returned for an unknown property is left to that manager.
        return TTNetConfigManager.getInstance(context).getConfigValue(property);
    }

    @Override
    public boolean openUrl(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, quickRedirect2, false, 19870, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url}, this, quickRedirect2, false, 19870, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // The boolean returned is whatever AppUtil reports for its attempt to start an activity
        // for url. This method does not check the URL with isSchemeSupported first.
        return AppUtil.startActivityByUrl(context, url);
    }

    @Override
    public boolean matchSetting(String key, int idx, String subKey, String expectValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(idx), subKey, expectValue}, this, quickRedirect2, false, 19890, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Integer(idx), subKey, expectValue}, this, quickRedirect2, false, 19890, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // All matching logic lives in ConfigMatcher. This method passes key, idx, subKey and
        // expectValue through unchanged and returns its answer.
        return ConfigMatcher.matches(key, idx, subKey, expectValue);
    }
}
