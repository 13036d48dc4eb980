/*
 * Fetches red packets per task and caches them by taskId. getInstance gives the shared manager.
 * requestRedPacket checks network, login and the cache on the caller's thread, then submits a
 * RedPacketFetchTask to a NamedThread worker. The task GETs the packet, stores it in the cache and
 * posts a RedPacketResultTask to the main-looper handler, and it may then open the packet.
 * Failures at any step become a RedPacketErrorTask carrying the caller's requestId. getRedPacket
 * and removeRedPacket read and evict the same cache.
 */
package com.bytedance.polaris.feature;

import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.thread.NamedThread;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisConfig;
import com.bytedance.polaris.depend.RedPacketListener;
import com.bytedance.polaris.model.RedPacket;
import com.bytedance.polaris.util.CommonConstants;
import com.bytedance.polaris.util.CommonParams;
import com.bytedance.polaris.util.ErrorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RedPacketManager implements WeakHandler.Callback {
    private static volatile RedPacketManager sInstance;
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Keyed by taskId. It is written on the worker thread and read from callers' threads, hence
     * the concurrent map. An entry stays until removeRedPacket removes it or a request for a
     * different user replaces it.
     */
    private Map<Integer, RedPacket> redPackets = new ConcurrentHashMap<>();
    /**
     * Only non-null listeners enter through addListener.
     */
    ListenerList<RedPacketListener> listeners = new ListenerList<>();
    /**
     * Main-looper handler; the result and error tasks posted here run on the main thread.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    public boolean loading = false;

    /**
     * Captured once, when the singleton is first built. A config Polaris returns later is not seen
     * here, unlike TaskManager.FetchTask, which re-reads Polaris.getConfig() itself.
     */
    private final PolarisConfig config;

    private RedPacketManager() {
        this.config = Polaris.getConfig();
    }

    public static RedPacketManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 3834, new Class[0], RedPacketManager.class)) {
            return (RedPacketManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 3834, new Class[0], RedPacketManager.class);
        }
        // Double-checked locking: the outer check avoids the lock once built, and the inner one
        // stops two racing threads from both creating an instance.
        if (sInstance == null) {
            synchronized (RedPacketManager.class) {
                if (sInstance == null) {
                    sInstance = new RedPacketManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void handleMsg(Message msg) {
    }

    public void addListener(RedPacketListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 3835, new Class[]{RedPacketListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 3835, new Class[]{RedPacketListener.class}, Void.TYPE);
        } else if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(RedPacketListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 3836, new Class[]{RedPacketListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 3836, new Class[]{RedPacketListener.class}, Void.TYPE);
            return;
        }
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Passes requestId, the code and the JSON to a RedPacketErrorTask, which runs on the main
     * thread.
     */
    private void postError(int requestCode, int what, JSONObject jsonData) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(what), jsonData}, this, quickRedirect, false, 3837, new Class[]{Integer.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(what), jsonData}, this, quickRedirect, false, 3837, new Class[]{Integer.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            handler.post(new RedPacketErrorTask(this, requestCode, what, jsonData));
        }
    }

    public void requestRedPacket(int requestId, int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), new Integer(taskId)}, this, quickRedirect, false, 3838, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), new Integer(taskId)}, this, quickRedirect, false, 3838, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Fetch only: the packet is never opened on this path.
        requestRedPacket(requestId, taskId, false);
    }

    /**
     * As requestRedPacket(requestId, taskId); with open set, a fetched packet that can still be
     * opened (RedPacket.checkValid) is then opened, and the read award listeners hear of its award.
     */
    public void requestRedPacket(int requestId, int taskId, boolean open) {
        // Checks run in order: no network gives 10001, not logged in gives 10005, and a cached
        // packet for this user gives 10007. Every rejection is reported asynchronously on the main
        // thread, never by a return value.
        if (!NetworkUtils.isNetworkAvailable(Polaris.getContext())) {
            postError(requestId, 10001, null);
            return;
        }
        if (!config.isLogin()) {
            postError(requestId, 10005, null);
            return;
        }
        // A packet already fetched for the current user is not requested again
        RedPacket packet = redPackets.get(taskId);
        // Example: taskId 3 is cached for user 42. A request while user 42 is logged in yields
        // 10007. After a switch to user 43, the entry is dropped and fetched again.
        if (packet != null && packet.userId == config.getUserId()) {
            postError(requestId, 10007, null);
        } else {
            // Evicting first means getRedPacket returns null until the new fetch stores its
            // result.
            redPackets.remove(taskId);
            NamedThread.submitRunnable(new RedPacketFetchTask(requestId, taskId, open));
        }
    }

    public RedPacket getRedPacket(int taskId) {
        // Returns the cached packet without any network call. It returns null if the packet was
        // never fetched, has been evicted, or was removed.
        return PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, quickRedirect, false, 3839, new Class[]{Integer.TYPE}, RedPacket.class) ? (RedPacket) PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, quickRedirect, false, 3839, new Class[]{Integer.TYPE}, RedPacket.class) : redPackets.get(taskId);
    }

    public void removeRedPacket(int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, quickRedirect, false, 3840, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, quickRedirect, false, 3840, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // After removal, the next requestRedPacket for this taskId fetches again, even for the
            // same user.
            redPackets.remove(taskId);
        }
    }

    /**
     * Runs on a NamedThread worker. requestId travels with every error it posts, so each failure
     * is tied to its request.
     */
    class RedPacketFetchTask implements Runnable {
        int requestId;
        private final int taskId;
        private final boolean open;
        public static ChangeQuickRedirect quickRedirect;

        RedPacketFetchTask(int requestId, int taskId, boolean open) {
            this.requestId = requestId;
            this.taskId = taskId;
            this.open = open;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3842, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3842, new Class[0], Void.TYPE);
                return;
            }
            try {
                StringBuilder builder = new StringBuilder(CommonConstants.RED_PACKET_URL);
                CommonParams.appendParams(builder, true);
                builder.append("&task_id=").append(6);
                String url = builder.toString();

                // The response must be non-empty and pass ErrorUtils.isSuccess. Otherwise the
                // server's own error number and JSON are reported.
                String data = config.executeGet(20480, url, false);
                if (StringUtils.isEmpty(data)) {
                    postError(requestId, 10002, null);
                    return;
                }
                JSONObject jsonData = new JSONObject(data);
                if (!ErrorUtils.isSuccess(jsonData)) {
                    postError(requestId, ErrorUtils.getErrorNo(jsonData), jsonData);
                    return;
                }
                // The packet sits under the "data" key. A success response without that key counts
                // as 10002.
                JSONObject jsonObject = jsonData.optJSONObject("data");
                if (jsonObject != null) {
                    RedPacket packet = RedPacket.parse(jsonObject);
                    // Stored under the caller's taskId before the result is posted, so a
                    // main-thread handler calling getRedPacket(taskId) finds it.
                    redPackets.put(taskId, packet);
                    handler.post(new RedPacketResultTask(this));
                    // Opening runs on this worker thread right after the post, and only when open
                    // was requested and RedPacket.checkValid returns non-null.
                    if (open && RedPacket.checkValid(packet) != null) {
                        Polaris.openRedPacket(packet.key);
                    }
                } else {
                    postError(requestId, 10002, null);
                }

            } catch (Throwable t) {
                // An IOException gives 10001. Anything else gives 10000, including malformed JSON,
                // since JSONException is not an IOException.
                if (t instanceof IOException) {
                    postError(requestId, 10001, null);
                } else {
                    postError(requestId, 10000, null);
                }
            }
        }
    }
}
