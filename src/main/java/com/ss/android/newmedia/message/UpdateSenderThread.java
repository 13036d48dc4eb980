package com.ss.android.newmedia.message;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the push server which push channels ("senders") this device may use
 * ({@link MessageDepend#serviceAddrsUrl}, with the common parameters), then registers with that
 * list; when the answer has no usable list, the stored one is used. Clears the helper's
 * request flag when done.
 */
class UpdateSenderThread extends Thread {
    private final PushConfigHelper helper;
    private final Context context;

    UpdateSenderThread(PushConfigHelper helper, Context context) {
        super("UpdateSenderThread");
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void run() {
        String channels = null;
        try {
            String body = NetworkUtils2.executeGet(-1, MessageDepend.serviceAddrsUrl, true);
            JSONArray list = new JSONObject(body).optJSONArray("data");
            if (list != null) {
                channels = list.toString();
            }
        } catch (Throwable t) {
            Logger.d("PushConfigHelper", "update sender failed: " + t);
        }
        helper.isRequestingUpdateSender = false;
        helper.tryRegistAllPush(context, channels);
    }
}
