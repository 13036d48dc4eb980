/*
 * Forwards taps on a related-article grid cell to the RelatedItemHolder it was built with, which
 * reads the clicked view's tag and opens the article.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final RelatedItemHolder holder;

    ItemClickListener(RelatedItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // A hot patch registered on changeQuickRedirect takes the call instead of the holder.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7023, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7023, new Class[]{View.class}, void.class);
        }else {
            holder.onItemClick(v);
        }

    }

}
