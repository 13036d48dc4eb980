package com.bytedance.polaris.depend;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.thread.NamedThread;
import com.bytedance.polaris.TaskTabFragment;
import com.bytedance.polaris.feature.ReadAwardManager;
import com.bytedance.polaris.feature.ReadAwardNotifier;
import com.bytedance.polaris.feature.RedPacketManager;
import com.bytedance.polaris.feature.TaskManager;
import com.bytedance.polaris.model.RedPacket;
import com.bytedance.polaris.model.RefreshResult;
import com.bytedance.polaris.model.TaskInfo;
import com.bytedance.polaris.model.TaskResult;
import com.bytedance.polaris.model.TaskStatus;
import com.bytedance.polaris.util.CommonConstants;
import com.bytedance.polaris.util.CommonParams;
import com.bytedance.polaris.util.ErrorUtils;
import com.bytedance.polaris.util.UrlBuilder;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Entry point of the rewards (tasks, coins, red packets) module. It keeps what the app hands to
 * init (context, config, depend, share depend, environment) and serves it to the module's classes;
 * task, red packet and award requests go to their managers, whose results come back on the main
 * looper.
 */
public class Polaris {
    private static Context sContext;
    private static PolarisConfig sConfig;
    private static PolarisDepend sDepend;
    private static ShareDepend sShareDepend;
    private static PolarisEnv sEnv = PolarisEnv.DEFAULT;
    private static JSONObject sSettings;
    private static TaskCallback<TaskResult> sInviteCallback;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final ListenerList<TaskStatusListener> sTaskStatusListeners = new ListenerList<>();
    private static final ListenerList<RefreshListener> sRefreshListeners = new ListenerList<>();

    /**
     * Fans fresh task info out to the task status and refresh listeners.
     */
    private static final TaskCallback<TaskInfo> sTaskInfoCallback = new TaskCallback<TaskInfo>() {
        @Override
        public void onSuccess(TaskInfo info) {
            TaskStatus status = new TaskStatus(info != null && info.coinInfo != null ? info.coinInfo.coins : 0, getTaskRemainTime());
            for (TaskStatusListener listener : sTaskStatusListeners) {
                if (listener != null) {
                    listener.onTaskStatusChanged(status);
                }
            }
            RefreshResult result = new RefreshResult(info);
            for (RefreshListener listener : sRefreshListeners) {
                if (listener != null) {
                    listener.onRefresh(result);
                }
            }
        }

        @Override
        public void onError(int errorCode, String message) {
        }
    };

    public static void init(PolarisInitConfig config) {
        if (config == null) {
            return;
        }
        sContext = config.context;
        sConfig = config.polarisConfig;
        sDepend = config.polarisDepend;
        sShareDepend = config.shareDepend;
        sEnv = config.env;
        TaskManager.getInstance().addCallback(sTaskInfoCallback);
    }

    public static Context getContext() {
        return sContext;
    }

    public static PolarisConfig getConfig() {
        return sConfig;
    }

    public static PolarisDepend getDepend() {
        return sDepend;
    }

    public static ShareDepend getShareDepend() {
        return sShareDepend;
    }

    public static PageUrlProvider getPageUrlProvider() {
        return sEnv;
    }

    /**
     * The config when it also tells the app key, else null.
     */
    public static AppInfoProvider getAppInfoProvider() {
        return sConfig instanceof AppInfoProvider ? (AppInfoProvider) sConfig : null;
    }

    /**
     * The app settings last handed in by updateSettings, or null.
     */
    public static JSONObject getSettings() {
        return sSettings;
    }

    public static void updateSettings(JSONObject settings) {
        if (settings != null) {
            sSettings = settings;
        }
    }

    // ---- tasks ----

    public static void requestTasks(TaskCallback<TaskResult> callback) {
        TaskManager.getInstance().fetchTask(callback, false);
    }

    public static void refreshTasks(boolean force, TaskCallback<TaskResult> callback) {
        TaskManager.getInstance().fetchTask(callback, force);
    }

    public static void refreshData(boolean force, TaskCallback<TaskResult> callback) {
        TaskManager.getInstance().fetchTask(callback, force);
    }

