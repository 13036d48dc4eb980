/*
 * Connects the app to the ad download SDK and backs the SDK hooks that are registered there.
 * initDownloadSdk configures the DownloadManager singleton once with this package's permission,
 * logging, UI, network, action, event and settings handlers and with app info from AppData, then
 * initializes the Downloader. getDownloadManager and getAdDownloader run that step lazily, so
 * callers need no set-up order. The static helpers serve those handlers: dialog building for
 * DownloadUiProvider, GET and POST for DownloadNetworkClient, and event routing for
 * DownloadEventListener. A singleton instance also carries a StateDispatcher and starts page
 * downloads.
 */
package com.ss.android.article.base.feature.download.config;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.ad.track.AdTrackInfo;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.model.AdAppInfo;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.download.api.model.DownloadEventInfo;
import com.ss.android.downloadad.api.AdDownloader;
import com.ss.android.downloadad.api.config.DownloadRequest;
import com.ss.android.downloadlib.DownloadManager;
import com.ss.android.newmedia.download.NetworkConnectionFactory;
import com.ss.android.socialbase.downloader.downloader.DownloadConfig;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadAdHelper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Volatile, so the unlocked first check in initDownloadSdk sees a write that another thread
     * made inside the lock.
     */
    private static volatile boolean sdkInitialized = false;

    public static DownloadManager getDownloadManager() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 9011, new Class[0], DownloadManager.class)) {
            return (DownloadManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 9011, new Class[0], DownloadManager.class);
        }
        // The one-time configuration runs before the manager is handed out, so the SDK always
        // works with the handlers set in initDownloader.
        initDownloadSdk(BaseApplication.getInstance());
        return DownloadManager.getInstance(BaseApplication.getInstance());
    }

    public static void initDownloadSdk(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 9013, new Class[]{Context.class}, Void.TYPE)) {
            // The lock is double-checked. The outer check skips the lock once set-up is done, and
            // the inner check stops two threads that both passed the outer one from configuring
            // twice. The flag is set only after initDownloader returns, so if it throws the flag
            // stays false and the next call retries.
            if (!sdkInitialized) {
                synchronized (DownloadAdHelper.class) {
                    if (!sdkInitialized) {
                        initDownloader(context);
                        sdkInitialized = true;
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 9013, new Class[]{Context.class}, Void.TYPE);
    }

    /**
     * Builds the SDK's confirmation dialog from a DialogModel and returns null for a null model.
     * The positive button reports through DownloadDenyListener (onPositiveClick), the negative
     * button through DownloadConfirmListener (onNegativeClick), and a cancel through
     * DownloadCancelListener, all to the model's listener.
     */
    static Dialog createConfirmDialog(DialogModel dialogModel) {
        if (PatchProxy.isSupport(new Object[]{dialogModel}, null, quickRedirect, true, 9018, new Class[]{DialogModel.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{dialogModel}, null, quickRedirect, true, 9018, new Class[]{DialogModel.class}, Dialog.class);
        } else if (dialogModel == null) {
            return null;
        } else {
            NightModeDialog.Builder builder = new NightModeDialog.Builder(dialogModel.context).setTitle(dialogModel.title).setMessage(dialogModel.message).setPositiveButton(dialogModel.positiveText, new DownloadDenyListener(dialogModel)).setNegativeButton(dialogModel.negativeText, new DownloadConfirmListener(dialogModel)).setOnCancelListener(new DownloadCancelListener(dialogModel));
            // The custom view is optional; without it the dialog shows only the title and message.
            if (dialogModel.customView != null) {
                builder.setView(dialogModel.customView);
            }
            NightModeDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(dialogModel.canceledOnTouchOutside);
            // A colour of 0 keeps the default, so a fully transparent colour cannot be requested.
            // The values -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            if (dialogModel.positiveTextColor != 0) {
                dialog.getButton(-1).setTextColor(dialogModel.positiveTextColor);
            }
            if (dialogModel.negativeTextColor != 0) {
                dialog.getButton(-2).setTextColor(dialogModel.negativeTextColor);
            }
            return dialog;
        }
    }

    public static AdDownloader getAdDownloader() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 9012, new Class[0], AdDownloader.class)) {
            return (AdDownloader) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 9012, new Class[0], AdDownloader.class);
        }
        // Goes through getDownloadManager, so the SDK is configured first.
        return getDownloadManager().getAdDownloader();
    }

    private static void initDownloader(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 9014, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 9014, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        AppCallbacks commonAppData = AppData.getInstance().getCommonAppData();
        // Every SDK hook is installed on one builder chain. The app id and the version code are
        // converted with String.valueOf because AdAppInfo's builder takes strings.
        DownloadManager.getInstance(context).configure().setPermissionChecker(new DownloadPermissionHandler()).setEventLogger(new DownloadEventListener()).setUiFactory(new DownloadUiProvider()).setNetworkClient(new DownloadNetworkClient()).setActionListener(new DownloadActionHandler(context)).setDownloadEventHandler(new DownloadEventHandler()).setSettingsProvider(new DownloadSdkConfig())
                .setAppInfo(new AdAppInfo.Builder().setAppId(String.valueOf(commonAppData.getAid())).setAppName(commonAppData.getAppName()).setChannel(commonAppData.getChannel()).setVersionName(commonAppData.getVersion()).setVersionCode(String.valueOf(commonAppData.getVersionCode())).build());
        // The low-level Downloader is initialized after the ad-layer configuration and uses the
        // app's NetworkConnectionFactory for its connections.
        Downloader.init(new DownloadConfig(context).setNetworkFactory(new NetworkConnectionFactory()));
    }

    /**
     * Runs a blocking GET and passes the body to the callback. A null or empty body calls neither
     * onResponse nor onError. Exceptions go to the caller, and DownloadNetworkClient reports them
     * through onError.
     */
    static void fetchText(String url, HttpCallback callback) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url, callback}, null, quickRedirect, true, 9019, new Class[]{String.class, HttpCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, callback}, null, quickRedirect, true, 9019, new Class[]{String.class, HttpCallback.class}, Void.TYPE);
            return;
        }
        // From here on the response body replaces url. 40960 is the same value that postText
        // passes to doPost.
        url = NetworkUtils2.executeGet(40960, url, false, true);
        if (callback != null && !TextUtils.isEmpty(url)) {
            callback.onResponse(url);
        }
    }

    /**
     * Sends a blocking POST. A successful body goes to onResponse; an unsuccessful one goes to
     * onError as a Throwable whose message is the body. A null callback or a null response reports
     * nothing.
     */
    static void postText(String url, Map<String, Object> map, HttpCallback callback) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url, map, callback}, null, quickRedirect, true, 9020, new Class[]{String.class, Map.class, HttpCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, map, callback}, null, quickRedirect, true, 9020, new Class[]{String.class, Map.class, HttpCallback.class}, Void.TYPE);
            return;
        }
        // UrlUtils.parseUrl splits the URL into a base and a path. It fills linkedHashMap with entries that are
        // sent as the first map argument of doPost.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        Pair urlParts = UrlUtils.parseUrl(url, linkedHashMap);
        url = (String) urlParts.first;
        String path = (String) urlParts.second;
        Map<String, String> linkedHashMap2 = new LinkedHashMap<>();
        // Values are converted with String.valueOf, so a null value becomes the text "null" and
        // the number 3 becomes "3".
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                linkedHashMap2.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // execute() blocks the calling thread until the response arrives, so callers must not be
        // on a thread that cannot wait.
        SsResponse<String> response = RetrofitUtils.createService(url, INetworkApi.class).doPost(40960, path, linkedHashMap, linkedHashMap2, null, null).execute();
        if (callback != null && response != null) {
            if (response.isSuccessful()) {
                callback.onResponse(response.body());
                return;
            }
            callback.onError(new Throwable(response.body()));
        }
    }

    /**
     * This is the realtime path used by DownloadEventListener.logRealtimeEvent. Only ad events
     * whose label is exactly "click" are sent; every other event is dropped.
     */
    static void handleClickEvent(@NonNull DownloadEventInfo eventInfo) {
        if (PatchProxy.isSupport(new Object[]{eventInfo}, null, quickRedirect, true, 9015, new Class[]{DownloadEventInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventInfo}, null, quickRedirect, true, 9015, new Class[]{DownloadEventInfo.class}, Void.TYPE);
        } else if (eventInfo.isAd() && TextUtils.equals(eventInfo.getLabel(), "click")) {
            AdEventUtils.sendRealtimeEvent(new AdTrackInfo(eventInfo.getAdId(), eventInfo.getLogExtra(), eventInfo.getTrackData()), eventInfo.getTag(), eventInfo.getExtValue(), toParamMap(eventInfo));
        }
    }

    /**
     * Routes a regular SDK event by kind. Ad events of type 1 go through AdEventUtils, as a click
     * when labelled "click" and as a log event with their label otherwise. Other ad events go to
     * AdEventLogger with a trailing 0. Non-ad events go to EventLogger2 with their category.
     */
    static void handleAdEvent(@NonNull DownloadEventInfo eventInfo) {
        if (PatchProxy.isSupport(new Object[]{eventInfo}, null, quickRedirect, true, 9016, new Class[]{DownloadEventInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventInfo}, null, quickRedirect, true, 9016, new Class[]{DownloadEventInfo.class}, Void.TYPE);
        } else if (eventInfo.isAd()) {
            if (eventInfo.getEventType() == 1) {
                if (TextUtils.equals(eventInfo.getLabel(), "click")) {
                    AdEventUtils.sendClickEventWithExtras(new AdTrackInfo(eventInfo.getAdId(), eventInfo.getLogExtra(), eventInfo.getTrackData()), eventInfo.getTag(), eventInfo.getExtValue(), toParamMap(eventInfo));
                } else {
                    AdEventUtils.sendLogEvent(new AdTrackInfo(eventInfo.getAdId(), eventInfo.getLogExtra(), eventInfo.getTrackData()), eventInfo.getTag(), eventInfo.getLabel(), eventInfo.getExtValue(), toParamMap(eventInfo));
                }
            } else {
                AdEventLogger.sendEvent(BaseApplication.getAppContext(), eventInfo.getTag(), eventInfo.getLabel(), eventInfo.getAdId(), eventInfo.getExtValue(), eventInfo.getExtJson(), 0);
            }
        } else {
            EventLogger2.onEvent(BaseApplication.getInstance(), eventInfo.getCategory(), eventInfo.getTag(), eventInfo.getLabel(), eventInfo.getAdId(), eventInfo.getExtValue(), eventInfo.getExtJson());
        }
    }

    /**
     * Copies the event's ext JSON into a new map, one entry per top-level key; opt keeps each
     * value as stored, so a nested object stays a JSONObject. getExtJson must be non-null,
     * otherwise keys() throws NullPointerException. An empty JSON gives an empty map.
     */
    @NonNull
    private static Map<String, Object> toParamMap(@NonNull DownloadEventInfo eventInfo) {
        if (PatchProxy.isSupport(new Object[]{eventInfo}, null, quickRedirect, true, 9017, new Class[]{DownloadEventInfo.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{eventInfo}, null, quickRedirect, true, 9017, new Class[]{DownloadEventInfo.class}, Map.class);
        }
        Map<String, Object> params = new HashMap();
        JSONObject extJson = eventInfo.getExtJson();
        Iterator keys = extJson.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            params.put(key, extJson.opt(key));
        }
        return params;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final DownloadAdHelper INSTANCE = new DownloadAdHelper();
    /**
     * There is one dispatcher per helper instance; through INSTANCE it is shared across the app.
     */
    private final StateDispatcher dispatcher = new StateDispatcher();

    public static DownloadAdHelper getInstance() {
        return INSTANCE;
    }

    public StateDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * An ad page's download: the listener is bound under hash (e.g. the progress view's) to the
     * request's download, which then starts as the page's other downloads do (DownloadHelper):
     * at once when hasPermission, else after the confirm dialog.
     */
    public void startDownload(Context context, String userAgent, boolean hasPermission, DownloadRequest request,
                              com.ss.android.download.api.event.DownloadEventListener listener, int hash) {
        // getDownloadManager configures the SDK if needed, and the listener is bound before the
        // dialog is shown.
        getDownloadManager().startDownload(context, hash, listener, request);
        com.ss.android.newmedia.alert.DownloadHelper.showDownloadDialog(context, request.getDownloadUrl(), userAgent,
                request.getBackupUrl(), request.getExtraData(), hasPermission, null);
    }

    /** Holds the main screen's state for the download layer: 1 once it has started, 2 after it is destroyed. */
    public static class StateDispatcher {
        /**
         * Volatile, so a value written by notifyState on one thread is seen by readers on other
         * threads.
         */
        private volatile int state;

        public void notifyState(int state) {
            this.state = state;
        }
    }
}
