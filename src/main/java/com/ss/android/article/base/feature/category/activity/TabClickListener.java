/*
 * Click handler for the tabs of a CategoryTabStrip. A tap on a tab other than the pager's current
 * page marks the strip as page-scrolling and reports onTabChange. A tap on the current tab reports
 * onTabClick instead.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final CategoryTabStrip strip;

    TabClickListener(CategoryTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6784, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6784, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The tab index comes from the TabHolder stored as the view's tag, so every tab view must
        // carry one. Without a listener, the strip is still flagged as scrolling.
        int position = ((CategoryTabStrip.TabHolder) view.getTag()).position;
        if (this.strip.tabEventListener == null || this.strip.viewPager.getCurrentItem() != position) {
            this.strip.pageScrolling = true;
            if (this.strip.tabEventListener != null) {
                this.strip.tabEventListener.onTabChange(position);
                return;
            }
            return;
        }
        this.strip.tabEventListener.onTabClick(position);
    }
}
