/*
 * Posted to the main thread when a red packet request fails. It tells each non-null listener in
 * the manager's list the request id, the error code and a tip that ErrorUtils derives from the
 * code and the server JSON, which may be null.
 */
package com.bytedance.polaris.feature;

import com.bytedance.polaris.depend.RedPacketListener;
import com.bytedance.polaris.util.ErrorUtils;

import org.json.JSONObject;

/**
 * Main-thread delivery of a red packet error to every red packet listener.
 */
public class RedPacketErrorTask implements Runnable {
    final RedPacketManager manager;
    final int requestId;
    final int code;
    final JSONObject data;

    RedPacketErrorTask(RedPacketManager manager, int requestId, int code, JSONObject data) {
        this.manager = manager;
        this.requestId = requestId;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        for (RedPacketListener listener : manager.listeners) {
            if (listener != null) {
                // The tip is recomputed for each listener from the same code and data.
                listener.onRedPacketError(requestId, code, ErrorUtils.getErrorTip(code, data));
            }
        }
    }
}
