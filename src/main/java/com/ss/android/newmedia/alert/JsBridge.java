/*
 * Bridges a WebView page and the native app: page script sends calls as custom-scheme URLs or
 * through reportLocalEvent, and replies go back as javascript: URLs loaded into the same WebView.
 * Accepted URLs and decoded call batches are posted to a main-looper handler, so handleUri and
 * handleJsMessage run on the main thread. handleJsMessage checks each call against the page's
 * granted ContentKey, its JSSDK version and the public and legacy method lists, then handleMethod
 * acts on it. Weixin and QQ shares load or save images on AsyncTasks and come back through the
 * same handler, where shareSeq lets each share run only once. Per-page state such as the config
 * grant, pending login callbacks and download listeners lives on the instance, and every
 * constructed instance joins a static list until onDestroy removes it.
 */
package com.ss.android.newmedia.alert;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.ImageUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.bytedance.common.utility.clipboard.ClipboardHelper;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.DownloadHandler;
import com.bytedance.frameworks.baselib.network.http.util.RequestContext;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.CommonParamsUtil;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.QrImageUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.download.api.listener.status.DownloadStatusListener;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageGalleryHandler;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.dialog.ContentKey;
import com.ss.android.newmedia.download.DownloadHelper;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeDialogs;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该工具类把与js执行相关的代码集中起来统一维护
 */
public class JsBridge implements WeakHandler.MessageHandler {

    /**
     * Receives the image list and start position that openGallery builds from a gallery call;
     * openGallery only reports success when this callback is set.
     */
    public interface GalleryCallback {
        public void showImages(List<ImageInfo> imageList, int position);
    }

    /**
     * Lets a host answer named requests: an implementation writes its answer into ret, and
     * dispatchHandle calls up to three of them in turn on one shared map.
     */
    public interface JsHandler {
        public void dispatchHandle(String methodName, Object[] params, HashMap<String, Object> ret);
    }

    /**
     * Redirect slot read by every PatchProxy.isSupport guard in this class; when a guard reports
     * support, the call goes to PatchProxy.accessDispatch and the method body below it is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    // 日志TAG
    private static final String TAG = JsBridge.class.getSimpleName();

    // 解压view_image_list数据用的缓冲区
    static final byte[] inflateBuffer = new byte[8192];

    // 弱引用Context
    public WeakReference<Context> contextRef;

    /**
     * Page that all calls and callbacks target; set by onWebViewReady and read through getArticle,
     * so every reply is dropped until that call is made or after the view is collected.
     */
    protected WeakReference<WebView> webViewRef;

    /**
     * Optional fragment that dispatchHandle consults if it implements JsHandler; held weakly like
     * the context.
     */
    protected WeakReference<Fragment> fragmentRef;

    /**
     * Set by setGalleryCallback; without it the gallery call always reports code 0.
     */
    protected GalleryCallback galleryCallback;

    /**
     * Extra JsHandler asked last in dispatchHandle, so on a shared key its answer replaces those
     * of the context and the fragment.
     */
    protected JsHandler jsHandler;

    // 所有实例
    protected static ListenerList<JsBridge> instances = new ListenerList<>();

    /**
     * App-wide settings: the Weixin app id, the forced-permission switch, the common app data and
     * the current activity.
     */
    protected BaseAppData appConfig;

    /**
     * Main-looper handler; every accepted URI, decoded page call and finished image task is posted
     * here, so the work in handleMsg runs on the UI thread.
     */
    protected Handler handler;

    /**
     * Cache of granted configs looked up by host and client id in checkClientAuthorized; it stays
     * null when the bridge is built without a context, and then every config call answers code 0.
     */
    protected ShareInfoCache helper;

