/*
 * Creates a player for the video engine by running a fresh TTMediaPlayerInitializer on each call
 * and returning only its wrapper, dropping the selected type code.
 */
package com.ss.android.video.videoengine.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.videoengine.TTMediaPlayerInitializer;
import com.ss.android.video.videoengine.listener.PlayerApi;

public class VideoEngineBuilder {
    public static ChangeQuickRedirect patchRedirect;
    private int playerType;

    public VideoEngineBuilder(int playerType) {
        this.playerType = playerType;
    }

    public PlayerApi createPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23239, new Class[0], PlayerApi.class)) {
            return (PlayerApi) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23239, new Class[0], PlayerApi.class);
        }
        // A new initializer is built per call, so its per-instance cache does not carry over and
        // every createPlayer call repeats the whole selection.
        return new TTMediaPlayerInitializer().selectPlayer(playerType).second;
    }
}
