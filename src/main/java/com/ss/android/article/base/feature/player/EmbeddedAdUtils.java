package com.ss.android.article.base.feature.player;

import android.os.SystemClock;

/**
 * Keeps when an embedded (ad) video last started playing a source.
 */
public class EmbeddedAdUtils {
    private static long lastVideoPlayTime;

    private EmbeddedAdUtils() {
    }

    /** Called when a player starts a (backup) source. */
    public static void notifyVideoPlay() {
        lastVideoPlayTime = SystemClock.elapsedRealtime();
    }
}
