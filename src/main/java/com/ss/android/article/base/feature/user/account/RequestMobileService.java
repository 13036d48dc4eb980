/*
 * Background service that asks a gateway for the device's mobile number. onHandleIntent either
 * waits for a usable connection through a connectivity receiver or calls requestConfig.
 * requestConfig fetches a config whose url leads to requestMobile, or whose retry_delay schedules
 * another start. requestMobile reads that url over a non-Wi-Fi connection, or, on Wi-Fi from
 * Lollipop on, asks the system for a cellular network and hands off to NetworkRequestCallback.
 * Reported outcomes end in reportResult, which posts the result, error details, SIM number and
 * carrier to gatewayAuthUrl and stores any returned mobile in AppData.
 */
package com.ss.android.article.base.feature.user.account;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.compat.TelephonyCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountUrls;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.params.NameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestMobileService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The pending connectivity receiver; it is non-null only while registered, so onHandleIntent
     * registers at most one at a time.
     */
    private static ConnectivityChangeReceiver receiver;
    /**
     * Set by the first intent that passes the gate and never cleared in this class, so later
     * intents without an action are ignored for the rest of the process.
     */
    private static volatile boolean started;
    /**
     * Negative code sent as client_error: -1 for a failed read or config step, -2 for a reply that
     * cannot be parsed, -3 for an unexpected result value; 0 means none was set.
     */
    private volatile int clientError;
    /**
     * HTTP status from the last readResponse, 0 until one is obtained; it is sent as error_code
     * only when positive.
     */
    private volatile int errorCode;
    /**
     * Body from the last readResponse. reportResult reuses it as error_text and may overwrite it
     * with a stack trace or a 10000-character cut.
     */
    private volatile String responseBody;

    /**
     * Restarts the service once a usable connection appears, then removes itself.
     */
    private static class ConnectivityChangeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 11501, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 11501, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            // Acts only when the broadcast does not report lost connectivity and canRequest
            // agrees; otherwise the receiver stays registered for the next change.
            if (!intent.getBooleanExtra("noConnectivity", false) && RequestMobileService.canRequest()) {
                try {
                    // action_internal lets the new intent pass both the started gate and the
                    // canRequest check in onHandleIntent. Start failures are ignored, and the
                    // receiver is still removed below.
                    context.startService(new Intent(context, RequestMobileService.class).setAction("action_internal"));
                } catch (Throwable e) {
                }
                context.unregisterReceiver(this);
                // Clearing the static field lets a later onHandleIntent register a new receiver.
                RequestMobileService.receiver = null;
            }
        }
    }

    /**
     * Delayed restart that requestConfig schedules when the config holds no url.
     */
    private static class RetryRequestTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11502, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11502, new Class[0], Void.TYPE);
                return;
            }
            // Uses the application instance because this runs later from a main-looper Handler
            // rather than inside the service call.
            Context context = BaseApplication.getInstance();
            try {
                context.startService(new Intent(context, RequestMobileService.class).setAction("action_internal"));
            } catch (Throwable e) {
            }
        }
    }

    public RequestMobileService() {
        // The class name becomes the name of the IntentService worker thread.
        super(RequestMobileService.class.getName());
    }

    @SuppressLint("NewApi")
    private void requestMobile(String url) throws Exception {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 11495, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 11495, new Class[]{String.class}, Void.TYPE);
        } else if (NetworkUtils2.isNetworkAvailable(this)) {
            if (NetworkUtils2.isWifi(this)) {
                // On Wi-Fi before Lollipop this branch does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Ask for a cellular network (transport 0) with internet capability (12)
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    builder.addCapability(12);
                    builder.addTransportType(0);
                    // The rest of the exchange continues in NetworkRequestCallback, which receives
                    // this service, the url and the manager.
                    connectivityManager.requestNetwork(builder.build(), new NetworkRequestCallback(this, url, connectivityManager));
                }
            } else {
                // Off Wi-Fi the url is read over the default route and handled with a null
                // Network, which reports force_mobile as 0.
                handleNetworkResponse(readResponse(new URL(url).openConnection(), false, false), null);
            }
        }
    }

    String readResponse(URLConnection connection, boolean forceMobile, boolean redirected) {
        if (PatchProxy.isSupport(new Object[]{connection, new Byte(forceMobile ? (byte) 1 : (byte) 0), new Byte(redirected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11496, new Class[]{URLConnection.class, Boolean.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{connection, new Byte(forceMobile ? (byte) 1 : (byte) 0), new Byte(redirected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11496, new Class[]{URLConnection.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        }
        // Both fields are reset for each read, so a failure report carries only this request's
        // status and body.
        this.errorCode = 0;
        this.responseBody = null;
        BufferedReader reader = null;
        try {
            // The cast requires an HTTP connection; any exception from here on lands in the catch
            // as client error -1.
            this.errorCode = ((HttpURLConnection) connection).getResponseCode();
            // HttpURLConnection.getInputStream throws for error statuses, so in that case
            // errorCode is set but responseBody stays null.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are joined without separators, which keeps a JSON reply intact.
                builder.append(line);
            }
            this.responseBody = builder.toString();
            return this.responseBody;
        } catch (Exception e) {
            // The failure is reported here and null is returned; the empty checks in the callers
            // then do nothing with it.
            this.clientError = -1;
            reportResult(true, e, null, forceMobile, redirected);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Judges the reply read from a cmAdr address, so every report from here is marked redirected.
     */
    private void handleResponse(String response, boolean forceMobile) {
        if (PatchProxy.isSupport(new Object[]{response, new Byte(forceMobile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11498, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, new Byte(forceMobile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11498, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(response)) {
            try {
                // Only a result of "0" is reported; any other value sends nothing.
                if ("0".equals(new JSONObject(response).optString("result"))) {
                    reportResult(false, null, response, forceMobile, true);
                }
            } catch (Exception e) {
                // A body that is not JSON counts as client error -2 and is sent as error_text.
                this.clientError = -2;
                reportResult(true, e, this.responseBody, forceMobile, true);
            }
        }
    }

    private void reportResult(boolean failed, Exception error, String authData, boolean forceMobile, boolean redirected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(failed ? (byte) 1 : (byte) 0), error, authData, new Byte(forceMobile ? (byte) 1 : (byte) 0), new Byte(redirected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11499, new Class[]{Boolean.TYPE, Exception.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(failed ? (byte) 1 : (byte) 0), error, authData, new Byte(forceMobile ? (byte) 1 : (byte) 0), new Byte(redirected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11499, new Class[]{Boolean.TYPE, Exception.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        // A null authData, as on every failure, is sent as an empty auth_data value.
        String data = authData == null ? "" : authData;
        params.add(new NameValuePair("auth_data", data));
        params.add(new NameValuePair("get_mobile", "1"));
        params.add(new NameValuePair("force_mobile", forceMobile ? "1" : "0"));
        params.add(new NameValuePair("redirected", redirected ? "1" : "0"));
        if (failed) {
            // On failure, error_code is added only for a real status, error_text comes from the
            // body or else the stack trace, and client_error is added only when negative.
            if (this.errorCode > 0) {
                params.add(new NameValuePair("error_code", String.valueOf(this.errorCode)));
            }
            if (TextUtils.isEmpty(this.responseBody)) {
                this.responseBody = Log.getStackTraceString(error);
            }
            if (!TextUtils.isEmpty(this.responseBody)) {
                // Example: a 25000-character body is cut to its first 10000 characters before
                // sending.
                if (this.responseBody.length() > 10000) {
                    this.responseBody = this.responseBody.substring(0, 10000);
                }
                params.add(new NameValuePair("error_text", this.responseBody));
            }
            if (this.clientError < 0) {
                params.add(new NameValuePair("client_error", String.valueOf(this.clientError)));
            }
        }
        // Number and carrier are added for success and failure alike; a number that is empty or
        // cannot be read is left out.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String mobile = null;
            try {
                mobile = TelephonyCompat.getPhoneNumber(telephonyManager);
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(mobile)) {
                params.add(new NameValuePair("mobile", AppLog.encodeMobile(mobile)));
            }
            String carrier = telephonyManager.getNetworkOperatorName();
            if (!TextUtils.isEmpty(carrier)) {
                params.add(new NameValuePair("carrier", carrier));
            }
        }
        String response = null;
        try {
            // On an exception the same post is tried once more; if both attempts fail, response
            // stays null and nothing is stored.
            response = NetworkUtils2.executePost(-1, AccountUrls.gatewayAuthUrl, params);
        } catch (Exception e) {
            // one retry
            try {
                response = NetworkUtils2.executePost(-1, AccountUrls.gatewayAuthUrl, params);
            } catch (Exception e2) {
            }
        }
        if (!TextUtils.isEmpty(response)) {
            try {
                // getString throws when mobile is absent; the catch swallows that, leaving AppData
                // untouched.
                String mobile = new JSONObject(response).getString("mobile");
                if (!TextUtils.isEmpty(mobile)) {
                    AppData.getInstance().setMobileByTelecom(mobile);
                }
            } catch (Exception e) {
            }
        }
    }

    static boolean canRequest() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11493, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11493, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // From Lollipop any connection is enough, because requestMobile can ask for a cellular
        // network even on Wi-Fi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return NetworkUtils2.isNetworkAvailable(BaseApplication.getInstance());
        }
        // Older systems cannot request a cellular network, so Wi-Fi is not usable
        return NetworkUtils2.isNetworkAvailable(BaseApplication.getInstance()) && !NetworkUtils2.isWifi(BaseApplication.getInstance());
    }

    private void requestConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11494, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11494, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Any failure, from the GET to a missing data object or an exception out of
            // requestMobile, becomes client error -1.
            String response = NetworkUtils2.executeGet(-1, AccountUrls.gatewayConfigUrl);
            JSONObject data = new JSONObject(response).getJSONObject("data");
            String url = data.optString("url");
            if (TextUtils.isEmpty(url)) {
                // retry_delay is in seconds: 30 schedules RetryRequestTask after 30000 ms, while 0
                // or an absent value means no retry.
                int retryDelay = data.optInt("retry_delay");
                if (retryDelay > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new RetryRequestTask(), retryDelay * 1000L);
                }
            } else {
                requestMobile(url);
            }
        } catch (Exception e) {
            this.clientError = -1;
            // responseBody may still be null here, in which case reportResult sends the stack
            // trace instead.
            reportResult(true, e, this.responseBody, false, false);
        }
    }

    @SuppressLint("NewApi")
    void handleNetworkResponse(String response, Network network) throws Exception {
        if (PatchProxy.isSupport(new Object[]{response, network}, this, changeQuickRedirect, false, 11497, new Class[]{String.class, Network.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, network}, this, changeQuickRedirect, false, 11497, new Class[]{String.class, Network.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(response)) {
            JSONObject json;
            int result;
            try {
                json = new JSONObject(response);
                // getInt also accepts a numeric string, so both "0" and 0 count as success below.
                result = json.getInt("result");
            } catch (Exception e) {
                this.clientError = -2;
                reportResult(true, e, this.responseBody, network != null, false);
                return;
            }
            if (result == 0) {
                reportResult(false, null, response, network != null, false);
            } else if ("302".equals(json.optString("result"))) {
                String redirectUrl;
                try {
                    redirectUrl = json.getString("cmAdr");
                } catch (JSONException e) {
                    this.clientError = -2;
                    reportResult(true, e, this.responseBody, network != null, false);
                    return;
                }
                if (network == null) {
                    handleResponse(readResponse(new URL(redirectUrl).openConnection(), false, true), false);
                } else {
                    handleResponse(readResponse(network.openConnection(new URL(redirectUrl)), true, true), true);
                }
            } else {
                // Any other result value is a failure with client error -3 and no exception.
                this.clientError = -3;
                reportResult(true, null, this.responseBody, network != null, false);
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 11492, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 11492, new Class[]{Intent.class}, Void.TYPE);
        } else if (intent != null) {
            String action = intent.getAction();
            // An intent without an action proceeds only if none has passed before; an intent with
            // any action always proceeds.
            if (!started || action != null) {
                // The flag is set before the connectivity check, so an intent that ends up waiting
                // on the receiver still blocks later intents without an action.
                started = true;
                // Internal starts skip the connectivity check and go straight to requestConfig.
                if (!canRequest() && !"action_internal".equals(action)) {
                    // Wait for a usable connection before requesting
                    if (receiver == null) {
                        receiver = new ConnectivityChangeReceiver();
                        // Registered on the application object so that it keeps listening after
                        // this service call returns.
                        BaseApplication.getInstance().registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    }
                } else {
                    requestConfig();
                }
            }
        }
    }
}
