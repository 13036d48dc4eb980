/*
 * Holds one ad parsed from JSON and routes ad clicks to an app, a scheme handler or a web page.
 * For a click, macros from the event's log_extra are first substituted into the open and web URLs.
 * Then three targets are tried in order: an SDK back-flow path for two URL prefixes, a plain view
 * intent for the scheme URL, and finally the web URL in the in-app browser or through the system.
 * AdClickEvent carries the context, label, ad id and log_extra through these steps and reports
 * each outcome through sendAdEvent. handleAdClickFull adds logging and a download branch with an
 * optional confirmation dialog and a storage-permission request. Apart from constructors and
 * dialog listeners, each method first asks PatchProxy whether a redirect claims the call, and if
 * so returns the redirect's result and skips its own body.
 */
package com.ss.android.ad.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeCore;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.ad.BackFlowConfig;
import com.ss.android.ad.R;
import com.ss.android.ad.manager.DeepLinkEventManager;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.theme.ThemeDialogs;
import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.dexparty.adapter.BcCommodityHolder;
import com.bytedance.article.dexparty.adapter.KeplerAdHolder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from fromJson, which fills them only for the "app" and "web" types; openAd then
 * acts on the parsed fields.
 */
public class AdModel {
    /**
     * Consulted by every PatchProxy.isSupport guard on AdModel's own methods, static and instance
     * alike; AdClickEvent keeps a separate field for its methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 普通app广告
    private static final String AD_TYPE_APP = "app";
    // 普通网页广告
    private static final String AD_TYPE_WEB = "web";
    /**
     * Log tag used by openSchemeIntent and openThirdPartyApp.
     */
    private static final String TAG = AdModel.class.getSimpleName();

    /**
     * showConfirmDialog maps its positive button to onPositive, its negative button to onNegative
     * and a dialog cancel to onCancel; any of these may go uncalled if the user does nothing.
     */
    public static interface AdDialogCallback {
        void onPositive();

        void onNegative();

        void onCancel();
    }

    /**
     * Bundles what sendAdEvent needs for one click, so the opening helpers can report outcomes
     * without extra arguments; each track method sends one fixed event name under label as the
     * tag.
     */
    public static class AdClickEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * sendAdEvent drops the event entirely when this is null.
         */
        public Context context;
        /**
         * Sent as the tag; sendAdEvent turns an empty value into "embeded_ad". openSchemeIntent
         * also checks whether it starts with "detail" to pick the back-flow URL.
         */
        public String label;
        public String tag;// 自定义的事件，如果为空便不上报
        public long adId;
        /**
         * A JSON string: replaceMacros reads its "macro" object, and sendAdEvent wraps it under
         * "log_extra".
         */
        public String logExtra;
        /**
         * Forwarded as the last argument of AdEventLogger.logEventWithJson; stays 0 unless the
         * six-argument constructor is used.
         */
        public int logType = 0;

        /**
         * Leaves logType at 0.
         */
        public AdClickEvent(Context context, String label, String tag, long adId, String logExtra) {
            this.label = label;
            this.context = context;
            this.adId = adId;
            this.logExtra = logExtra;
            this.tag = tag;
        }

        /**
         * Same as the five-argument form, but stores type as logType.
         */
        public AdClickEvent(Context context, String label, String tag, long adId, String logExtra, int type) {
            this.label = label;
            this.context = context;
            this.adId = adId;
            this.logExtra = logExtra;
            this.tag = tag;
            this.logType = type;
        }

