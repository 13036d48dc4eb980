/*
 * Page transformer for the detail pager that gives pages to the right of the current one a small
 * horizontal shift.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailPageTransformer implements ViewPager.PageTransformer {

    public static ChangeQuickRedirect changeRedirect;

    final TikTokDetailActivity activity;

    DetailPageTransformer(TikTokDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void transformPage(View view, float position) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(position)}, this, changeRedirect, false, 21570, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(position)}, this, changeRedirect, false, 21570, new Class[]{View.class, Float.TYPE}, Void.TYPE);
        } else if (position > 0.0F) {
            // ViewPager passes 0 for the centred page and positive values for pages to its right.
            // So 0.5 or 1.0 get a shift of 2dp converted to pixels, while 0 and negative positions
            // stay at no translation.
            view.setTranslationX(ViewUtils.dip2Px(activity, 2.0F));
        } else {
            view.setTranslationX(0.0F);
        }
    }
}
