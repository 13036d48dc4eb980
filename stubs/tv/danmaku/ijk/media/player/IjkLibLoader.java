/*
 * Replaces tv.danmaku.ijk.media.player.IjkLibLoader of the modified ijkplayer that the app was
 * built with (no registry serves it): the hook that loads the player's native libraries.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;

public interface IjkLibLoader {
    boolean loadLibrary(Context context, String libName) throws UnsatisfiedLinkError, SecurityException;
}
