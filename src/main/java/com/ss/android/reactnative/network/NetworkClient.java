/*
 * A process-wide singleton queues each GET or POST on one worker thread, so requests run one at a
 * time in the order they were made. Each task builds its URL or form from the JSON params, calls
 * NetworkUtils2, and hands the body or null to answer. answer posts the callback onto the main
 * looper. Any exception during the call ends up as the same network error as a null body.
 */
package com.ss.android.reactnative.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.frameworks.baselib.network.http.HttpConfig;
import com.facebook.react.bridge.Callback;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends the requests of JavaScript (GET with the params as query, POST as a form) on a worker
 * thread and answers on the main thread: callback(null, body) on success, callback(error) else.
 */
public class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();
    /**
     * Only one thread, so a slow request holds back every request queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called get or
     * post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void get(final String url, final JSONObject params, final boolean commonParams, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                if (params != null) {
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // optString turns every value into text. For example, {"page": 2, "tag":
                        // "a"} adds page=2 and tag=a to whatever query the url already has.
                        builder.appendQueryParameter(key, params.optString(key));
                    }
                }
                try {
                    // For GET, commonParams is passed straight to executeGet.
                    answer(callback, NetworkUtils2.executeGet(-1, builder.build().toString(), commonParams, true));
                } catch (Exception e) {
                    answer(callback, null);
                }
            }
        });
    }

    public void post(final String url, final JSONObject params, final boolean commonParams, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> form = new ArrayList<NameValuePair>();
                if (params != null) {
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        form.add(new NameValuePair(key, params.optString(key)));
                    }
                }
                try {
                    // For POST, the common params go on the URL through HttpConfig, while the form
                    // carries only the given params.
                    String target = commonParams ? HttpConfig.addCommonParams(url) : url;
                    answer(callback, NetworkUtils2.executePost(-1, target, form));
                } catch (Exception e) {
                    answer(callback, null);
                }
            }
        });
    }

    private void answer(final Callback callback, final String body) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (body == null) {
                    // A null body, whether returned or caused by an exception, sends only the
                    // error map as the single argument.
                    callback.invoke(NetworkErrors.getNetworkError());
                } else {
                    // The error slot comes first as null and the raw response text second; the
                    // body is not parsed.
                    callback.invoke(null, body);
                }
            }
        });
    }
}
