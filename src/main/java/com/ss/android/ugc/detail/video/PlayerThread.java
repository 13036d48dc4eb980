/*
 * Base for a player driven by integer commands. Callers enqueue a code, with or without a payload,
 * through sendCommand or sendCommandWithData; PlayerHandler delivers the message, and
 * dispatchMessage casts the payload and calls the matching abstract operation that a subclass
 * implements. The command handler is bound to the main looper rather than to this thread's own
 * looper, so the operations run on the main thread in the order they were enqueued. post runs work
 * on the separate handler given to the constructor.
 */
package com.ss.android.ugc.detail.video;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.ugc.detail.detail.model.DetailItem;

import java.util.List;

public abstract class PlayerThread extends HandlerThread {
    public static ChangeQuickRedirect changeQuickRedirect = null;

    public List<VideoPlayerManager.PlayerListener> listeners;
    protected ITiktokPlayer player;
    public VideoPlayerManager.PlaybackCallback playerCallback;

    public boolean isCancelled = false;
    public boolean isFinished = false;
    public boolean isLooping;
    public boolean isPaused;
    private Handler callbackHandler;
    public Handler handler;

    public abstract void pause();

    public abstract void play();

    public abstract void prepare();

    public abstract void release();

    public abstract void setDataSource(String str);

    public abstract void setListener(VideoPlayerManager.PlaybackCallback playbackCallback);

    public abstract void setSurface(Surface surface);

    public abstract void setVideoModel(DetailItem detailItem);

    public PlayerThread(String name, Handler handler2) {
        super(name);
        this.handler = new PlayerHandler(this, Looper.getMainLooper());
        this.callbackHandler = handler2;
    }

    /**
     * Fits the codes whose operation takes no payload (5, 7, 8 and 10); obj is set to a
     * placeholder string that those cases never read.
     */
    public synchronized void sendCommand(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 22041, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 22041, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.handler.sendMessage(this.handler.obtainMessage(what, "empty msg"));
        }
    }

    /**
     * The payload type must match the code: a PlaybackCallback for 1, a String for 3, a Surface
     * for 4 and a DetailItem for 6. A mismatch throws ClassCastException when the message is
     * dispatched.
     */
    public synchronized void sendCommandWithData(int what, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), data}, this, changeQuickRedirect, false, 22040, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), data}, this, changeQuickRedirect, false, 22040, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            this.handler.sendMessage(this.handler.obtainMessage(what, data));
        }
    }

    /**
     * This method and the two send methods synchronize on this object, so another thread cannot
     * enqueue a command while one is being dispatched.
     */
    public synchronized void dispatchMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 22043, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 22043, new Class[]{Message.class}, Void.TYPE);
        } else {
            Object data = msg.obj;
            // Codes 2 and 9, and any other code not listed, match no case and are dropped.
            switch (msg.what) {
                case 1:
                    setListener((VideoPlayerManager.PlaybackCallback) data);
                    break;
                case 3:
                    setDataSource((String) data);
                    break;
                case 4:
                    setSurface((Surface) data);
                    break;
                case 5:
                    prepare();
                    break;
                case 6:
                    setVideoModel((DetailItem) data);
                    break;
                case 7:
                    play();
                    break;
                case 8:
                    pause();
                    break;
                case 10:
                    release();
                    return;
            }
        }
    }

    /**
     * Posts to the handler given to the constructor, not to the command handler, so the runnable
     * runs on that handler's thread.
     */
    public void post(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 22042, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 22042, new Class[]{Runnable.class}, Void.TYPE);
        } else {
            this.callbackHandler.post(runnable);
        }
    }
}
