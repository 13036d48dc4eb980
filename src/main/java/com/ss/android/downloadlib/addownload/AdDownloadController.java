/*
 * Drives an ad's download button: it keeps one listener per style, loads the current download
 * state in the background, and turns clicks into starting, resuming or confirming a download.
 * show() first runs ModelLoadTask to learn whether a legacy record exists for the URL. That result
 * (hasCachedModel) and the configured downloader type go into DownloadRouter.useLegacyDownloader,
 * which decides whether most later steps use the DownloadRecordManager/DownloadInfo path or the
 * TaskManager/TaskInfo path. Progress and state changes are packed into Messages and posted to a
 * main-looper WeakHandler, so onMessage passes them to DownloadHelper on the main thread together
 * with the listener map. The setters must run before show() and before any click, because they
 * create the helper and supply downloadConfig; hasFlag tears the state down once the last listener
 * is gone.
 */
package com.ss.android.downloadlib.addownload;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.event.DefaultDownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.event.controller.DownloadController;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadad.api.config.DownloadAdConfig;
import com.ss.android.downloadad.api.config.DownloadRequest;
import com.ss.android.downloadad.api.model.DownloadAdBean;
import com.ss.android.downloadlib.R;
import com.ss.android.downloadlib.RetentionManager;
import com.ss.android.downloadlib.core.download.DownloadQueryManager;
import com.ss.android.downloadlib.core.download.DownloadRecordManager;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.downloadlib.util.WeakHandler;
import com.ss.android.downloadlib.util.thread.TaskExecutor;
import com.ss.android.socialbase.appdownloader.AppTaskManager;
import com.ss.android.socialbase.downloader.downloader.TaskManager;
import com.ss.android.socialbase.downloader.listener.TaskListener;
import com.ss.android.socialbase.downloader.model.TaskInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告类型下载控制器
 */

