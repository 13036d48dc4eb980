/*
 * Click handler that ArticleFeedCell gives to its info layouts as the dislike listener. Each click
 * calls the cell's cellConfig bindViewWithPosition with the current boundPosition, the clicked
 * view and 9.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NumberedActionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleFeedCell owner;

    NumberedActionClickListener(ArticleFeedCell owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9542, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9542, new Class[]{View.class}, void.class);
            return;
        }
        // boundPosition is read when the click happens, so a recycled cell forwards its current
        // position.
        owner.cellConfig.bindViewWithPosition(owner.boundPosition, v, 9);
    }
}
