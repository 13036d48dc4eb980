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

/**
 * Reports load, buffering, error and stop events of the base player to a VideoStatistics instance,
 * calling the base class first in each step. Subclasses supply isLiveStream and getPlayerMode.
 */
public abstract class PlayStatsTracker<A extends PlayerViewHolder> extends BaseVideoPlayer<A>
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true by notifyPrepared and to false by playSourceAsync and reset. Passed to finish to
     * tell whether playback was prepared.
     */
    protected boolean started;
    /**
     * Created only in requestPlayUrl and playSourceAsync. Every other callback dereferences it, so
     * one of those two calls must come first.
     */
    private VideoStatistics reporter;
    /**
     * Built as "<current millis>_<device id>", for example "1234_abc". It is rebuilt for every
     * playSourceAsync.
     */
    private String sessionId2 = "";
    private String sourceUrl;
    /**
     * Started when a new source is handed to the player; notifyPrepared reads how long loading took.
     */
    protected final LoadTimer loadTimer = new LoadTimer();

    public PlayStatsTracker(Context paramContext)
    {
        super(paramContext);
    }

    /**
     * Returns "1.x" when the buffer percent is 0, otherwise "2.x". The flag picks the ".1" suffix.
     * Callers here pass false, so they get "1.0" or "2.0".
     */
    private String getVersion(boolean paramBoolean)
    {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12063, new Class[]{Boolean.TYPE}, String.class))
            return (String)PatchProxy.accessDispatch(new Object[]{Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12063, new Class[]{Boolean.TYPE}, String.class);
        if (paramBoolean)
        {
            if (((PlayerStateProxy)this.engine).getBufferPercent() == 0)
                return "1.1";
            return "2.1";
        }
        else if (((PlayerStateProxy)this.engine).getBufferPercent() == 0)
            return "1.0";
        return "2.0";
    }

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
     * A buffer percent of 0 gives "0", 1 gives "-1", and any other value leaves the empty string.
     */
    private String getStatusCode()
    {
        String str = "";
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12064, new Class[0], String.class))
            str = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12064, new Class[0], String.class);
        else
            switch (((PlayerStateProxy)this.engine).getBufferPercent())
            {
                default:
                    break;
                case 0:
                    str = "0";
                    break;
                case 1:
                    str = "-1";
            }
        return str;
    }

    @Override
    public void notifyError(int paramInt, Exception paramException)
    {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt), paramException}, this, changeQuickRedirect, false, 12055, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt), paramException}, this, changeQuickRedirect, false, 12055, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        super.notifyError(paramInt, paramException);

        // Runs after the base handling, so the error is mapped only once super returns.
        this.reporter.mapPlayerError(paramInt);
    }

    @Override
    public void requestPlayUrl(int paramInt1, String paramString1, long paramLong1, String paramString2, int paramInt2, long paramLong2)
    {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt1), paramString1, Long.valueOf(paramLong1), paramString2, Integer.valueOf(paramInt2), Long.valueOf(paramLong2)}, this, changeQuickRedirect, false, 12046, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt1), paramString1, Long.valueOf(paramLong1), paramString2, Integer.valueOf(paramInt2), Long.valueOf(paramLong2)}, this, changeQuickRedirect, false, 12046, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // A fresh reporter is built before super runs, so it exists if the base class calls back
        // into this class during the request.
        this.reporter = new VideoStatistics(resolveContext(), this.videoId, getVersion(false), getStatusCode());
        super.requestPlayUrl(paramInt1, paramString1, paramLong1, paramString2, paramInt2, paramLong2);
    }

    @Override
    public void notifyProgress(long paramLong)
    {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(paramLong)}, this, changeQuickRedirect, false, 12052, new Class[]{Long.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(paramLong)}, this, changeQuickRedirect, false, 12052, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        super.notifyProgress(paramLong);

        this.reporter.onRenderStart();
        // onRenderStart is sent on every progress update. The buffer is marked finished only from
        // 90 upward.
        if (paramLong >= 90L)
            this.reporter.markBufferFinish();
    }

    @Override
    public void onBundleReady(Bundle paramBundle)
    {
        if (PatchProxy.isSupport(new Object[]{paramBundle}, this, changeQuickRedirect, false, 12056, new Class[]{Bundle.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{paramBundle}, this, changeQuickRedirect, false, 12056, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onBundleReady(paramBundle);

        String str1 = paramBundle.getString("error1");

        String str2 = paramBundle.getString("data_error1");

        String str3 = paramBundle.getString("url");

        // Only the first error and data error are sent, with empty strings for the second pair.
        // Unlike showErrorToast, nothing is flushed here.
        this.reporter.reportApiError(str3, str1, "", str2, "");
    }

    @Override
    public void onVideoModelReady(Bundle paramBundle, Object paramObject)
    {
        if (PatchProxy.isSupport(new Object[]{paramBundle, paramObject}, this, changeQuickRedirect, false, 12058, new Class[]{Bundle.class, Object.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{paramBundle, paramObject}, this, changeQuickRedirect, false, 12058, new Class[]{Bundle.class, Object.class}, Void.TYPE);
            return;
        }
        super.onVideoModelReady(paramBundle, paramObject);
        this.reporter.markAt2();
    }

    @Override
    public void notifyUrl(String paramString)
    {
        if (PatchProxy.isSupport(new Object[]{paramString}, this, changeQuickRedirect, false, 12054, new Class[]{String.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{paramString}, this, changeQuickRedirect, false, 12054, new Class[]{String.class}, Void.TYPE);
            return;
        }
        super.notifyUrl(paramString);
        this.reporter.setVideoUrl(paramString);
    }

    @Override
    public void playSourceAsync(String paramString, boolean paramBoolean)
    {
        if (PatchProxy.isSupport(new Object[]{paramString, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12047, new Class[]{String.class, Boolean.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{paramString, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12047, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The reporter is replaced before super runs, and the fields below are set after it.
        this.reporter = new VideoStatistics(resolveContext(), this.videoId, getVersion(false), getStatusCode());
        super.playSourceAsync(paramString, paramBoolean);
        this.loadTimer.start();
        this.sourceUrl = paramString;
        // A new source starts as not prepared, so a stop before notifyPrepared reports false.
        this.started = false;
        // Must run before setPageId, which sends the new session id.
        generateSessionId();
        this.reporter.setAdExist(isLiveStream());
        this.reporter.setType(getPlayerMode());
        this.reporter.setPageId(this.sessionId2);
    }

    public abstract boolean isLiveStream();

    @Override
    public void notifyInfo(int paramInt1, int paramInt2)
    {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 12051, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 12051, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.notifyInfo(paramInt1, paramInt2);
        this.reporter.onInfo(paramInt1, paramInt2);
    }

    @Override
    public void showErrorToast(Bundle paramBundle)
    {
        if (PatchProxy.isSupport(new Object[]{paramBundle}, this, changeQuickRedirect, false, 12057, new Class[]{Bundle.class}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{paramBundle}, this, changeQuickRedirect, false, 12057, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.showErrorToast(paramBundle);

        String str1 = paramBundle.getString("url");

        String str2 = paramBundle.getString("error1");

        String str3 = paramBundle.getString("error2");

        String str4 = paramBundle.getString("data_error1");

        String str5 = paramBundle.getString("data_error2");

        this.reporter.reportApiError(str1, str2, str3, str4, str5);
        this.reporter.flush();
    }

    public abstract int getPlayerMode();

    @Override
    public void notifyErrorCode(int paramInt1, int paramInt2)
    {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 12053, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 12053, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.notifyErrorCode(paramInt1, paramInt2);
        // Code 200 records only the video error. Any other code records what and extra and then
        // maps the code.
        switch (paramInt1)
        {
            default:
                this.reporter.putError("video_error_what", Integer.valueOf(paramInt1));
                this.reporter.putError("video_error_extra", Integer.valueOf(paramInt2));
                this.reporter.mapHttpError(paramInt1);
                break;
            case 200:
                this.reporter.putVideoError(paramInt1);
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
        // A load longer than 2000 ms marks the break flag and collects with true. collect(false)
        // runs in every case, so a slow load collects twice.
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
        this.started = false;
    }

    @Override
    public String fetchPlayUrl()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12059, new Class[0], String.class))
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12059, new Class[0], String.class);
        String str = super.fetchPlayUrl();
        // Only a non-empty URL marks the timeout and restarts the reporter with the new URL.
        if (!TextUtils.isEmpty(str))
        {
            this.reporter.markTimeout();
            this.reporter.restart(this.videoId, str, getVersion(false), getStatusCode());
        }
        return str;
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
        // Nothing is reported when no video id is set.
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
        // Order matters: the timeout and load stage are marked before finish sends the report.
        this.reporter.markTimeout();
        this.reporter.markLoadStage();
        this.reporter.finish(this.started);
    }
}
