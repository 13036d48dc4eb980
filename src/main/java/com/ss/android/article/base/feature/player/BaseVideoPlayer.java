/*
 * Fetches play urls for a video, starts playback on the holder's surface and retries on backup
 * urls on a timer. requestPlayUrl starts a GetPlayUrlThread whose result messages come back
 * through PlayerMessageHandler to handlePlayUrlMessage. A ready VideoModel is stored and its main
 * url passed to playSourceAsync, which defers a PlayUrlTask until the surface is ready; that task
 * prepares the engine and posts retryTask on retryHandler. RetryTask then calls fetchPlayUrl,
 * which uses definitionIndex to pick a backup url and plays it. notifyPrepared, notifyErrorCode,
 * reset and pauseAndStop all call cancelPendingWork, which cancels the url request and removes any
 * queued retry.
 */
package com.ss.android.article.base.feature.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.player.EmbeddedAdUtils;
import com.ss.android.article.base.feature.video.state.PlayerStateProxy;
import com.ss.android.article.base.feature.video.view.PlayerViewHolder;
import com.ss.android.article.base.feature.video.GetPlayUrlThread;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.player.engine.PlayerEngine;
import com.ss.android.player.engine.config.EngineConfig;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoPlayer<A extends PlayerViewHolder> extends BaseVideoContainer {
    /**
     * This class's own redirect, checked the same way as changeRedirect in BaseVideoContainer.
     */
    public static ChangeQuickRedirect changeRedirect2;
    /**
     * Latest request started by requestPlayUrl; cancelPendingWork cancels it when it is non-null.
     */
    private GetPlayUrlThread playUrlThread;
    protected long itemId;
    protected String categoryName;
    protected long adId;
    protected VideoModel videoModel;
    protected String videoId;
    /**
     * Extra logging fields; setLogExtra fills the log_extra key.
     */
    protected JSONObject logExtras = new JSONObject();

    /**
     * showErrorToast appends the first four of these codes to the play-error toast text.
     */
    private int timeoutErrorCode = -981;
    private int apiFailErrorCode = -980;
    private int emptyResponseErrorCode = -979;
    private int unknownErrorCode = -978;
    private int cancelErrorCode = -977;
    private int suspendErrorCode = -976;
    private int seekErrorCode = -975;

    /**
     * Index of the next backup url for fetchPlayUrl: 0, 1 and 2 select backupUrl1, backupUrl2 and
     * backupUrl3. RetryTask raises it after each attempt and stops once it reaches 3.
     */
    int definitionIndex = 0;
    /**
     * A single shared instance, so removeCallbacks(retryTask) in cancelPendingWork and notifyStop
     * removes every pending post of it.
     */
    Runnable retryTask = new RetryTask(this);
    private boolean released = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the player.
     */
    Handler retryHandler = new Handler();

    public BaseVideoPlayer(Context context) {
        super(context);
    }

    public PlayerStateProxy createController(EngineConfig engineConfig, Handler handler) {
        if (PatchProxy.isSupport(new Object[]{engineConfig, handler}, this, changeRedirect2, false, 12065, new Class[]{EngineConfig.class, Handler.class}, PlayerStateProxy.class)) {
            return (PlayerStateProxy) PatchProxy.accessDispatch(new Object[]{engineConfig, handler}, this, changeRedirect2, false, 12065, new Class[]{EngineConfig.class, Handler.class}, PlayerStateProxy.class);
        }
        // createEngine returns this proxy, and other methods cast engine back to PlayerStateProxy
        // to set its ready and released flags.
        return new PlayerStateProxy(engineConfig, handler);
    }

    /**
     * Hook that runs before onVideoModelReady with the same bundle; it does nothing by default.
     */
    public void onBundleReady(Bundle bundle) {
    }

    public void onVideoModelReady(Bundle bundle, Object payload) {
        if (PatchProxy.isSupport(new Object[]{bundle, payload}, this, changeRedirect2, false, 12067, new Class[]{Bundle.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle, payload}, this, changeRedirect2, false, 12067, new Class[]{Bundle.class, Object.class}, Void.TYPE);
            return;
        }
        // Needs a non-empty video_id and a VideoModel payload, otherwise nothing plays. The model
        // is kept so that fetchPlayUrl can reach its backup urls later.
        if (!StringUtils.isEmpty(bundle.getString("video_id")) && (payload instanceof VideoModel)) {
            this.videoModel = (VideoModel) payload;
            playSourceAsync(resolveSource(this.videoModel.videoRef), true);
        }
    }

    void handlePlayUrlMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect2, false, 12069, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect2, false, 12069, new Class[]{Message.class}, Void.TYPE);
        } else if (!isHostDestroyed() && message != null) {
            switch (message.what) {
                // A video model result: the bundle hook runs first, then the main url is played.
                case 10:
                    Bundle data = message.getData();
                    onBundleReady(data);
                    onVideoModelReady(data, message.obj);
                    return;
                // Failure: the toast shows a code chosen from the bundle's error strings, then the
                // engine is notified with code 11, which also cancels pending work.
                case 11:
                    showErrorToast(message.getData());
                    notifyErrorCode(11, -1);
                    return;
                default:
                    return;
            }
        }
    }

    public void playSourceAsync(String url, boolean foreground) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(foreground ? (byte) 1 : 0)}, this, changeRedirect2, false, 12077, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(foreground ? (byte) 1 : 0)}, this, changeRedirect2, false, 12077, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url)) {
            this.content.runWhenSurfaceReady(new PlayUrlTask(this, url));
        }
    }

    @Override
    public PlayerEngine createEngine(EngineConfig engineConfig, Handler handler) {
        return createController(engineConfig, handler);
    }

    public void showErrorToast(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect2, false, 12068, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect2, false, 12068, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        String error1 = bundle.getString("error1");
        String error2 = bundle.getString("error2");
        Context resolveContext = resolveContext();
        // The checks run in this order, so a timeout in either field wins: error1 "api fail" with
        // error2 "time out" shows the timeout code.
        if ("time out".equals(error1) || "time out".equals(error2)) {
            ViewUtils.showToastWithIcon(resolveContext, AppResources.Drawable2.ic_toast_error, resolveContext.getString(AppResources.ArticleStrings.video_play_error) + this.timeoutErrorCode);
        } else if ("api fail".equals(error1) || "api fail".equals(error2)) {
            ViewUtils.showToastWithIcon(resolveContext, AppResources.Drawable2.ic_toast_error, resolveContext.getString(AppResources.ArticleStrings.video_play_error) + this.apiFailErrorCode);
        } else if ("empty response".equals(error1) || "empty response".equals(error2)) {
            ViewUtils.showToastWithIcon(resolveContext, AppResources.Drawable2.ic_toast_error, resolveContext.getString(AppResources.ArticleStrings.video_play_error) + this.emptyResponseErrorCode);
        } else {
            ViewUtils.showToastWithIcon(resolveContext, AppResources.Drawable2.ic_toast_error, resolveContext.getString(AppResources.ArticleStrings.video_play_error) + this.unknownErrorCode);
        }
    }

    public void setLogExtra(String logExtra) {
        if (PatchProxy.isSupport(new Object[]{logExtra}, this, changeRedirect2, false, 12066, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logExtra}, this, changeRedirect2, false, 12066, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // putOpt does nothing for a null value, so an earlier log_extra is kept; the exception
            // is swallowed, leaving the object unchanged on failure.
            this.logExtras.putOpt("log_extra", logExtra);
        } catch (JSONException e) {
        }
    }

    @Override
    public void notifyErrorCode(int errCode, int errorType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errCode), new Integer(errorType)}, this, changeRedirect2, false, 12072, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errCode), new Integer(errorType)}, this, changeRedirect2, false, 12072, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Cancelling after the parent has handled the error keeps a queued retry from starting
        // playback again.
        super.notifyErrorCode(errCode, errorType);
        cancelPendingWork();
    }

    @Override
    public void notifyStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12079, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12079, new Class[0], Void.TYPE);
            return;
        }
        super.notifyStart();
        ((PlayerStateProxy) this.engine).setReady(true);
    }

    @Override
    public void notifyPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12073, new Class[0], Void.TYPE);
            return;
        }
        super.notifyPrepared();
        // A prepared engine needs no retry, so the queued retryTask and the url request are
        // cancelled.
        cancelPendingWork();
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12071, new Class[0], Void.TYPE);
            return;
        }
        super.reset();
        // fetchPlayUrl calls this before each new source and updateSize calls it before resizing,
        // so each reset also drops pending retries.
        cancelPendingWork();
    }

    public String fetchPlayUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12083, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12083, new Class[0], String.class);
        } else if (this.videoModel == null || this.videoModel.videoRef == null || this.videoModel.videoRef.videoInfo == null) {
            return null;
        } else {
            // Each retry step switches to the next backup url.
            String backupUrl = this.videoModel.videoRef.videoInfo.backupUrl1;
            // Any index other than 1 or 2, including 0, keeps backupUrl1.
            if (this.definitionIndex == 1) {
                backupUrl = this.videoModel.videoRef.videoInfo.backupUrl2;
            } else if (this.definitionIndex == 2) {
                backupUrl = this.videoModel.videoRef.videoInfo.backupUrl3;
            }
            String videoSource = MediaHelper.getVideoSource(backupUrl);
            // Only a non-empty source restarts playback: reset cancels the old request and
            // retries, then the source is played on the surface. The source is returned either way
            // so that RetryTask can choose its next delay.
            if (!TextUtils.isEmpty(videoSource)) {
                EmbeddedAdUtils.notifyVideoPlay();
                reset();
                playSourceAsync(videoSource, true);
            }
            return videoSource;
        }
    }

    @Override
    public void pauseAndStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12070, new Class[0], Void.TYPE);
            return;
        }
        // The parent stops the engine and releases the holder first; then pending work is
        // cancelled and the proxy is marked released, a flag that PlayUrlTask clears on the next
        // start.
        super.pauseAndStop();
        cancelPendingWork();
        ((PlayerStateProxy) this.engine).setReleased(true);
    }

    public void restart() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12082, new Class[0], Void.TYPE);
        } else {
            // Stops playback and pending work through pauseAndStop; nothing new is started here.
            pauseAndStop();
        }
    }

    public void cancelPendingWork() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12074, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12074, new Class[0], Void.TYPE);
            return;
        }
        // No request exists until requestPlayUrl runs, so the null check lets this run earlier.
        if (this.playUrlThread != null) {
            this.playUrlThread.cancelRequest();
        }
        if (this.retryHandler != null) {
            this.retryHandler.removeCallbacks(this.retryTask);
        }
    }

    @Override
    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12078, new Class[0], Void.TYPE);
            return;
        }
        super.prepare();
        startPlayback(true);
    }

    @Override
    public void notifyStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12080, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12080, new Class[0], Void.TYPE);
            return;
        }
        super.notifyStop();
        // Unlike cancelPendingWork, a stop leaves any url request running and only removes queued
        // retries.
        if (this.retryHandler != null) {
            this.retryHandler.removeCallbacks(this.retryTask);
        }
    }

    public long getRetryIntervalMillis() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12081, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12081, new Class[0], Long.TYPE)).longValue();
        }
        // The configured interval is multiplied by 1000, so a setting of 3 gives a 3000 ms wait
        // before the first retry check.
        return 1000 * AppData.getInstance4().getVideoPlayRetryInterval();
    }

    void requestAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect2, false, 12084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect2, false, 12084, new Class[0], Void.TYPE);
        } else if (NewMediaApp.getInstance() != null) {
            ((AudioManager) NewMediaApp.getInstance().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public String resolveSource(VideoRef videoRef) {
        if (PatchProxy.isSupport(new Object[]{videoRef}, this, changeRedirect2, false, 12075, new Class[]{VideoRef.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{videoRef}, this, changeRedirect2, false, 12075, new Class[]{VideoRef.class}, String.class);
        } else if (videoRef == null || videoRef.videoInfo == null) {
            return null;
        } else {
            return MediaHelper.getVideoSource(videoRef.videoInfo.mainUrl);
        }
    }

    public void requestPlayUrl(int sp, String videoId, long itemId, String category, int playType, long adId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sp), videoId, new Long(itemId), category, new Integer(playType), new Long(adId)}, this, changeRedirect2, false, 12076, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sp), videoId, new Long(itemId), category, new Integer(playType), new Long(adId)}, this, changeRedirect2, false, 12076, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The ids are kept on the player; the request thread reports back through a WeakHandler
        // wrapping PlayerMessageHandler, which passes each message to handlePlayUrlMessage.
        this.adId = adId;
        this.videoId = videoId;
        this.categoryName = category;
        this.itemId = itemId;
        this.playUrlThread = new GetPlayUrlThread(new WeakHandler(new PlayerMessageHandler(this)), sp, videoId, itemId, category, playType, adId, true);
        this.playUrlThread.start();
    }
}
