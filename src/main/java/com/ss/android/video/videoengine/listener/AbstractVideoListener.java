/*
 * Holds one optional callback per player event and gives player implementations final dispatch and
 * notify methods that forward each event to its callback, passing this object as the source.
 * Callbacks are stored by the setOn setters, read by the dispatch and notify methods, and cleared
 * together by releaseListeners. An unset callback makes its event a no-op. Each dispatch and
 * notify method first asks PatchProxy whether the static redirector handles it; if so, the call is
 * routed there and the body is skipped. Several PlayerApi members get empty or constant defaults
 * here.
 */
package com.ss.android.video.videoengine.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractVideoListener implements PlayerApi {
    /**
     * Static and shared by every instance; each guarded method runs its own body unless
     * PatchProxy.isSupport reports that this redirector handles it.
     */
    public static ChangeQuickRedirect redirector;
    /**
     * Each listener field holds at most one callback: a later setter call replaces the earlier
     * one, and null is accepted and silences that event.
     */
    private BufferingUpdateListener bufferListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private LogInfoListener logInfoListener;
    private PreparedListener preparedListener;
    private SeekCompleteListener seekListener;
    private VideoSizeChangedListener sizeChangedListener;

    @Override
    public void setBufferSize(int bufferSize) {
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void setSize(int width, int height) {
    }

    /**
     * Passes width, height, sarNum and sarDen to the size listener unchanged; nothing happens when
     * no size listener is set.
     */
    public final void dispatchSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Integer(sarNum), new Integer(sarDen)}, this, redirector, false, 23334, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Integer(sarNum), new Integer(sarDen)}, this, redirector, false, 23334, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.sizeChangedListener != null) {
            this.sizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    /**
     * Returns true only when an error listener is set and its onError returns true. With no
     * listener, or a listener returning false, the result is false.
     */
    public final boolean dispatchError(int error, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(error), new Integer(extra)}, this, redirector, false, 23335, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(error), new Integer(extra)}, this, redirector, false, 23335, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        // The double negation reads as: listener present and onError returned true. Without the
        // null test the call would throw after releaseListeners.
        if (!(this.errorListener == null || !this.errorListener.onError(this, error, extra))) {
            result = true;
        }
        return result;
    }

    public final void dispatchBufferingUpdate(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, redirector, false, 23332, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, redirector, false, 23332, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.bufferListener != null) {
            this.bufferListener.onBufferingUpdate(this, percent);
        }
    }

    /**
     * Same rule as dispatchError: true only if an info listener exists and its onInfo returns
     * true, otherwise false.
     */
    public final boolean dispatchInfo(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, redirector, false, 23336, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, redirector, false, 23336, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (this.infoListener == null || !this.infoListener.onInfo(this, what, extra)) {
            return false;
        }
        return true;
    }

    @Override
    public final void setOnPreparedListener(PreparedListener l) {
        this.preparedListener = l;
    }

    @Override
    public final void setOnErrorListener(ErrorListener l) {
        this.errorListener = l;
    }

    @Override
    public final void setOnCompletionListener(CompletionListener l) {
        this.completionListener = l;
    }

    @Override
    public final void setOnSeekCompleteListener(SeekCompleteListener l) {
        this.seekListener = l;
    }

    @Override
    public final void setOnBufferingUpdateListener(BufferingUpdateListener l) {
        this.bufferListener = l;
    }

    /**
     * Unlike the other setters this one is not final, so a subclass can change how the log
     * callback is stored.
     */
    @Override
    public void setOnLogInfoListener(LogInfoListener l) {
        this.logInfoListener = l;
    }

    @Override
    public final void setOnInfoListener(InfoListener l) {
        this.infoListener = l;
    }

    @Override
    public final void setOnVideoSizeChangedListener(VideoSizeChangedListener l) {
        this.sizeChangedListener = l;
    }

    @Override
    public void clearCache() {
    }

    /**
     * Non-final defaults a subclass may override: player type "0", TCP speed 0 and an empty
     * extra-info string.
     */
    @Override
    public String getPlayerType() {
        return "0";
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    /**
     * Drops all eight callbacks, so later dispatch and notify calls do nothing and this object no
     * longer holds them. Setters can install new callbacks afterwards.
     */
    public void releaseListeners() {
        this.preparedListener = null;
        this.bufferListener = null;
        this.completionListener = null;
        this.seekListener = null;
        this.sizeChangedListener = null;
        this.errorListener = null;
        this.infoListener = null;
        this.logInfoListener = null;
    }

    /**
     * The prepared, completion and seek-complete events carry no payload. Each one calls its
     * listener with this object only when that listener is set.
     */
    public final void notifyPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 23330, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 23330, new Class[0], Void.TYPE);
        } else if (this.preparedListener != null) {
            this.preparedListener.onPrepared(this);
        }
    }

    public final void notifyCompletion() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 23331, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 23331, new Class[0], Void.TYPE);
        } else if (this.completionListener != null) {
            this.completionListener.onCompletion(this);
        }
    }

    public final void notifySeekComplete() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 23333, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 23333, new Class[0], Void.TYPE);
        } else if (this.seekListener != null) {
            this.seekListener.onSeekComplete(this);
        }
    }
}
