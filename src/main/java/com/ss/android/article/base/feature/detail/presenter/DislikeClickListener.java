/*
 * Click listener that initViews attaches to the dislike tip's undo button. Each click calls
 * toggleDislike on its presenter, so a tap while the item is disliked clears the flag and hides
 * the tip, unless PatchProxy supplies a replacement handler.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailActionPresenter presenter;

    DislikeClickListener(DetailActionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6959, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 6959, new Class[]{View.class}, void.class);
        } else {
            presenter.toggleDislike();
        }
    }
}
