/*
 * Runnable posted after an icon's animation ends. It keeps the icon for reuse in the layout's
 * imageQueue while the queue holds fewer than three, then clears the icon's animation and removes
 * it from the layout.
 */
package com.ss.android.ugc.detail.detail.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DiggRecycleTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DiggAnimationListener owner;

    DiggRecycleTask(DiggAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21766, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21766, new Class[0], Void.TYPE);
            return;
        }
        // Caps the pool at three: with two icons queued this one becomes the third, and with three
        // already queued it is simply dropped.
        if (owner.layout.imageQueue.size() < 3) {
            owner.layout.imageQueue.offer(owner.icon);
        }
        owner.icon.clearAnimation();
        owner.layout.removeView(owner.icon);
    }
}
