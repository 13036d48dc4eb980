/*
 * Sets up the shared download manager and supplies the functions that this package's config
 * objects call back into. getDownloader runs init lazily with the application instance, and init
 * installs the permission checker, event logger, UI factory and HTTP service behind a volatile
 * flag, so calls after the first completed setup do nothing. createDialog builds the dialog that
 * DownloadUiConfig returns and wires the three listener classes to the info's dialogListener.
 * sendAdEvent and sendEventLog route events from DownloadEventConfig to the ad tracking or general
 * loggers, and buildExtraMap flattens the event's extra JSON for the ad calls.
 */
package com.ss.android.newmedia.download;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.ad.track.AdTrackInfo;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.log.EventLogger2;
import com.ss.android.download.api.model.DownloadDialogInfo;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadlib.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadConfig;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DownloadHelper {
    /**
     * Every method first asks PatchProxy whether quickRedirect redirects it. If so, accessDispatch
     * supplies the result and the body below is not run.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The flag is volatile so that a thread which sees true outside the lock also sees the
     * configuration that initDownloader wrote.
     */
    private static volatile boolean initialized = false;

    public static DownloadManager getDownloader() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18954, new Class[0], DownloadManager.class)) {
            return (DownloadManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18954, new Class[0], DownloadManager.class);
        }
        // Calling init first ensures the configurators are installed before the manager is handed
        // out. Both calls use the same application instance, not a caller context.
        init(BaseApplication.getInstance());
        return DownloadManager.getInstance(BaseApplication.getInstance());
    }

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 18955, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 18955, new Class[]{Context.class}, Void.TYPE);
        } else if (!initialized) {
            synchronized (DownloadHelper.class) {
                if (!initialized) {
                    initDownloader(context);
                    initialized = true;
                }
            }
        }
    }

    static Dialog createDialog(DownloadDialogInfo model) {
        if (PatchProxy.isSupport(new Object[]{model}, null, quickRedirect, true, 18960, new Class[]{DownloadDialogInfo.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{model}, null, quickRedirect, true, 18960, new Class[]{DownloadDialogInfo.class}, Dialog.class);
        }
        Dialog dialog = null;
        // A null info yields a null dialog, which is also what DownloadUiConfig.createDialog then
        // returns.
        if (model == null) {
            return null;
        }
        // Both buttons and the cancel event go through listeners that hold this same info object,
        // and each forwards to the info's dialogListener when one is set.
        NightModeDialog.Builder builder = new NightModeDialog.Builder(model.context).setTitle(model.title).setMessage(model.message).setPositiveButton(model.positiveButtonText, new PositiveButtonListener(model)).setNegativeButton(model.negativeButtonText, new NegativeButtonListener(model)).setOnCancelListener(new CancelListener(model));
        if (model.view != null) {
            builder.setView(model.view);
        }
        // show() builds and also displays the dialog, so the calls below change a dialog that is
        // already on screen.
        NightModeDialog nightModeDialog = builder.show();
        dialog = nightModeDialog;
        nightModeDialog.setCanceledOnTouchOutside(model.canceledOnTouchOutside);
        // -1 and -2 are the positive and negative button ids
        if (model.positiveButtonColor != 0) {
            nightModeDialog.getButton(-1).setTextColor(model.positiveButtonColor);
        }
        if (model.negativeButtonColor != 0) {
            nightModeDialog.getButton(-2).setTextColor(model.negativeButtonColor);
        }
        return dialog;
    }

    private static void initDownloader(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 18956, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 18956, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The permission checker, event logger and UI factory set here are classes of this
        // package, so their callbacks lead back into this class, PermissionsManager and
        // ToastUtils.
        DownloadManager.getInstance(context).getConfigurator().setPermissionChecker(new DownloadPermissionConfig()).setEventLogger(new DownloadEventConfig()).setUiFactory(new DownloadUiConfig());
        // After this, the HTTP request for every download is opened by
        // NetworkConnectionFactory.createConnection.
        Downloader.init(new DownloadConfig(context).setHttpService(new NetworkConnectionFactory()));
    }


    static void sendAdEvent(@NonNull DownloadEventModel event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, quickRedirect, true, 18957, new Class[]{DownloadEventModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, null, quickRedirect, true, 18957, new Class[]{DownloadEventModel.class}, Void.TYPE);
        } else if (event.isAd() && TextUtils.equals(event.getLabel(), "click")) {
            AdEventUtils.sendRealtimeEvent(new AdTrackInfo(event.getAdId(), event.getLogExtra(), event.getTrackUrlList()), event.getTag(), event.getExtValue(), buildExtraMap(event));
        }
    }

    static void sendEventLog(@NonNull DownloadEventModel event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, quickRedirect, true, 18958, new Class[]{DownloadEventModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, null, quickRedirect, true, 18958, new Class[]{DownloadEventModel.class}, Void.TYPE);
        } else if (event.isAd()) {
            // Ad events of type 1 go to the ad tracker with their ad id, log extra and track URLs,
            // with clicks split from other labels. Other ad events go to AdEventLogger with the
            // raw extra JSON. Non-ad events go to EventLogger2 with their category.
            if (event.getEventType() == 1) {
                if (TextUtils.equals(event.getLabel(), "click")) {
                    AdEventUtils.sendClickEventWithExtras(new AdTrackInfo(event.getAdId(), event.getLogExtra(), event.getTrackUrlList()), event.getTag(), event.getExtValue(), buildExtraMap(event));
                } else {
                    AdEventUtils.sendLogEvent(new AdTrackInfo(event.getAdId(), event.getLogExtra(), event.getTrackUrlList()), event.getTag(), event.getLabel(), event.getExtValue(), buildExtraMap(event));
                }
            } else {
                AdEventLogger.onAdEvent(BaseApplication.getAppContext(), event.getTag(), event.getLabel(), event.getAdId(), event.getExtValue(), event.getExtJson(), 0);
            }
        } else {
            EventLogger2.onEvent(BaseApplication.getInstance(), event.getCategory(), event.getTag(), event.getLabel(), event.getAdId(), event.getExtValue(), event.getExtJson());
        }
    }

    @NonNull
    private static Map<String, Object> buildExtraMap(@NonNull DownloadEventModel event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, quickRedirect, true, 18959, new Class[]{DownloadEventModel.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{event}, null, quickRedirect, true, 18959, new Class[]{DownloadEventModel.class}, Map.class);
        }
        // Copies only the top-level keys of the extra JSON. For example, {"a":1,"b":{"c":2}} gives
        // a=1, and b stays a JSONObject value.
        Map<String, Object> map = new HashMap<>();
        JSONObject extraJson = event.getExtJson();
        Iterator<String> it = extraJson.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, extraJson.opt(key));
        }
        return map;
    }
}
