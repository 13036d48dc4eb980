/*
 * Bridges the app to the LockScreen singleton SDK. init wires six adapter objects into the SDK,
 * starts it, applies the app settings and registers a config-sync observer. After that, the
 * getters and actions here delegate to the SDK. The isInit flag gates this work: until init
 * finishes, the three queries answer false and the setting, settings-screen and daemon calls do
 * nothing. The static executeGet is the GET path that NetworkRequester uses, and the static
 * onEvent is the shared sink for request-code events.
 */
package com.ss.android.lockscreen.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.frameworks.registry.ListenerRegistry;
import com.bytedance.retrofit2.Response;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ConfigSyncListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.module.LockScreenDepend;
import com.ss.android.common.event.EventLogger;
import com.ss.android.http.legacy.NameValuePair;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.http.legacy.message.HeaderGroup;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.wrapper.guide.LockPermissionGuide;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenSDKWrapper implements LockScreenDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built around this wrapper in the constructor, but registered with ListenerRegistry under
     * ConfigSyncListener only inside init.
     */
    ConfigSyncListener iGlobalSettingObserver;
    /**
     * Set to true as the last step of init, so the gated methods below stay inert until setup has
     * fully run.
     */
    boolean isInit = false;

    public LockScreenSDKWrapper() {
        this.iGlobalSettingObserver = new LockScreenSettingsCallback(this);
    }

    /**
     * Runs a GET and returns the body as a String. It returns null when url is empty, when
     * UrlUtils.parseUrl cannot split it, or when no service can be built. parseUrl fills
     * mapQueryParams with the query and returns base and path separately, because the service is
     * created per base URL and called with a relative path. Exceptions from the call propagate to
     * the caller.
     */
    public static String executeGet(int retryCount, String url, boolean forceChunk, boolean allowNetwork,
                                    List<NameValuePair> headers, HeaderGroup responseHeaders, boolean normalRequestsOnly,
                                    RequestContext config) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Integer(retryCount), url, new Byte(forceChunk ? (byte) 1 : (byte) 0), new Byte(allowNetwork ? (byte) 1 : (byte) 0), headers, responseHeaders, new Byte(normalRequestsOnly ? (byte) 1 : (byte) 0), config}, (Object) null, changeQuickRedirect, true, 17897, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, List.class, HeaderGroup.class, Boolean.TYPE, RequestContext.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(retryCount), url, new Byte(forceChunk ? (byte) 1 : (byte) 0), new Byte(allowNetwork ? (byte) 1 : (byte) 0), headers, responseHeaders, new Byte(normalRequestsOnly ? (byte) 1 : (byte) 0), config}, (Object) null, changeQuickRedirect, true, 17897, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, List.class, HeaderGroup.class, Boolean.TYPE, RequestContext.class}, String.class);
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        } else {
            LinkedHashMap mapQueryParams = new LinkedHashMap();
            Pair urlPair = UrlUtils.parseUrl(url, mapQueryParams);
            if (urlPair == null) {
                return null;
            } else {
                String baseUrl = (String) urlPair.first;
                String apiUrl = (String) urlPair.second;
                INetworkApi api = RetrofitUtils.createService(baseUrl, INetworkApi.class);
                // Request headers are copied into retrofit Header objects; a null or empty list
                // sends none.
                LinkedList retryHeaders = new LinkedList();
                if (headers != null && !headers.isEmpty()) {
                    Iterator iterator = headers.iterator();

                    while (iterator.hasNext()) {
                        NameValuePair header1 = (NameValuePair) iterator.next();
                        retryHeaders.add(new com.bytedance.retrofit2.client.Header(header1.getName(), header1.getValue()));
                    }
                }

                if (api != null) {
                    // execute() is synchronous, so the calling thread waits here for the network
                    // round trip.
                    Response response = api.doGet(allowNetwork, retryCount, apiUrl, mapQueryParams, retryHeaders, config).execute();
                    String body;
                    // responseHeaders is an out parameter: matching headers are appended to it,
                    // and passing null skips the copy.
                    if (responseHeaders != null) {
                        List responseRetryHeaders = response.headers();
                        if (responseRetryHeaders != null && !responseRetryHeaders.isEmpty()) {
                            Iterator iterator1 = responseRetryHeaders.iterator();

                            // only the cache-related response headers are handed back
                            while (iterator1.hasNext()) {
                                com.bytedance.retrofit2.client.Header responseHeader = (com.bytedance.retrofit2.client.Header) iterator1.next();
                                String headerName = responseHeader.getName();
                                if ("ETag".equalsIgnoreCase(headerName) || "Last-Modified".equalsIgnoreCase(headerName) || "Cache-Control".equalsIgnoreCase(headerName)) {
                                    responseHeaders.addHeader(new BasicHeader(responseHeader.getName(), responseHeader.getValue()));
                                }
                            }
                        }
                    }

                    body = (String) response.body();
                    JSONObject obj = new JSONObject();

                    // The status code is logged as text, so 200 becomes "200". If put fails, the
                    // event still goes out with an empty object.
                    try {
                        obj.put("code", "" + response.code());
                    } catch (JSONException e) {
                    }

                    // NetworkRequester.resolveUrl logs under this same event name and code key
                    // when this method throws, using the exception message in place of the status.
                    onEvent("lockscreen_request_code", obj);
                    return body;
                } else {
                    return null;
                }
            }
        }


    }

    /**
     * Installs the six SDK adapters in one chain, with each setter returning the LockScreen
     * instance. Every adapter keeps a reference to this wrapper, and init calls this before
     * LockScreen.init.
     */
    private void interfaceImplements() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17895, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17895, new Class[0], Void.TYPE);
        } else {
            LockScreen.getInstance().setCallbacks(new AppInfoProvider(this)).setConditionChecker(new AlwaysEnabledChecker(this)).setNetworkAdapter(new NetworkRequester(this)).setImageLoader(new PicassoImageLoader(this)).setReportListener(new EventListener(this)).setActivityListener(new GuideActivityListener(this));
        }
    }

    /**
     * Static, so executeGet and NetworkRequester can log without a wrapper instance. It ends in
     * EventLogger, just as EventListener does.
     */
    public static void onEvent(String eventId, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{eventId, jsonObject}, (Object) null, changeQuickRedirect, true, 17898, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventId, jsonObject}, (Object) null, changeQuickRedirect, true, 17898, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(eventId, jsonObject);
        }
    }

    /**
     * Copies the current app settings into the SDK: the enabled flag from isLockScreenEnable and
     * the card mode from getLockScreenCardType. AppData is read fresh on each call, so repeated
     * calls pick up settings changed since the previous one.
     */
    final void refreshAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17896, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17896, new Class[0], Void.TYPE);
        } else {
            LockScreen.getInstance().setEnabled(AppData.getInstance().getAppSettings().isLockScreenEnable());
            LockScreen.getInstance().setMode(AppData.getInstance().getAppSettings().getLockScreenCardType());
        }

    }

    /**
     * Before init this answers false without touching the LockScreen singleton.
     */
    @Override
    public boolean getLockScreenEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17886, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17886, new Class[0], Boolean.TYPE);
        } else {
            return this.isInit ? LockScreen.getInstance().canShowLockScreen() : false;
        }
    }

    /**
     * Same gate as getLockScreenEnable, but it asks the SDK's isLockScreenAvailable instead.
     */
    @Override
    public boolean getLockScreenServerEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17887, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17887, new Class[0], Boolean.TYPE);
        } else {
            return this.isInit ? LockScreen.getInstance().isLockScreenAvailable() : false;
        }
    }

    /**
     * A null context is ignored and leaves isInit false, so a later call with a real context still
     * sets things up. The unlocked check skips the monitor once init is done. The second check
     * inside synchronized stops two threads that both passed the first from running setup twice.
     */
    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17884, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17884, new Class[]{Context.class}, Void.TYPE);
        } else {
            if (!this.isInit && context != null) {
                synchronized (this) {
                    if (!this.isInit) {
                        // Adapters go in before LockScreen.init is called, so the SDK has its
                        // callbacks from the start.
                        this.interfaceImplements();
                        LockScreen.getInstance().init(context);
                        LockScreen.getInstance().setBackgroundMode(true);
                        // The mode is applied again by refreshAppSettings below, which also sets
                        // the enabled flag.
                        LockScreen.getInstance().setMode(AppData.getInstance().getAppSettings().getLockScreenCardType());
                        ListenerRegistry.register(com.ss.android.ConfigSyncListener.class, this.iGlobalSettingObserver);
                        this.refreshAppSettings();
                        // Set last, inside the lock, so the getters stay false until every step
                        // above has run. If a step throws, the flag stays false and the next init
                        // call starts over.
                        this.isInit = true;
                    }
                }
            }

        }
    }

    @Override
    public boolean isNeedPermissionGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17889, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17889, new Class[0], Boolean.TYPE);
        } else {
            return this.isInit ? LockScreen.getInstance().isOppoRestricted() : false;
        }
    }

    /**
     * Bumps LockPermissionGuide's count on each application create. It does not wait for isInit,
     * so counting starts before the SDK is set up.
     */
    @Override
    public void onApplicationCreate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17891, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17891, new Class[]{Context.class}, Void.TYPE);
        } else {
            LockPermissionGuide.incrementGuideCount(context);
        }
    }

    /**
     * This hook and the two below each call a different LockPermissionGuide entry point, and none
     * checks isInit. Whether anything is shown is decided inside LockPermissionGuide.
     */
    @Override
    public void onDetailActivityCreate(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 17894, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 17894, new Class[]{Activity.class}, Void.TYPE);
        } else {
            LockPermissionGuide.showGuideIfSingle(activity);
        }
    }

    @Override
    public void onMainActivityCreate(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 17892, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 17892, new Class[]{Activity.class}, Void.TYPE);
        } else {
            LockPermissionGuide.showGuideIfNeeded(activity);
        }
    }

    @Override
    public void onMainActivityReturnFromRedPacket(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 17893, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 17893, new Class[]{Activity.class}, Void.TYPE);
        } else {
            LockPermissionGuide.showGuideIfFirst(activity);
        }
    }

    /**
     * Before init the value is dropped rather than stored, so an early call has no lasting effect.
     * init then applies the app setting through refreshAppSettings instead.
     */
    public void setAppSetting(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17885, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17885, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.isInit) {
            LockScreen.getInstance().setEnabled(enabled);
        }
    }

    /**
     * Builds the same Intent as AppInfoProvider.onActivityReady, but opens nothing before init.
     */
    @Override
    public void startLockScreenSettingActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 17888, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 17888, new Class[]{Activity.class}, Void.TYPE);
        } else {
            if (this.isInit) {
                Intent intent = new Intent(activity, LockScreenSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            }

        }
    }

    @Override
    public void updateServiceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17890, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17890, new Class[0], Void.TYPE);
        } else {
            // startDaemon is called only once init has completed; earlier requests are ignored.
            if (this.isInit) {
                LockScreen.getInstance().startDaemon();
            }

        }
    }
}
