package com.ss.android.article.base.feature.message;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Switches the pager to the tab whose position is stored in the clicked view's tag.
 */
public class TabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MessageTabActvity activity;

    TabClickListener(MessageTabActvity var1) {
        this.activity = var1;
    }

    @Override
    public void onClick(View var1) {
        if (PatchProxy.isSupport(new Object[]{var1}, this, changeQuickRedirect, false, 10421, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{var1}, this, changeQuickRedirect, false, 10421, new Class[]{View.class}, Void.TYPE);
        } else {
            Object var2 = var1.getTag();
            int var3 = -1;
            // A missing or non-Integer tag leaves -1, and the click is ignored.
            if (var2 instanceof Integer) {
                var3 = ((Integer) var2).intValue();
            }

            // Tapping the current tab does nothing; any other tab scrolls to it with animation.
            if (var3 != -1 && var3 != this.activity.viewPager.getCurrentItem()) {
                this.activity.viewPager.setCurrentItem(var3, true);
            }

        }
    }
}