    /**
     * Sends a loaded config to every registered bridge; each instance compares the key with its
     * own pendingUrl in handleJsConfigResult, so only the bridge waiting for that host and client
     * id reacts.
     */
    static void notifyJsConfigLoaded(String key, ContentKey config, String pageId) {
        if (PatchProxy.isSupport(new Object[]{key, config, pageId}, null, patchRedirect, true, 19114, new Class[]{String.class, ContentKey.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, config, pageId}, null, patchRedirect, true, 19114, new Class[]{String.class, ContentKey.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "onJsConfigLoaded " + key);
        }

        // Bridges still registered here receive the result even if their page has moved on;
        // handleJsConfigResult then compares the current page host with pageId.
        for (JsBridge r : instances) {
            if (r != null) {
                r.handleJsConfigResult(key, config, pageId);
            }
        }
    }

    /**
     * One decoded call from the page's queue, filled field by field in onText and carried to
     * handleJsMessage as the object of message 11.
     */
    public static class JsMessage {
        public String type;
        public String callbackId;
        public String funcName;
        public JSONObject params;
        public int jssdkVersion;

        protected JsMessage() {
        }
    }

    /**
     * Everything one share needs, from the page JSON through image loading to the final callback;
     * the same object travels to the image tasks and back through the handler.
     */
    public static class ShareParams {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * 用于区分不同时序的分享
         */
        public int shareSeq;
        /**
         * Target such as weixin, weixin_moments, qq, qzone or qzone_sns; prepareAndShare fails any
         * other value.
         */
        public String platform;
        public String title;
        public String desc;
        public String text;
        public String imageUrl;
        public String url;
        public String channel;
        public String qrCodeUrl;
        public boolean imageHaveQrcode;

        /**
         * The result JSON built by handleMethod for this call; finishShare adds a code to it and
         * sends it as the callback body.
         */
        public JSONObject extraParams;

        /**
         * Loading dialog shown while the image is fetched; handleMsg dismisses it when the share
         * resumes, whichever message arrives first.
         */
        public WeakReference<ProgressDialog> progressDialogRef;
        /**
         * JPEG thumbnail bytes made by ShareImageTask for Weixin platforms; stays null if the
         * download or decode fails.
         */
        public byte[] thumbData;
        /**
         * Path of the downloaded image, used by QQ link shares and by every image-only share.
         */
        public String localImagePath;
        /**
         * Page callback id that finishShare answers.
         */
        public String callbackId;
        /**
         * Weixin request transaction stored by startShare just before the request is sent.
         */
        public String transactionId;

        /**
         * Copies share fields from the page JSON, using empty strings for missing keys; a null
         * json leaves every field at its default.
         */
        public void parseFromJson(JSONObject json) throws JSONException {
            if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 19182, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 19182, new Class[]{JSONObject.class}, Void.TYPE);
                return;
            }
            if (json == null) {
                return;
            }

            platform = json.optString("platform", "");
            title = json.optString("title", "");
            desc = json.optString("desc", "");
            imageUrl = json.optString("image", "");
            url = json.optString("url", "");
            // Defaults to sdk; only the value system makes the share methods start a plain Android
            // intent instead of an SDK request.
            channel = json.optString("channel", "sdk");
            text = json.optString("text", "");
            qrCodeUrl = json.optString("qr_code_url", "");
            imageHaveQrcode = json.optBoolean("image_have_qrcode",false);

            // A share with text but no desc uses the text as its description, e.g. {"text":"hi"}
            // gives desc hi.
            if (StringUtils.isEmpty(desc)) {
                desc = text;
            }
        }
    }

    /**
     * Weixin API handle created lazily by isWeixinInstalled or initWeixin and reused for every
     * later Weixin call.
     */
    IWXAPI wxApi;

    // host白名单
    protected static Map<String, Boolean> allowedHosts = new ConcurrentHashMap<>();

    static {
        // Hosts listed here pass isBytedanceUri; a custom-scheme URL with any other host is
        // neither posted nor handled.
        allowedHosts.put("log_event", Boolean.TRUE);
        allowedHosts.put("log_event_v3", Boolean.TRUE);
        allowedHosts.put("download_app", Boolean.TRUE);
        allowedHosts.put("disable_swipe", Boolean.TRUE);
        allowedHosts.put("disable_overlay", Boolean.TRUE);
        allowedHosts.put("view_image_list", Boolean.TRUE);
        allowedHosts.put("refresh_user_info", Boolean.TRUE);
        allowedHosts.put("close_current_page", Boolean.TRUE);
        allowedHosts.put("private", Boolean.TRUE);
        allowedHosts.put("dispatch_message", Boolean.TRUE);
        allowedHosts.put("domReady", Boolean.TRUE);
    }

    /**
     * Filled once by fillAppInfo from the public and protected lists and returned as supportList
     * to pages with JSSDK 2 or above.
     */
    private final JSONArray publicMethods = new JSONArray();
    /**
     * Filled once by fillAppInfo from the legacy list and returned as supportList when the
     * caller's JSSDK is 1 or less.
     */
    private final JSONArray legacyMethods = new JSONArray();
    /**
     * Set before loading, so a failure while filling the arrays is not retried; the arrays then
     * keep whatever was added before the failure.
     */
    private boolean methodsLoaded = false;

    /**
     * Method lists per kind, built on first request by getMethodList; only public, protected and
     * legacy are cached.
     */
    private HashMap<String, List<String>> methodCache = new HashMap<>();

    // 对应的下载任务
    protected Map<Long, DownloadProgressListener> downloadTasks = new HashMap<>();

    /**
     * Watches one bound download and reports it to the page through the callback name stored as
     * the first ## field of the download's extra string.
     */
    class DownloadProgressListener implements DownloadStatusListener {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Minimum jump in percent between two progress reports.
         */
        final private int progressStep = 20;
        private int lastProgress = 0;

        /**
         * Throttles progress: a report needs a 20-point jump, except that the first report only
         * waits until progress reaches 3. Trace: 2 is skipped, 5 is reported and stored, 20 is
         * skipped (15 points), 25 is reported.
         */
        private boolean shouldReport(int progress) {
            if (progress - lastProgress < progressStep && (lastProgress != 0 || progress < 3)) {
                return false;
            }
            lastProgress = progress;
            return true;
        }

        /**
         * Start events are not forwarded; the page learns of a start only through notifyGameStart.
         */
        @Override
        public void onDownloadStart(long id) {
        }

        /**
         * Looks up the callback for this download id, then sends the page either completion or
         * throttled progress.
         */
        @Override
        public void onDownloadStatus(DownloadInfo info, int status, long totalBytes, long currentBytes, long errorCode) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(status), new Long(totalBytes), new Long(currentBytes), new Long(errorCode)}, this, patchRedirect, false, 19180, new Class[]{DownloadInfo.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(status), new Long(totalBytes), new Long(currentBytes), new Long(errorCode)}, this, patchRedirect, false, 19180, new Class[]{DownloadInfo.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
            // Without a live activity the update is ignored, but the listener stays bound.
            if (info == null || reloadData() == null) {
                return;
            }
            // The extra string was stored when startDownload bound this listener with valKey; an
            // empty one means there is nothing to notify.
            String property = DownloadHelper.getDownloader().getDispatcher().getExtra(info.id);
            if (StringUtils.isEmpty(property)) {
                return;
            }

            // A split with no parts, e.g. an extra made only of ## separators, unbinds this
            // listener and forgets the task, so no later update reaches it.
            String[] parts = property.split("##");
            if (parts == null || parts.length <= 0) {
                DownloadHelper.getDownloader().getDispatcher().unbind(Long.valueOf(info.id), this);
                downloadTasks.remove(info.id);
                return;
            }

            // Only the first field is used; any later ## fields are ignored here.
            String callback = parts[0];
            // notify finish
            if (status == 3 && info.status == 8) {
                // Fires when the callback status is 3 and the record's own status is 8; no
                // progress is sent for that update.
                notifyGameComplete(callback);
                return;
            }

            // notify progress
            if (totalBytes > 0) {
                // Integer percent from bytes, e.g. 512 of 2048 bytes gives 25; a totalBytes of
                // zero or less is skipped so there is no division by zero.
                int progress = (int) (currentBytes * 100 / totalBytes);
                if (shouldReport(progress)) {
                    notifyGameProgress(callback, progress);
                }
            }
        }
    }

    /**
     * Keeps only a weak reference to the context and registers the instance for config broadcasts;
     * each instance should be paired with an onDestroy call.
     */
    public JsBridge(BaseAppData appConfig, Context context) {
        this.appConfig = appConfig;
        this.contextRef = new WeakReference<>(context);
        // Bound to the main looper with this bridge as the message handler, so messages posted
        // from the JavaScript thread or the image tasks run on the UI thread.
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        if (context != null) {
            helper = ShareInfoCache.getInstance(context);
        }
        // From here on notifyJsConfigLoaded reaches this instance until onDestroy removes it.
        instances.add(this);
    }

    /**
     * Unbinds every progress listener and then drops the map; startDownload creates a new map if
     * called again. With no activity the listeners stay bound.
     */
    public void cancelDownloads() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19126, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19126, new Class[0], Void.TYPE);
        } else if (downloadTasks != null && reloadData() != null && downloadTasks.size() > 0) {
            for (Map.Entry<Long, DownloadProgressListener> t : downloadTasks.entrySet()) {
                if (t != null) {
                    DownloadHelper.getDownloader().getDispatcher().unbind(t.getKey(), t.getValue());
                }
            }
            downloadTasks.clear();
            downloadTasks = null;
        }
    }

    /**
     * Stops config broadcasts for this bridge; it does not cancel downloads or dismiss dialogs.
     */
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19134, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19134, new Class[0], Void.TYPE);
            return;
        }
        instances.remove(this);
    }

    /**
     * 判断是否为白名单内可直接调用的bytedance://协议
     */
    public boolean isBytedanceUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, 19127, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect, false, 19127, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        }
        boolean res = false;
        try {
            if (uri != null) {
                String str = uri.getScheme();
                // Both checks must pass: the scheme must match and the host must be in
                // allowedHosts, so a log_event host passes and an unlisted host does not.
                if ("bytedance".equals(str)) {
                    str = uri.getHost();
                    // ConcurrentHashMap.containsKey throws on a null host; the catch below turns
                    // that into false.
                    if (allowedHosts.containsKey(str)) {
                        res = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Entry for URLs caught from the WebView; anything not in the custom scheme is ignored, and
     * accepted URLs follow the same path as reportLocalEvent.
     */
    public void handleBridgeUrl(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 19128, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 19128, new Class[]{String.class}, Void.TYPE);
        } else if (url != null && url.startsWith("bytedance://")) {
            reportLocalEvent(url);
        }
    }

    /**
     * Runs on the main looper: 10 handles an accepted URI, 11 a decoded page call, 12 a prepared
     * link share and 13 a saved image share; exceptions from the first two are swallowed so one
     * bad message cannot stop later ones.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 19130, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 19130, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 10:
                try {
                    Uri uri = null;
                    if (msg.obj instanceof Uri) {
                        uri = (Uri) msg.obj;
                    }
                    if (uri != null) {
                        handleUri(uri);
                    }
                    break;
                } catch (Exception e) {
                    break;
                }
            case 11:
                if (msg.obj instanceof JsMessage) {
                    try {
                        handleJsMessage((JsMessage) msg.obj);
                    } catch (Exception e) {
                    }
                }
                break;
            case 12: {
                if (!(msg.obj instanceof ShareParams)) {
                    break;
                }
                // Message 12 comes twice for one image share: once from ShareImageTask and once
                // from the 3.5 s timer set in prepareAndShare.
                final ShareParams task = (ShareParams) msg.obj;
                ProgressDialog pd = null;
                if (task.progressDialogRef != null) {
                    pd = task.progressDialogRef.get();
                }
                // The dialog is dismissed before the activity and sequence checks, so a late or
                // outdated message still clears it.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                Activity activity = reloadData();
                if (!ActivityUtils.isActive(activity)) {
                    break;
                }
                // Trace: prepareAndShare sets shareSeq to 1 and stamps the task with 1; the image
                // task posts at 1.2 s, 1 equals 1, shareSeq becomes 2 and the share runs; the
                // timer message at 3.5 s finds 1 against 2 and stops. A newer share also outdates
                // older tasks.
                if (task.shareSeq != shareSeq) {
                    break;
                }

                // 使当前序号失效，同一次分享只执行一次
                shareSeq++;
                shareOnPlatform(task);
                break;
            }
            // Same pattern for image shares from ImageSaveTask; prepareAndSaveImage sets no timer,
            // so only the task's message arrives.
            case 13: {
                if (!(msg.obj instanceof ShareParams)) {
                    break;
                }
                final ShareParams task = (ShareParams) msg.obj;
                ProgressDialog pd = null;
                if (task.progressDialogRef != null) {
                    pd = task.progressDialogRef.get();
                }
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                Activity activity = reloadData();
                if (!ActivityUtils.isActive(activity)) {
                    break;
                }
                if (task.shareSeq != shareSeq) {
                    break;
                }

                // 使当前序号失效，同一次分享只执行一次
                shareSeq++;
                shareImageToPlatform(task);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sequence stamped onto shares that wait for an image; handleMsg compares and then bumps it so
     * each stamped share runs at most once.
     */
    private int shareSeq = 0;
    /**
     * Last geolocation prompt, kept so a new prompt or dismissGeolocationDialog can close it.
     */
    protected WeakReference<NightModeDialog> dialogRef;

    /**
     * Explicit gallery target for view_image_list; when unset or collected, handleUri falls back
     * to the context if it implements ImageGalleryHandler.
     */
    protected WeakReference<ImageGalleryHandler> imageHandlerRef;

    /**
     * Returns the context as an Activity, or null when it was collected or is not an Activity; no
     * data is loaded here.
     */
    public Activity reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19138, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19138, new Class[0], Activity.class);
        }
        Activity activity = null;
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        return context == null ? activity : context instanceof Activity ? (Activity) context : activity;
    }

    /**
     * Asks the handlers through dispatchHandle and returns the value they stored under the same
     * key as type, or null when none answered.
     */
    public Object invokeHandler(String type, Object... args) {
        if (PatchProxy.isSupport(new Object[]{type, args}, this, patchRedirect, false, 19139, new Class[]{String.class, Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{type, args}, this, patchRedirect, false, 19139, new Class[]{String.class, Object[].class}, Object.class);
        }
        HashMap<String, Object> map = new HashMap<>();
        dispatchHandle(type, args, map);
        return map.get(type);
    }

    /**
     * Called by page script on the WebView's JavaScript thread, so it only checks the URL and
     * posts message 10; the URI is handled later on the main thread.
     */
    @JavascriptInterface
    public boolean reportLocalEvent(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 19129, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 19129, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        Logger.d(TAG, "reportLocalEvent: " + url);
        // Returns true only when the URL parses and passes isBytedanceUri; without appConfig
        // nothing is posted.
        if (appConfig != null && !StringUtils.isEmpty(url)) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
                if (isBytedanceUri(uri)) {
                    result = true;
                    Message msg = handler.obtainMessage(10);
                    msg.obj = uri;
                    handler.sendMessage(msg);
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 根据viewImageList的URL构造{@link com.ss.android.image.model.ImageInfo}列表
     *
     * @return 所处理的viewImageList中的位置参数
     */
    public int parseImageList(Uri uri, List<ImageInfo> result) {
        if (PatchProxy.isSupport(new Object[]{uri, result}, this, patchRedirect, false, 19132, new Class[]{Uri.class, List.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{uri, result}, this, patchRedirect, false, 19132, new Class[]{Uri.class, List.class}, Integer.TYPE)).intValue();
        }
        // Index 0 is returned for a null list, a missing data parameter or any failure, so callers
        // cannot tell a real 0 from an error.
        int index = 0;
        if (result == null) {
            return index;
        }
        try {
            // The data parameter carries URL-safe Base64 of zlib-compressed JSON, the format
            // Inflater reads by default.
            String data = uri.getQueryParameter("data");
            if (!StringUtils.isEmpty(data)) {
                byte[] rawData = Base64.decode(data, Base64.URL_SAFE);
                Inflater d = new Inflater();
                d.setInput(rawData);
                // decode & json parse
                String jsonData;
                // The buffer is static and shared by all instances, so inflating and building the
                // string must hold its lock.
                synchronized (inflateBuffer) {
                    int len;
                    try {
                        // One inflate call is made; the Inflater is ended in finally so its native
                        // memory is freed even on failure.
                        len = d.inflate(inflateBuffer);
                    } finally {
                        d.end();
                    }
                    // Output that fills the whole buffer may be cut short, so 8192 bytes or more
                    // of JSON is rejected; an empty result is rejected too.
                    if (len <= 0 || len >= inflateBuffer.length) {
                        return index;
                    }
                    jsonData = new String(inflateBuffer, 0, len, "UTF-8");
                }
                // Each element must be an object that ImageInfo.fromJson accepts; if one fails,
                // earlier items stay in result and the index stays 0.
                JSONArray array = new JSONArray(jsonData);
                final int N = array.length();
                for (int i = 0; i < N; i++) {
                    result.add(ImageInfo.fromJson(array.getJSONObject(i), false));
                }

                // parse index
                String indexStr = uri.getQueryParameter("index");
                // The index is returned as given; it is not clamped to the list size here.
                if (!StringUtils.isEmpty(indexStr)) {
                    index = Integer.parseInt(indexStr);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "view_image_list exception: " + e);
        }
        return index;
    }

    /**
     * Acts on an accepted custom-scheme URI by its host: event logging, app downloads, swipe
     * control, image viewing, account refresh, closing the page, or pulling the page's message
     * queue. Every failure is logged and swallowed.
     */
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, 19131, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect, false, 19131, new Class[]{Uri.class}, Void.TYPE);
            return;
        }

        try {
            // bytedance://log_event/?category=xxx&tag=xxx&label=xxx&value=xxx&extra={"aa": "bb"}
            String host = uri.getHost();
            if ("log_event".equals(host)) {
                String category = uri.getQueryParameter("category");
                String tag = uri.getQueryParameter("tag");
                String label = uri.getQueryParameter("label");

                // A missing or non-numeric value falls back to 0, and so does ext_value below.
                long value = 0;
                // 解析值
                try {
                    String valueString = uri.getQueryParameter("value");
                    value = Long.parseLong(valueString);
                } catch (Exception ex) {
                }
                long extValue = 0;
                // 解析值
                try {
                    String valueString = uri.getQueryParameter("ext_value");
                    extValue = Long.parseLong(valueString);
                } catch (Exception ex) {
                }

                // Extra stays null when absent or not valid JSON; the event is still logged.
                JSONObject extra = null;
                String extraInString = uri.getQueryParameter("extra");
                if (!StringUtils.isEmpty(extraInString)) {
                    try {
                        extra = new JSONObject(extraInString);
                    } catch (Exception e) {
                    }
                }
                AdEventLogger.onEvent(contextRef.get(), category, tag, label, value, extValue, extra, 4);
            } else if (StringUtils.equal("log_event_v3", host)) {
                try {
                    String event = uri.getQueryParameter("event");
                    String params = uri.getQueryParameter("params");
                    String isDoubleSending = uri.getQueryParameter("is_double_sending");
                    // Both event and params are required; a missing one drops the event without
                    // logging.
                    if (StringUtils.isEmpty(event) || StringUtils.isEmpty(params)) {
                        return;
                    }
                    String eventEncode = URLDecoder.decode(event, "UTF-8");
                    String paramsEncode = URLDecoder.decode(params, "UTF-8");
                    // getQueryParameter has already decoded once and URLDecoder decodes again; a
                    // missing is_double_sending counts as 0.
                    String isDoubleSendingEncode = StringUtils.isEmpty(isDoubleSending) ? "0" : URLDecoder.decode(isDoubleSending, "UTF-8");
                    JSONObject paramsJSON = new JSONObject(paramsEncode);
                    // Only the value 1 marks the event with _staging_flag; a non-numeric value
                    // throws and is reported through ExceptionReporter.
                    boolean isIntlSendingState = Integer.parseInt(isDoubleSendingEncode) == 1;
                    if (!isIntlSendingState) {
                        EventLogger.onEventV3(eventEncode, paramsJSON);
                    } else {
                        paramsJSON.put("_staging_flag", 1);
                        EventLogger.onEventV3(eventEncode, paramsJSON);
                    }
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            } else if ("download_app".equals(host)) {
                // bytedance://download_app/?app_name=xxx&download_url=xxx
                String appName = uri.getQueryParameter("app_name");
                // The download URL and the current page URL go into ext_json as tracking data
                // passed along with the download.
                final String downloadUrl = uri.getQueryParameter("download_url");

                JSONObject obj = new JSONObject();      // 埋点数据
                JSONObject extJsonObj = new JSONObject(); // ext_json
                try {
                    extJsonObj.put("url", downloadUrl);
                    if (null != webViewRef && null != webViewRef.get()) {
                        extJsonObj.put("referer_url", webViewRef.get().getUrl());
                    }
                    obj.put("label", "jsbridge");
                    obj.put("ext_json", extJsonObj);
                } catch (Exception e) {

                }

                // From Android M the storage permission is requested first and PermissionCallback
                // carries the URL, name and tracking data; if the context is not an Activity,
                // nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 先申请存储权限再下载
                    if (contextRef.get() instanceof Activity) {
                        PermissionsManager.getInstance().requestPermissions((Activity) contextRef.get(),
                                new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
                                new PermissionCallback(this, downloadUrl, appName, obj));
                    }
                } else {
                    AppUtil.startDownload(downloadUrl, appName, contextRef.get(), true, obj);
                }
            } else if ("disable_swipe".equals(host)) {
                // Only contexts that implement ArticleCallback can turn off swipe; others ignore
                // the request.
                Context context = null;
                if (contextRef != null) {
                    context = contextRef.get();
                }
                if (context instanceof ArticleCallback) {
                    ((ArticleCallback) context).disableSwipe();
                }
            } else if ("view_image_list".equals(host)) {
                try {
                    // Prefers the explicit handler, then the context; with neither, the list is
                    // not even parsed.
                    ImageGalleryHandler ih = imageHandlerRef == null ? null : imageHandlerRef.get();
                    if (ih == null) {
                        Context context = contextRef == null ? null : contextRef.get();
                        if (context instanceof ImageGalleryHandler) {
                            ih = (ImageGalleryHandler) context;
                        }
                    }
                    if (ih != null) {
                        List<ImageInfo> imageList = new ArrayList<>();
                        // An empty list, e.g. from a failed decode, shows nothing.
                        int idx = parseImageList(uri, imageList);
                        if (!imageList.isEmpty()) {
                            ih.showImageList(imageList, idx);
                        }
                    }
                } catch (Exception e) {
                }
            } else if ("refresh_user_info".equals(host)) {
                // Refreshes at most once every 3 s. Trace: with lastRefreshTime 0 the first call
                // refreshes and stores its time; a call 2000 ms later is skipped; one 3500 ms
                // after the first runs.
                long cur = System.currentTimeMillis(), elapsed = cur - lastRefreshTime;
                if (contextRef != null && contextRef.get() != null && elapsed > 3000) {
                    lastRefreshTime = cur;
                    SpipeData.getLayoutId().refreshAccount(contextRef.get());
                }
            } else if ("close_current_page".equals(host)) {
                // Passes null, so the onJson hook in closeWindow sees no parameters.
                closeWindow(null);
            } else if ("private".equals(host) || "dispatch_message".equals(host)) {
                // Both hosts go through dispatchBridgeUrl with the full URL string, which either
                // asks the page for its queue or reads a returned queue.
                dispatchBridgeUrl(uri.toString());
            }
        } catch (Exception e) {
            Logger.w(TAG, "handleUri exception: " + e);
        }
    }

    /**
     * Time in ms of the last accepted refresh_user_info request.
     */
    private long lastRefreshTime = 0;

    /**
     * Reports false with no context or no Weixin app id; otherwise creates wxApi if needed,
     * without registering it, and asks the SDK whether the app is installed.
     */
    public boolean isWeixinInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19162, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19162, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        if (contextRef == null || contextRef.get() == null) {
            return result;
        }
        if (wxApi != null) {
            result = wxApi.isWXAppInstalled();
        } else {
            String appId = appConfig.getWxAppId();
            if (!StringUtils.isEmpty(appId)) {
                wxApi = WXAPIFactory.createWXAPI(contextRef.get(), appId, true);
                result = wxApi.isWXAppInstalled();
            }
        }
        return result;
    }

    /**
     * Null clears the reference so dispatchHandle skips the fragment.
     */
    public void setFragment(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, patchRedirect, false, 19120, new Class[]{Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, patchRedirect, false, 19120, new Class[]{Fragment.class}, Void.TYPE);
            return;
        }
        if (fragment != null) {
            fragmentRef = new WeakReference<>(fragment);
        } else {
            fragmentRef = null;
        }
    }

    /**
     * Must be called before any reply can reach the page; every call-out to page script reads the
     * view set here.
     */
    public void onWebViewReady(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, patchRedirect, false, 19119, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, patchRedirect, false, 19119, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Null clears the handler so view_image_list falls back to the context.
     */
    public void setImageHandler(ImageGalleryHandler h) {
        if (PatchProxy.isSupport(new Object[]{h}, this, patchRedirect, false, 19121, new Class[]{ImageGalleryHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{h}, this, patchRedirect, false, 19121, new Class[]{ImageGalleryHandler.class}, Void.TYPE);
            return;
        }
        imageHandlerRef = null;
        if (h != null) {
            imageHandlerRef = new WeakReference<>(h);
        }
    }

    public void setJsHandler(JsHandler handler) {
        this.jsHandler = handler;
    }

    public void setGalleryCallback(GalleryCallback callback) {
        this.galleryCallback = callback;
    }

    /**
     * Binds a progress listener to an existing download; needs a live activity, a non-null id and
     * a non-empty valKey, otherwise nothing is bound. A second call with the same id replaces the
     * map entry.
     */
    public void startDownload(Long downloadId, String valKey) {
        if (PatchProxy.isSupport(new Object[]{downloadId, valKey}, this, patchRedirect, false, 19122, new Class[]{Long.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadId, valKey}, this, patchRedirect, false, 19122, new Class[]{Long.class, String.class}, Void.TYPE);
            return;
        }
        if (downloadTasks == null) {
            downloadTasks = new HashMap<>();
        }
        Activity activity = reloadData();
        if (activity != null && downloadId != null && !StringUtils.isEmpty(valKey)) {
            DownloadProgressListener l = new DownloadProgressListener();
            DownloadHelper.getDownloader().getDispatcher().bind(downloadId, l, valKey, 4, null);
            downloadTasks.put(downloadId, l);
        }
    }

    /**
     * Calls the page's global onGameStart with the callback name; needs a WebView and a non-empty
     * callback.
     */
    public void notifyGameStart(String callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 19125, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 19125, new Class[]{String.class}, Void.TYPE);
            return;
        }
        WebView webView = getArticle();
        if (webView != null && !StringUtils.isEmpty(callback)) {
            StringBuilder sb = new StringBuilder("javascript:");
            // The name is placed between single quotes, e.g. cb1 gives
            // javascript:onGameStart('cb1').
            sb.append("onGameStart").append("('").append(callback).append("')");
            webView.loadUrl(sb.toString());
        }
    }

    public void notifyGameProgress(String callback, int progress) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(progress)}, this, patchRedirect, false, 19124, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(progress)}, this, patchRedirect, false, 19124, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        WebView webView = getArticle();
        if (webView != null && !StringUtils.isEmpty(callback)) {
            StringBuilder sb = new StringBuilder("javascript:");
            // Progress goes out as a quoted string, e.g. javascript:onGameProgress('cb1','40').
            sb.append("onGameProgress").append("('").append(callback).append("','").append(progress).append("')");
            webView.loadUrl(sb.toString());
        }
    }

    /**
     * Unlike the other two, this does not check the callback for emptiness, so an empty name still
     * calls onGameComplete('').
     */
    public void notifyGameComplete(String callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 19123, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, 19123, new Class[]{String.class}, Void.TYPE);
            return;
        }
        WebView webView = getArticle();
        if (webView != null) {
            StringBuilder sb = new StringBuilder("javascript:");
            sb.append("onGameComplete").append("('").append(callback).append("')");
            webView.loadUrl(sb.toString());
        }
    }

    /**
     * Completes a share by answering its callback with code 1 for success or 0 for failure; the
     * body is the share's extraParams when present, otherwise a new object.
     */
    public void finishShare(ShareParams shareParams, boolean success) {
        if (PatchProxy.isSupport(new Object[]{shareParams, new Byte(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 19159, new Class[]{ShareParams.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareParams, new Byte(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 19159, new Class[]{ShareParams.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (shareParams == null) {
            return;
        }

        // 分享后的回调
        JSONObject result = shareParams.extraParams == null ? new JSONObject() : shareParams.extraParams;
        try {
            // This overwrites the code 1 that handleMethod stored earlier in the same object.
            result.put("code", success ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a null callbackId the message goes out without __callback_id, since JSONObject.put
        // drops null values.
        sendCallback(shareParams.callbackId, result);
    }

    /**
     * Sends {code, data} to the callback; an empty callback sends nothing and null data leaves out
     * the data key.
     */
    public void callbackWithCode(String callback, int code, JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(code), data}, this, patchRedirect, false, 19147, new Class[]{String.class, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(code), data}, this, patchRedirect, false, 19147, new Class[]{String.class, Integer.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }

        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {

        }
        sendCallback(callback, result);
    }

    // 处理询问地理位置
    public void showGeolocationDialog(String url, GeolocationPermissions.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{url, callback}, this, patchRedirect, false, 19135, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, callback}, this, patchRedirect, false, 19135, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE);
            return;
        }
        // A missing origin or callback shows no dialog.
        if (StringUtils.isEmpty(url) || null == callback) {
            return;
        }
        Activity a = reloadData();
        if (a == null) {
            return;
        }

        // Only one prompt is kept; an open one is dismissed before the next is shown.
        NightModeDialog dialog = null;
        if (dialogRef != null) {
            dialog = dialogRef.get();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(a);
        builder.setTitle(R.string.geolocation_title);
        builder.setMessage(a.getString(R.string.geolocation_message, url));
        // One listener serves both buttons and holds the origin and callback it answers the
        // WebView with.
        GeolocationClickListener geoListener = new GeolocationClickListener(this, callback, url);
        builder.setNegativeButton(R.string.geolocation_deny, geoListener);
        builder.setPositiveButton(R.string.geolocation_allow, geoListener);
        // Not cancelable, so the user has to choose allow or deny.
        builder.setCancelable(false);
        dialog = builder.show();
        dialogRef = new WeakReference<>(dialog);
    }

    /**
     * Closes the last prompt if it is still showing; does nothing when none is.
     */
    public void dismissGeolocationDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19136, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19136, new Class[0], Void.TYPE);
            return;
        }

        NightModeDialog dialog = null;
        if (dialogRef != null) {
            dialog = dialogRef.get();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the page's WebView, or null once unset or collected; every reply path checks for
     * null.
     */
    public WebView getArticle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19137, new Class[0], WebView.class)) {
            return (WebView) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19137, new Class[0], WebView.class);
        }
        return webViewRef != null ? webViewRef.get() : null;
    }

    /**
     * Wraps params as {__msg_type: callback, __callback_id, __params} and delivers it through
     * onJsonResult; null params leave out __params.
     */
    public void sendCallback(String callbackId, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{callbackId, params}, this, patchRedirect, false, 19146, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callbackId, params}, this, patchRedirect, false, 19146, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("__msg_type", "callback");
            result.put("__callback_id", callbackId);
            if (params != null) {
                result.put("__params", params);
            }
            onJsonResult(result);
        } catch (Exception e) {

        }
    }

    /**
     * Lets the context, the fragment and then jsHandler each fill the shared map; all of them run,
     * so the last to write a key wins. A null map or empty methodName does nothing.
     */
    public void dispatchHandle(String methodName, Object[] objects, HashMap<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{methodName, objects, map}, this, patchRedirect, false, 19140, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{methodName, objects, map}, this, patchRedirect, false, 19140, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE);
            return;
        }
        if (map == null || methodName == null || methodName.length() == 0) {
            return;
        }

        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context instanceof JsHandler) {
            ((JsHandler) context).dispatchHandle(methodName, objects, map);
        }

        Fragment fragment = null;
        if (fragmentRef != null) {
            fragment = fragmentRef.get();
        }
        if (fragment instanceof JsHandler) {
            ((JsHandler) fragment).dispatchHandle(methodName, objects, map);
        }
        if (jsHandler != null) {
            jsHandler.dispatchHandle(methodName, objects, map);
        }
    }

    /**
     * Methods any page may call without a granted config; fillAppInfo also merges them with the
     * protected list into supportList.
     */
    public void addPublicMethods(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 19115, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 19115, new Class[]{List.class}, Void.TYPE);
            return;
        }
        list.add("config");
        list.add("appInfo");
        list.add("login");
        list.add("close");
        list.add("shareInfo");
        list.add("gallery");
        list.add("toggleGalleryBars");
        list.add("slideShow");
        list.add("relatedShow");
        list.add("adImageShow");
        list.add("adImageClick");
        list.add("adImageLoadFinish");
        list.add("toast");
        list.add("slideDownload");
        list.add("requestChangeOrientation");
        list.add("openCommodity");
        list.add("adInfo");
    }

    /**
     * Methods that need a config grant listing them, or the legacy list for older pages;
     * handleJsMessage never reads this list, only fillAppInfo reports it in supportList.
     */
    public void addProtectedMethods(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 19116, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 19116, new Class[]{List.class}, Void.TYPE);
            return;
        }
        list.add("isAppInstalled");
        list.add("share");
        list.add("open");
        list.add("openThirdApp");
        list.add("copyToClipboard");
    }

    /**
     * Hook that closeWindow calls with the close parameters; does nothing here.
     */
    public void onJson(JSONObject obj) {
    }

    /**
     * closeWindow finishes only activities this test accepts.
     */
    public boolean isBrowserActivity(Context activity) {
        return activity instanceof BrowserActivity;
    }

    /**
     * Runs one permitted call and fills result; the return value tells handleJsMessage whether to
     * answer now. Calls answered later (share, shareImage while active) or not from here (close,
     * login) return false, and so do unknown names.
     */
    public boolean handleMethod(JsMessage msg, JSONObject result) throws Exception {
        boolean handled = false;
        if (PatchProxy.isSupport(new Object[]{msg, result}, this, patchRedirect, false, 19149, new Class[]{JsMessage.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg, result}, this, patchRedirect, false, 19149, new Class[]{JsMessage.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        final String funcName = msg.funcName;
        JSONObject jsonParams = msg.params;
        if ("isAppInstalled".equals(funcName)) {
            // Always true, so the page always gets the installed state.
            handled = checkAppInstalled(jsonParams, result);
        } else if ("close".equals(funcName)) {
            closeWindow(jsonParams);
        } else if ("open".equals(funcName)) {
            // Reports code 1 even when openScheme opened nothing.
            openScheme(msg.params);
            result.put("code", 1);
            handled = true;
        } else if ("gallery".equals(funcName)) {
            if (openGallery(jsonParams, result)) {
                result.put("code", 1);
            } else {
                result.put("code", 0);
            }
            handled = true;
        } else if ("share".equals(funcName)) {
            // While active the answer is deferred: result becomes the share's extraParams and
            // finishShare answers later with the final code. An inactive activity answers 0 at
            // once.
            boolean active = ActivityUtils.isActive(reloadData());
            if (active) {
                result.put("code", 1);
                handleShareRequest(jsonParams, result, msg.callbackId);
            } else {
                result.put("code", 0);
                handled = true;
            }
        } else if ("shareImage".equals(funcName)) {
            boolean active = ActivityUtils.isActive(reloadData());
            if (active) {
                result.put("code", 1);
                handleShareImageRequest(jsonParams, result, msg.callbackId);
            } else {
                result.put("code", 0);
                handled = true;
            }
        } else if ("send_sms".equals(funcName)) {
            // The code reports whether the SMS activity was started; a callback is always sent.
            if (sendSms(jsonParams)) {
                handled = true;
            }
            result.put("code", handled ? 1 : 0);
            handled = true;
        } else if ("login".equals(funcName)) {
            // The callback comes later, from onStart2 when resumeAuth runs.
            handleLogin(msg.callbackId, jsonParams);
        } else if ("checkClipboard".equals(funcName)) {
            // Puts the clipboard text into result; always answered.
            handled = putClipboardText(result);
        } else if ("copyToClipboard".equals(funcName)) {
            String text = null;
            if (jsonParams != null) {
                text = jsonParams.optString("content");
            }

            Activity activity = reloadData();
            if (activity != null && !StringUtils.isEmpty(text)) {
                // An empty label is passed; only the text matters.
                ClipboardCompat.setText(activity, "", text);
                handled = true;
            }
            result.put("code", handled ? 1 : 0);
            handled = true;
        } else if ("openThirdApp".equals(funcName)) {
            // Code 1 when an activity was started or the target is this app itself.
            if (openThirdApp(jsonParams)) {
                result.put("code", 1);
            } else {
                result.put("code", 0);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Checks permission and dispatches one page call; runs on the main thread from message 11, and
     * only messages of type call are handled.
     */
    private void handleJsMessage(final JsMessage msg) throws Exception {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 19145, new Class[]{JsMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 19145, new Class[]{JsMessage.class}, Void.TYPE);
            return;
        }
        if (!"call".equals(msg.type)) {
            return;
        }

        boolean res = false;
        JSONObject result = new JSONObject();
        // config resets any waiting config request and checks the client id; when the grant must
        // still be fetched, res is false and handleJsConfigResult answers later.
        if ("config".equals(msg.funcName)) {
            pendingUrl = null;
            pendingCallbackId = null;
            res = !StringUtils.isEmpty(msg.callbackId) && checkClientAuthorized(msg.callbackId, msg.params, result);
            if (res) {
                sendCallback(msg.callbackId, result);
            }
            return;
        }

        String webUrl = null;
        WebView wv = getArticle();
        if (wv != null) {
            webUrl = wv.getUrl();
        }
        // The granted config applies only while the WebView's host equals the host it was granted
        // for; after moving to another host, key is null.
        ContentKey key = webUrl != null && jsConfigHost != null && jsConfigHost.equals(Uri.parse(webUrl).getHost()) ? jsConfig : null;
        boolean inBytedance = shouldOverride(webUrl);
        boolean allowed = true;
        if (!inBytedance) {
            // Trace: a JSSDK 1 page calling share passes through the legacy list; with JSSDK 2 and
            // no grant, key is null, share is not public, and the page gets code -1. With
            // isForceJsPermission set, even old pages need a grant.
            if (!appConfig.isForceJsPermission() && msg.jssdkVersion < 2) {
                List<String> legacy = getMethodList("legacy");
                allowed = legacy != null && legacy.contains(msg.funcName);
            } else {
                allowed = key != null && key.tags.contains(msg.funcName);
            }
            // Public methods are allowed whichever path was taken above.
            if (!allowed) {
                List<String> list = getMethodList("public");
                if (list != null && list.contains(msg.funcName)) {
                    allowed = true;
                }
            }
        }

        // appInfo and appCommonParams skip the permission check; fillAppInfo and
        // appendCommonParams limit what they reveal instead.
        if ("appInfo".equals(msg.funcName)) {
            if (!StringUtils.isEmpty(msg.callbackId)) {
                // Send app info
                fillAppInfo(result, msg.jssdkVersion, key, inBytedance);
                sendCallback(msg.callbackId, result);
            }
        } else if ("appCommonParams".equals(msg.funcName)) {
            if (!StringUtils.isEmpty(msg.callbackId)) {
                // Send common params
                JSONObject commonParams = appendCommonParams(result, inBytedance);
                sendCallback(msg.callbackId, commonParams);
            }
        } else if (!allowed) {
            // method not found, return -1
            result.put("code", -1);
            // The -1 is sent even when callbackId is empty.
            sendCallback(msg.callbackId, result);
        } else {
            // Handled calls answer now only if the page gave a callback id.
            res = handleMethod(msg, result);
            if (!StringUtils.isEmpty(msg.callbackId) && res) {
                sendCallback(msg.callbackId, result);
            }
        }
    }

    /**
     * 解析Base64编码的JS消息队列，逐条投递到handler处理
     */
    private void onText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 19152, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, 19152, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // The payload is standard Base64 without line breaks, and the bytes are read with the
            // platform default charset.
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            String msg = new String(data);
            if (Logger.debug()) {
                Logger.d(TAG, msg);
            }
            // Expects a JSON array of messages; each needs __msg_type and func, while
            // __callback_id, params and JSSDK are optional.
            JSONArray array = new JSONArray(msg);
            final int N = array.length();
            for (int i = 0; i < N; i++) {
                JSONObject v = array.getJSONObject(i);
                JsMessage item = new JsMessage();
                // getString throws when __msg_type is missing, which aborts the rest of the batch;
                // messages already posted still run.
                item.type = v.getString("__msg_type");
                item.callbackId = v.optString("__callback_id", null);
                item.funcName = v.optString("func");
                item.params = v.optJSONObject("params");
                item.jssdkVersion = v.optInt("JSSDK");
                // Each valid item is posted on its own, so items run in order on the main thread
                // after this returns.
                if (!StringUtils.isEmpty(item.type) && !StringUtils.isEmpty(item.funcName)) {
                    Message handMsg = handler.obtainMessage(11);
                    handMsg.obj = item;
                    handler.sendMessage(handMsg);
                }
            }
        } catch (Exception e) {
            // The raw text is logged only in debug builds.
            if (Logger.debug()) {
                Logger.w(TAG, "failed to parse jsbridge msg queue " + text);
            } else {
                Logger.w(TAG, "failed to parse jsbridge msg queue");
            }
        }
    }

    /**
     * Pushes an unprompted event {__msg_type: event, __event_id, __params} to the page; an empty
     * event name sends nothing.
     */
    public void sendEvent(String event, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{event, params}, this, patchRedirect, false, 19148, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, params}, this, patchRedirect, false, 19148, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (!StringUtils.isEmpty(event)) {
                JSONObject result = new JSONObject();
                result.put("__msg_type", "event");
                result.put("__event_id", event);
                if (params != null) {
                    result.put("__params", params);
                }

                onJsonResult(result);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Call when the host returns to the foreground after a login started by handleLogin, so the
     * waiting login callback is answered.
     */
    public void resumeAuth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19133, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19133, new Class[0], Void.TYPE);
            return;
        }
        onStart2();
    }

    /**
     * Gives appInfo an app name override; returning null here makes fillAppInfo use the common app
     * name.
     */
    public String clearState() {
        return null;
    }

    /**
     * True when the bridge's own activity is active.
     */
    public boolean isAppForeground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19141, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19141, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return ActivityUtils.isActive(reloadData());
    }

    /**
     * Falls back to the current activity known to appConfig when the bridge's activity is not
     * active.
     */
    public boolean isAppOrSdkForeground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19142, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19142, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (isAppForeground()) {
            return true;
        }
        return ActivityUtils.isActive(appConfig.getCurrentActivity());
    }

    /**
     * Two forms are handled: the exact dispatch_message URL asks the page to flush its queue, and
     * a private/setresult URL carries the flushed queue back.
     */
    public void dispatchBridgeUrl(String schemeLn) {
        if (PatchProxy.isSupport(new Object[]{schemeLn}, this, patchRedirect, false, 19144, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{schemeLn}, this, patchRedirect, false, 19144, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (schemeLn == null || !schemeLn.startsWith("bytedance://")) {
            return;
        }
        try {
            if (schemeLn.equals("bytedance://dispatch_message/")) {
                WebView webView = getArticle();
                if (webView != null) {
                    // A private/setresult URL that later reaches handleUri is routed back into
                    // this method.
                    WebViewUtils.loadUrl(webView, "javascript:ToutiaoJSBridge._fetchQueue()");
                }
            } else if (schemeLn.startsWith("bytedance://private/setresult/")) {
                // Name runs from the end of the prefix to the first &, content is everything after
                // it, e.g. .../setresult/SCENE_FETCHQUEUE&<payload> gives the name
                // SCENE_FETCHQUEUE and the payload.
                int end2, start2 = "bytedance://private/setresult/".length();
                end2 = schemeLn.indexOf('&', start2);
                // indexOf from start2 is either -1 or at least start2, so this only rejects URLs
                // with no & after the prefix.
                if (end2 > 0) {
                    String name = schemeLn.substring(start2, end2);
                    String content = schemeLn.substring(end2 + 1);
                    // Other result names and empty payloads are ignored.
                    if (name.equals("SCENE_FETCHQUEUE")) {
                        if (content.length() > 0) {
                            onText(content);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Delivers a message by loading a javascript: URL that calls the page bridge's message handler
     * with the JSON inline; nothing is sent without a WebView.
     */
    private void onJsonResult(JSONObject result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 19143, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 19143, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if (result != null) {
            WebView webView = getArticle();
            if (webView != null) {
                String url = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + result.toString() + ")";
                WebViewUtils.loadUrl(webView, url);
                if (Logger.debug()) {
                    Logger.v(TAG, "js_msg " + url);
                }
            }
        }
    }

    /**
     * Hook that lets a page URL skip the permission checks; returning false here sends every page
     * through them. A URL it accepts gets all methods, device_id and user_id.
     */
    public boolean shouldOverride(String url) {
        return false;
    }

    /**
     * Creates and registers the Weixin API once; wxInitAttempted keeps a failed attempt from being
     * retried for the life of this bridge.
     */
    boolean initWeixin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19161, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19161, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        // Already present, whether created here or by isWeixinInstalled.
        if (wxApi != null) {
            return true;
        }
        if (wxInitAttempted) {
            return false;
        }
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context != null) {
            // Marked before the attempt, so even an empty app id counts as tried.
            wxInitAttempted = true;
            String appId = appConfig.getWxAppId();
            if (!StringUtils.isEmpty(appId)) {
                final long start = System.currentTimeMillis();
                try {
                    wxApi = WXAPIFactory.createWXAPI(context, appId, true);
                    // A failed registration discards the handle, so result below is false.
                    if (!wxApi.registerApp(appId)) {
                        wxApi = null;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                long dur = System.currentTimeMillis() - start;
                Logger.d(TAG, "init Wx: " + dur);
            }
            result = wxApi != null;
            // A failure logs the app signature hash, or a marker text when it cannot be read.
            if (!result) {
                String hash = AppLog.getSignatureHash(context);
                String content = hash == null ? "failed_to_get_signature_hash" : "signature_hash " + hash;
                EventLogger2.onEvent(context, "weixin_share", content, 0L, System.currentTimeMillis());
            }
        }
        return result;
    }

    /**
     * True after the first initWeixin attempt made with a live context.
     */
    boolean wxInitAttempted = false;

    /**
     * pendingUrl holds ContentKey.joinKeys(host, clientId) for a config request waiting on a load,
     * and pendingCallbackId is answered when it arrives; a new config call or a matching result
     * clears both, so only the latest request is served.
     */
    private String pendingUrl, pendingCallbackId; // make JS auth sequential
    /**
     * Granted config, set by checkClientAuthorized or handleJsConfigResult; a null result there
     * also clears it.
     */
    private ContentKey jsConfig = null; // valid auth
    private String jsConfigHost = null; // host that jsConfig was granted for

    /**
     * Checks that the platform is usable, then shares at once when there is no image, or shows a
     * dialog and loads the image first. Returns false for a lost context or an unknown platform
     * and true otherwise; every failure also calls finishShare.
     */
    public boolean prepareAndShare(final String platform, ShareParams task) {
        if (PatchProxy.isSupport(new Object[]{platform, task}, this, patchRedirect, false, 19169, new Class[]{String.class, ShareParams.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{platform, task}, this, patchRedirect, false, 19169, new Class[]{String.class, ShareParams.class}, Boolean.TYPE)).booleanValue();
        }
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context == null) {
            finishShare(task, false);
            return false;
        } else if ("weixin".equals(platform) || "weixin_moments".equals(platform)) {
            // A missing app or failed init is reported with a toast and a failed callback, yet
            // still returns true.
            if (!isWeixinInstalled()) {
                ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_weixin_not_installed);
                finishShare(task, false);
                return true;
            }
            if (!initWeixin()) {
                ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_weixin_not_available);
                finishShare(task, false);
                return true;
            }
        } else if ("qzone_sns".equals(platform) || "qzone".equals(platform) || "qq".equals(platform)) {
            if (!QQSsoManager.isQQSupported(context)) {
                ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_qq_not_installed);
                finishShare(task, false);
                return true;
            }
        } else {
            // Unknown platforms fail the callback at once.
            finishShare(task, false);
            return false;
        }

        boolean showDialog = false;
        // 开始加载图片
        if (StringUtils.isEmpty(task.imageUrl)) {
            // No image: share on the spot, with no sequence, dialog or task.
            shareOnPlatform(task);
        } else {
            // Image shares get a fresh sequence number that handleMsg checks.
            showDialog = true;
            ++shareSeq;
            task.shareSeq = shareSeq; // seq
        }
        ProgressDialog pd = null;
        if (showDialog) {
            pd = new ProgressDialog(context);
            pd.setMessage(context.getString(R.string.share_loading));
            pd.setCancelable(true);
            pd.show();
            task.progressDialogRef = new WeakReference<>(pd);

            // 3.5s后若图片仍未加载完成，直接分享
            Message msg = handler.obtainMessage(12, task);
            // The timer posts the same task, so the share still runs if the image takes too long;
            // the later of the two messages is then dropped by the sequence check.
            handler.sendMessageDelayed(msg, 3500);

            // The task gets the application context so the background work does not hold the
            // activity.
            Context applicationContext = context.getApplicationContext();
            ShareImageTask shareTask = new ShareImageTask(applicationContext, handler, task);
            shareTask.execute(new Void[0]);
        }
        return true;
    }

    /**
     * Downloads the share image off the main thread, attaches a Weixin thumbnail or a local path
     * to the task, then posts message 12 with it.
     */
    static class ShareImageTask extends AsyncTask {
        public static ChangeQuickRedirect patchRedirect;
        final Handler handler;
        final Context context;
        final ShareParams task;

        public ShareImageTask(Context context, Handler handler, ShareParams task) {
            this.context = context;
            this.handler = handler;
            this.task = task;
        }

        public Void runShareThumb(Void... voids) {
            if (PatchProxy.isSupport(new Object[]{voids}, this, patchRedirect, false, 19183, new Class[]{Void[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{voids}, this, patchRedirect, false, 19183, new Class[]{Void[].class}, Void.class);
            }
            try {
                String url = task.imageUrl;
                // Weixin needs thumbnail bytes; the QQ paths use the file path.
                boolean needThumb = "weixin".equals(task.platform) || "weixin_moments".equals(task.platform);
                Bitmap thumb = null;
                if (CommonUtils.isHttpUrl(url)) {
                    BitmapUtils bu = new BitmapUtils(context);
                    // The cache file name is the MD5 of the URL, so the same URL reuses the file
                    // already downloaded.
                    String filename = HashUtils.md5String(url);
                    String path = bu.getImagePath(filename);
                    String downloadPath = bu.getInternalImagePath(filename);
                    String key = bu.getDirPath(downloadPath);
                    boolean succ = false;
                    // Without storage the download is skipped and the share goes ahead without an
                    // image.
                    if (bu.isStorageAvailable()) {
                        File file = new File(path);
                        succ = file.isFile();
                        if (!succ) {
                            // A reported download is confirmed by checking that the file exists at
                            // the cache path.
                            succ = AppUtil.downloadFile(context, 512000, url, (String) null, key, (String) null, downloadPath,
                                    (DownloadHandler) null, (String) null, (RequestContext) null);
                            if (succ) {
                                succ = file.isFile();
                            }
                        }
                    }

                    if (succ) {
                        if (needThumb) {
                            // Decoded with the bounds 150 by 150 passed to
                            // ImageUtils.decodeBitmap.
                            thumb = ImageUtils.decodeBitmap(path, 150, 150);
                        } else {
                            task.localImagePath = path;
                        }
                    }
                }
                // The thumbnail is stored as JPEG at quality 85 and the bitmap is then recycled.
                if (needThumb && thumb != null) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.JPEG, 85, os);
                    byte[] data = os.toByteArray();
                    if (data != null) {
                        task.thumbData = data;
                    }
                    os.close();
                    thumb.recycle();
                }
            } catch (Throwable e) {

            }

            // Posted even after a failure, since the Throwable is caught above; the share then
            // runs without thumbnail or path.
            Message msg = handler.obtainMessage(12, task);
            handler.sendMessage(msg);
            return null;
        }

        /**
         * AsyncTask entry on the background thread; delegates to runShareThumb.
         */
        @Override
        public Object doInBackground(Object[] voids) {
            return runShareThumb((Void[]) voids);
        }
    }

    /**
     * Downloads the image for an image-only share, optionally stamps a QR code on it, stores its
     * path in the task and posts message 13.
     */
    static class ImageSaveTask extends AsyncTask {
        public static ChangeQuickRedirect patchRedirect;
        final Handler handler;
        final Context context;
        final ShareParams task;

        public ImageSaveTask(Context context, Handler handler, ShareParams task) {
            this.context = context;
            this.handler = handler;
            this.task = task;
        }

        public Void runSaveImage(Void... voids) {
            if (PatchProxy.isSupport(new Object[]{voids}, this, patchRedirect, false, 19181, new Class[]{Void[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{voids}, this, patchRedirect, false, 19181, new Class[]{Void[].class}, Void.class);
            }
            try {
                String url = task.imageUrl;
                if (CommonUtils.isHttpUrl(url)) {
                    // The extension is the text after the last dot, e.g. a URL ending b.png gives
                    // png; a URL with no dot uses the whole URL.
                    String imageType = url.substring(url.lastIndexOf(".") + 1);
                    BitmapUtils bu = new BitmapUtils(context);
                    String filename = HashUtils.md5String(url);
                    String path = bu.getImagePathWithExt(filename, imageType);
                    String downloadPath = bu.getInternalImagePathWithExt(filename, imageType);
                    String key = bu.getDirPath(downloadPath);
                    if (bu.isStorageAvailable()) {
                        File file = new File(path);
                        // A cached file is reused; the download result is not checked here, and
                        // the share methods later check that the file exists.
                        if (!file.isFile()) {
                            AppUtil.downloadFile(context, 5120000, url, (String) null, key, (String) null, downloadPath,
                                    (DownloadHandler) null, (String) null, (RequestContext) null);
                        }
                    }
                    // Adds a QR code only when the page gave qr_code_url and said the image has
                    // none; the code is sized from the image width and merged into the same file.
                    if (!task.imageHaveQrcode && !TextUtils.isEmpty(task.qrCodeUrl)) {
                        Bitmap orig = BitmapFactory.decodeFile(path);
                        if (orig != null) {
                            int size = orig.getWidth();
                            String shareUrl = task.qrCodeUrl;
                            int qrSize = QrImageUtils.qrSizeFor(size);
                            Bitmap qrBitmap = QrImageUtils.createQrBitmap(shareUrl, qrSize, QrImageUtils.qrSizeFor(size), true, context);
                            QrImageUtils.mergeQrCode(orig, qrBitmap, path);
                        }
                    }
                    // Set even when the download failed.
                    task.localImagePath = path;
                }
            } catch (Throwable e) {

            }
            // Always posted, so the dialog is dismissed and the share is attempted or failed.
            Message msg = handler.obtainMessage(13, task);
            handler.sendMessage(msg);
            return null;
        }

        @Override
        public Object doInBackground(Object[] voids) {
            return runSaveImage((Void[]) voids);
        }
    }

    /**
     * Like prepareAndShare but for image-only shares: it needs an image URL, sets no timer, and
     * returns true only when the save task was started.
     */
    public boolean prepareAndSaveImage(final String platform, ShareParams task) {
        if (PatchProxy.isSupport(new Object[]{platform, task}, this, patchRedirect, false, 19170, new Class[]{String.class, ShareParams.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{platform, task}, this, patchRedirect, false, 19170, new Class[]{String.class, ShareParams.class}, Boolean.TYPE)).booleanValue();
        }
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context == null) {
            finishShare(task, false);
            return false;
        } else if ("weixin".equals(platform) || "weixin_moments".equals(platform)) {
            if (!isWeixinInstalled()) {
                ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_weixin_not_installed);
                finishShare(task, false);
                return true;
            }
            if (!initWeixin()) {
                ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_weixin_not_available);
                finishShare(task, false);
                return true;
            }
        } else if ("qzone_sns".equals(platform) || "qzone".equals(platform) || "qq".equals(platform)) {
            if (!QQSsoManager.isQQSupported(context)) {
                ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_qq_not_installed);
                finishShare(task, false);
                return true;
            }
        } else {
            finishShare(task, false);
            return false;
        }

        boolean showDialog = false;
        // 开始加载图片
        if (StringUtils.isEmpty(task.imageUrl)) {
            // No image means nothing to share, so the callback fails at once.
            finishShare(task, false);
        } else {
            showDialog = true;
            ++shareSeq;
            task.shareSeq = shareSeq; // seq
        }
        if (showDialog) {
            ProgressDialog pd = new ProgressDialog(context);
            pd.setMessage(context.getString(R.string.share_loading));
            pd.setCancelable(true);
            pd.show();
            task.progressDialogRef = new WeakReference<>(pd);

            Context applicationContext = context.getApplicationContext();
            ImageSaveTask shareTask = new ImageSaveTask(applicationContext, handler, task);
            shareTask.execute(new Void[0]);
        }
        return showDialog;
    }

    /**
     * Routes a link share to Weixin or QQ; weixin_moments selects the timeline, and qzone or
     * qzone_sns select QZone.
     */
    private void shareOnPlatform(ShareParams task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, 19171, new Class[]{ShareParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, 19171, new Class[]{ShareParams.class}, Void.TYPE);
            return;
        }
        // 开始分享
        String platform = task.platform;
        String title = task.title;
        String desc = task.desc;
        String url = task.url;
        String text = task.text;
        String channel = task.channel;
        String imageUrl = null;
        // Only http image URLs are passed to QQ; other schemes leave it null.
        if (CommonUtils.isHttpUrl(task.imageUrl)) {
            imageUrl = task.imageUrl;
        }
        // thumbData feeds the Weixin paths and localImagePath the QQ paths; either may be null
        // after a failed load.
        byte[] thumbData = task.thumbData;
        String localImagePath = task.localImagePath;

        if ("weixin".equals(platform)) {
            // 分享给微信好友
            shareWebpageToWeixin(false, title, desc, url, thumbData, text, task, channel);
        } else if ("weixin_moments".equals(platform)) {
            // 分享到微信朋友圈
            shareWebpageToWeixin(true, title, desc, url, thumbData, text, task, channel);
        } else if ("qzone_sns".equals(platform) || "qzone".equals(platform)) {
            // 分享为空间
            shareWebpageToQq(true, title, desc, imageUrl, localImagePath, url, task, text, channel);
        } else if ("qq".equals(platform)) {
            // 分享到QQ
            shareWebpageToQq(false, title, desc, imageUrl, localImagePath, url, task, text, channel);
        }
    }

    /**
     * Routes an image share with the local file; the page's text becomes the description.
     */
    private void shareImageToPlatform(ShareParams task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, 19172, new Class[]{ShareParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, 19172, new Class[]{ShareParams.class}, Void.TYPE);
            return;
        }
        // 开始分享
        String platform = task.platform;
        String localImagePath = task.localImagePath;
        String channel = task.channel;
        String desc = task.text;

        if ("weixin".equals(platform)) {
            // 分享给微信好友
            shareImageToWeixin(false, localImagePath, task, channel, desc);
        } else if ("weixin_moments".equals(platform)) {
            // 分享到微信朋友圈
            shareImageToWeixin(true, localImagePath, task, channel, desc);
        } else if ("qzone_sns".equals(platform) || "qzone".equals(platform)) {
            // 分享为空间
            shareImageToQq(true, localImagePath, task, channel, desc);
        } else if ("qq".equals(platform)) {
            // 分享到QQ
            shareImageToQq(false, localImagePath, task, channel, desc);
        }
    }

    /**
     * Stores the transaction id on the share and registers the share with this bridge in
     * ShareListenerRegistry; the SDK Weixin paths call this right before sendReq.
     */
    private void startShare(String transactionId, ShareParams params) {
        if (PatchProxy.isSupport(new Object[]{transactionId, params}, this, patchRedirect, false, 19173, new Class[]{String.class, ShareParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{transactionId, params}, this, patchRedirect, false, 19173, new Class[]{String.class, ShareParams.class}, Void.TYPE);
            return;
        }
        if (params != null) {
            params.transactionId = transactionId;
        }

        ShareListenerRegistry.register(params, this);
    }

    private String pendingAuthPlatform = null, pendingAuthCallbackId = null;

    /**
     * Answers the login callback saved by handleLogin with code 1 when logged in, then clears the
     * saved state whether or not one was waiting. With no platform, any platform login or the
     * mobile login counts.
     */
    private void onStart2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19175, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19175, new Class[0], Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(pendingAuthCallbackId)) {
            boolean authorized = false;
            SpipeData sd = SpipeData.getLayoutId();
            if (StringUtils.isEmpty(pendingAuthPlatform)) {
                authorized = sd.hasAnyPlatformLogin();
                if (!authorized) {
                    authorized = sd.isPlatformLoggedIn("mobile");
                }
            } else {
                authorized = sd.isPlatformLoggedIn(pendingAuthPlatform);
            }
            try {
                JSONObject result = new JSONObject();
                result.put("code", authorized ? 1 : 0);
                sendCallback(pendingAuthCallbackId, result);
            } catch (Exception e) {

            }
        }
        pendingAuthCallbackId = null;
        pendingAuthPlatform = null;
    }

    public void onPause2() {
    }

    /**
     * Finishes the page only when the context is an active activity accepted by isBrowserActivity;
     * the onJson hook runs first either way.
     */
    private void closeWindow(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 19155, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 19155, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        onJson(json);
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if ((context != null) && (context instanceof Activity) && ActivityUtils.isActive(context)) {
            if (isBrowserActivity(context)) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Opens the SMS composer with recipients and body; returns false without a context or body, or
     * when the activity cannot start.
     */
    private boolean sendSms(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 19151, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 19151, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        if (params == null || contextRef == null) {
            return false;
        }

        Context context = contextRef.get();
        if (context == null) {
            return false;
        }

        // A missing recipient list still opens the composer with no recipients.
        JSONArray smsArray = params.optJSONArray("smsto");
        if (smsArray == null) {
            smsArray = new JSONArray();
        }
        String smsBody = params.optString("sms_body");
        if (StringUtils.isEmpty(smsBody)) {
            return false;
        }

        String[] sms2 = new String[smsArray.length()];
        for (int i = 0; i < smsArray.length(); i++) {
            try {
                sms2[i] = smsArray.getString(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Recipients are joined with ;, e.g. ["100","200"] gives smsto:100;200.
            String smstos = TextUtils.join(";", sms2);

            Intent newSmsIntent = new Intent();
            newSmsIntent.setAction(Intent.ACTION_SENDTO);
            newSmsIntent.setData(Uri.parse("smsto:" + smstos));
            newSmsIntent.putExtra("sms_body", smsBody);
            context.startActivity(newSmsIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Always returns true; with no context reference the text is empty.
     */
    private boolean putClipboardText(JSONObject result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 19150, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 19150, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        Context context = contextRef != null ? contextRef.get() : null;
        String clipText = contextRef != null ? ClipboardHelper.getText(context) : "";
        try {
            result.put("text", clipText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Launches another app by package and optional activity class; returns true when an activity
     * starts or the package is this app itself.
     */
    private boolean openThirdApp(JSONObject params) throws Exception {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 19177, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 19177, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        String packageName = params != null ? params.optString("pkg_name") : null;
        String className = params != null ? params.optString("pkg_class") : null;
        Context context = reloadData();
        if (context == null || StringUtils.isEmpty(packageName)) {
            return result;
        }
        boolean sameApp = packageName.equals(context.getPackageName());

        Intent intent = null;
        // An explicit class is used only if something resolves it; otherwise the package's launch
        // intent is tried.
        if (!StringUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!AppInstallUtils.canResolve(context, intent)) {
                intent = null;
            }
        }
        // Opening this app with no resolvable class counts as success without starting anything.
        if (intent == null && sameApp) {
            result = true;
        } else {
            if (intent == null) {
                intent = AppInstallUtils.getLaunchIntent(context, packageName);
            }

            if (intent != null) {
                try {
                    context.startActivity(intent);
                    result = true;
                } catch (Exception e) {

                }
            }
        }
        return result;
    }

    /**
     * Builds an in-app URL from type and args and opens it with AppUtil.openUrl; needs an active
     * activity.
     */
    private void openScheme(JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 19176, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 19176, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            Context context = null;
            if (contextRef != null) {
                context = contextRef.get();
            }
            Activity activity = (context instanceof Activity) ? (Activity) context : null;
            if (activity == null || !ActivityUtils.isActive(activity)) {
                return;
            }

            String openType = params.optString("type");
            if (StringUtils.isEmpty(openType) || openType.indexOf(':') >= 0) {
                return;
            }
            String url = "sslocal://" + openType;
            UrlBuilder builder = new UrlBuilder(url);
            JSONObject args = params.optJSONObject("args");
            if (args != null && args.length() > 0) {
                Iterator<String> it = args.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    Object v = args.get(k);
                    // Only int, long, double and string values become parameters; booleans,
                    // objects and arrays are skipped.
                    if (v instanceof Integer) {
                        builder.addIntParam(k, ((Integer) v).intValue());
                    } else if (v instanceof Long) {
                        builder.addLongParam(k, ((Long) v).longValue());
                    } else if (v instanceof Double) {
                        builder.addDoubleParam(k, ((Double) v).doubleValue());
                    } else if (v instanceof String) {
                        builder.addStringParam(k, (String) v);
                    }
                }
            }
            String openUrl = builder.build();
            if (Logger.debug()) {
                Logger.v(TAG, "js open: " + openUrl);
            }

            AppUtil.openUrl(activity, openUrl);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a local image to Weixin, either by a system share intent or through the SDK with a
     * thumbnail; a missing image file fails the share with a toast.
     */
    private void shareImageToWeixin(boolean moments, String imagePath, ShareParams params, String channel, String desc) {
        if (PatchProxy.isSupport(new Object[]{new Byte(moments ? (byte) 1 : (byte) 0), imagePath, params, channel, desc}, this, patchRedirect, false, 19165, new Class[]{Boolean.TYPE, String.class, ShareParams.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(moments ? (byte) 1 : (byte) 0), imagePath, params, channel, desc}, this, patchRedirect, false, 19165, new Class[]{Boolean.TYPE, String.class, ShareParams.class, String.class, String.class}, Void.TYPE);
            return;
        }
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context == null) {
            finishShare(params, false);
            return;
        }
        if (!isWeixinInstalled()) {
            ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_weixin_not_installed);
            finishShare(params, false);
            return;
        }
        if (!initWeixin()) {
            ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_weixin_not_available);
            finishShare(params, false);
            return;
        }

        File image = imagePath != null ? new File(imagePath) : null;
        if (image == null || !image.exists()) {
            ViewUtils.displayToastMessage(context, R.drawable.ic_toast_fail, "图片不存在");
            finishShare(params, false);
            return;
        }

        // The system channel skips the SDK and counts the share as done once the intent is
        // started.
        if ("system".equals(channel)) {
            Intent sharingIntent = new Intent();
            String className = moments ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI";
            sharingIntent.setComponent(new ComponentName("com.tencent.mm", className));
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sharingIntent.setType("image/*");
            if (new File(imagePath).exists()) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
            }
            sharingIntent.putExtra("Kdescription", desc == null ? "" : desc);
            context.startActivity(sharingIntent);
            finishShare(params, true);
            return;
        }

        WXImageObject img = new WXImageObject();
        img.setImagePath(imagePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = img;
        if (!TextUtils.isEmpty(desc)) {
            msg.description = desc;
        }

        // The thumbnail is scaled so its byte count drops to about 32768. Trace for an 800x600
        // bitmap at 4 bytes per pixel: 1920000 bytes, ratio 58.59, factor 7.65, giving 104x78,
        // which is 32448 bytes.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        if (bmp != null) {
            Bitmap thumbBmp;
            if (bmp.getByteCount() > 32768) {
                double sampleSize = Math.sqrt(1.0 * bmp.getByteCount() / 32768);
                thumbBmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / sampleSize),
                        (int) (bmp.getHeight() / sampleSize), true);
            } else {
                thumbBmp = bmp;
            }
            msg.setThumbImage(thumbBmp);
            bmp.recycle();
        }

        // The transaction id is the current time in ms and ties the request to the share
        // registered by startShare.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        startShare(req.transaction, params);
        wxApi.sendReq(req);
    }

    /**
     * Sends a local image to QQ or QZone by system intent or through QQSsoManager; the callback
     * reports success right after the SDK call.
     */
    private void shareImageToQq(boolean isLocalQzone, String imagePath, ShareParams params, String channel, String desc) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLocalQzone ? (byte) 1 : (byte) 0), imagePath, params, channel, desc}, this, patchRedirect, false, 19164, new Class[]{Boolean.TYPE, String.class, ShareParams.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLocalQzone ? (byte) 1 : (byte) 0), imagePath, params, channel, desc}, this, patchRedirect, false, 19164, new Class[]{Boolean.TYPE, String.class, ShareParams.class, String.class, String.class}, Void.TYPE);
            return;
        }
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context == null) {
            finishShare(params, false);
            return;
        }

        if (!QQSsoManager.isQQSupported(context)) {
            ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_qq_not_installed);
            finishShare(params, false);
            return;
        }

        File image = imagePath != null ? new File(imagePath) : null;
        if (image == null || !image.exists()) {
            ViewUtils.displayToastMessage(context, R.drawable.ic_toast_fail, "图片不存在");
            finishShare(params, false);
            return;
        }

        if ("system".equals(channel)) {
            Intent sharingIntent = new Intent();
            sharingIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sharingIntent.setType("image/*");
            if (new File(imagePath).exists()) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
            }
            sharingIntent.putExtra(Intent.EXTRA_TEXT, desc == null ? "" : desc);
            context.startActivity(sharingIntent);
            finishShare(params, true);
            return;
        }

        // The app name and that name joined with the QQ app id are passed to the SDK.
        String appName = context.getString(R.string.app_name);
        String appNameAndId = appName + QQSsoManager.getAppId();

        if (isLocalQzone) {
            // 本地分享为空间
            QQSsoManager.shareToQzone(context, params.url, params.title, params.desc, null, imagePath, appName,
                    appNameAndId);
        } else {
            // 分享到QQ
            QQSsoManager.shareToQQ(context, params.url, params.title, params.desc, null, imagePath, appName,
                    appNameAndId, 5);
        }

        finishShare(params, true);
    }

    /**
     * 分享Web页面到微信好友/朋友圈
     */
    private void shareWebpageToWeixin(boolean isLocalMoments, String title, String desc, String url, byte[] imageData,
                                 String otherPlatformText, ShareParams params, String channel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLocalMoments ? (byte) 1 : (byte) 0), title, desc, url, imageData, otherPlatformText, params, channel}, this, patchRedirect, false, 19163, new Class[]{Boolean.TYPE, String.class, String.class, String.class, byte[].class, String.class, ShareParams.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLocalMoments ? (byte) 1 : (byte) 0), title, desc, url, imageData, otherPlatformText, params, channel}, this, patchRedirect, false, 19163, new Class[]{Boolean.TYPE, String.class, String.class, String.class, byte[].class, String.class, ShareParams.class, String.class}, Void.TYPE);
            return;
        }
        // Shares a page link to Weixin: by system intent with the URL or fallback text, by an SDK
        // webpage message with the thumbnail, or by an SDK text message when there is no URL.
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context == null) {
            finishShare(params, false);
            return;
        }
        if (!isWeixinInstalled()) {
            ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_weixin_not_installed);
            finishShare(params, false);
            return;
        }
        if (!initWeixin()) {
            ViewUtils.displayToast(context, R.drawable.ic_toast_fail, R.string.toast_weixin_not_available);
            finishShare(params, false);
            return;
        }

        int scene = isLocalMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if ("system".equals(channel)) {
            Intent sharingIntent = new Intent();
            String className = isLocalMoments ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI";
            sharingIntent.setComponent(new ComponentName("com.tencent.mm", className));
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sharingIntent.setType("text/plain");
            if(!TextUtils.isEmpty(url)) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
            } else if(!TextUtils.isEmpty(otherPlatformText)) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, otherPlatformText);
            }
            context.startActivity(sharingIntent);
            finishShare(params, true);
            return;
        }

        // With a URL, the title, description and thumbnail form a webpage card.
        if (!TextUtils.isEmpty(url)) {
            // Web页面URL可用
            WXWebpageObject web = new WXWebpageObject();
            web.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = web;
            msg.title = title;
            msg.description = desc;
            if (imageData != null) {
                msg.thumbData = imageData;
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = scene;
            req.message = msg;

            startShare(req.transaction, params);
            wxApi.sendReq(req);
        } else {
            // 没有URL，按文本分享
            WXTextObject txt = new WXTextObject();
            // Without a URL the page's text is sent; an empty text still goes to the SDK.
            txt.text = otherPlatformText;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = txt;
            msg.description = otherPlatformText;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = scene;
            req.message = msg;

            startShare(req.transaction, params);
            wxApi.sendReq(req);
        }
    }

    /**
     * 分享Web页面到QQ好友/空间
     */
    private void shareWebpageToQq(boolean isLocalQzone, String title, String desc, String imageUrl, String imagePath,
                             String url, ShareParams params, String otherPlatformText, String channel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLocalQzone ? (byte) 1 : (byte) 0), title, desc, imageUrl, imagePath, url, params, otherPlatformText, channel}, this, patchRedirect, false, 19166, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareParams.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLocalQzone ? (byte) 1 : (byte) 0), title, desc, imageUrl, imagePath, url, params, otherPlatformText, channel}, this, patchRedirect, false, 19166, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, ShareParams.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Shares a page link to QQ or QZone by system intent or through QQSsoManager, passing both
        // the http image URL and any local path.
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context == null) {
            finishShare(params, false);
            return;
        }
        // Unlike the Weixin path, QQ needs an Activity; any other context fails the share.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            finishShare(params, false);
            return;
        }

        if (!QQSsoManager.isQQSupported(activity)) {
            ViewUtils.displayToast(activity, R.drawable.ic_toast_fail, R.string.toast_qq_not_installed);
            finishShare(params, false);
            return;
        }
        // The system channel sends plain text: the URL if present, else the page text.
        if ("system".equals(channel)) {
            Intent sharingIntent = new Intent();
            sharingIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sharingIntent.setType("text/plain");
            if (!TextUtils.isEmpty(url)) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
            } else if (!TextUtils.isEmpty(otherPlatformText)) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, otherPlatformText);
            }
            activity.startActivity(sharingIntent);
            finishShare(params, true);
            return;
        }

        String appName = activity.getString(R.string.app_name);
        String appNameAndId = appName + QQSsoManager.getAppId();

        // The callback reports success right after calling QQSsoManager, not on a later result.
        if (isLocalQzone) {
            QQSsoManager.shareToQzone(activity, url, title, desc, imageUrl, imagePath, appName,
                    appNameAndId);
        } else {
            // QQ好友
            QQSsoManager.shareToQQ(activity, url, title, desc, imageUrl, imagePath, appName,
                    appNameAndId);
        }
        finishShare(params, true);
    }

    /**
     * Builds the image list from the images URLs or, if none of them are http URLs, from
     * image_list objects, then shows it through galleryCallback. Returns false for no images, no
     * callback or any error.
     */
    private boolean openGallery(JSONObject json, JSONObject result) throws Exception {
        if (PatchProxy.isSupport(new Object[]{json, result}, this, patchRedirect, false, 19160, new Class[]{JSONObject.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json, result}, this, patchRedirect, false, 19160, new Class[]{JSONObject.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean res = false;
        try {
            int index = json.optInt("index", 0);
            List<ImageInfo> list = new ArrayList<>();
            JSONArray imageArray = json.optJSONArray("images");
            if (imageArray != null && imageArray.length() > 0) {
                int len = imageArray.length();
                for (int i = 0; i < len; i++) {
                    String str = imageArray.getString(i);
                    if (CommonUtils.isHttpUrl(str)) {
                        list.add(new ImageInfo(str, null));
                    }
                }
            }
            // Cleared so image_list is read only when images gave nothing.
            imageArray = null;
            if (list.isEmpty()) {
                imageArray = json.optJSONArray("image_list");
            }
            if (imageArray != null && imageArray.length() > 0) {
                int len = imageArray.length();
                for (int i = 0; i < len; i++) {
                    ImageInfo item = ImageInfo.fromJson(imageArray.getJSONObject(i), false);
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
            // An index outside the list starts at the first image, e.g. index 5 with 3 images
            // gives 0.
            if (index < 0 || index >= list.size()) {
                index = 0;
            }
            if (!list.isEmpty() && galleryCallback != null) {
                galleryCallback.showImages(list, index);
                res = true;
            }
        } catch (Exception oe) {
            if (Logger.debug()) {
                Logger.d(TAG, "call gallery fail: " + oe);
            }
        }
        return res;
    }

    /**
     * Parses the share request and starts it; result becomes extraParams so finishShare's callback
     * carries it.
     */
    private void handleShareRequest(JSONObject json, JSONObject extraParams, String callback) throws Exception {
        if (PatchProxy.isSupport(new Object[]{json, extraParams, callback}, this, patchRedirect, false, 19167, new Class[]{JSONObject.class, JSONObject.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json, extraParams, callback}, this, patchRedirect, false, 19167, new Class[]{JSONObject.class, JSONObject.class, String.class}, Void.TYPE);
            return;
        }
        JSONObject our = json;
        // 分享数据
        ShareParams params = new ShareParams();
        params.parseFromJson(our);
        params.extraParams = extraParams;
        params.callbackId = callback;
        // A missing platform fails at once with code 0.
        if (StringUtils.isEmpty(params.platform)) {
            finishShare(params, false);
        } else {
            prepareAndShare(params.platform, params);
        }
    }

    private void handleShareImageRequest(JSONObject json, JSONObject extraParams, String callback) throws Exception {
        if (PatchProxy.isSupport(new Object[]{json, extraParams, callback}, this, patchRedirect, false, 19168, new Class[]{JSONObject.class, JSONObject.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json, extraParams, callback}, this, patchRedirect, false, 19168, new Class[]{JSONObject.class, JSONObject.class, String.class}, Void.TYPE);
            return;
        }
        JSONObject our = json;
        // 分享数据
        ShareParams params = new ShareParams();
        params.parseFromJson(our);
        params.extraParams = extraParams;
        params.callbackId = callback;
        // Image shares need both a platform and an image URL.
        if (!StringUtils.isEmpty(params.platform) && !StringUtils.isEmpty(params.imageUrl)) {
            prepareAndSaveImage(params.platform, params);
        } else {
            finishShare(params, false);
        }
    }

    /**
     * Decides whether the page's client id is granted for its host: answers at once with 0 or 1
     * and returns true, or records a pending request and returns false so the answer comes from
     * handleJsConfigResult. A non-http page URL gets neither.
     */
    private boolean checkClientAuthorized(String callbackId, JSONObject params, JSONObject result) throws Exception {
        if (PatchProxy.isSupport(new Object[]{callbackId, params, result}, this, patchRedirect, false, 19154, new Class[]{String.class, JSONObject.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{callbackId, params, result}, this, patchRedirect, false, 19154, new Class[]{String.class, JSONObject.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean res = false;
        String clientID = null;
        if (params != null) {
            // client_id wins over clientID when both are given.
            if (params.has("client_id")) {
                clientID = params.optString("client_id");
            } else {
                clientID = params.optString("clientID");
            }
        }
        if (StringUtils.isEmpty(clientID) || helper == null) {
            result.put("code", 0);
            res = true;
        } else {
            String actualUrl = null, host = null;
            WebView webView = getArticle();
            if (webView != null) {
                actualUrl = webView.getUrl();
            }
            // Without a loaded page URL there is no host to check.
            if (StringUtils.isEmpty(actualUrl) || webView == null) {
                result.put("code", 0);
                res = true;

            } else {
                try {
                    host = Uri.parse(actualUrl).getHost();
                } catch (Exception ex) {
                }

                // URLs accepted by shouldOverride get code 1 without any config.
                if (shouldOverride(actualUrl)) {
                    result.put("code", 1);
                    res = true;
                } else if (CommonUtils.isHttpUrl(actualUrl)) {
                    // A cached config is used at once; offline with no cache fails; otherwise the
                    // request waits under the joined host and client id.
                    ContentKey key = helper.getShareInfo(host, clientID);
                    if (key == null && !NetworkUtils2.isNetworkAvailable(reloadData())) {
                        result.put("code", 0);
                        res = true;
                    } else if (key != null) {
                        jsConfig = key;
                        jsConfigHost = host;
                        result.put("code", 1);
                        res = true;
                    } else {
                        // 等待配置加载完成后再回调
                        pendingUrl = ContentKey.joinKeys(host, clientID);
                        pendingCallbackId = callbackId;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Answers the waiting config call when a loaded config matches its key. The pending request is
     * cleared before the page checks, so if the page has left that host or is not http, the call
     * is dropped without an answer.
     */
    private void handleJsConfigResult(String key, ContentKey config, String pageId) {
        if (PatchProxy.isSupport(new Object[]{key, config, pageId}, this, patchRedirect, false, 19153, new Class[]{String.class, ContentKey.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, config, pageId}, this, patchRedirect, false, 19153, new Class[]{String.class, ContentKey.class, String.class}, Void.TYPE);
            return;
        }
        if (key == null || !key.equals(pendingUrl)) {
            return;
        }

        if (StringUtils.isEmpty(pendingCallbackId)) {
            return;
        }
        final String callbackId = pendingCallbackId;
        pendingUrl = null;
        pendingCallbackId = null;
        String actualUrl = null, host = null;
        WebView webView = getArticle();
        if (webView != null) {
            actualUrl = webView.getUrl();
        }
        if (StringUtils.isEmpty(actualUrl) || !CommonUtils.isHttpUrl(actualUrl)) {
            return;
        }
        try {
            host = Uri.parse(actualUrl).getHost();
            // pageId must equal the current host, so a result meant for another page is ignored.
            if (host != null && host.equals(pageId)) {
                JSONObject result = new JSONObject();
                // A null config answers 0 and also clears the grant.
                result.put("code", config != null ? 1 : 0);
                jsConfig = config;
                jsConfigHost = host;
                sendCallback(callbackId, result);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the common request parameters for pages accepted by shouldOverride; any other page
     * gets back the empty result it passed in.
     */
    private JSONObject appendCommonParams(JSONObject json, boolean allowTt) throws Exception {
        if (PatchProxy.isSupport(new Object[]{json, new Byte(allowTt ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 19157, new Class[]{JSONObject.class, Boolean.TYPE}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{json, new Byte(allowTt ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 19157, new Class[]{JSONObject.class, Boolean.TYPE}, JSONObject.class);
        }
        JSONObject res = json;
        if (allowTt) {
            HashMap<String, String> params = new HashMap<>();
            CommonParamsUtil.putCommonParams(params, false);
            res = new JSONObject(params);
        }
        return res;
    }

    /**
     * Fills the appInfo answer: names, versions, network type, the supported methods for the
     * caller's JSSDK, and device and user ids only where allowed.
     */
    private void fillAppInfo(JSONObject result, int senderVersion, ContentKey key, boolean inBytedance) throws Exception {
        if (PatchProxy.isSupport(new Object[]{result, new Integer(senderVersion), key, new Byte(inBytedance ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 19158, new Class[]{JSONObject.class, Integer.TYPE, ContentKey.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, new Integer(senderVersion), key, new Byte(inBytedance ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 19158, new Class[]{JSONObject.class, Integer.TYPE, ContentKey.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Lists are copied into the JSON arrays once per bridge; later changes to getMethodList
        // results are not seen.
        if (!methodsLoaded) {
            methodsLoaded = true;
            try {
                List<String> methods = getMethodList("public");
                for (String item : methods) {
                    publicMethods.put(item);
                }
                methods = getMethodList("protected");
                for (String item : methods) {
                    publicMethods.put(item);
                }

                methods = getMethodList("legacy");
                for (String item : methods) {
                    legacyMethods.put(item);
                }
            } catch (Exception e) {

            }
        }
        AppCallbacks acb = appConfig.getCommonAppData();
        // A non-empty override from clearState replaces the common app name.
        String appName = clearState();
        result.put("appName", StringUtils.isEmpty(appName) ? acb.getAppName() : appName);
        result.put("aid", acb.getAid());
        String appVersion = AppLog.getCustomVersion();
        result.put("appVersion", StringUtils.isEmpty(appVersion) ? acb.getVersion() : appVersion);
        result.put("versionCode", acb.getVersionCode());

        result.put("netType", NetworkUtils2.getNetworkAccessType(acb.getContext()));

        // JSSDK 0 or 1 gets the legacy list and 2 or above gets public plus protected, the same
        // split handleJsMessage uses.
        result.put("supportList", senderVersion <= 1 ? legacyMethods : publicMethods);

        boolean allowDeviceId = false;
        boolean allowUserId = false;

        // Pages accepted by shouldOverride get both ids; other pages only when device_id or
        // user_id is among the granted keywords.
        if (inBytedance) {
            allowDeviceId = true;
            allowUserId = true;
        } else if (key != null) {
            allowDeviceId = key.keywords.contains("device_id");
            allowUserId = key.keywords.contains("user_id");
        }

        // The device id is added only when allowed and known.
        String deviceId = AppLog.getServerDeviceId();
        if (allowDeviceId && !StringUtils.isEmpty(deviceId)) {
            result.put("device_id", deviceId);
        }

        // The user id also needs a logged-in session.
        SpipeData sd = SpipeData.getLayoutId();
        if (sd.isLogin() && allowUserId) {
            result.put("user_id", sd.getUserId());
        }

        // Debug builds echo the granted call and info lists for inspection.
        if (key != null && Logger.debug()) {
            JSONArray arr = new JSONArray();
            for (String item : key.tags) {
                arr.put(item);
            }
            result.put("callList", arr);

            arr = new JSONArray();
            for (String item : key.keywords) {
                arr.put(item);
            }
            result.put("infoList", arr);
        }
    }

    /**
     * Starts a login or platform authorization and saves the callback for onStart2; nothing
     * happens without an activity.
     */
    private void handleLogin(String callback, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{callback, json}, this, patchRedirect, false, 19174, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, json}, this, patchRedirect, false, 19174, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }

        Activity currentActivity = reloadData();
        if (currentActivity != null) {
            // use_new takes the startRedPacketLogin path and ignores platform for navigation,
            // though platform is still saved below.
            boolean useNewBindFlow = json.optBoolean("use_new", false);
            String platform = json.optString("platform", "");
            if (useNewBindFlow) {
                SingletonRegistry.getInstance(LoginNavigator.class)
                        .startRedPacketLogin(currentActivity, null);
            } else {
                if (!StringUtils.isEmpty(platform)) {
                    // Page names are mapped to account platform names: weibo to sina_weibo, qq to
                    // qzone_sns; others pass unchanged.
                    if ("weibo".equals(platform)) {
                        platform = "sina_weibo";
                    } else if ("qq".equals(platform)) {
                        platform = "qzone_sns";
                    }
                }
                // With no platform the general login screen opens with the title type and source
                // from the page.
                if (StringUtils.isEmpty(platform)) {
                    LoginNavigator navigator = SingletonRegistry.getInstance(LoginNavigator.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_title_type", json.optString("title_type"));
                    bundle.putString("extra_source", json.optString("login_source"));
                    navigator.startLogin(currentActivity, bundle);
                } else {
                    Intent intent = new Intent(currentActivity, AuthorizeActivity.class);
                    intent.putExtra("platform", platform);
                    currentActivity.startActivity(intent);
                }
            }
            // The mapped platform is saved, so onStart2 checks sina_weibo for a weibo request.
            if (!StringUtils.isEmpty(callback)) {
                pendingAuthCallbackId = callback;
                pendingAuthPlatform = platform;
            }
        }
    }

    /**
     * Answers installed as 1, 0 or -1 for unknown; always returns true so the page is always
     * answered.
     */
    private boolean checkAppInstalled(JSONObject json, JSONObject result) throws Exception {
        if (PatchProxy.isSupport(new Object[]{json, result}, this, patchRedirect, false, 19156, new Class[]{JSONObject.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json, result}, this, patchRedirect, false, 19156, new Class[]{JSONObject.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        if (json == null) {
            result.put("installed", -1);
        } else {
            String pkgName = json.optString("pkg_name");
            String pkgUrl = json.optString("open_url");
            Context context = contextRef != null ? contextRef.get() : null;
            if (context == null) {
                result.put("installed", -1);
            } else {
                // -1 stays when there is no package name and no open URL.
                int installState = -1;
                if (!StringUtils.isEmpty(pkgName)) {
                    installState = AppInstallUtils.isInstalled(context, pkgName) ? 1 : 0;
                }
                // Trace: pkg_name absent and open_url present: installState is -1, the URL is
                // tried, and a resolvable intent gives 1, otherwise 0.
                if (installState == 1 || StringUtils.isEmpty(pkgUrl)) {
                    result.put("installed", installState);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pkgUrl));
                    installState = AppInstallUtils.canResolve(context, intent) ? 1 : 0;
                    result.put("installed", installState);
                }
            }
        }
        return true;
    }

    /**
     * Methods older pages may call without a grant; reported as supportList to JSSDK 1 or below.
     */
    public void addLegacyMethods(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 19117, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 19117, new Class[]{List.class}, Void.TYPE);
            return;
        }
        list.add("isAppInstalled");
        list.add("appInfo");
        list.add("login");
        list.add("share");
        list.add("open");
        list.add("close");
        list.add("gallery");
    }

    /**
     * Returns the list for public, protected or legacy, building and caching it on first use; any
     * other type gets a fresh empty list each time. Callers share the cached list object.
     */
    public List<String> getMethodList(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 19118, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 19118, new Class[]{String.class}, List.class);
        }
        List<String> list = methodCache.get(type);
        if (list == null) {
            boolean filled = false;
            list = new ArrayList<>();
            if ("public".equals(type)) {
                addPublicMethods(list);
                filled = true;
            } else if ("protected".equals(type)) {
                addProtectedMethods(list);
                filled = true;
            } else if ("legacy".equals(type)) {
                addLegacyMethods(list);
                filled = true;
            }

            // Unknown types are not cached.
            if (filled) {
                methodCache.put(type, list);
            }
        }
        return list;
    }
}
