/*
 * Fetches the task list for the logged-in user and shares it with registered callbacks.
 * getInstance gives the single manager. fetchTask gates each request on network, config and login,
 * forces a refetch when the user has changed, and throttles non-forced calls with lastRequestTime
 * and the requesting flag. A passing call submits a FetchTask to a NamedThread worker. That task
 * GETs and parses TaskInfo, stores it with the user id, and posts NotifyListenersTask. Failures
 * post ResultDispatchTask to the main-looper handler. On success only registered callbacks hear of
 * it, not the callback passed to fetchTask.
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
import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.TaskInfo;
import com.bytedance.polaris.model.TaskResult;
import com.bytedance.polaris.util.CommonConstants;
import com.bytedance.polaris.util.CommonParams;
import com.bytedance.polaris.util.ErrorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import org.json.JSONObject;

public class TaskManager implements WeakHandler.Callback {
    private static volatile TaskManager sInstance;
    /**
     * Main-looper handler, so both result and error tasks run on the main thread.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    public static ChangeQuickRedirect quickRedirect;

    /**
     * null until a fetch succeeds. It is cleared again by reset, and by fetchTask when the user
     * has changed.
     */
    public volatile TaskInfo taskInfo;
    /**
     * User id the cached taskInfo was fetched for, set in FetchTask. fetchTask compares it with
     * config.getUserId() to detect a user switch.
     */
    public volatile long cachedVersion = 0L;

    /**
     * Receive TaskInfo on success through NotifyListenersTask and errors through
     * ResultDispatchTask.
     */
    ListenerList<TaskCallback<TaskInfo>> callbacks = new ListenerList<>();

    /**
     * Captured once at construction. fetchTask returns silently while it is null.
     */
    private final PolarisConfig config;

    /**
     * Checked and set only on the non-forced path. FetchTask clears it when any fetch ends.
     */
    private volatile boolean requesting = false;
    /**
     * Time in milliseconds of the last non-forced call that passed the one-second check. reset and
     * IO failures zero it, so the next call passes.
     */
    private volatile long lastRequestTime;

    private TaskManager() {
        this.config = Polaris.getConfig();
    }

    public static TaskManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 3810, new Class[0], TaskManager.class)) {
            return (TaskManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 3810, new Class[0], TaskManager.class);
        }
        // Double-checked locking: the inner check stops two racing threads from both constructing
        // a manager.
        if (sInstance == null) {
            synchronized (TaskManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }

    /** True once the task list has been fetched for the current user. */
    public boolean isReady() {
        return taskInfo != null;
    }

    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Wraps the failure in a ResultDispatchTask so that callback and every registered callback
     * hear it on the main thread.
     */
    private void postResult(int what, JSONObject jsonData, TaskCallback<TaskResult> callback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), jsonData, callback}, this, quickRedirect, false, 3815, new Class[]{Integer.TYPE, JSONObject.class, TaskCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), jsonData, callback}, this, quickRedirect, false, 3815, new Class[]{Integer.TYPE, JSONObject.class, TaskCallback.class}, Void.TYPE);
        } else {
            handler.post(new ResultDispatchTask(this, callback, what, jsonData));
        }
    }

    private void notifyListeners(final TaskInfo taskInfo) {
        if (PatchProxy.isSupport(new Object[]{taskInfo}, this, quickRedirect, false, 3813, new Class[]{TaskInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskInfo}, this, quickRedirect, false, 3813, new Class[]{TaskInfo.class}, Void.TYPE);
        } else {
            // Only posts; callbacks run later on the main thread, possibly after the worker has
            // finished.
            handler.post(new NotifyListenersTask(this, taskInfo));
        }
    }

    public void addCallback(TaskCallback<TaskInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, 3811, new Class[]{TaskCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, 3811, new Class[]{TaskCallback.class}, Void.TYPE);
        } else if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void fetchTask(TaskCallback<TaskResult> callback, boolean force) {
        if (PatchProxy.isSupport(new Object[]{callback, new Byte(force ? (byte) 1 : 0)}, this, quickRedirect, false, 3814, new Class[]{TaskCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Byte(force ? (byte) 1 : 0)}, this, quickRedirect, false, 3814, new Class[]{TaskCallback.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // No network, or no config: the call returns without telling the callback anything.
        if (!NetworkUtils.isNetworkAvailable(Polaris.getContext())) {
            return;
        }
        if (config == null) {
            return;
        }

        if (!config.isLogin()) {
            // 10003 reports that no user is logged in; the network call is skipped.
            postResult(10003, null, callback);
            return;
        }

        // Cached info belongs to another user, so refetch it
        if (taskInfo != null) {
            // Example: info is cached for user 42 and user 43 is now logged in. taskInfo is
            // cleared and force is set, so this call bypasses both the throttle and the requesting
            // check.
            if (cachedVersion != config.getUserId()) {
                taskInfo = null;
                force = true;
            }
        }

        if (force) {
            NamedThread.submitRunnable(new FetchTask(callback));
        } else {
            // At most one non-forced request per second
            if ((System.currentTimeMillis() - lastRequestTime) < 1000) {
                // Example: calls at 0 ms and 600 ms. The second gets 10004, and a call at 1200 ms
                // passes.
                postResult(10004, null, callback);
                return;
            } else {
                // The timestamp is taken before the requesting check, so a call rejected below
                // still restarts the one-second window.
                lastRequestTime = System.currentTimeMillis();
            }
            // Only one non-forced fetch runs at a time. The flag is cleared when a fetch
            // finishes, whether it succeeded or failed.
            if (requesting) {
                postResult(10004, null, callback);
            } else {
                // Set on the caller's thread before submitting, so a second call that arrives
                // before the worker starts already sees it.
                requesting = true;
                NamedThread.submitRunnable(new FetchTask(callback));
            }
        }
    }

    /**
     * Clears the cached info and the throttle, so the next fetchTask passes the one-second check.
     * requesting, cachedVersion and callbacks are left as they are.
     */
    public void reset() {
        taskInfo = null;
        lastRequestTime = 0;
    }

    public void removeCallback(TaskCallback<TaskInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, 3812, new Class[]{TaskCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, 3812, new Class[]{TaskCallback.class}, Void.TYPE);
        } else if (callback != null) {
            // Only removes; a null callback is ignored.
            callbacks.remove(callback);
        }

    }

    /**
     * Runs off the main thread; it writes taskInfo and cachedVersion there, which main-thread
     * readers see through volatile fields.
     */
    private class FetchTask implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        private final TaskCallback<TaskResult> callback;

        FetchTask(TaskCallback<TaskResult> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            String responseData;
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3818, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3818, new Class[0], Void.TYPE);
                return;
            }
            try {
                // The request URL is TASK_URL plus the common parameters and sub_version=2.
                StringBuilder builder = new StringBuilder(CommonConstants.TASK_URL);
                CommonParams.appendParams(builder, true);
                builder.append("&sub_version=2");
                String url = builder.toString();

                PolarisConfig polarisConfig = Polaris.getConfig();

                responseData = polarisConfig.executeGet(1024, url, false);
                if (StringUtils.isEmpty(responseData)) {
                    // An empty response is reported as 10002 with no JSON.
                    postResult(10002, null, callback);
                    return;
                }
                JSONObject jsonData = new JSONObject(responseData);
                if (!ErrorUtils.isSuccess(jsonData)) {
                    // A response rejected by ErrorUtils.isSuccess is reported as 10002 with its
                    // JSON attached, not with the server's own error number.
                    postResult(10002, jsonData, callback);
                    return;
                } else {
                    JSONObject jsonTaskInfo = jsonData.optJSONObject("data");
                    if (jsonTaskInfo != null) {
                        // taskInfo is replaced before the config check. cachedVersion and the
                        // listener notification happen only if Polaris still returns a config.
                        taskInfo = TaskInfo.parse(jsonTaskInfo);
                        polarisConfig = Polaris.getConfig();
                        if (polarisConfig != null) {
                            cachedVersion = polarisConfig.getUserId();
                            notifyListeners(taskInfo);
                            requesting = false;
                        }
                    } else {
                        postResult(10002, jsonData, callback);
                    }
                }
            } catch (Throwable t) {
                if (t instanceof IOException) {
                    postResult(10001, null, callback);
                    // Allow an immediate retry after a network failure
                    lastRequestTime = 0;
                } else {
                    // Any other Throwable, such as malformed JSON, gives 10000. lastRequestTime is
                    // left as set, so a non-forced retry within a second is refused.
                    postResult(10000, null, callback);
                }
            } finally {
                requesting = false;
            }
        }
    }
}
