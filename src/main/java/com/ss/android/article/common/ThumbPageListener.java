/*
 * Feeds ViewPager page selections back to ThumbPreviewActivity, recording the new position as
 * selectedIndex and refreshing the indicator. Scroll callbacks are ignored.
 */
package com.ss.android.article.common;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbPageListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final ThumbPreviewActivity activity;

    ThumbPageListener(ThumbPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 13171, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 13171, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Stored before the indicator update, so ThumbDataObserver, which redraws from
            // selectedIndex on data changes, uses the same position.
            activity.selectedIndex = position;
            activity.updateIndicator(position);
        }
    }
}
