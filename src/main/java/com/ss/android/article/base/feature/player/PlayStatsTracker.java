/*
 * Adds playback statistics to a video player. Each overridden hook calls the superclass first,
 * then feeds the event into a VideoStatistics reporter. A new reporter is built on requestPlayUrl
 * and again on playSourceAsync, using the video id plus a version string and status code, both
 * derived from the engine's buffer percent. playSourceAsync also starts the load timer, clears the
 * started flag and makes a session id; notifyPrepared sets started and flags loads longer than
 * 2000. The other hooks use the reporter without a null check, so one of those two calls must run
 * before them.
 */
package com.ss.android.article.base.feature.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.embeddedad.VideoStatistics;
import com.ss.android.article.base.feature.video.state.PlayerStateProxy;
import com.ss.android.article.base.feature.video.view.PlayerViewHolder;
import com.ss.android.common.applog.AppLog;

public abstract class PlayStatsTracker<A extends PlayerViewHolder> extends BaseVideoPlayer<A>
{
    /**
     * Robust patch hook: a method that finds a patch through PatchProxy dispatches to it and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from notifyPrepared until the next playSourceAsync or reset; reporter.finish receives
     * it on stop and restart.
     */
    protected boolean started;
    /**
     * Null until the first requestPlayUrl or playSourceAsync, and replaced rather than reused on
     * each later one.
     */
    private VideoStatistics reporter;
    /**
     * Empty until playSourceAsync calls generateSessionId; the reporter then receives it as the
     * page id.
     */
    private String sessionId2 = "";
    /**
     * The last URL handed to playSourceAsync.
     */
    private String sourceUrl;
    /**
     * Started when a new source is handed to the player; notifyPrepared reads how long loading took.
     */
    protected final LoadTimer loadTimer = new LoadTimer();

    public PlayStatsTracker(Context context)
    {
        super(context);
    }

