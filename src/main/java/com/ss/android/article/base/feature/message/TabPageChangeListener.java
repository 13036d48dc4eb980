/*
 * Reacts when the message pager lands on a page. It allows swipe-back only on the first page, logs
 * whether the digg or notification tab had a badge when shown, and then clears that tab's badge.
 * The scroll callbacks are left empty.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MessageTabActvity activity;

    TabPageChangeListener(MessageTabActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10422, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10422, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Swipe-back is enabled only on page 0, so on pages 1 and 2 a horizontal swipe is left
            // to the pager.
            this.activity.mSwipeOverlay.setSwipeEnabled(position == 0);
            // The badge state is read before it is cleared below; page 0 logs nothing.
            if (position == 1) {
                this.activity.trackEvent(this.activity.indicators[1].tipNumber > 0 ? "display_digg_with_badge" : "display_digg_without_badge");
            } else if (position == 2) {
                this.activity.trackEvent(this.activity.indicators[2].tipNumber > 0 ? "display_notification_with_badge" : "display_notification_without_badge");
            }

            // The badge is reset for every selected page, including page 0.
            this.activity.indicators[position].setTipNumber(0);
        }
    }
}
