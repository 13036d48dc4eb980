/*
 * Replaces tv.danmaku.ijk.media.player.pragma.DebugLog of the modified ijkplayer that the app was
 * built with (no registry serves it): the player's debug logging.
 */
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "IjkPlayer";

    private DebugLog() {
    }

    public static void printStackTrace(Throwable e) {
        Log.w(TAG, e);
    }
}
