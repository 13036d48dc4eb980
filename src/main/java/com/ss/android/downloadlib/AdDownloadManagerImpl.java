/*
 * Keeps one shared manager that maps each download URL to an AdInteractionController handler,
 * building handlers or reusing parked ones when a download starts and parking them again when it
 * is cancelled. startDownload reuses the handler already active for the URL; otherwise it takes
 * one from the idle pool through createPooledHandler, or builds a fresh one through
 * createNewHandler. In every case the handler is bound to the activity, given style, listener and
 * model, shown, and kept in activeHandlers. cancelDownload and pauseDownload move a matching
 * handler into idleHandlers and may trigger a throttled sweep that drops idle handlers that are
 * old and not showing. Listeners added here are read back by DownloadEventListener when it reports
 * a failure, and DownloadParamsHolder is a lazily created holder for a tag with event config and
 * extra.
 */
package com.ss.android.downloadlib;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.download.listener.AdDownloadListener;
import com.ss.android.downloadlib.addownload.AdInteractionController;
import com.ss.android.downloadlib.addownload.CommonDownloadHandler;
import com.ss.android.downloadlib.addownload.SpecialDownloadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method except getDownloadListeners first asks PatchProxy.isSupport with its arguments and
 * a fixed id; when that answers true, the call goes to PatchProxy.accessDispatch and its result is
 * returned, and the body below does not run.
 */
public class AdDownloadManagerImpl implements AdDownloadController {

    /**
     * Static redirect target passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile AdDownloadManagerImpl instance = null;


    // 已创建的 handler 对象会被缓存，以后统一复用这些对象
    private final List<AdInteractionController> idleHandlers = new ArrayList<>();
    /**
     * Handlers currently in use, keyed by the model's download URL; one handler per URL, and a
     * later put for the same URL replaces the earlier entry.
     */
    private final Map<String, AdInteractionController> activeHandlers = new HashMap<>();
    /**
     * Appended to by addDownloadListener with no duplicate check and handed out as the live list
     * by getDownloadListeners.
     */
    private final List<AdDownloadListener> downloadListeners = new ArrayList<>();

    // 下载参数持有对象
    private DownloadParamsHolder paramsHolder;
    /**
     * Starts at 0, so the first scheduleCleanup call always passes the 120000 ms gap check.
     */
    private long lastCleanupTime;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private AdDownloadManagerImpl() {

    }

