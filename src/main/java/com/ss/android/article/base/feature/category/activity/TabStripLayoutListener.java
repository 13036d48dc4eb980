/*
 * One-shot layout listener. On the strip's first global layout, it unregisters itself and scrolls
 * the tab strip to the pager's current item.
 */
package com.ss.android.article.base.feature.category.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect patchRedirect;

    final CategoryTabStrip strip;

    TabStripLayoutListener(CategoryTabStrip strip) {
        this.strip = strip;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6782, new Class[0], Void.TYPE);
            return;
        }
        // Removing itself first stops this from rerunning on every later layout. Before Jelly
        // Bean, only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // currentPosition is synced with the pager before scrolling, and offset 0 aligns the
        // scroll with the tab itself.
        this.strip.currentPosition = this.strip.viewPager.getCurrentItem();
        this.strip.scrollToTab(this.strip.currentPosition, 0);
    }
}
