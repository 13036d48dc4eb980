package com.ss.android.video.ttplayer;

import com.ss.android.newmedia.NewMediaApp;
import com.ss.ttvideoengine.VideoEngine;

/**
 * Creates the video engine for TTVideoController with the player type it hands the engine; the
 * controller reads the type back for its engine-type statistics (getEngineType).
 */
public class TTPlayerInitializer {
    private int playerType = 2;

    public VideoEngine createEngine() {
        return new VideoEngine(NewMediaApp.getInstance(), playerType);
    }

    public int getPlayerType() {
        return playerType;
    }
}