    /**
     * Picks one of four fixed strings: buffer percent 0 gives "1.0", or "1.1" with the suffix; any
     * other percent gives "2.0" or "2.1". Every caller here passes false, so only "1.0" and "2.0"
     * occur. The engine must be a PlayerStateProxy or the cast throws.
     */
    private String getVersion(boolean withSuffix)
    {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(withSuffix ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12063, new Class[]{Boolean.TYPE}, String.class))
            return (String)PatchProxy.accessDispatch(new Object[]{Byte.valueOf(withSuffix ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12063, new Class[]{Boolean.TYPE}, String.class);
        if (withSuffix)
        {
            if (((PlayerStateProxy)this.engine).getBufferPercent() == 0)
                return "1.1";
            return "2.1";
        }
        else if (((PlayerStateProxy)this.engine).getBufferPercent() == 0)
            return "1.0";
        return "2.0";
    }

    /**
     * Joins the current time in milliseconds, an underscore and the device id from AppLog.
     */
    private void generateSessionId()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12062, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12062, new Class[0], Void.TYPE);
            return;
        }
        this.sessionId2 = (System.currentTimeMillis() + "_" + AppLog.getDeviceId());
    }

    /**
     * Buffer percent 0 maps to "0" and 1 to "-1"; any other value, for example 50, falls to
     * default and leaves the empty string.
     */
    private String getStatusCode()
    {
        String statusCode = "";
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12064, new Class[0], String.class))
            statusCode = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12064, new Class[0], String.class);
        else
            switch (((PlayerStateProxy)this.engine).getBufferPercent())
            {
                default:
                    break;
                case 0:
                    statusCode = "0";
                    break;
                case 1:
                    statusCode = "-1";
            }
        return statusCode;
    }

    @Override
    public void notifyError(int errorCode, Exception exception)
    {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errorCode), exception}, this, changeQuickRedirect, false, 12055, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errorCode), exception}, this, changeQuickRedirect, false, 12055, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        super.notifyError(errorCode, exception);

        // The reporter maps the error code only after the superclass has handled the error.
        this.reporter.mapPlayerError(errorCode);
    }

    @Override
    public void requestPlayUrl(int sp, String videoId, long itemId, String category, int playType, long adId)
    {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(sp), videoId, Long.valueOf(itemId), category, Integer.valueOf(playType), Long.valueOf(adId)}, this, changeQuickRedirect, false, 12046, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(sp), videoId, Long.valueOf(itemId), category, Integer.valueOf(playType), Long.valueOf(adId)}, this, changeQuickRedirect, false, 12046, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // A fresh reporter drops whatever was recorded before. It is built with the videoId field
        // as it stands before the superclass call, not with the videoId parameter.
        this.reporter = new VideoStatistics(resolveContext(), this.videoId, getVersion(false), getStatusCode());
        super.requestPlayUrl(sp, videoId, itemId, category, playType, adId);
    }

    @Override
    public void notifyProgress(long progress)
    {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(progress)}, this, changeQuickRedirect, false, 12052, new Class[]{Long.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(progress)}, this, changeQuickRedirect, false, 12052, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        super.notifyProgress(progress);

        // Every progress call reaches onRenderStart. Once progress is 90 or more (90 counts, 89
        // does not), each call also marks the buffer finished.
        this.reporter.onRenderStart();
        if (progress >= 90L)
            this.reporter.markBufferFinish();
    }

    @Override
    public void onBundleReady(Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 12056, new Class[]{Bundle.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 12056, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onBundleReady(bundle);

        // Missing keys give null strings. The second-level errors go in as empty strings here;
        // only showErrorToast reports all five values.
        String error1 = bundle.getString("error1");

        String dataError1 = bundle.getString("data_error1");

        String url = bundle.getString("url");

        this.reporter.reportApiError(url, error1, "", dataError1, "");
    }

    @Override
    public void onVideoModelReady(Bundle bundle, Object payload)
    {
        if (PatchProxy.isSupport(new Object[]{bundle, payload}, this, changeQuickRedirect, false, 12058, new Class[]{Bundle.class, Object.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{bundle, payload}, this, changeQuickRedirect, false, 12058, new Class[]{Bundle.class, Object.class}, Void.TYPE);
            return;
        }
        super.onVideoModelReady(bundle, payload);
        this.reporter.markAt2();
    }

    @Override
    public void notifyUrl(String url)
    {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 12054, new Class[]{String.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 12054, new Class[]{String.class}, Void.TYPE);
            return;
        }
        super.notifyUrl(url);
        this.reporter.setVideoUrl(url);
    }

    @Override
    public void playSourceAsync(String url, boolean foreground)
    {
        if (PatchProxy.isSupport(new Object[]{url, Byte.valueOf(foreground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12047, new Class[]{String.class, Boolean.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{url, Byte.valueOf(foreground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12047, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The reporter is rebuilt before super.playSourceAsync runs, so any hook the superclass
        // triggers during that call records into the new one.
        this.reporter = new VideoStatistics(resolveContext(), this.videoId, getVersion(false), getStatusCode());
        super.playSourceAsync(url, foreground);
        // The timer starts after the superclass call, and notifyPrepared measures the load from
        // this point.
        this.loadTimer.start();
        this.sourceUrl = url;
        this.started = false;
        generateSessionId();
        // setAdExist receives isLiveStream() and setType receives getPlayerMode(), both supplied
        // by subclasses.
        this.reporter.setAdExist(isLiveStream());
        this.reporter.setType(getPlayerMode());
        this.reporter.setPageId(this.sessionId2);
    }

    /**
     * Subclass answer, passed to reporter.setAdExist in playSourceAsync.
     */
    public abstract boolean isLiveStream();

    @Override
    public void notifyInfo(int infoEvent, int value)
    {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(infoEvent), Integer.valueOf(value)}, this, changeQuickRedirect, false, 12051, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(infoEvent), Integer.valueOf(value)}, this, changeQuickRedirect, false, 12051, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.notifyInfo(infoEvent, value);
        this.reporter.onInfo(infoEvent, value);
    }

    @Override
    public void showErrorToast(Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 12057, new Class[]{Bundle.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 12057, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.showErrorToast(bundle);

        // Reads the same keys as onBundleReady plus error2 and data_error2; absent keys give null.
        String url = bundle.getString("url");

        String error1 = bundle.getString("error1");

        String error2 = bundle.getString("error2");

        String dataError1 = bundle.getString("data_error1");

        String dataError2 = bundle.getString("data_error2");

        this.reporter.reportApiError(url, error1, error2, dataError1, dataError2);
        // Flushed right after the error is recorded, while the toast is being shown.
        this.reporter.flush();
    }

    /**
     * Subclass answer, passed to reporter.setType in playSourceAsync.
     */
    public abstract int getPlayerMode();

    @Override
    public void notifyErrorCode(int errCode, int errorType)
    {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errCode), Integer.valueOf(errorType)}, this, changeQuickRedirect, false, 12053, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errCode), Integer.valueOf(errorType)}, this, changeQuickRedirect, false, 12053, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.notifyErrorCode(errCode, errorType);
        // Code 200 is recorded only as a video error. Any other code, for example 404, stores what
        // and extra under fixed keys and is also mapped as an HTTP error.
        switch (errCode)
        {
            default:
                this.reporter.putError("video_error_what", Integer.valueOf(errCode));
                this.reporter.putError("video_error_extra", Integer.valueOf(errorType));
                this.reporter.mapHttpError(errCode);
                break;
            case 200:
                this.reporter.putVideoError(errCode);
        }
    }

    @Override
    public void notifyPrepared()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12050, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12050, new Class[0], Void.TYPE);
            return;
        }
        super.notifyPrepared();
        this.started = true;
        // Example: a start of 1000 and a current time of 3500 give 2500 > 2000, so the break flag
        // is set and collect(true) runs before the usual collect(false). At exactly 2000 only
        // collect(false) runs.
        if (loadTimer.getCurrentTime() - loadTimer.getStartTime() > 2000L)
        {
            this.reporter.markBreakFlag();
            this.reporter.collect(true);
        }
        this.reporter.collect(false);
    }

    @Override
    public void reset()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12048, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12048, new Class[0], Void.TYPE);
            return;
        }
        super.reset();
        // Until notifyPrepared runs again, finish receives false.
        this.started = false;
    }

    @Override
    public String fetchPlayUrl()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12059, new Class[0], String.class))
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12059, new Class[0], String.class);
        String playUrl = super.fetchPlayUrl();
        // Only a non-empty URL marks a timeout and restarts the reporter with that URL; a null or
        // empty result is returned untouched.
        if (!TextUtils.isEmpty(playUrl))
        {
            this.reporter.markTimeout();
            this.reporter.restart(this.videoId, playUrl, getVersion(false), getStatusCode());
        }
        return playUrl;
    }

    @Override
    public void pauseAndStop()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12060, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12060, new Class[0], Void.TYPE);
            return;
        }
        super.pauseAndStop();
        // With an empty video id the reporter is not finished.
        if (!StringUtils.isEmpty(this.videoId))
            this.reporter.finish(this.started);
    }

    @Override
    public void restart()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12061, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12061, new Class[0], Void.TYPE);
            return;
        }
        super.restart();
        // Unlike pauseAndStop, this finishes the reporter without checking the video id, after
        // marking the timeout and the load stage.
        this.reporter.markTimeout();
        this.reporter.markLoadStage();
        this.reporter.finish(this.started);
    }
}
