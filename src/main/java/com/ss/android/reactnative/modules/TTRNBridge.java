/*
 * Bridge that JavaScript uses to reach native features: generic named calls, login, network
 * requests, event logging, opening scheme URLs, commodity pages and toasts. Most methods do no
 * work on the calling JavaScript thread; they wrap their arguments in a runnable and post it to a
 * handler on the main looper. The effect therefore happens later on the UI thread while the method
 * returns at once. requestData and log run directly and answer through the callback they are
 * given.
 */
package com.ss.android.reactnative.modules;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.handler.MessageHost;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.SchemeOpener;
import com.ss.android.reactnative.network.NetworkClient;
import com.ss.android.reactnative.network.NetworkErrors;
import com.ss.android.reactnative.util.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = TTRNBridge.NAME)
public class TTRNBridge extends ReactContextBaseJavaModule implements MessageHost.MessageCallback {

    public static final String NAME = "TTRNBridge";
    private static final String TAG = "ReactBundleManager";

    /**
     * Set to a MessageHost on the main looper. In this class it is used only to post runnables,
     * and handleMsg is empty.
     */
    private Handler mHandler;

    public TTRNBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        mHandler = new MessageHost(Looper.getMainLooper(), this);
        Logger.d(TAG, "new TTRNBridge instance");
    }

    /**
     * Each generic call gets "__runtime": "react_native" added to its params before it is posted,
     * so params must not be null.
     */
    private void call(final String funcName, final JSONObject params, final Callback callback)
            throws JSONException {
        params.put("__runtime", "react_native");
        mHandler.post(new CallRunnable(this, funcName, params, callback));
    }

    /**
     * Checks and dispatches one network request described by params. When offline, the callback
     * gets the network error and the result is false. With a non-empty "url", a "type" exactly
     * equal to "POST" sends a post, and any other or missing type sends a get; "params" is passed
     * along, or null if absent. The result is true once NetworkClient accepted the call. A thrown
     * exception sends the network error and returns false, and an empty url returns false without
     * using the callback.
     */
    final boolean requestData(final JSONObject params, final Callback callback) throws JSONException {
        final ReactApplicationContext context = getReactApplicationContext();
        boolean isHandled = false;
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            callback.invoke(NetworkErrors.getNetworkError());
        } else {
            final String url = params.optString("url");
            String type = params.optString("type");

            if (!TextUtils.isEmpty(url)) {
                boolean commonParam = false;
                // Common params are on when the key is absent or equals 1; 0 or 2 turn them off,
                // and a non-numeric value falls back to 0, so it also turns them off.
                if (params.has("needCommonParams")) {
                    int needCommonParam = params.optInt("needCommonParams", 0);
                    commonParam = needCommonParam == 1;
                } else {
                    // default add common params
                    commonParam = true;
                }
                JSONObject par = params.optJSONObject("params");

                if ("POST".equals(type)) {
                    try {
                        NetworkClient.getInstance().post(url, par, commonParam, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.invoke(NetworkErrors.getNetworkError());
                        return false;
                    }
                } else {
                    try {
                        NetworkClient.getInstance().get(url, par, commonParam, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.invoke(NetworkErrors.getNetworkError());
                        return false;
                    }
                }
                isHandled = true;
            }
        }
        return isHandled;
    }

    @ReactMethod
    public void addEventListener() {
        JSONObject params = new JSONObject();
        try {
            // Subscribes to page state changes through the generic call path with no callback; a
            // JSON error drops the subscription silently.
            params.put("name", "page_state_change");
            call("addEventListener", params, null);
        } catch (JSONException e) {
            return;
        }
    }

    @ReactMethod
    public void call(final String funcName, final ReadableMap jsonMap, final Callback callback) {
        Logger.d(TAG, "call:func:" + funcName + " params:" + jsonMap + " callback:" + callback);

        // A null or empty function name is ignored and the callback is never answered. "login"
        // goes to the dedicated login method. Every other name is converted and posted, and a
        // conversion failure drops the call without any reply.
        if (!TextUtils.isEmpty(funcName)) {
            if ("login".equals(funcName)) {
                login(jsonMap, callback);
            } else {
                try {
                    call(funcName, JsonConverter.toJsonObject(jsonMap), callback);
                } catch (JSONException e) {
                    return;
                }
            }
        }
    }

    @ReactMethod
    public void close() {
        try {
            // The empty params are still stamped with the runtime tag by the private call.
            call("close", new JSONObject(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @ReactMethod
    public void log(ReadableMap readableMap) {
        // This JavaScript-facing variant passes no callback, so the flag reply built by the
        // two-argument overload is not delivered from here.
        log(readableMap, null);
    }

    public void log(ReadableMap jsonMap, Callback callback) {
        WritableMap retData = null;
        Logger.d(TAG, "call log.");
        JSONObject json;
        // A map that cannot be converted is answered with flag 0, and no event is logged.
        try {
            json = JsonConverter.toJsonObject(jsonMap);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject resp = new JSONObject();
                resp.put("flag", 0);
                retData = JsonConverter.toWritableMap(resp);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (callback != null) {
                callback.invoke(retData);
            }
            return;
        }

        if (Logger.isDebug()) {
            Logger.d(TAG, json.toString());
        }

        // A missing tag or label becomes null, missing numbers become 0, and extra may be null.
        // Only a non-empty tag sends an event, which replies flag 0; an empty tag sends nothing
        // and replies flag 1.
        String tag = json.optString("tag", null);
        String label = json.optString("label", null);
        long value = json.optLong("value", 0);
        long ext_value = json.optLong("ext_value", 0);
        JSONObject extra = json.optJSONObject("extra");

        JSONObject resp = new JSONObject();
        if (!TextUtils.isEmpty(tag)) {
            EventLogger.onEvent(BaseApplication.getAppContext(), tag, label, value, ext_value, extra);
            try {
                resp.put("flag", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                resp.put("flag", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            try {
                retData = JsonConverter.toWritableMap(resp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.invoke(retData);
        }
    }

    @ReactMethod
    public void login(final ReadableMap jsonMap, final Callback callback) {
        mHandler.post(new LoginRunnable(this, jsonMap, callback));
    }

    @ReactMethod
    public void open(final String url, Callback callback) {
        Logger.d(TAG, "openScheme url:" + url);
        // This is the value the callback receives; it stays false for an empty URL or when any
        // exception is thrown.
        boolean handled = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                final String openUrl = LocalSchemeHelper.replaceLocalScheme(url);
                final Activity curActivity = getCurrentActivity();
                // Without a current activity, the open is posted to the main thread and reported
                // as handled before it has run, and the callback is also given to that runnable.
                // With an activity, the result from SchemeOpener is reported.
                if (curActivity == null) {
                    openSchemas(openUrl, callback);
                    handled = true;
                } else {
                    handled = SchemeOpener.openScheme(curActivity, openUrl);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }

        if (null != callback) {
            callback.invoke(handled);
        }
    }

    @ReactMethod
    public void openCommodity(final ReadableMap jsonMap, Callback callback) {
        Logger.d("call openCommodity json :" + jsonMap.toString());
        mHandler.post(new CommodityRunnable(this, jsonMap));
    }

    @ReactMethod
    public void panelHeight() {
        // for android we not need to define this method or property.
    }

    @ReactMethod
    public void request(final ReadableMap jsonMap, final Callback callback) {
        // Only posts a runnable holding this bridge, the raw map and the callback; nothing is
        // converted or answered on the JavaScript thread here.
        mHandler.post(new RequestRunnable(this, jsonMap, callback));
    }

    private void openSchemas(String url, Callback callback) {
        mHandler.post(new OpenSchemeRunnable(this, url, callback));
    }

    @ReactMethod
    public void toast(final ReadableMap jsonMap) {
        mHandler.post(new ToastRunnable(this, jsonMap));
    }
}
