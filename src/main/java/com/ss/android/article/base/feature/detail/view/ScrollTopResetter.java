/*
 * One-shot check, run later, that calls updateScrollState(false) only if the scroll view is at the
 * very top.
 */
package com.ss.android.article.base.feature.detail.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollTopResetter implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailScrollView scrollView;

    ScrollTopResetter(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7117, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7117, new Class[0],
                    Void.TYPE);
            return;
        }
        // Any other position leaves the state alone, and the check is not reposted.
        if (scrollView.getScrollY() == 0) {
            scrollView.updateScrollState(false);
        }
    }

}
