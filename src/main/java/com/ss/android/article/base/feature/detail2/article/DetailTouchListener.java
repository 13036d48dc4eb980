/*
 * Counts touches on the detail page for ad articles, passing each event to the fragment's tap
 * tracker. It never consumes the touch.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 详情页触摸监听
 */
public class DetailTouchListener implements View.OnTouchListener {
	public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailTouchListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 7534, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 7534, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            // The ad id is looked up for the current detailIndex, so only pages whose item has a
            // positive ad id are tracked.
            if (detailFragment.mDetailParams.getInnerParamsWithOffset(detailFragment.detailIndex).adId > 0L) {
                detailFragment.getTapTracker().onTouchEvent(event);
            }
            // Returning false lets the view handle the touch as usual.
            return false;
        }

    }
}
