/*
 * Turns a click on a tab indicator into a page change, reading the tab index from the clicked
 * view's tag.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MessageTabActvity activity;

    TabClickListener(MessageTabActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10421, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10421, new Class[]{View.class}, Void.TYPE);
        } else {
            Object tag = view.getTag();
            // -1 stands for a missing or non-Integer tag, and such clicks are ignored.
            int tabIndex = -1;
            if (tag instanceof Integer) {
                tabIndex = ((Integer) tag).intValue();
            }

            // Clicking the tab already shown does nothing. Otherwise the pager scrolls there with
            // animation, and the resulting page selection reaches TabPageChangeListener.
            if (tabIndex != -1 && tabIndex != this.activity.viewPager.getCurrentItem()) {
                this.activity.viewPager.setCurrentItem(tabIndex, true);
            }

        }
    }
}
