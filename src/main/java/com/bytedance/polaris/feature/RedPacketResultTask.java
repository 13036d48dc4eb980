package com.bytedance.polaris.feature;

import com.bytedance.polaris.depend.RedPacketListener;

/**
 * Main-thread notice to every red packet listener that the packet of a request was stored.
 */
public class RedPacketResultTask implements Runnable {
    final RedPacketManager.RedPacketFetchTask task;

    RedPacketResultTask(RedPacketManager.RedPacketFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (RedPacketListener listener : RedPacketManager.getInstance().listeners) {
            if (listener != null) {
                listener.onRedPacketUpdate(task.requestId);
            }
        }
    }
}
