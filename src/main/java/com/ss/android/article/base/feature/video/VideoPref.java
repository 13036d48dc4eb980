/*
 * Keeps the id and playback position of the last video in static fields, shared by all callers and
 * held only in memory.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoPref {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means no position is stored; removeLastVideoIdAndPos restores it and clears the id to
     * null.
     */
    private static long lastVideoPos = -1;

    private static String lastVideoId;

    private VideoPref(){
    }

    public static String getLastVideoId() {
        return lastVideoId;
    }

    public static void setLastVideoId(String lastVideoId) {
        VideoPref.lastVideoId = lastVideoId;
    }

    public static long getLastVideoPos() {
        return lastVideoPos;
    }

    public static void setLastVideoPos(long lastVideoPos) {
        VideoPref.lastVideoPos = lastVideoPos;
    }

    public static void removeLastVideoIdAndPos() {
        lastVideoId = null;
        lastVideoPos = -1;
    }
}
