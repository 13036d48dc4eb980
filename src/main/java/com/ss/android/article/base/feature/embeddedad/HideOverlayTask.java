/*
 * A Runnable that EmbeddedAdView posts on its overlay view with a 2000 ms delay when a touch ends
 * during playback. Running it hides the overlay; hideOverlay and cancelHideOverlay remove it
 * before it fires.
 */
package com.ss.android.article.base.feature.embeddedad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideOverlayTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final EmbeddedAdView view;

    HideOverlayTask(EmbeddedAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11982, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11982, new Class[0], Void.TYPE);
            return;
        }
        view.hideOverlay();
    }
}
