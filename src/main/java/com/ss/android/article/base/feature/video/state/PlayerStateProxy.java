/*
 * Wraps a PlayerEngine so that position, duration and buffer queries return defaults unless three
 * things hold: the inner player exists, it has not been marked released, and it has been marked
 * ready. The released and ready flags are set only from outside through setReleased and setReady.
 * Callers must therefore set ready after preparation and released on teardown for the guards to
 * take effect. isPlayable ignores both flags and checks only the player.
 */
package com.ss.android.article.base.feature.video.state;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.player.engine.PlayerEngine;
import com.ss.android.player.engine.config.EngineConfig;

public class PlayerStateProxy extends PlayerEngine implements PlayerStateSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both flags start false, so every guarded query returns its default until setReady(true) is
     * called.
     */
    private boolean released = false;
    private boolean ready = false;
    public PlayerStateProxy(EngineConfig engineConfig, Handler handler) {
        super(engineConfig, handler);
    }

    @Override
    public long getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12122, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12122, new Class[0], Long.TYPE)).longValue();
        } else if (player == null || released || !ready) {
            // 0 stands for an unknown position. getDuration's identical guard also yields 0.
            return 0;
        } else {
            return player.getCurrentPosition();
        }

    }

    public void setReleased(boolean released){
        this.released = released;
    }

    @Override
    public long getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12123, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12123, new Class[0], Long.TYPE)).longValue();
        } else if (player == null || released || !ready) {
            return 0;
        } else {
            return player.getDuration();
        }
    }

    @Override
    public boolean isPlayable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12125, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12125, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Checks only for a null player, so it can report true while released or not yet
            // ready.
            return player != null && player.isPlayable();
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
    public int getBufferPercent(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12124, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12124, new Class[0], Integer.TYPE)).intValue();
        } else
        if(player == null || released || !ready){
            // Unlike the 0 returned by the other getters, -1 cannot be mistaken for a real buffer
            // level of 0 percent.
            return -1;
        }else {
            return player.getBufferPercent();
        }
    }
}
