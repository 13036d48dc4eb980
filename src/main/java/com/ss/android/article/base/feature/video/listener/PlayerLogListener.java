/*
 * Implements PlayerListener only by writing each player callback to the Android debug log under a
 * single tag, without touching playback or keeping any state between calls. Every method first
 * asks PatchProxy, through the shared changeQuickRedirect, whether a Robust patch handles the
 * call. If one does, the boxed arguments and their declared types go to PatchProxy.accessDispatch
 * and the method ends. Otherwise the method formats its arguments into one Log.d line. No method
 * reads anything another writes, so the order of calls does not matter here.
 */
package com.ss.android.article.base.feature.video.listener;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.player.listener.PlayerListener;

public class PlayerLogListener implements PlayerListener{
    /**
     * Static, so one redirect is shared by every instance. Each method hands it to
     * PatchProxy.isSupport and accessDispatch to decide whether a patch replaces the logging body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every message goes out under this one tag, so filtering the log on it shows the whole
     * callback sequence in arrival order.
     */
    private String tag = "playerListener";
    /**
     * Logs the sequence number with the exception's message. e must be non-null because getMessage
     * is called on it directly; a null message prints as the text null through concatenation.
     */
    @Override
    public void onPlayerException(int videoSeq, Exception e) {
        // videoSeq is boxed into an Integer for the argument array. int.class is the same Class
        // object as the Integer.TYPE used by the other int callbacks, so the patch sees the
        // primitive signature.
        if (PatchProxy.isSupport(new Object[]{new Integer(videoSeq), e}, this, changeQuickRedirect, false, 12117, new Class[]{int.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(videoSeq), e}, this, changeQuickRedirect, false, 12117, new Class[]{int.class, Exception.class}, Void.TYPE);
            return;
        }
        Log.d(tag,"onPlayerException what = " + videoSeq + " e.getMessage =  " + e.getMessage());
    }

    /**
     * Methods with no arguments pass an empty array and an empty type list. They use if/else
     * rather than an early return, but either form skips the log when a patch handles the call.
     */
    @Override
    public void onCompletion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12118, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12118, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"onCompletion");
        }
    }

    /**
     * percent is boxed as a Long and described as Long.TYPE. It is logged as received, with no
     * check that it lies between 0 and 100.
     */
    @Override
    public void onBufferingUpdate(long percent) {
        if (PatchProxy.isSupport(new Object[]{new Long(percent)}, this, changeQuickRedirect, false, 12119, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(percent)}, this, changeQuickRedirect, false, 12119, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Log.d(tag,"onBufferingUpdate percent = " + percent);
    }

    /**
     * Both codes are printed raw. Nothing here interprets what or extra, so any value, including a
     * negative one, appears unchanged.
     */
    @Override
    public void onError(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 12120, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 12120, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Log.d(tag,"onError what = " + what + " extra = "+ extra);
    }

    /**
     * Same shape as onError; only the message prefix and the value handed to PatchProxy differ.
     */
    @Override
    public void onInfo(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 12121, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 12121, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Log.d(tag,"onInfo what = " + what + " extra = " + extra);
    }

    /**
     * The boolean reaches PatchProxy as a Byte, 1 for true and 0 for false, while Boolean.TYPE in
     * the type list still describes the parameter. For example, firstPlay true becomes Byte 1
     * there but prints as true in the log.
     */
    @Override
    public void doStart(boolean firstPlay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(firstPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12099, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(firstPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12099, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Log.d(tag,"doStart firstPlay " + firstPlay);
    }

    /**
     * Uses the same Byte 1/0 encoding of the flag as doStart before logging it.
     */
    @Override
    public void doPause(boolean isFromUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12102, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12102, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Log.d(tag,"doPause isReleaseAll =" + isFromUser);
    }

    @Override
    public void doSetDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12105, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12105, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"doSetDisplay");
        }
    }

    /**
     * Logs only the event name. Any state change belonging to preparation happens in the caller,
     * not here.
     */
    @Override
    public void doPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12107, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12107, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"doPrepared");
        }
    }

    @Override
    public void finishRelease() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12110, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12110, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"finishRelease");
        }
    }

    /**
     * url is joined to the message by string concatenation, so a null url prints as null instead
     * of throwing.
     */
    @Override
    public void doSetData(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 12104, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 12104, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Log.d(tag,"doSetData url =" + url);
    }

    @Override
    public void finishPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12111, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12111, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"finishPause");
        }
    }

    /**
     * Same Byte encoding as doPause. Nothing is released here; only the flag is written to the
     * log.
     */
    @Override
    public void doRelease(boolean isFromUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12101, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12101, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Log.d(tag,"doRelease isReleaseAll =" + isFromUser);
    }

    /**
     * Logs the url reported when data setting finishes. As in doSetData, a null value prints as
     * text.
     */
    @Override
    public void finishSetData(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 12113, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 12113, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Log.d(tag,"finishSetData url = " + url);
    }

    /**
     * seekTo is boxed through the same 1/0 Byte encoding as the other boolean callbacks.
     */
    @Override
    public void doReset(boolean seekTo) {
        if (PatchProxy.isSupport(new Object[]{new Byte(seekTo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12103, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(seekTo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12103, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Log.d(tag,"doReset isReleaseAll =" + seekTo);
    }

    @Override
    public void finishStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12109, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"finishStop");
        }
    }

    /**
     * Pairs in the log with doPrepared, so the gap between the two entries shows how long
     * preparation took.
     */
    @Override
    public void finishPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12116, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12116, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"finishPrepared");
        }
    }

    @Override
    public void finishReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12112, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12112, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"finishReset");
        }
    }

    @Override
    public void finishSetDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12114, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12114, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"finishSetDisplay");
        }
    }

    @Override
    public void finishStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12108, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12108, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"finishStart");
        }
    }

    /**
     * Last of the argument-free finish callbacks. Like the others, it writes one fixed line unless
     * a patch takes the call.
     */
    @Override
    public void finishSeekTo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12115, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12115, new Class[0], Void.TYPE);
        } else {
            Log.d(tag,"finishSeekTo");
        }
    }
}
