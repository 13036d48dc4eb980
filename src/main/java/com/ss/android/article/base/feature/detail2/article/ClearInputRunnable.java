/*
 * When run, calls getItemKey on its fragment with an empty string, unless PatchProxy takes over
 * the call.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearInputRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the runnable's lifetime, so a posted instance that has not yet run keeps the
     * fragment reachable.
     */
    final NewArticleDetailFragment fragment;

    ClearInputRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], Void.TYPE);
            return;
        }

        fragment.getItemKey("");
    }
}
