/*
 * Gives ijkplayer a loader for its native code that delegates to LibraryLoader. Whatever name is
 * requested, loadLibrary loads the library named "com.ss.ijkplayer" with the given context and
 * returns LibraryLoader's boolean result.
 */
package com.ss.android.video.videoengine;

import android.content.Context;

import com.bytedance.common.utility.loader.LibraryLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public final class NativeLibLoader implements IjkLibLoader {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Made by the static loader in TTMediaPlayerInitializer and by NewMediaApp.getIjkLibLoader.
     */
    public NativeLibLoader() {
    }

    @Override
    public boolean loadLibrary(Context context, String libName) throws UnsatisfiedLinkError,
            SecurityException {
        // Nothing here catches, so an UnsatisfiedLinkError or SecurityException raised while
        // loading reaches the caller.
        return PatchProxy.isSupport(new Object[]{context, libName}, this, patchRedirect, false, 23238, new Class[]{Context.class, String.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{context, libName}, this, patchRedirect, false, 23238, new Class[]{Context.class, String.class}, Boolean.TYPE) : LibraryLoader.loadLibrary(context, "com.ss.ijkplayer");
    }
}
