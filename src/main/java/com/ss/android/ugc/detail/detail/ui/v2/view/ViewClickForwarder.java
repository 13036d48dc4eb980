/*
 * Click listener that passes every clicked view to ShortVideoDetailFragment.onBottomBarClick.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewClickForwarder implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final ShortVideoDetailFragment holder;

    ViewClickForwarder(ShortVideoDetailFragment shortVideoDetailFragment) {
        this.holder = shortVideoDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // When redirect claims this method, accessDispatch receives the view instead of the
        // fragment.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 21665, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 21665, new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is passed on unchanged, so one instance can be set on several
            // views.
            this.holder.onBottomBarClick(view);
        }
    }
}
