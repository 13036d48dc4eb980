/*
 * Forwards a tap on the bottom bar to the fragment's detail host, passing the fragment's
 * detailIndex rather than the tapped view.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 底栏点击响应处理。
 */
public class DetailBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment fragment;

    DetailBarClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7566, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7566, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // detailIndex is read at click time, so any change made after this listener was built is
        // reflected.
        fragment.getDetailHost().handleBarClick(fragment.detailIndex);
    }
}