    public static void checkTaskState(boolean force, TaskCallback<TaskResult> callback) {
        TaskManager.getInstance().fetchTask(callback, force);
    }

    /**
     * A forced task refresh; refresh listeners hear of its result.
     */
    public static void refresh(TaskCallback<TaskResult> callback) {
        TaskManager.getInstance().fetchTask(callback, true);
    }

    public static void registerTaskCallback(TaskCallback<TaskInfo> callback) {
        TaskManager.getInstance().addCallback(callback);
    }

    public static void unregisterTaskCallback(TaskCallback<TaskInfo> callback) {
        TaskManager.getInstance().removeCallback(callback);
    }

    /**
     * Milliseconds until the treasure box opens; -1 while no task info is loaded.
     */
    public static long getTaskRemainTime() {
        TaskInfo info = TaskManager.getInstance().taskInfo;
        if (info == null || sConfig == null || !sConfig.isLogin()) {
            return -1L;
        }
        return Math.max(0L, info.nextBoxTime - info.getCurrentTime());
    }

    /**
     * Drops what belonged to the previous account and loads the tasks of the current one.
     */
    public static void onAccountChanged() {
        TaskManager.getInstance().reset();
        TaskManager.getInstance().fetchTask(null, true);
    }

    public static void addTaskStatusListener(TaskStatusListener listener) {
        if (listener != null) {
            sTaskStatusListeners.add(listener);
        }
    }

    public static void removeTaskStatusListener(TaskStatusListener listener) {
        if (listener != null) {
            sTaskStatusListeners.remove(listener);
        }
    }

    public static void addRefreshListener(RefreshListener listener) {
        if (listener != null) {
            sRefreshListeners.add(listener);
        }
    }

    public static void removeRefreshListener(RefreshListener listener) {
        if (listener != null) {
            sRefreshListeners.remove(listener);
        }
    }

    // ---- red packets ----

    /**
     * The red packet page's request: loads the packet of taskId and goes on to open it; red packet
     * listeners hear of the packet, read award listeners of its award. The packet the main screen
     * fetched for its dialog is fetched anew (the manager answers a cached one with 10007).
     */
    public static void requestRedPacket(int requestId, int taskId) {
        consumeRedPacket(taskId);
        RedPacketManager.getInstance().requestRedPacket(requestId, taskId, true);
    }

    /**
     * The red packet task: loads the packet of taskId, which getRedPacket(taskId) then returns.
     */
    public static void requestTask(int requestId, int taskId) {
        RedPacketManager.getInstance().requestRedPacket(requestId, taskId);
    }

    public static RedPacket getRedPacket(int taskId) {
        return RedPacketManager.getInstance().getRedPacket(taskId);
    }

    public static void consumeRedPacket(int taskId) {
        RedPacketManager.getInstance().removeRedPacket(taskId);
    }

    public static void addRedPacketListener(RedPacketListener listener) {
        RedPacketManager.getInstance().addListener(listener);
    }

    public static void removeRedPacketListener(RedPacketListener listener) {
        RedPacketManager.getInstance().removeListener(listener);
    }

    /**
     * Opens the packet with the given key; read award listeners hear whether it was received.
     */
    public static void openRedPacket(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        StringBuilder builder = new StringBuilder(CommonConstants.OPEN_RED_PACKET_URL);
        CommonParams.appendParams(builder, true);
        builder.append("&key=").append(Uri.encode(key));
        ReadAwardNotifier.getInstance().fetchData(builder.toString());
    }

    public static void addReadAwardListener(ReadAwardListener listener) {
        ReadAwardNotifier.getInstance().addListener(listener);
    }

    public static void removeReadAwardListener(ReadAwardListener listener) {
        ReadAwardNotifier.getInstance().removeListener(listener);
    }

    // ---- awards ----

    public static void requestReadAward(long groupId, boolean notify, AwardListener listener) {
        ReadAwardManager.getInstance().requestReadAward(groupId, notify, listener);
    }

    public static void requestReadReward(long groupId, boolean notify, String source, RewardCallback callback) {
        ReadAwardManager.getInstance().requestReward(groupId, false, source, callback);
    }

    public static void requestVideoReward(long groupId, boolean notify, RewardCallback callback) {
        ReadAwardManager.getInstance().requestReward(groupId, true, null, callback);
    }