        /**
         * Sent by openSchemeIntent once a view intent has actually been started.
         */
        public void trackOpenUrlApp() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5488, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5488, new Class[0], Void.TYPE);
                return;
            }
            AdModel.sendAdEvent(context, label, "open_url_app", adId, logExtra,logType);
        }

        /**
         * Sent by openThirdPartyApp on its second host branch, which hands the URL to
         * KeplerAdHolder.
         */
        public void trackSdkH5() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5489, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5489, new Class[0], Void.TYPE);
                return;
            }
            AdModel.sendAdEvent(context, label, "sdk_h5", adId, logExtra,logType);
        }

        /**
         * Sent by openThirdPartyApp after the back-flow event went out on its first host branch,
         * whose target package is installed.
         */
        public void trackSdkApp() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5490, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5490, new Class[0], Void.TYPE);
                return;
            }
            AdModel.sendAdEvent(context, label, "sdk_app", adId, logExtra,logType);
        }

        /**
         * Sent by openSchemeIntent when no installed activity can handle the URL.
         */
        public void trackOpenUrlH5() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5491, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5491, new Class[0], Void.TYPE);
                return;
            }
            AdModel.sendAdEvent(context, label, "open_url_h5", adId, logExtra,logType);
        }

        /**
         * Sent by openSchemeIntent when building or starting the intent throws.
         */
        public void trackOpenUrlAbnormal() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5492, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5492, new Class[0], Void.TYPE);
                return;
            }
            AdModel.sendAdEvent(context, label, "open_url_abnormal", adId, logExtra,logType);
        }

        /**
         * Called after every successful open, whether by SDK, scheme or browser.
         */
        public void trackCustom() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5493, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5493, new Class[0], Void.TYPE);
                return;
            }
            // An empty tag means no custom event, so callers can call this unconditionally.
            if (!StringUtils.isEmpty(tag)) {
                AdModel.sendAdEvent(context, label, tag, adId, logExtra,logType);
            }
        }
    }

    /**
     * Either "app" or "web" when built by fromJson. openAd treats any value other than "web" as an
     * app ad.
     */
    public final String type;
    public String displayInfo;
    public List<String> trackUrls;
    public String displayTemplate;
    public String openUrl;
    public String downloadUrl;
    public String webUrl;
    public String appName;
    public String packageName; //广告的app包名
    public long id;
    public long displayDuration;
    public boolean enabled;
    /** The feed answer's has_more, stored with the tip that came in it. */
    public boolean hasMore;
    /**
     * Filled by fromJson from the second result of BaseAd.getTrackUrls.
     */
    public String logExtra;

    public AdModel(String type) {
        this.type = type;
    }

    /**
     * Returns null for any type other than "app" or "web". A missing "type" key throws
     * JSONException from getString, while the other fields use opt getters, so absent keys become
     * "" or 0.
     */
    public static AdModel fromJson(JSONObject json) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 5462, new Class[]{JSONObject.class}, AdModel.class)) {
            return (AdModel) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 5462, new Class[]{JSONObject.class}, AdModel.class);
        }
        AdModel adEntity = null;
        String type = json.getString("type");

        if (AD_TYPE_APP.equals(type) || AD_TYPE_WEB.equals(type)) {
            adEntity = new AdModel(type);

            adEntity.displayInfo = json.optString("display_info");
            adEntity.displayTemplate = json.optString("display_template");
            adEntity.openUrl = json.optString("open_url");
            adEntity.downloadUrl = json.optString("download_url");
            adEntity.webUrl = json.optString("web_url");
            adEntity.appName = json.optString("app_name");
            adEntity.packageName = json.optString("package_name");

            adEntity.displayDuration = json.optLong("display_duration");
            adEntity.id = json.optLong("id");
            // One-element out parameter: getTrackUrls returns the URL list and writes the log
            // extra into tmp[0].
            String tmp[] = new String[1];
            adEntity.trackUrls = BaseAd.getTrackUrls(json, tmp);
            adEntity.logExtra = tmp[0];
        }

        return adEntity;
    }

    /**
     * Replaces each key of log_extra's "macro" object with its value, but only where the key
     * stands as a whole query value. Example: with macro {"K":"v"} and url "a?x=K&y=K", the first
     * replace gives "a?x=v&y=K", and the ends-with step then gives "a?x=v&y=v". A key inside a
     * longer value, as in "x=K1&", is not a match.
     */
    public static String replaceMacros(String logExtra, String url) {
        if (PatchProxy.isSupport(new Object[]{logExtra, url}, null, changeQuickRedirect, true, 5475, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{logExtra, url}, null, changeQuickRedirect, true, 5475, new Class[]{String.class, String.class}, String.class);
        }
        // Null or empty input comes back unchanged, so callers can pass a missing URL through.
        if (StringUtils.isEmpty(logExtra) || StringUtils.isEmpty(url)) {
            return url;
        }
        try {
            JSONObject json = new JSONObject(logExtra);
            json = json.optJSONObject("macro");
            // A log_extra without a non-empty "macro" object leaves the URL unchanged.
            if (json == null || json.length() <= 0) {
                return url;
            }
            Iterator<String> iterator = json.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                // optString yields "" for a null entry, so the contains check below cannot throw.
                value = json.optString(key);

                // nextInt(100000000) gives 0..99999999, and "%08d" pads it to eight digits, so
                // 4217 becomes "00004217". Each key draws its own number from a fresh time-seeded
                // Random.
                if (value.contains("__RANDOM__")) {
                    int rand = Math.abs(new Random(System.currentTimeMillis()).nextInt(100000000));
                    value = value.replace("__RANDOM__", String.format(Locale.CHINA, "%08d", rand));
                }

                // 非最后一个参数
                url = url.replaceAll("=" + key + "&", "=" + value + "&");
                // 最后一个参数
                if (url.endsWith("=" + key)) {
                    // Only the final "=key" at the end of the URL is rewritten; lastIndexOf finds
                    // that trailing one.
                    StringBuilder sb = new StringBuilder(url);
                    sb.replace(url.lastIndexOf("=" + key), url.length(), "=" + value);
                    url = sb.toString();
                }
            }
        } catch (Exception e) {
            // Invalid log_extra JSON is reported here. The URL is returned with whatever
            // replacements were made before the failure.
            ExceptionReporter.report(e);
        }

        return url;
    }

    /**
     * Shared sink for all AdClickEvent reports. It fills defaults, wraps logExtra as {"log_extra":
     * ...} and hands off to AdEventLogger with pos passed through.
     */
    static void sendAdEvent(Context context, String tag, String event, long adId, String logExtra, int pos) {
        if (PatchProxy.isSupport(new Object[]{context, tag, event, new Long(adId), logExtra, new Integer(pos)}, null, changeQuickRedirect, true, 5470, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, event, new Long(adId), logExtra, new Integer(pos)}, null, changeQuickRedirect, true, 5470, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (context == null) {
            return;
        }

        // An empty tag falls back to "embeded_ad", the same default label handleAdClickFull uses.
        if (StringUtils.isEmpty(tag)) {
            tag = "embeded_ad";
        }

        if (StringUtils.isEmpty(event)) {
            event = "click";
        }

        JSONObject jsonObj = null;
        try {
            // With an empty logExtra no JSON payload is sent; null is passed instead.
            if (!StringUtils.isEmpty(logExtra)) {
                jsonObj = new JSONObject();
                jsonObj.put("log_extra", logExtra);
            }
        } catch (Exception e) {
            jsonObj = null;
        }
        AdEventLogger.logEventWithJson(context, tag, event, adId, 0, jsonObj,pos);
    }

    /**
     * 处理广告点击：优先尝试用openUrl打开App，无法跳转时用webUrl打开网页
     */
    public static void handleAdClick(Context context, String openUrl, String webUrl, String title, int orientation, boolean useSwipe, AdClickEvent event) {
        if (PatchProxy.isSupport(new Object[]{context, openUrl, webUrl, title, new Integer(orientation), new Byte(useSwipe ? (byte) 1 : (byte) 0), event}, null, changeQuickRedirect, true, 5466, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, AdClickEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, openUrl, webUrl, title, new Integer(orientation), new Byte(useSwipe ? (byte) 1 : (byte) 0), event}, null, changeQuickRedirect, true, 5466, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, AdClickEvent.class}, Void.TYPE);
            return;
        }
        // Without a context nothing can be started or logged, so the click is ignored.
        if (context == null) {
            return;
        }

        // 替换openUrl和webUrl中的宏
        String tmpOpenUrl = openUrl;
        String tmpWebUrl = webUrl;
        // Macros live in the event's log_extra, so without an event the URLs are used as given.
        if (event != null) {
            tmpOpenUrl = replaceMacros(event.logExtra, openUrl);
            tmpWebUrl = replaceMacros(event.logExtra, webUrl);
        }

        // openThirdPartyApp returns false at once for URLs without its two SDK prefixes, so
        // ordinary scheme URLs fall through to the next step.
        if (!StringUtils.isEmpty(tmpOpenUrl)) {
            // 尝试Open App
            if (openThirdPartyApp(context, tmpOpenUrl, tmpWebUrl, event)) {
                return;
            }
        }

        // 如果AppOpen成功。上面已经return。否则就向下进行
        if (!StringUtils.isEmpty(tmpOpenUrl)) {
            // Reached when the SDK path did not apply or failed; the same open URL is tried as a
            // view intent.
            if (openSchemeIntent(context, tmpOpenUrl, event)) {
                return;
            }
        }

        // 如果无法跳转App。打开webView
        if (!StringUtils.isEmpty(tmpWebUrl)) {
            // The web fallback is skipped when tmpWebUrl is empty, so a click with no usable
            // target does nothing further.
            openUrlInBrowser(context, tmpWebUrl, useSwipe, title, orientation, event);
        }
    }

    /**
     * @param context
     * @param openUrl        点击打开的App链接
     * @param webUrl         未安装App时打开的URL
     * @param downloadUrl    下载链接
     * @param packageName    没有下载链接时作为网页链接打开
     * @param adId           广告ID，用来埋点
     * @param title          下载时的标题，也作为打开网页时的标题
     * @param isDeepLink     暂时没用
     * @param useSwipe       打开网页的时候，是不是允许webView的左右滑动
     * @param label          埋点的label
     * @param action         在打开App时候触发的事件
     * @param eventTag       在下载的时候触发的事件
     * @param appName        同下面的desc组成的弹框的内容
     * @param desc           同上面的appName组成的弹框的内容
     * @param confirmContent 下载二次确认框的内容，如果为空，就用appName和desc进行拼装
     * @param hasConfirm     为true且confirmContent为空时，不弹确认框直接下载
     * @param logExtra       广告发的参数，用来埋点
     */
    public static void handleAdClickFull(Context context, String openUrl, String webUrl, String downloadUrl, String packageName, long adId, String title, boolean isDeepLink, boolean useSwipe, String label, String action, String eventTag, String appName, String desc, String confirmContent, boolean hasConfirm, String logExtra) {
        if (PatchProxy.isSupport(new Object[]{context, openUrl, webUrl, downloadUrl, packageName, new Long(adId), title, new Byte(isDeepLink ? (byte) 1 : (byte) 0), new Byte(useSwipe ? (byte) 1 : (byte) 0), label, action, eventTag, appName, desc, confirmContent, new Byte(hasConfirm ? (byte) 1 : (byte) 0), logExtra}, null, changeQuickRedirect, true, 5464, new Class[]{Context.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, openUrl, webUrl, downloadUrl, packageName, new Long(adId), title, new Byte(isDeepLink ? (byte) 1 : (byte) 0), new Byte(useSwipe ? (byte) 1 : (byte) 0), label, action, eventTag, appName, desc, confirmContent, new Byte(hasConfirm ? (byte) 1 : (byte) 0), logExtra}, null, changeQuickRedirect, true, 5464, new Class[]{Context.class, String.class, String.class, String.class, String.class, Long.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A null context ends the call before anything is logged.
        if (context == null) {
            return;
        }

        if (StringUtils.isEmpty(label)) {
            label = "embeded_ad";
        }

        if (StringUtils.isEmpty(action)) {
            action = "open";
        }

        // Built once and reused for the click, action and eventTag events and for
        // AdDownloadHandler.
        JSONObject jsonObj = null;
        try {
            if (!StringUtils.isEmpty(logExtra)) {
                jsonObj = new JSONObject();
                jsonObj.put("log_extra", logExtra);
            }
        } catch (Exception e) {
            jsonObj = null;
        }
        // "click" is logged before any open or download decision, so every handled click records
        // it once here.
        EventLogger2.logEvent(context, label, "click", adId, 0, jsonObj);

        // 依然先尝试打开
        if (AdServiceProxy.getInstance().canOpenAd(context, openUrl, webUrl)) {  //isDeepLink是多余的
            EventLogger2.logEvent(context, label, action, adId, 0, jsonObj);
        } else if (!StringUtils.isEmpty(downloadUrl)) {
            // 如果无法打开 根据库进行下载
            if ((!hasConfirm || !StringUtils.isEmpty(confirmContent)) && (!StringUtils.isEmpty(appName) || !StringUtils.isEmpty(desc))) {
                // The handler receives the dialog's button callbacks, so the download and its
                // logging happen only after the user chooses.
                showConfirmDialog(context, confirmContent, appName, desc, null, new AdDownloadHandler(downloadUrl, adId, label, context, title, label, eventTag, jsonObj));
            } else {
                // Payload shape is {"label": label, "ext_json": {"url": downloadUrl, "ad_id":
                // adId}}; a JSONException would leave it partly filled.
                JSONObject extra = new JSONObject();
                JSONObject extJson = new JSONObject();
                try {
                    extJson.put("url", downloadUrl);
                    extJson.put("ad_id", adId);
                    extra.put("label", label);
                    extra.put("ext_json", extJson);
                } catch (JSONException e) {
                }

                // From API 23 on, the write-storage permission is requested first and
                // AdDownloadPermissionTask carries the handler and payload. A context that is not
                // an Activity starts no request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context instanceof Activity) {
                        PermissionManager.getInstance().requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AdDownloadPermissionTask(new AdDownloadHandler(downloadUrl, adId, label, context, title, label, eventTag, jsonObj), extra));
                    }
                } else {
                    // Below API 23 the permission is granted at install, so the download request
                    // goes straight to AdServiceProxy with the title and payload.
                    AdServiceProxy.getInstance().logAdEvent(downloadUrl, title, context, true, true, true, false, extra);
                }

                // Logged on every direct-download branch right after the request is made or
                // started, whatever its outcome.
                EventLogger2.logEvent(context, label, eventTag, adId, 0, jsonObj);
            }
        } else if (!StringUtils.isEmpty(packageName)) {
            // With no download URL, packageName takes the web URL's place in the ordinary click
            // flow, with orientation 0 and "click" as the custom tag that trackCustom will send.
            AdModel.handleAdClick(context, openUrl, packageName, title, 0, useSwipe, new AdModel.AdClickEvent(context, label, "click", adId, logExtra));
        }
    }

    public static void showConfirmDialog(Context context, String confirmContent, String appName, String extParam, String title, final AdDialogCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, confirmContent, appName, extParam, title, callback}, null, changeQuickRedirect, true, 5473, new Class[]{Context.class, String.class, String.class, String.class, String.class, AdDialogCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, confirmContent, appName, extParam, title, callback}, null, changeQuickRedirect, true, 5473, new Class[]{Context.class, String.class, String.class, String.class, String.class, AdDialogCallback.class}, Void.TYPE);
            return;
        }
        // With no explicit text, the message is built from a format resource with appName (or the
        // default app name resource) and extParam as its two arguments.
        if (StringUtils.isEmpty(confirmContent)) {
            if (StringUtils.isEmpty(appName)) {
                appName = context.getString(R.string.ss_default_app_name);
            }
            confirmContent = String.format(context.getString(R.string.ss_download_confirm), appName, extParam);
        }
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(context);
        builder.setMessage(confirmContent)
                .setPositiveButton(R.string.ss_confim_download_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback may be null, in which case the dialog just closes.
                        if (callback != null) {
                            callback.onPositive();
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        builder.setNegativeButton(R.string.ss_cancel_download_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onNegative();
                }
            }
        });
        // Showing needs a context that can host a dialog, normally an Activity.
        builder.show();
    }

    /**
     * Opens http URLs in BrowserActivity with the swipe flag, ad id, title, orientation and log
     * extra. Other URLs go to a generic ACTION_VIEW intent carrying only the log extra.
     */
    private static void openUrlInBrowser(Context context, String url, boolean useSwipe, String title, int orientation, AdClickEvent event) {
        if (PatchProxy.isSupport(new Object[]{context, url, new Byte(useSwipe ? (byte) 1 : (byte) 0), title, new Integer(orientation), event}, null, changeQuickRedirect, true, 5467, new Class[]{Context.class, String.class, Boolean.TYPE, String.class, Integer.TYPE, AdClickEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, new Byte(useSwipe ? (byte) 1 : (byte) 0), title, new Integer(orientation), event}, null, changeQuickRedirect, true, 5467, new Class[]{Context.class, String.class, Boolean.TYPE, String.class, Integer.TYPE, AdClickEvent.class}, Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(url)) {
            long adId = 0;
            // Defaults used when no event is given: ad id 0 and no log extra extra.
            String logExtra = "";
            if (event != null) {
                adId = event.adId;
                logExtra = event.logExtra;
            }
            try {
                if (CommonUtils.isHttpUrl(url)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("use_swipe", useSwipe);
                    intent.putExtra("ad_id", adId);
                    if (!StringUtils.isEmpty(logExtra)) {
                        intent.putExtra("bundle_download_app_log_extra", logExtra);
                    }
                    if (!StringUtils.isEmpty(title)) {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("orientation", orientation);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (!StringUtils.isEmpty(logExtra)) {
                        intent.putExtra("bundle_download_app_log_extra", logExtra);
                    }
                    context.startActivity(intent);
                }

                // Reported only after startActivity returned, so a failed start sends no custom
                // event.
                if (event != null) {
                    event.trackCustom();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when an activity was found and started for the URL; false sends
     * handleAdClick on to the web URL.
     */
    private static boolean openSchemeIntent(Context context, String url, AdClickEvent event) {
        if (PatchProxy.isSupport(new Object[]{context, url, event}, null, changeQuickRedirect, true, 5468, new Class[]{Context.class, String.class, AdClickEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, url, event}, null, changeQuickRedirect, true, 5468, new Class[]{Context.class, String.class, AdClickEvent.class}, Boolean.TYPE);
        }
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // Local schemes are rewritten to the session scheme before parsing, so the intent below
        // targets this app's own handler.
        url = resolveLocalScheme(url);
        long adId = 0;
        String logExtra = "";
        if (event != null) {
            adId = event.adId;
            logExtra = event.logExtra;
        }
        try {
            // The "__back_url__" placeholder becomes a URL-encoded back-flow link with adId and
            // log_extra, so the opened app can return here. An event-less call uses adId 0 and an
            // empty log_extra.
            if (url.contains("__back_url__")) {
                // Detail ads (label "detail...") link back to the detail page, the others to the feed.
                UrlBuilder bb = new UrlBuilder(event != null && event.label != null && event.label.startsWith("detail")
                        ? BackFlowConfig.detailBackFlowUrl : BackFlowConfig.feedBackFlowUrl);
                bb.addParam("adId", adId);
                bb.addParam("log_extra", logExtra);
                url = url.replace("__back_url__", URLEncoder.encode(bb.build(), "UTF-8"));
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Checking first turns an unhandled URL into a plain false with an H5 report instead
            // of an exception.
            if (AppInstallUtils.canHandleIntent(context, intent)) {
                intent.putExtra("open_url", url);
                if (!StringUtils.isEmpty(logExtra)) {
                    intent.putExtra("bundle_download_app_log_extra", logExtra);
                }
                context.startActivity(intent);
                Logger.log(TAG, "open url call sdk success");

                if (event != null) {
                    event.trackCustom();
                    event.trackOpenUrlApp();
                    // The scheme is read from the resolved URL, so a former local scheme now
                    // equals the ad session and counts as local. Only links leaving the app are
                    // posted as deep-link events.
                    if (!AdModel.isLocalScheme(uri.getScheme())) {
                        DeepLinkEventManager.Companion.getInstance().postEvent(event.adId, event.logExtra);
                    }
                }
            } else {
                if (event != null) {
                    event.trackOpenUrlH5();
                }
                return false;
            }
        } catch (Exception e) {
            // Covers encoding and start failures; the caller then falls back to the web URL.
            if (event != null) {
                event.trackOpenUrlAbnormal();
            }
            return false;
        }

        return true;
    }

    /**
     * Same steps as handleAdClick without the browser fallback. The result tells the caller
     * whether an app or scheme handler took the click, leaving the web fallback to the caller.
     */
    public static boolean openAdUrl(Context context, String openUrl, String webUrl, AdClickEvent event) {
        if (PatchProxy.isSupport(new Object[]{context, openUrl, webUrl, event}, null, changeQuickRedirect, true, 5465, new Class[]{Context.class, String.class, String.class, AdClickEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, openUrl, webUrl, event}, null, changeQuickRedirect, true, 5465, new Class[]{Context.class, String.class, String.class, AdClickEvent.class}, Boolean.TYPE);
        }
        if (context == null) {
            return false;
        }

        // 替换openUrl和webUrl中的宏
        if (event != null) {
            openUrl = replaceMacros(event.logExtra, openUrl);
            webUrl = replaceMacros(event.logExtra, webUrl);
        }

        // TextUtils.isEmpty is true for null and "", matching the StringUtils checks used
        // elsewhere.
        if (!TextUtils.isEmpty(openUrl)) {
            // 尝试Open App
            if (openThirdPartyApp(context, openUrl, webUrl, event)) {
                return true;
            }
        }

        // 如果AppOpen成功。上面已经return true。否则就向下进行
        if (!TextUtils.isEmpty(openUrl)) {
            if (openSchemeIntent(context, openUrl, event)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True for "sslocal" or for a scheme equal to the current ad session. An empty session never
     * matches.
     */
    public static boolean isLocalScheme(String scheme) {
        if (PatchProxy.isSupport(new Object[]{scheme}, null, changeQuickRedirect, true, 5472, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{scheme}, null, changeQuickRedirect, true, 5472, new Class[]{String.class}, Boolean.TYPE);
        }
        if (StringUtils.isEmpty(scheme)) {
            return false;
        }

        if ("sslocal".equals(scheme)) {
            return true;
        }

        String adSession = AdServiceProxy.getInstance().getAdSession();
        if (!StringUtils.isEmpty(adSession) && adSession.equals(scheme)) {
            return true;
        }
        return false;
    }

    static String resolveLocalScheme(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 5471, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 5471, new Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        try {
            Uri dataUrl = Uri.parse(url);
            String scheme = dataUrl.getScheme();
            String adSession = AdServiceProxy.getInstance().getAdSession();
            if ("sslocal".equals(scheme) ||
                    "localsdk".equals(scheme)) {
                // Only the scheme prefix is swapped. Parse failures leave the URL unchanged.
                url = adSession + url.substring(scheme.length());
            }
        } catch (Exception ex) {
        }

        return url;
    }

    /**
     * openUrl only gates the call: it must start with one of the two SDK prefixes. The route is
     * then chosen by the host of originalUrl, which callers pass as the web URL.
     */
    private static boolean openThirdPartyApp(Context context, String openUrl, String originalUrl, AdClickEvent event) {
        if (PatchProxy.isSupport(new Object[]{context, openUrl, originalUrl, event}, null, changeQuickRedirect, true, 5469, new Class[]{Context.class, String.class, String.class, AdClickEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, openUrl, originalUrl, event}, null, changeQuickRedirect, true, 5469, new Class[]{Context.class, String.class, String.class, AdClickEvent.class}, Boolean.TYPE);
        }
        if (StringUtils.isEmpty(openUrl)) {
            return false;
        }

        // 只处理京东、淘宝sdk的链接
        if (!openUrl.startsWith("jdsdk://") && !openUrl.startsWith("taobaosdk://")) {
            return false;
        }

        long adId = 0;
        // Defaults used in the back-flow parameters when no event is given.
        String logExtra = "";
        if (event != null) {
            adId = event.adId;
            logExtra = event.logExtra;
        }

        boolean success = false;
        try {
            Uri uri = Uri.parse(originalUrl);
            String host = uri.getHost();
            // Without a host no branch can match, so the caller moves on to the scheme intent.
            if (StringUtils.isEmpty(host)) {
                return false;
            }
            boolean handled = true;
            // 淘宝、天猫
            if (BackFlowConfig.hasFeedBackFlow() && (host.contains(".taobao.com") || host.contains(".tmall.com") || host.equalsIgnoreCase("tb.cn"))) {
                // If the target package is missing the branch reports not handled, so the caller
                // can try the scheme or web URL.
                if (AppInstallUtils.isAppInstalled(context, "com.taobao.taobao")) {
                    HashMap<String, String> params = new HashMap<>();
                    // The back URL uses this app's own "snssdk" + app id scheme, with adId and
                    // log_extra, so the other app can link back to the sdkdetail back-flow page.
                    UrlBuilder bb = new UrlBuilder("snssdk" + SpipeCore.getAppId() + "://sdkdetail/back_flow");
                    bb.addParam("adId", adId);
                    bb.addParam("log_extra", logExtra);
                    params.put("back_url", bb.build());

                    BcCommodityHolder.getInstance().sendBackFlowEvent(context, originalUrl, params);

                    if (event != null) {
                        success = true;
                        event.trackSdkApp();
                    }
                } else {
                    handled = false;
                }
            } else if (BackFlowConfig.hasDetailBackFlow() && host.contains(".jd.com")) {
                // 京东
                BackFlowConfig.ExtraParams param = new BackFlowConfig.ExtraParams();
                param.addParam("type", "4");
                param.addParam("url", "\"" + originalUrl + "\"");

                KeplerAdHolder.getInstance().sendKeplerEvent(param.toParamString(), "detail");
                if (event != null) {
                    event.trackSdkH5();
                }
            } else {
                handled = false;
            }
            // A matched branch counts as handled even without an event, so the caller stops its
            // fallbacks.
            success = handled;
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }

        // The custom tag is reported only once an SDK path took the click.
        if (success && event != null) {
            event.trackCustom();
        }

        return success;
    }

    /**
     * Opens this parsed ad. Web ads go straight to the browser; app ads get a dialog whose buttons
     * depend on which URLs are set. Every path with a non-null context returns true, even if
     * nothing could be started.
     */
    public boolean openAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5474, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5474, new Class[]{Context.class}, Boolean.TYPE);
        }
        if (context == null) {
            return false;
        }
        // The "web" result is true even when webUrl is empty or the start fails, since the
        // exception is swallowed.
        if ("web".equals(type)) {
            try {
                if (!StringUtils.isEmpty(webUrl)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.setData(Uri.parse(webUrl));
                    context.startActivity(intent);
                }
            } catch (Exception e) {
            }

            return true;
        } else {
            boolean hasBtn = false;
            NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(context);
            // The message format takes appName as its only argument.
            builder.setMessage(String.format(context.getString(R.string.ss_open_ad_confirm), appName));
            // Neutral button opens the web URL in BrowserActivity.
            if (!StringUtils.isEmpty(webUrl)) {
                hasBtn = true;
                builder.setNeutralButton(R.string.ss_open_web_btn_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (!StringUtils.isEmpty(webUrl)) {
                                Intent intent = new Intent(context, BrowserActivity.class);
                                intent.setData(Uri.parse(webUrl));
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // Positive button starts the download through AdServiceProxy with no extra payload.
            if (!StringUtils.isEmpty(downloadUrl)) {
                hasBtn = true;
                builder.setPositiveButton(R.string.ss_download_btn_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdServiceProxy.getInstance().logAdEvent(downloadUrl, "下载中...", context, true, true, true, false, null);
                    }
                });
            }

            // The negative button opens the ad's openUrl, so it is added only when at least one
            // other button exists; a dialog with only it would offer no choice.
            if (hasBtn) {
                builder.setNegativeButton(R.string.ss_open_ad_btn_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (!StringUtils.isEmpty(openUrl)) {
                                if (CommonUtils.isHttpUrl(openUrl)) {
                                    Intent intent = new Intent(context, BrowserActivity.class);
                                    intent.setData(Uri.parse(openUrl));
                                    context.startActivity(intent);
                                } else {
                                    Uri uri = Uri.parse(openUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                builder.show();
            } else {
                // 没有可选的按钮时直接打开openUrl
                try {
                    if (!StringUtils.isEmpty(openUrl)) {
                        if (CommonUtils.isHttpUrl(openUrl)) {
                            Intent intent = new Intent(context, BrowserActivity.class);
                            intent.setData(Uri.parse(openUrl));
                            context.startActivity(intent);
                        } else {
                            Uri uri = Uri.parse(openUrl);
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    }
                } catch (Exception e) {
                }
            }
            return true;
        }
    }
}