public class AdDownloadController implements DownloadController, AdInteractionController,
        WeakHandler.MessageListener {

    private static final String TAG = AdDownloadController.class.getSimpleName();

    //region fields

    public static ChangeQuickRedirect redirectPatch;
    /**
     * Main-looper handler that delivers every posted progress, failure and task-info message back
     * to onMessage. Field initializers run in textual order, so this field must stay above
     * downloadListener, which receives it in its constructor.
     */
    private final WeakHandler mainHandler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Listeners keyed by style; adding a second listener for the same style replaces the first. An
     * empty map makes onMessage and onProgress drop everything, and emptying it through hasFlag
     * stops the controller.
     */
    private Map<Integer, DownloadEventListener> listeners = new ConcurrentHashMap<>();
    /**
     * Held weakly so the controller does not keep an Activity alive; getActivity() returns null
     * before setActivity is called and after the Activity is collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Created lazily by getHelper(), which every setter calls, so methods that use this field
     * directly (onMessage, setStyle, hasFlag and the download flows) expect a setter to have run
     * first.
     */
    DownloadHelper helper;
    /**
     * 需要注册的listener
     */
    private TaskListener downloadListener =
            new DownloadHelper.DownloadStatusListener(mainHandler);
    /**
     * Set only when ModelLoadTask finishes; while it is false, show() reruns the model query
     * instead of going straight to the info load. hasFlag clears it so the next show() queries
     * again.
     */
    private boolean modelLoaded = false;
    /**
     * True when the model query found a legacy record for the URL; it is passed to every
     * DownloadRouter.useLegacyDownloader call, so it decides which downloader path each method
     * takes.
     */
    private boolean hasCachedModel = false;

    /**
     * onProgress compares incoming info against this id and ignores progress for any other record.
     */
    private long downloadId;
    /**
     * Legacy-path state: the record adopted by InfoLoadTask or the latest progress info. isEnabled
     * reports it on that path, and launchDownload treats null as no download existing yet.
     */
    private DownloadInfo downloadInfo;
    /**
     * Task-path counterpart of downloadInfo, set by DownloaderLoadTask and by what-3 messages in
     * onMessage, including the failure TaskInfo that startAppDownloadTask posts.
     */
    private TaskInfo downloaderInfo;

    /**
     * One instance of each loader is kept; starting a new one cancels the unfinished previous one,
     * and AsyncTask skips onPostExecute for a cancelled task, so a stale result cannot overwrite
     * newer state.
     */
    private InfoLoadTask infoTask;
    private DownloaderLoadTask downloadTask;
    private ModelLoadTask modelTask;

    /**
     * True when the event callback's download mode is 0; resumeDownloadFromActivity uses it to
     * choose between a toast and the action listener when the helper holds a reservation.
     */
    private boolean isWifiReserved;
    /**
     * Set by show() and cleared by hasFlag; onMessage drops messages while it is false, and
     * isShowing() returns it.
     */
    private boolean isStarted;
    /**
     * Wall-clock milliseconds of the last full detach in hasFlag, returned by getDuration(); it
     * stays 0 until the first detach.
     */
    private long lastStopTime;
    /**
     * Placeholder handed to the helper on the task path; getPendingInfo creates it once and keeps
     * returning the same instance.
     */
    private DownloadInfo pendingInfo;

    /**
     * Must be set through setDownloadConfig before show() or any click, since nearly every flow
     * dereferences it without a null check.
     */
    DownloadEventModel downloadConfig = null;
    //点击弹窗的回调监听。
    private DownloadEventConfig eventCallback = null;
    //广告带入的一些额外配置
    private DownloadEventExtra adEventConfig = null;
    //endregion

    //region public

    /**
     * 添加在handler中直接处理的监听器
     */
    public AdDownloadController addListener(int style, DownloadEventListener listener) {
        // If a Robust patch is installed and claims this method, the call is forwarded to it and
        // the body below is skipped; most methods in this class open with the same guard. A null
        // listener is ignored rather than removing the style's current entry.
        if (PatchProxy.isSupport(new Object[]{style, listener}, this,
                redirectPatch, false, 15999,
                new Class[]{int.class, DownloadEventListener.class},
                AdDownloadController.class)) {
            return (AdDownloadController) PatchProxy.accessDispatch(
                    new Object[]{style, listener}, this, redirectPatch, false, 15999,
                    new Class[]{int.class, DownloadEventListener.class},
                    AdDownloadController.class);

        }
        if (listener != null) {
            listeners.put(style, listener);
        }
        return this;
    }

    /**
     * 设置下载处理所需的Activity，以弱引用保存。
     *
     * @param activity 上下文
     * @return 返回ad控制器
     */
    public AdDownloadController setActivity(Activity activity) {
        // Each call replaces the reference. Passing null makes getActivity() return null, which
        // turns onDownloadStart and resumeDownloadFromActivity into no-ops.
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 15998, new Class[]{Activity.class},
                AdDownloadController.class)) {
            return (AdDownloadController) PatchProxy.accessDispatch(
                    new Object[]{activity}, this, redirectPatch, false, 15998,
                    new Class[]{Activity.class}, AdDownloadController.class);

        }
        activityRef = new WeakReference<>(activity);
        return this;
    }

    /**
     * 设置广告的额外配置。
     * <p>
     * 该参数为非必传参数
     *
     * @param adEventConfig 广告的额外配置模型
     * @return 返回ad控制器
     */
    public AdDownloadController setAdEventConfig(DownloadEventExtra adEventConfig) {
        // The helper receives getAdEventConfig(), so a null argument hands it a fresh
        // DownloadAdConfig while this field stays null. startDownloadWithConfirm tests the raw
        // field, so the mobile-network dialog needs a DownloadAdConfig to be passed in here.
        if (PatchProxy.isSupport(new Object[]{adEventConfig}, this,
                redirectPatch, false, 16001, new Class[]{DownloadEventExtra.class},
                AdDownloadController.class)) {
            return (AdDownloadController) PatchProxy.accessDispatch(
                    new Object[]{adEventConfig}, this, redirectPatch, false, 16001,
                    new Class[]{DownloadEventExtra.class}, AdDownloadController.class);

        }
        this.adEventConfig = adEventConfig;
        getHelper().setEventExtra(getAdEventConfig());
        return this;
    }

    /**
     * 设置弹窗点击等按钮的回调。
     *
     * @param eventCallback 回调类
     * @return 当前控制器
     */
    public AdDownloadController setEventCallback(final DownloadEventConfig eventCallback) {
        if (PatchProxy.isSupport(new Object[]{eventCallback}, this,
                redirectPatch, false, 16002, new Class[]{DownloadEventConfig.class},
                AdDownloadController.class)) {
            return (AdDownloadController) PatchProxy.accessDispatch(
                    new Object[]{eventCallback}, this, redirectPatch, false, 16002,
                    new Class[]{DownloadEventConfig.class}, AdDownloadController.class);
        }
        this.eventCallback = eventCallback;
        // A null callback is accepted: getEventCallback substitutes a new
        // DefaultDownloadEventConfig, and isWifiReserved is then taken from that default's mode.
        isWifiReserved = getEventCallback().getDownloadMode() == 0;
        getHelper().setEventConfig(getEventCallback());
        return this;
    }

    /**
     * set模型
     *
     * @param downloadConfig 模型类
     * @return 返回当前控制器
     */
    public AdDownloadController setDownloadConfig(DownloadEventModel downloadConfig) {
        // A null config is ignored and any earlier config is kept. For ad requests the source type
        // is stamped before the helper receives the model; the cast requires isAdRequest to be
        // true only for DownloadRequest instances.
        if (PatchProxy.isSupport(new Object[]{downloadConfig}, this,
                redirectPatch, false, 16000, new Class[]{DownloadEventModel.class},
                AdDownloadController.class)) {
            return (AdDownloadController) PatchProxy.accessDispatch(
                    new Object[]{downloadConfig}, this, redirectPatch, false, 16000,
                    new Class[]{DownloadEventModel.class}, AdDownloadController.class);

        }
        //防止空指针
        if (downloadConfig == null) return this;
        this.downloadConfig = downloadConfig;
        if (AdUtils.isAdRequest(this.downloadConfig)) {
            ((DownloadRequest) this.downloadConfig).setSourceType(3L);
        }
        getHelper().setEventModel(this.downloadConfig);
        return this;
    }

    /**
     * start loading the download state
     */
    @Override
    public void show() {
        // On the first call, and again after hasFlag, the model query runs and its completion
        // calls restartInfoTask; later calls go straight to restartInfoTask. An unfinished model
        // task is cancelled first so that only the newest result sets hasCachedModel. Both
        // branches read downloadConfig, so it must already be set.
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch,
                false, 16003, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 16003,
                    new Class[0], void.class);
            return;
        }
        isStarted = true;
        if (!modelLoaded) {
            if (modelTask != null && modelTask.getStatus() != AsyncTask.Status.FINISHED) {
                modelTask.cancel(true);
            }
            modelTask = new ModelLoadTask();
            TaskExecutor.execute(modelTask, new String[]{downloadConfig.getDownloadUrl(),
                    downloadConfig.getPackageName()});
        } else {
            restartInfoTask();
        }
    }

    @Override
    public void setDownloadId(long downloadId) {
        // Only progress whose info.id equals this value reaches sendDownloadMessage.
        this.downloadId = downloadId;
    }

    @Override
    public void onMessage(Message msg) {
        // Runs on the main looper. Messages are dropped after hasFlag has stopped the controller
        // or while no listener is registered. A what-3 message carries a TaskInfo, which is stored
        // as downloaderInfo before the helper sees it, so isEnabled and the task-path flows use
        // the latest task.
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirectPatch,
                false, 16021, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirectPatch, false, 16021,
                    new Class[]{Message.class}, void.class);
            return;
        }
        if (msg == null || !isStarted || listeners.isEmpty()) return;
        if (msg.what == 3) downloaderInfo = (TaskInfo) msg.obj;
        helper.handleMessage(getActivity(), msg, getPendingInfo(), listeners);
    }

    @Override
    public void onProgress(DownloadInfo info, int status, long current, long total, long speed) {
        // Turns byte counts into a 0-100 percentage and posts it as a what-1 message with the
        // status in arg1. Example: 512 of 2048 bytes gives a ratio of 0.25 and a progress of 25.
        if (PatchProxy.isSupport(new Object[]{info, status, current,
                        total, speed}, this, redirectPatch, false, 16022, new Class[]{
                        DownloadInfo.class, int.class, long.class, long.class, long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{info, status, current, total, speed}, this,
                    redirectPatch, false, 16022, new Class[]{DownloadInfo.class, int.class,
                            long.class, long.class, long.class}, void.class);
            return;
        }
        if (info == null || info.id != downloadId || listeners.isEmpty()) return;
        downloadInfo = info;
        double ratio;
        try {
            // The cast makes this a floating-point division, which does not throw on a zero total;
            // 0/0 gives NaN, and casting NaN to int yields 0.
            ratio = (double) info.currentBytes / info.totalBytes;
        } catch (Exception e) {
            e.printStackTrace();
            ratio = 0.0;
        }
        int progress = (int) (ratio * 100.0);
        // A negative ratio would give a negative percentage, so it is clamped to 0.
        progress = progress < 0 ? 0 : progress;
        sendDownloadMessage(info, progress, status, 1);
    }

    @Override
    public boolean hasFlag(int what) {
        // Removes the listener for one style, or all of them for 0, and returns false while any
        // remain. Example: with styles 1 and 2 registered, hasFlag(1) returns false; a following
        // hasFlag(2) empties the map, stops the controller and returns true.
        if (PatchProxy.isSupport(new Object[]{what}, this, redirectPatch,
                false, 16004, new Class[]{int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{what}, this, redirectPatch,
                    false, 16004, new Class[]{int.class}, boolean.class);
        }
        // 0 removes every listener
        if (what == 0) {
            listeners.clear();
        } else {
            listeners.remove(what);
        }
        if (!listeners.isEmpty()) return false;
        //record last attached stopTime
        isStarted = false;
        lastStopTime = System.currentTimeMillis();
        // Detaches from whichever downloader the current route uses and cancels that route's
        // loader; the routing inputs are read here, before hasCachedModel is reset below.
        if (DownloadRouter.useLegacyDownloader(hasCachedModel, downloadConfig.getDownloaderType())) {
            if (downloadInfo != null) {
                DownloadRecordManager.getInstance(getActivity()).removeListener(
                        downloadInfo.id, this);
            }
            if (infoTask != null && infoTask.getStatus() != AsyncTask.Status.FINISHED) {
                infoTask.cancel(true);
            }
        } else {
            Activity activity = getActivity();
            if (activity != null && downloaderInfo != null) {
                TaskManager.getInstance(activity).removeListener(downloaderInfo.getId());
            }
            if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
                downloadTask.cancel(true);
            }
        }
        // Resets the helper, drops queued messages so none reach listeners after the stop, and
        // clears the model flags so the next show() queries the model again.
        helper.reset();
        mainHandler.removeCallbacksAndMessages(null);
        modelLoaded = false;
        hasCachedModel = false;
        return true;
    }

    @Override
    public AdInteractionController setStyleListener(int style, DownloadEventListener listener) {
        // The AdInteractionController methods here delegate to the chainable setters above and
        // return the same controller.
        return addListener(style, listener);
    }

    @Override
    public AdInteractionController bindActivity(Activity activity) {
        return setActivity(activity);
    }

    @Override
    public AdInteractionController setDownloadListener(DownloadEventExtra model) {
        return setAdEventConfig(model);
    }

    @Override
    public AdInteractionController setDialogListener(DownloadEventConfig config) {
        return setEventCallback(config);
    }

    @Override
    public AdInteractionController setShowListener(DownloadEventModel model) {
        return setDownloadConfig(model);
    }

    @Override
    public void setStyle(int record) {
        if (PatchProxy.isSupport(new Object[]{record}, this,
                redirectPatch, false, 16008, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, redirectPatch, false, 16008,
                    new Class[]{int.class}, void.class);
            return;
        }
        // Click entry point. The helper may consume the click first; otherwise 1 starts or
        // continues a download, 2 resumes one, and any other value does nothing.
        if (helper.interceptClick(getActivity(), record)) {
            return;
        }
        switch (record) {
            case 1:
                onDownloadStart();
                break;
            case 2:
                resumeDownloadFromActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isShowing() {
        return isStarted;
    }

    @Override
    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch,
                false, 16007, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirectPatch,
                    false, 16007, new Class[0], boolean.class);
        }
        // True once the loader for the current route has produced state: downloadInfo on the
        // legacy path, downloaderInfo on the task path.
        if (DownloadRouter.useLegacyDownloader(hasCachedModel, downloadConfig.getDownloaderType())) {
            return downloadInfo != null;
        } else {
            return downloaderInfo != null;
        }
    }

    @Override
    public long getDuration() {
        // Returns the timestamp of the last stop, not a length of time.
        return lastStopTime;
    }

    @Override
    public boolean isFinished() {
        // Constant false; no state in this controller marks it finished.
        return false;
    }

    //endregion

    //region download flows
    private void startDownloadWithConfirm(Activity activity, final Callback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, callback}, this,
                redirectPatch, false, 16015, new Class[]{Activity.class,
                        Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, callback}, this, redirectPatch, false,
                    16015, new Class[]{Activity.class, Callback.class}, void.class);
            return;
        }
        // The dialog appears only when the helper reports no Wi-Fi, the config is a
        // DownloadRequest and the raw ad config field is a DownloadAdConfig. Otherwise the
        // callback, if given, is told it is prepared and the download flow starts at once.
        if (!helper.isWifi() && (downloadConfig instanceof DownloadRequest) && adEventConfig instanceof
                DownloadAdConfig) {
            // The dialog warns that mobile data will be used and offers to reserve a Wi-Fi
            // download or to continue; what follows a choice is left to the DialogActionListener
            // built from this controller and the callback.
            if (DownloadRouter.getUiFactory().showDialog(new DialogModel.Builder(activity)
                    .setTitle("提示")
                    .setMessage("你目前处于移动网络中，下载会耗费流量")
                    .setPositiveText("预约wifi下载")
                    .setNegativeText("继续下载")
                    .setClickListener(new DialogActionListener(this, callback))
                    .build()) != null) {
                // the shown dialog is not kept
            }
        } else {
            if (callback != null) callback.onPrepared();
            startDownloadFlow(activity);
        }
    }

    /**
     * 供AppDownloadCallback调用的入口
     */
    static void startWithConfirm(AdDownloadController controller, Activity activity,
                                 Callback callback) {
        controller.startDownloadWithConfirm(activity, callback);
    }

    private void sendDownloadMessage(DownloadInfo info, int progress, int animStatus, int msgWhat) {
        // Takes a Message from the pool with what, status in arg1, percentage in arg2 and the info
        // in obj, then posts it, so listener updates always pass through onMessage on the main
        // thread. onProgress uses what 1; notifyFailure uses what 2 with arg1 3.
        if (PatchProxy.isSupport(new Object[]{info, progress, animStatus,
                        msgWhat}, this, redirectPatch, false, 16020, new Class[]{
                        DownloadInfo.class, int.class, int.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{info, progress, animStatus, msgWhat}, this,
                    redirectPatch, false, 16020, new Class[]{DownloadInfo.class, int.class,
                            int.class, int.class}, void.class);
            return;
        }
        //处理下载进度回调
        Message message = Message.obtain();
        message.what = msgWhat;
        message.arg1 = animStatus;
        //当前进度
        message.arg2 = progress;
        message.obj = info;
        mainHandler.sendMessage(message);
    }

    private void sendDownloaderInfoMessage(TaskInfo info) {
        // Posts a what-3 message; onMessage stores its TaskInfo as downloaderInfo before handing
        // it to the helper.
        if (PatchProxy.isSupport(new Object[]{info}, this, redirectPatch,
                false, 16030, new Class[]{TaskInfo.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, redirectPatch, false, 16030,
                    new Class[]{TaskInfo.class}, void.class);
            return;
        }
        Message message = Message.obtain();
        message.what = 3;
        message.obj = info;
        mainHandler.sendMessage(message);
    }

    private void handleDownloadStart(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16011, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch, false, 16011,
                    new Class[]{Activity.class}, void.class);
            return;
        }
        // Legacy click path: if the helper says the current record should continue, it is
        // continued; otherwise the click goes to the router's action listener with the resolved
        // configs.
        if (helper.shouldContinue(downloadInfo)) {
            continueDownload(activity);
        } else {
            DownloadRouter.getActionListener().onAction(activity, downloadConfig,
                    getAdEventConfig(), getEventCallback());
        }
    }

    private void continueDownload(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16012, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch, false, 16012,
                    new Class[]{Activity.class}, void.class);
            return;
        }
        // Routes to the legacy or the task continuation; the helper's onContinued runs after
        // either one.
        if (DownloadRouter.useLegacyDownloader(hasCachedModel, downloadConfig.getDownloaderType())) {
            launchDownload(activity);
        } else {
            handleAppDownload(activity);
        }
        helper.onContinued();
    }

    private void launchDownload(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16013, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch, false, 16013,
                    new Class[]{Activity.class}, void.class);
            return;
        }
        // No legacy record yet means a fresh download marked with click source 2; an existing
        // record is resumed through startSimpleDownload.
        if (downloadInfo == null) {
            helper.setClickSource(2L);
            startAppDownload(activity);
        } else {
            startSimpleDownload(activity);
        }
    }

    private void startAppDownload(@NonNull Activity activity) {
        // Reached from both routes when nothing can be resumed: launchDownload on the legacy path
        // and handleAppDownload on the task path.
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16014, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch, false, 16014,
                    new Class[]{Activity.class}, void.class);
            return;
        }
        // The helper's check may show UI; AppDownloadCallback later enters startWithConfirm, so
        // the network confirmation comes after this check.
        helper.checkBeforeDownload(activity, new AppDownloadCallback(this, activity));
    }

    private void resumeDownloadFromActivity() {
        // Handles a style-2 click. With a reservation held and isWifiReserved false, only a toast
        // is shown; with it true, the action listener runs with click source 1. Without a
        // reservation the download continues directly. Nothing happens when the Activity is gone.
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch,
                false, 16009, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 16009,
                    new Class[0], void.class);
            return;
        }
        Activity activity = getActivity();
        if (activity == null) return;
        if (helper.hasReservation()) {
            if (!isWifiReserved) {
                DownloadRouter.getUiFactory().showToast(getActivity(), activity.getResources().getString(
                        R.string.ada_wifi_continue_confirm),
                        null, 1000);
            } else {
                helper.setClickSource(1L);
                DownloadRouter.getActionListener().onAction(getActivity(), downloadConfig,
                        getAdEventConfig(), getEventCallback());
            }
        } else {
            continueDownload(activity);
        }
    }

    private void onDownloadStart() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch,
                false, 16010, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false,
                    16010, new Class[0], void.class);
            return;
        }
        // The click source is set before the Activity check, so it changes even when the click
        // then does nothing.
        helper.setClickSource(1L);
        Activity activity = getActivity();
        if (activity == null) return;
        if (DownloadRouter.useLegacyDownloader(hasCachedModel, downloadConfig.getDownloaderType())) {
            handleDownloadStart(activity);
        } else {
            resumeAppDownload(activity);
        }
    }

    final void startDownloadFlow(@NonNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16016, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch, false, 16016,
                    new Class[]{Activity.class}, void.class);
            return;
        }
        // Runs once any network confirmation is passed and picks the legacy start or the task
        // start for the current route.
        if (DownloadRouter.useLegacyDownloader(hasCachedModel, downloadConfig.getDownloaderType())) {
            resumeActiveDownload();
        } else {
            startAppDownloadTask(activity);
        }
    }

    private void resumeActiveDownload() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch,
                false, 16017, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 16017,
                    new Class[0], void.class);
            return;
        }
        // Starts a legacy download. Listeners are told first, then the helper starts it and
        // returns an id. A non-negative id clears the pending URL, registers this controller for
        // that id's progress with its event data, and records the ad for retention when the
        // callback asks; a negative id posts a failure.
        if (activityRef == null) return;
        Activity activity = activityRef.get();
        if (activity != null) {
            for (DownloadEventListener listener : listeners.values()) {
                listener.onDownloadStart(downloadConfig, getAdEventConfig());
            }
            long downloadId = helper.startLegacyDownload(activity);
            if (downloadId >= 0L) {
                helper.setPendingUrl((String) null);
                DownloadRecordManager.getInstance(getActivity()).addListener(downloadId, this).bindEvent(
                        downloadId,
                        String.valueOf(downloadConfig.getId()), 0, downloadConfig.getLogExtra(),
                        getAdEventConfig().getEventLabel(), downloadConfig.getExtraData());
                if (getEventCallback().shouldRecord()) {
                    RetentionManager.getInstance().add(new DownloadAdBean(downloadConfig));
                }
            } else if (downloadId < 0) {
                notifyFailure();
            }
            // isEnabled() here reflects the downloadInfo left by the last info load or progress
            // update, not the id just returned.
            if (helper.needsAction(isEnabled())) {
                DownloadRouter.getActionListener().onAction(activity, downloadConfig,
                        getAdEventConfig(), getEventCallback());
            }
        }
    }

    private void startSimpleDownload(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16019, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch, false,
                    16019, new Class[]{Activity.class}, void.class);
            return;
        }
        // Requires downloadInfo to be set, as launchDownload ensures. The record's status is
        // handled first, then the helper resumes it and this controller is registered again for
        // its progress.
        DownloadQueryManager.handleStatus(getActivity(), downloadInfo.status,
                downloadInfo.id, downloadConfig.getPackageName());
        helper.resumeDownload(activity, downloadInfo);
        if (downloadInfo != null && downloadInfo.id >= 0L) {
            DownloadRecordManager.getInstance(getActivity()).addListener(downloadInfo.id,
                    this).bindEvent(downloadInfo.id,
                    String.valueOf(downloadConfig.getId()), 0, downloadConfig.getLogExtra(),
                    getAdEventConfig().getEventLabel(), downloadConfig.getExtraData());
        }

        // Status 8 is the case this path treats as finished.
        if (downloadInfo.status == 8) helper.onDownloadFinished();
    }

    private void notifyFailure() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch,
                false, 16018, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch,
                    false, 16018, new Class[0], void.class);
            return;
        }
        // Builds a throwaway info with status 16 and posts it as a what-2 message with status 3
        // and progress 0; the downloadInfo field is left unchanged.
        DownloadInfo info = new DownloadInfo();
        info.status = 16;
        sendDownloadMessage(info, 0, 3, 2);
        helper.onDownloadFailed();
    }

    private void resumeAppDownload(@NonNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16027, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch,
                    false, 16027, new Class[]{Activity.class},
                    void.class);
            return;
        }
        // Task-path counterpart of handleDownloadStart: the helper decides whether the current
        // task should continue, and otherwise the click goes to the action listener.
        if (helper.shouldContinueTask(downloaderInfo)) {
            handleAppDownload(activity);
        } else {
            DownloadRouter.getActionListener().onAction(activity, downloadConfig, getAdEventConfig(), getEventCallback());
        }
    }

    private DownloadHelper getHelper() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch,
                false, 16023, new Class[0], DownloadHelper.class)) {
            return (DownloadHelper) PatchProxy.accessDispatch(new Object[0],
                    this, redirectPatch, false, 16023,
                    new Class[0], DownloadHelper.class);
        }
        // Created on first use; the setters go through here, so calling any of them makes sure the
        // field is set.
        if (helper == null) helper = new DownloadHelper();
        return helper;
    }

    /**
     * 处理应用下载流程
     *
     * @param activity activity
     */
    private void handleAppDownload(@NonNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16028, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch,
                    false, 16028, new Class[]{Activity.class},
                    void.class);
            return;
        }
        // An existing task is resumed when its status is -3 or TaskManager reports it downloading;
        // its listener is attached again for a non-zero id, and -3 is the status treated as
        // finished. Every other case, including no task at all, starts a new download with click
        // source 2.
        if (downloaderInfo != null &&
                (downloaderInfo.getStatus() == -3
                        || TaskManager.getInstance(activity).isDownloading(
                        downloaderInfo.getId()))) {
            AppTaskManager.getInstance().handleStatus(activity,
                    downloaderInfo.getId(), downloaderInfo.getStatus());
            helper.resumeTask(activity, downloaderInfo);
            if (downloaderInfo.getId() != 0 && downloadListener != null) {
                TaskManager.getInstance(activity)
                        .addListener(downloaderInfo.getId(), downloadListener);
            }
            if (downloaderInfo.getStatus() == -3) helper.onDownloadFinished();
        } else {
            helper.setClickSource(2L);
            startAppDownload(activity);
        }
    }

    private Activity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch,
                false, 16024, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0],
                    this, redirectPatch, false, 16024,
                    new Class[0], Activity.class);
        }
        // Null before setActivity or after the Activity is collected, so callers must check.
        return activityRef != null ? activityRef.get() : null;
    }

    private void startAppDownloadTask(@NonNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this,
                redirectPatch, false, 16029, new Class[]{Activity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, redirectPatch,
                    false, 16029, new Class[]{Activity.class},
                    void.class);
            return;
        }
        // Task-path start. Here an id of 0 means failure, unlike the legacy path where failure is
        // negative. On failure a TaskInfo for the URL with status -1 is posted as a what-3
        // message, so onMessage stores it as downloaderInfo, and the next DownloaderLoadTask
        // result, seeing status -1, clears it.
        for (DownloadEventListener listener : listeners.values()) {
            listener.onDownloadStart(downloadConfig, getAdEventConfig());
        }
        long downloadId = helper.startTask(activity, downloadListener);
        if (downloadId != 0) {
            helper.setPendingUrl((String) null);
            if (getEventCallback().shouldRecord()) {
                RetentionManager.getInstance().add(new DownloadAdBean(downloadConfig));
            }
        } else {
            TaskInfo info =
            new TaskInfo.Builder(downloadConfig.getDownloadUrl())
                    .build();
            info.setStatus(-1);
            sendDownloaderInfoMessage(info);
            helper.onDownloadFailed();
        }

        // As on the legacy path, isEnabled() reflects downloaderInfo as it stands now, not the id
        // just returned.
        if (helper.needsAction(isEnabled())) {
            DownloadRouter.getActionListener().onAction(activity, downloadConfig,
                    getAdEventConfig(), getEventCallback());
        }
    }

    @NonNull
    private DownloadEventConfig getEventCallback() {
        if (PatchProxy.isSupport(new Object[0],
                this, redirectPatch, false, 16025, new Class[0],
                DownloadEventConfig.class)) {
            return (DownloadEventConfig) PatchProxy.accessDispatch(new Object[0], this,
                    redirectPatch, false, 16025, new Class[0],
                    DownloadEventConfig.class);
        }
        // Never returns null; when unset, a new default is created on each call, so changes made
        // to a returned default are not kept.
        return eventCallback == null ? new DefaultDownloadEventConfig() : eventCallback;
    }

    @NonNull
    final DownloadEventExtra getAdEventConfig() {
        if (PatchProxy.isSupport(new Object[0], this,
                redirectPatch, false, 16026, new Class[0],
                DownloadEventExtra.class)) {
            return (DownloadEventExtra) PatchProxy.accessDispatch(new Object[0], this,
                    redirectPatch, false, 16026, new Class[0],
                    DownloadEventExtra.class);
        }
        // Same fallback with a fresh DownloadAdConfig on each call while the field is null.
        return adEventConfig == null ? new DownloadAdConfig() : adEventConfig;
    }

    private void restartInfoTask() {
        if (PatchProxy.isSupport(new Object[0], this,
                redirectPatch, false, 16031, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    redirectPatch, false, 16031, new Class[0],
                    void.class);
            return;
        }
        // Picks the loader for the current route and replaces any unfinished loader of that kind;
        // the loader of the other kind is not touched. The loaders receive the URL and the package
        // name but read only the URL.
        if (DownloadRouter.useLegacyDownloader(hasCachedModel, downloadConfig.getDownloaderType())) {
            if (infoTask != null && infoTask.getStatus() != AsyncTask.Status.FINISHED) {
                infoTask.cancel(true);
            }
            infoTask = new InfoLoadTask();
            TaskExecutor.execute(infoTask, new String[]{downloadConfig.getDownloadUrl(),
                    downloadConfig.getPackageName()});
        } else {
            if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
                downloadTask.cancel(true);
            }
            downloadTask = new DownloaderLoadTask();
            TaskExecutor.execute(downloadTask, new String[]{downloadConfig.getDownloadUrl(),
                    downloadConfig.getPackageName()});
        }
    }

    private DownloadInfo getPendingInfo() {
        if (PatchProxy.isSupport(new Object[0], this,
                redirectPatch, false, 16032, new Class[0],
                DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[0], this,
                    redirectPatch, false, 16032, new Class[0],
                    DownloadInfo.class);
        }
        // Created once and then reused; hasFlag does not reset it.
        if (pendingInfo == null) pendingInfo = new DownloadInfo();
        return pendingInfo;
    }
    //endregion

    interface Callback {
        /**
         * Called before startDownloadFlow when no dialog is needed; onCancelled is not called from
         * this class directly.
         */
        void onPrepared();

        void onCancelled();
    }

    //region load tasks

    private class ModelLoadTask extends AsyncTask<String, Void, DownloadInfo> {// Params, Progress, Result

        public ChangeQuickRedirect redirectPatch;

        @Override
        public DownloadInfo doInBackground(String... params) {
            // Runs off the main thread; onPostExecute then runs on the main thread, which is where
            // the controller's flags are changed.
            return loadModel(params);
        }

        @Override
        public void onPostExecute(DownloadInfo info) {
            onModelLoaded(info);
        }

        public DownloadInfo loadModel(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this,
                    redirectPatch, false, 16040, new Class[]{String[].class},
                    DownloadInfo.class)) {
                return (DownloadInfo) PatchProxy.accessDispatch(
                        new Object[]{params}, this, redirectPatch, false, 16040,
                        new Class[]{String[].class}, DownloadInfo.class);

            }
            // A null parameter array or an empty URL yields null, which onModelLoaded treats as no
            // cached record.
            if (params == null || (params.length >= 1 && TextUtils.isEmpty(params[0]))) return null;
            String url = params[0];
            return DownloadQueryManager.getInstance(getActivity()).query(url);
        }

        public void onModelLoaded(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this,
                    redirectPatch, false, 16041, new Class[]{DownloadInfo.class},
                    void.class)) {
                PatchProxy.accessDispatch(
                        new Object[]{info}, this, redirectPatch, false, 16041,
                        new Class[]{DownloadInfo.class}, void.class);
                return;

            }
            // hasCachedModel must be set before restartInfoTask, which reads it to pick the
            // loader.
            hasCachedModel = info != null;
            modelLoaded = true;
            restartInfoTask();
        }
    }

    private class InfoLoadTask extends AsyncTask<String, Void, DownloadInfo> {// Params, Progress, Result

        public ChangeQuickRedirect redirectPatch;

        @Override
        public DownloadInfo doInBackground(String... params) {
            // Repeats the same record query as the model load each time restartInfoTask picks the
            // legacy route, so the record is read again on every show().
            return loadInfo(params);
        }

        @Override
        public void onPostExecute(DownloadInfo info) {
            onInfoLoaded(info);
        }

        public DownloadInfo loadInfo(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this,
                    redirectPatch, false, 16042, new Class[]{String[].class},
                    DownloadInfo.class)) {
                return (DownloadInfo) PatchProxy.accessDispatch(
                        new Object[]{params}, this, redirectPatch, false, 16042,
                        new Class[]{String[].class}, DownloadInfo.class);

            }
            if (params == null || (params.length >= 1 && TextUtils.isEmpty(params[0]))) return null;
            String url = params[0];
            return DownloadQueryManager.getInstance(getActivity()).query(url);
        }

        public void onInfoLoaded(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this,
                    redirectPatch, false, 16043, new Class[]{DownloadInfo.class},
                    void.class)) {
                PatchProxy.accessDispatch(
                        new Object[]{info}, this, redirectPatch, false, 16043,
                        new Class[]{DownloadInfo.class}, void.class);
                return;

            }
            super.onPostExecute(info);
            // Skipped once cancelled or without a config. The checkPackage result, stored as
            // download_non_wifi, decides how a missing or broken record is handled.
            if (!isCancelled() && downloadConfig != null) {
                try {
                    boolean download_non_wifi = DownloadUtils.checkPackage(getActivity(),
                            downloadConfig.getPackageName());
                    // A missing record (null, or id -1 or lower), or a broken one when
                    // checkPackage is false, counts as none: with checkPackage true, a status-8
                    // placeholder is used if nothing is held; otherwise listeners are reset and
                    // the state is cleared.
                    if (info == null || info.id <= -1L || (!download_non_wifi &&
                            DownloadQueryManager.getInstance(getActivity()).isBroken(info))) {
                        if (download_non_wifi) {
                            if (downloadInfo == null) {
                                downloadInfo = new DownloadInfo();
                                downloadInfo.status = 8;
                            }
                            helper.updateInfoStatus(getActivity(), downloadInfo, listeners);
                        } else {
                            if (!listeners.isEmpty()) {
                                for (DownloadEventListener listener : listeners.values())
                                    listener.onReset();
                            }
                            downloadInfo = null;
                        }
                    } else {
                        // A valid record replaces the held one unless the held one has status 16,
                        // in which case the held state is only cleared; the helper still receives
                        // the loaded record.
                        if (downloadInfo != null && downloadInfo.status == 16) {
                            downloadInfo = null;
                        } else {
                            downloadInfo = info;
                            DownloadRecordManager.getInstance(getActivity()).addListener(
                                    downloadInfo.id,
                                    AdDownloadController.this).bindEvent(
                                    downloadInfo.id,
                                    String.valueOf(downloadConfig.getId()), 0, downloadConfig.getLogExtra(),
                                    getAdEventConfig().getEventLabel(), downloadConfig.getExtraData());
                        }
                        helper.updateInfoStatus(getActivity(), info, listeners);
                    }
                    // onStatusLoaded receives the query result even when it is null. Exceptions in
                    // this block are printed and swallowed, so a failed update leaves the earlier
                    // state in place.
                    helper.onStatusLoaded(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class DownloaderLoadTask extends AsyncTask<String, Void, TaskInfo> {

        public ChangeQuickRedirect redirectPatch;

        @Override
        public TaskInfo doInBackground(String... params) {
            return loadDownloader(params);
        }

        @Override
        public void onPostExecute(TaskInfo info) {
            onDownloaderLoaded(info);
        }

        public TaskInfo loadDownloader(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this,
                    redirectPatch, false, 16044, new Class[]{String[].class},
                    TaskInfo.class)) {
                return (TaskInfo) PatchProxy.accessDispatch(
                        new Object[]{params}, this, redirectPatch, false, 16044,
                        new Class[]{String[].class},
                        TaskInfo.class);
            }
            // Unlike the other two loaders, this one also returns null when the Activity is gone.
            if (params == null || (params.length >= 1 && TextUtils.isEmpty(params[0])) ||
                    getActivity() == null) {
                return null;
            }
            String url = params[0];
            return AppTaskManager.getInstance().queryTask(getActivity(), url);
        }

        public void onDownloaderLoaded(TaskInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this,
                    redirectPatch, false, 16045, new Class[]{TaskInfo.class},
                    void.class)) {
                PatchProxy.accessDispatch(
                        new Object[]{info}, this, redirectPatch, false, 16045,
                        new Class[]{TaskInfo.class},
                        void.class);
                return;
            }
            super.onPostExecute(info);
            Activity activity = getActivity();
            // Needs a live Activity, a config and a task that was not cancelled.
            if (!isCancelled() && downloadConfig != null && activity != null) {
                try {
                    boolean download_non_wifi = DownloadUtils.checkPackage(getActivity(),
                            downloadConfig.getPackageName());
                    // No task (null or id 0), or a broken one when checkPackage is false: the
                    // previous task's listener is removed; with checkPackage true, a placeholder
                    // for the URL with status -3 is used if nothing is held, otherwise listeners
                    // are reset and the state is cleared.
                    if (info == null || info.getId() == 0 || (!download_non_wifi
                            && TaskManager.getInstance(activity).isBroken(info))) {
                        if (downloaderInfo != null) {
                            TaskManager.getInstance(activity).removeListener(downloaderInfo.getId());
                        }
                        if (download_non_wifi) {
                            if (downloaderInfo == null) {
                                downloaderInfo = new TaskInfo.Builder(downloadConfig.getDownloadUrl()).build();
                                downloaderInfo.setStatus(-3);
                            }
                            helper.updateTaskStatus(activity, downloaderInfo,
                                    getPendingInfo(), listeners);
                        } else {
                            if (!listeners.isEmpty()) {
                                for (DownloadEventListener listener : listeners.values())
                                    listener.onReset();
                            }
                            downloaderInfo = null;
                        }
                    } else {
                        // Any listener for the loaded id is removed first and is added again only
                        // when the task is adopted below.
                        TaskManager.getInstance(activity).removeListener(info.getId());
                        // A held task with status -4 or -1 (the status startAppDownloadTask posts
                        // on failure) is cleared instead of replaced, and the loaded task gets no
                        // listener.
                        if (downloaderInfo != null && (downloaderInfo.getStatus() == -4
                                || downloaderInfo.getStatus() == -1)) {
                            downloaderInfo = null;
                        } else {
                            downloaderInfo = info;
                            TaskManager.getInstance(activity)
                                    .addListener(downloaderInfo.getId(), downloadListener);
                        }
                        helper.updateTaskStatus(activity, info, getPendingInfo(), listeners);
                    }
                    // Unlike the legacy loader, this one gives the helper the shared pending info
                    // rather than the loaded task.
                    helper.onStatusLoaded(getPendingInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //endregion
}
