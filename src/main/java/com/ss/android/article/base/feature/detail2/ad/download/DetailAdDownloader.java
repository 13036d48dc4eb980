/*
 * Connects one VideoAd on the detail page to the shared download manager and passes its events on
 * to a DownloadCallback. The owner builds it with a context and the ad, calls startDownload or
 * updateDownloadStatus with an id of its own, and reports visibility through onShow and onHide.
 * Manager events reach DownloadListenerProxy, which forwards each one to the callback set by
 * setCallback, or drops it once detach has cleared that callback. Every manager call is skipped
 * unless the model is non-null and passes isTypeOf(1).
 */
package com.ss.android.article.base.feature.detail2.ad.download;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.ad.card.DownloadCallback;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DownloadConfigFactory;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.messagebus.MessageBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情页广告下载逻辑封装
 */
public class DetailAdDownloader {
    /**
     * Static hook for the PatchProxy guards of the outer class; the inner listener has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final Resources resources;
    protected Context context;
    protected AppData appData;
    /**
     * The ad being downloaded, fixed by the constructor; each manager call is skipped while it is
     * null or fails isTypeOf(1).
     */
    VideoAd model;
    public boolean enabled = false;
    /**
     * Set by setCallback and cleared by detach; the listener reads it when each event arrives, so
     * events that come while it is null are dropped.
     */
    DownloadCallback callback;
    /**
     * Built on first use in sendDownloadEvent and reused for later show and hide events.
     */
    private DownloadEventConfig eventConfig;
    /**
     * Created once by getEventListener, so every startDownload passes the same listener instance.
     */
    private DownloadEventListener eventListener;
    public static final Map<Long, Object> objectCache = new HashMap<>();

    /**
     * Forwards manager events to the current callback as a DownloadInfo and a percent the card can
     * render.
     */
    private class DownloadListenerProxy implements DownloadEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DownloadListenerProxy() {
        }

        @Override
        public void onStatusChanged(@NonNull DownloadEventModel downloadmodel, @Nullable DownloadEventExtra extra) {
        }

        @Override
        public void onDownloadStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7187, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7187, new Class[0], Void.TYPE);
            } else if (DetailAdDownloader.this.callback != null) {
                // Start carries no info yet, so null and 0 are passed; the card treats null as
                // idle.
                DetailAdDownloader.this.callback.onDownloadStatus(null, 0);
            }
        }

        @Override
        public void onDownloadPrepared(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 7190, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 7190, new Class[]{DownloadInfo.class}, Void.TYPE);
            } else if (DetailAdDownloader.this.callback != null) {
                // Prepared reports 0 percent before any progress arrives.
                DetailAdDownloader.this.callback.onDownloadStatus(downloadInfo, 0);
            }
        }

        @Override
        public void onDownloadProgress(DownloadInfo downloadInfo, int percent) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo, new Integer(percent)}, this, changeQuickRedirect, false, 7188, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo, new Integer(percent)}, this, changeQuickRedirect, false, 7188, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
            } else if (DetailAdDownloader.this.callback != null) {
                // Progress and pause both pass the manager's percent through; the card tells them
                // apart by the info's status.
                DetailAdDownloader.this.callback.onDownloadStatus(downloadInfo, percent);
            }
        }

        @Override
        public void onDownloadFinished(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 7191, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 7191, new Class[]{DownloadInfo.class}, Void.TYPE);
            } else if (DetailAdDownloader.this.callback != null) {
                // Finished and installed both report 100 percent.
                DetailAdDownloader.this.callback.onDownloadStatus(downloadInfo, 100);
            }
        }

        @Override
        public void onDownloadPaused(DownloadInfo downloadInfo, int percent) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo, new Integer(percent)}, this, changeQuickRedirect, false, 7189, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo, new Integer(percent)}, this, changeQuickRedirect, false, 7189, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
            } else if (DetailAdDownloader.this.callback != null) {
                DetailAdDownloader.this.callback.onDownloadStatus(downloadInfo, percent);
            }
        }

        @Override
        public void onDownloadInstalled(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 7192, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 7192, new Class[]{DownloadInfo.class}, Void.TYPE);
            } else if (DetailAdDownloader.this.callback != null) {
                DetailAdDownloader.this.callback.onDownloadStatus(downloadInfo, 100);
            }
        }
    }

    public DetailAdDownloader(Context context, VideoAd model) {
        // The resources are read from the context at once, so the context must be non-null.
        this.context = context;
        this.appData = AppData.getInstance();
        this.resources = this.context.getResources();
        this.model = model;
    }

    public void detach() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7180, new Class[0], Void.TYPE)) {
            // Unregisters from MessageBus and drops the callback; setCallback undoes both.
            MessageBus.unregister(this);
            this.callback = null;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7180, new Class[0], Void.TYPE);
        }
    }

    public void setCallback(DownloadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 7179, new Class[]{DownloadCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 7179, new Class[]{DownloadCallback.class}, Void.TYPE);
            return;
        }
        // Each call registers on MessageBus before replacing the callback.
        MessageBus.register(this);
        this.callback = callback;
    }

    public void onShow() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7181, new Class[0], Void.TYPE)) {
            // Sends event type 1 through sendDownloadEvent; onHide sends 2.
            sendDownloadEvent(1);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7181, new Class[0], Void.TYPE);
        }
    }

    public void onHide() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7182, new Class[0], Void.TYPE)) {
            sendDownloadEvent(2);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7182, new Class[0], Void.TYPE);
        }
    }

    private void sendDownloadEvent(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 7183, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 7183, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.model != null && this.model.isTypeOf(1)) {
            if (this.eventConfig == null) {
                this.eventConfig = DetailDownloadModelFactory.createBasic("detail_ad", "detail_download_ad");
            }
            // The action goes to the manager under the model's download URL, with a model built
            // from the VideoAd.
            DownloadAdHelper.getDownloadManager().handleAction(this.model.mDownloadUrl, type, this.eventConfig, AdDownloadModelFactory.createFromArticleModel(this.model));
        }
    }

    public void startDownload(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7184, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7184, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.model != null && this.model.isTypeOf(1)) {
            // The caller chooses id; the card passes its progress view's hashCode, and
            // updateDownloadStatus must get the same id to refresh that view.
            DownloadAdHelper.getDownloadManager().startDownload(DownloadUtils.resolveContext(this.context), id, getEventListener(), DownloadConfigFactory.createFromArticleModel(this.model));
        }
    }

    public void updateDownloadStatus(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7185, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7185, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.model != null && this.model.isTypeOf(1)) {
            // Asks the manager to refresh the status it holds for this URL under id.
            DownloadAdHelper.getDownloadManager().updateStatus(this.model.mDownloadUrl, id);
        }
    }

    /**
     * Returns the same lazily built listener on every call.
     */
    public DownloadEventListener getEventListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7186, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7186, new Class[0], DownloadEventListener.class);
        }
        if (this.eventListener == null) {
            this.eventListener = new DownloadListenerProxy();
        }
        return this.eventListener;
    }
}