    // 生成单实例模式对象；
    public static AdDownloadManagerImpl getInstance() {
        // Double-checked locking: the unsynchronized null test skips the lock once the instance
        // exists, and the second test inside the lock stops two racing threads from each creating
        // one.
        if (!PatchProxy.isSupport(new Object[0], null, changeRedirect, true, 15898, new Class[0], AdDownloadManagerImpl.class)) {
            if (instance == null) {
                synchronized (AdDownloadManagerImpl.class) {
                    if (instance == null) {
                        instance = new AdDownloadManagerImpl();
                    }
                }
            }
            return instance;
        }
        return (AdDownloadManagerImpl) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, 15898, new Class[0], AdDownloadManagerImpl.class);
    }

    private void createPooledHandler(Activity activity, int style, DownloadEventListener eventListener, DownloadEventModel eventModel) {
        // Reached from startDownload only with a non-null eventModel; the empty-pool branch just
        // falls back to createNewHandler.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(style), eventListener, eventModel}, this, changeRedirect, false, 15901, new Class[]{Activity.class, Integer.TYPE, DownloadEventListener.class, DownloadEventModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(style), eventListener, eventModel}, this, changeRedirect, false, 15901, new Class[]{Activity.class, Integer.TYPE, DownloadEventListener.class, DownloadEventModel.class}, Void.TYPE);
        } else if (this.idleHandlers.isEmpty()) {
            createNewHandler(activity, style, eventListener, eventModel);
        } else {
            AdInteractionController specialDownloadHandler = null;
            // The route is chosen by the link URL, while the handler is stored under the download
            // URL further down.
            if (isSpecialUrl(eventModel.getLinkUrl())) {
                // Scans for the first idle handler whose isFinished() is true; if none is found, i
                // is reset and a new SpecialDownloadHandler is built. Example: idle [A not
                // finished, B finished] gives i = 1, so B is reused and A stays in the pool.
                int i = 0;
                while (true) {
                    if (i >= this.idleHandlers.size()) {
                        i = 0;
                        break;
                    } else if (this.idleHandlers.get(i).isFinished()) {
                        specialDownloadHandler = this.idleHandlers.get(i);
                        break;
                    } else {
                        i++;
                    }
                }
                if (specialDownloadHandler == null) {
                    specialDownloadHandler = new SpecialDownloadHandler();
                } else {
                    // Removing the reused handler at its index keeps it from sitting in both the
                    // idle list and activeHandlers.
                    this.idleHandlers.remove(i);
                }
            } else {
                // Pops idle handlers from the front, dropping each one that reports finished, and
                // builds a CommonDownloadHandler once the list is empty; the loop stops at the
                // first handler that is not finished. Example: idle [A finished, B not finished]
                // discards A and uses B.
                do {
                    if (!this.idleHandlers.isEmpty()) {
                        specialDownloadHandler = this.idleHandlers.get(0);
                        this.idleHandlers.remove(0);
                    } else {
                        specialDownloadHandler = new CommonDownloadHandler();
                    }
                } while (specialDownloadHandler.isFinished());
            }
            // Same setup chain as the other two paths: bind the activity, then style and listener,
            // then the model, then show.
            specialDownloadHandler.bindActivity(activity).setStyleListener(style, eventListener).setShowListener(eventModel).show();
            // Registering under the download URL is what lets cancelDownload, updateDownloadParams
            // and isDownloading find this handler later.
            this.activeHandlers.put(eventModel.getDownloadUrl(), specialDownloadHandler);
        }
    }

    /**
     *
     * @param activity
     * @param style
     * @param eventListener
     * @param eventModel
     */
    private void createNewHandler(Activity activity, int style, DownloadEventListener eventListener, DownloadEventModel eventModel) {
        // A null eventModel makes this a no-op, so nothing is registered.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(style), eventListener, eventModel}, this, changeRedirect, false, 15902, new Class[]{Activity.class, Integer.TYPE, DownloadEventListener.class, DownloadEventModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(style), eventListener, eventModel}, this, changeRedirect, false, 15902, new Class[]{Activity.class, Integer.TYPE, DownloadEventListener.class, DownloadEventModel.class}, Void.TYPE);
        } else if (eventModel != null) {
            /**
             * 根据 url 的类型选择 SpecialDownloadHandler 或 CommonDownloadHandler
             */
            AdInteractionController adDownloadController = isSpecialUrl(eventModel.getLinkUrl()) ? new SpecialDownloadHandler() : new CommonDownloadHandler();
            adDownloadController.bindActivity(activity).setStyleListener(style, eventListener).setShowListener(eventModel).show();
            this.activeHandlers.put(eventModel.getDownloadUrl(), adDownloadController);
        }
    }

    /**
     * 校验此url是否需要由 SpecialDownloadHandler 处理
     * @param url
     * @return
     */
    private boolean isSpecialUrl(String url) {
        // The special-URL decision is delegated entirely to the DownloadUrlChecker singleton.
        if (!PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 15903, new Class[]{String.class}, Boolean.TYPE)) {
            return DownloadUrlChecker.getInstance().isSpecialUrl(url);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 15903, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
    }

    private void scheduleCleanup() {
        if (!PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15914, new Class[0], Void.TYPE)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Throttles sweeps to at most one per 120000 ms. Example: last sweep at t = 0; a
            // cancel at t = 90 s skips it, and a cancel at t = 130 s runs it and sets
            // lastCleanupTime to 130 s.
            if (currentTimeMillis - this.lastCleanupTime >= 120000L) {
                this.lastCleanupTime = currentTimeMillis;
                // The timestamp advances even when the pool is empty, so the next sweep waits a
                // full interval.
                if (!this.idleHandlers.isEmpty()) {
                    cleanupIdleHandlers();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15914, new Class[0], Void.TYPE);
        }
    }

    private void cleanupIdleHandlers() {
        if (!PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15915, new Class[0], Void.TYPE)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Expired handlers are gathered first and removed afterwards, because removing from
            // idleHandlers inside the for-each would throw ConcurrentModificationException.
            ArrayList expiredHandlers = new ArrayList();
            for (AdInteractionController next : this.idleHandlers) {
                // A handler expires only when it is not showing and now minus getDuration()
                // exceeds 600000 ms. Example: now = 1,000,000 and getDuration() = 300,000 gives
                // 700,000, which expires it; a showing handler is kept whatever its age.
                if (!next.isShowing() && currentTimeMillis - next.getDuration() > 600000) {
                    expiredHandlers.add(next);
                }
            }
            if (!expiredHandlers.isEmpty()) {
                this.idleHandlers.removeAll(expiredHandlers);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15915, new Class[0], Void.TYPE);
        }
    }

    /**
     * Does nothing unless eventModel is non-null and has a non-empty download URL, which is also
     * why createPooledHandler can dereference eventModel without checking it.
     */
    @Override
    public void startDownload(Activity activity, int style, DownloadEventListener eventListener, DownloadEventModel eventModel) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(style), eventListener, eventModel}, this, changeRedirect, false, 15900, new Class[]{Activity.class, Integer.TYPE, DownloadEventListener.class, DownloadEventModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(style), eventListener, eventModel}, this, changeRedirect, false, 15900, new Class[]{Activity.class, Integer.TYPE, DownloadEventListener.class, DownloadEventModel.class}, Void.TYPE);
        } else if (eventModel != null && !TextUtils.isEmpty(eventModel.getDownloadUrl())) {
            AdInteractionController adInteractionController = this.activeHandlers.get(eventModel.getDownloadUrl());
            if (adInteractionController != null) {
                // An existing handler is re-bound with the new activity, style, listener and model
                // and shown again; it is already in activeHandlers, so it is not registered again.
                adInteractionController.bindActivity(activity).setStyleListener(style, eventListener).setShowListener(eventModel).show();
            } else if (!this.idleHandlers.isEmpty()) {
                createPooledHandler(activity, style, eventListener, eventModel);
            } else {
                createNewHandler(activity, style, eventListener, eventModel);
            }
        }
    }

    @Override
    public void addDownloadListener(AdDownloadListener listener) {
        if (!PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false, 15911, new Class[]{AdDownloadListener.class}, Void.TYPE)) {
            // Accepts duplicates and null; each added entry is called once per reported failure.
            this.downloadListeners.add(listener);
        } else {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false, 15911, new Class[]{AdDownloadListener.class}, Void.TYPE);
        }
    }

    @Override
    public void pauseDownload(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 15904, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 15904, new Class[]{String.class}, Void.TYPE);
        } else {
            // Pausing is the same as cancelling with flag 0, so whether the handler is parked
            // depends on hasFlag(0).
            cancelDownload(url, 0);
        }
    }


    /**
     * step：
     * 1：就是获取对应的AdInteractionController对象；
     * 2：判断flag是否与对应AdInteractionController对应的flag一致，一致则放回空闲列表复用；
     * @param url
     * @param flag
     */
    @Override
    public void cancelDownload(String url, int flag) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(flag)}, this, changeRedirect, false, 15905, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(flag)}, this, changeRedirect, false, 15905, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else {
            AdInteractionController adInteractionController = this.activeHandlers.get(url);
            if (adInteractionController != null) {
                // Only a handler that reports hasFlag(flag) leaves activeHandlers and joins the
                // idle pool; otherwise it stays active under its URL.
                if (adInteractionController.hasFlag(flag)) {
                    this.idleHandlers.add(adInteractionController);
                    this.activeHandlers.remove(url);
                }
                // Runs whenever a handler was found for the URL, whether or not it was parked.
                scheduleCleanup();
            }
        }
    }

    /**
     * 1：根据url，retrieve AdInteractionController对象；
     * 2：对controller对象进行参数设置；
     * @param url
     * @param style
     * @param downloadEventConfig
     * @param downloadEventExtra
     */
    @Override
    public void updateDownloadParams(String url, int style, DownloadEventConfig downloadEventConfig, DownloadEventExtra downloadEventExtra) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(style), downloadEventConfig, downloadEventExtra}, this, changeRedirect, false, 15910, new Class[]{String.class, Integer.TYPE, DownloadEventConfig.class, DownloadEventExtra.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(style), downloadEventConfig, downloadEventExtra}, this, changeRedirect, false, 15910, new Class[]{String.class, Integer.TYPE, DownloadEventConfig.class, DownloadEventExtra.class}, Void.TYPE);
            return;
        }

        // 获取对应的AdInteractionController对象
        AdInteractionController adInteractionController = this.activeHandlers.get(url);
        // Only active handlers are updated; an unknown URL or a handler already moved to the idle
        // pool is left unchanged.
        if (adInteractionController != null) {
            /*重新设置对应controller参数*/
            adInteractionController.setDialogListener(downloadEventConfig).setDownloadListener(downloadEventExtra).setStyle(style);
        }
    }

    /**
     * Returns the internal list itself, so callers see later additions and any change they make
     * affects the manager.
     */
    public List<AdDownloadListener> getDownloadListeners() {
        return this.downloadListeners;
    }

    @Override
    public boolean isDownloading(String url) {
        if (!PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 15913, new Class[]{String.class}, Boolean.TYPE)) {
            AdInteractionController adInteractionController = this.activeHandlers.get(url);
            // True only when a handler is registered for the URL and its isEnabled() is true; a
            // parked handler counts as not downloading.
            if (adInteractionController == null || !adInteractionController.isEnabled()) {
                return false;
            }
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 15913, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
    }

    /**
     * 获取下载参数持有对象，首次调用时创建
     * @return
     */
    public DownloadParamsHolder getParamsHolder() {
        if (!PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15916, new Class[0], DownloadParamsHolder.class)) {
            // Created on first call and the same holder is returned afterwards.
            if (this.paramsHolder == null) {
                this.paramsHolder = new DownloadParamsHolder();
            }
            return this.paramsHolder;
        }
        return (DownloadParamsHolder) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15916, new Class[0], DownloadParamsHolder.class);
    }

    /**
     * Plain public holder; every field can be written directly, or all three together through set
     * and reset.
     */
    public static class DownloadParamsHolder {
        public DownloadEventConfig eventConfig;
        public DownloadEventExtra eventListener;
        public String tag;

        /**
         * 清空参数
         */
        public void reset() {
            // Clears all three fields together.
            this.tag = null;
            this.eventConfig = null;
            this.eventListener = null;
        }

        /**
         * 参数赋值
         * @param tag
         * @param downloadEventConfig
         * @param downloadEventExtra
         */
        public void set(String tag, DownloadEventConfig downloadEventConfig, DownloadEventExtra downloadEventExtra) {
            // Overwrites all three fields at once; null values are stored as given.
            this.tag = tag;
            this.eventConfig = downloadEventConfig;
            this.eventListener = downloadEventExtra;
        }
    }
}
