package com.ss.android.video.ttplayer;

import com.ss.android.newmedia.NewMediaApp;
import com.ss.ttvideoengine.e_2;

/**
 * Creates the video engine for TTVideoController with the player type it hands the engine; the
 * controller reads the type back for its engine-type statistics (getEngineType).
 */
public class TTPlayerInitializer {
    private int playerType = 2;

    public e_2 createEngine() {
        return new e_2(NewMediaApp.getInstance(), playerType);
    }

    public int getPlayerType() {
        return playerType;
    }
}
