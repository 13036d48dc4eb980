package com.ss.android.article.base.app.api;

import android.content.Context;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * One GET request of the app's API, run on the request dispatcher: the subclass builds the url and
 * parses the "data" object of a successful answer (message "success" or err_no 0) into the holder.
 * The holder then goes to the handler as message 10 on success, 11 on failure.
 */
public abstract class ApiRequest<T> extends AbsApiThread {
    public static final int MSG_SUCCESS = 10;
    public static final int MSG_ERROR = 11;
    private static final int MAX_RESPONSE_LENGTH = 20480;

    protected final Context context;
    private final WeakHandler handler;
    private final T holder;

    public ApiRequest(Context context, WeakHandler handler, T holder) {
        super("ApiRequest");
        this.context = context;
        this.handler = handler;
        this.holder = holder;
    }

    protected abstract String buildUrl();

    protected abstract void parseResponse(JSONObject data, T holder) throws Exception;

    @Override
    public void run() {
        super.run();
        boolean success = false;
        try {
            String response = NetworkUtils2.executeGet(MAX_RESPONSE_LENGTH, buildUrl());
            if (response != null) {
                JSONObject json = new JSONObject(response);
                if (JsonUtils.isApiSuccess(json) || json.optInt("err_no", -1) == 0) {
                    parseResponse(json.optJSONObject(JsonUtils.KEY_DATA), holder);
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null && !isCanceled()) {
            handler.obtainMessage(success ? MSG_SUCCESS : MSG_ERROR, holder).sendToTarget();
        }
    }
}