    /**
     * Reports a share of the item; on success the tasks are refreshed, since coins may have changed.
     */
    public static void onShare(long groupId, TaskCallback<TaskResult> callback) {
        request(CommonConstants.SHARE_AWARD_URL, "&group_id=" + groupId, callback, true);
    }

    public static void setInviteCallback(TaskCallback<TaskResult> callback) {
        sInviteCallback = callback;
    }

    public static void removeTaskCallback(TaskCallback<TaskResult> callback) {
        if (callback != null && callback == sInviteCallback) {
            sInviteCallback = null;
        }
    }

    /**
     * Loads the invite entrance; the callback set by setInviteCallback receives it.
     */
    public static void requestInvite() {
        final TaskCallback<TaskResult> callback = sInviteCallback;
        if (callback != null) {
            request(CommonConstants.INVITE_URL, "", callback, false);
        }
    }

    private static void request(final String base, final String extra, final TaskCallback<TaskResult> callback, final boolean refreshAfter) {
        if (sConfig == null || !sConfig.isLogin()) {
            post(callback, null, 10003, null);
            return;
        }
        NamedThread.submitRunnable(new Runnable() {
            @Override
            public void run() {
                int code = 10000;
                JSONObject json = null;
                try {
                    StringBuilder builder = new StringBuilder(base);
                    CommonParams.appendParams(builder, true);
                    builder.append(extra);
                    String response = sConfig.executeGet(5120, builder.toString(), false);
                    code = 10002;
                    if (!StringUtils.isEmpty(response)) {
                        json = new JSONObject(response);
                        if (ErrorUtils.isSuccess(json)) {
                            post(callback, TaskResult.parse(json.optJSONObject("data")), 0, json);
                            if (refreshAfter) {
                                TaskManager.getInstance().fetchTask(null, true);
                            }
                            return;
                        }
                    }
                } catch (Throwable t) {
                    code = t instanceof IOException ? 10001 : 10000;
                }
                post(callback, null, code, json);
            }
        });
    }

    private static void post(final TaskCallback<TaskResult> callback, final TaskResult result, final int code, final JSONObject json) {
        if (callback == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(code, ErrorUtils.getErrorTip(code, json));
                }
            }
        });
    }

    // ---- pages ----

    /**
     * True for the module's own page scheme, sslocal://polaris?url=...
     */
    public static boolean isPolarisUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "sslocal".equals(uri.getScheme()) && "polaris".equals(uri.getHost());
    }

    public static void openPage(Context context, String url, boolean fromApp) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (isPolarisUrl(url)) {
            startPolaris(context, url, fromApp);
        } else if (sDepend != null) {
            sDepend.openUrl(context, url);
        }
    }

    /**
     * Opens the page a polaris url wraps. A page marked require_login asks a logged-out user to
     * log in first.
     */
    public static void startPolaris(Context context, String url, boolean fromApp) {
        if (context == null || !isPolarisUrl(url) || sDepend == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String pageUrl = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        if ("1".equals(uri.getQueryParameter("require_login")) && sConfig != null && !sConfig.isLogin()
                && context instanceof Activity) {
            sDepend.login((Activity) context, null, "polaris", fromApp ? "app" : "outside", null);
            return;
        }
        sDepend.openUrl(context, URLDecoder.decode(pageUrl));
    }

    public static void openTab(Activity activity, int pageType, String scene) {
        openPage(activity, UrlBuilder.buildPageUrl(pageType, scene), true);
    }

    public static void handleTaskId(Activity activity, int pageType, String scene) {
        openTab(activity, pageType, scene);
    }

    public static void handleLabel(Activity activity, String label, boolean fromApp) {
        openPage(activity, label, fromApp);
    }

    /**
     * The task tab: its fragment class and arguments, or null while the module is switched off.
     */
    public static Pair<Class, Bundle> getTaskTab() {
        if (sDepend == null || !sDepend.isPolarisEnabled()) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("url", UrlBuilder.buildTrackedUrl(sEnv.getTaskListUrl(), "tab", null, null));
        return new Pair<Class, Bundle>(TaskTabFragment.class, args);
    }
}
