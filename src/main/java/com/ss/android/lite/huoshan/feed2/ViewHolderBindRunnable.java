/*
 * Reports a transition event for one list position. When run, it finds the view holder laid out at
 * the position given to the constructor. If that holder is a BaseCellHolder, it builds the
 * transition JSON from the holder's images and layout.
 */
package com.ss.android.lite.huoshan.feed2;

import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.lite.huoshan.holder.BaseCellHolder;
import com.ss.android.lite.huoshan.holder.CellHolderFactory;

public class ViewHolderBindRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;
    final int position;

    ViewHolderBindRunnable(ArticleHuoshanFragment articleHuoshanFragment, int i) {
        this.fragment = articleHuoshanFragment;
        this.position = i;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17143, new Class[0], Void.TYPE);
            return;
        }
        // Looks up by layout position, so the result reflects the list as laid out when run
        // executes. A position with no holder gives null, which fails the instanceof test.
        RecyclerView.ViewHolder findViewHolderForLayoutPosition = this.fragment.recyclerView.findViewHolderForLayoutPosition(this.position);
        if (findViewHolderForLayoutPosition instanceof BaseCellHolder) {
            BaseCellHolder baseCellHolder = (BaseCellHolder) findViewHolderForLayoutPosition;
            // The last argument is 1 dip converted to pixels for the fragment's context.
            UgcVideoUtils.reportEvent(UgcVideoUtils.buildTransitionJson(baseCellHolder.coverImage, baseCellHolder.thumbImage, baseCellHolder.avatarUrl, baseCellHolder.cellView.getBottom(), CellHolderFactory.defaultViewType, (int) ViewUtils.dip2Px(this.fragment.context, 1.0f)));
        }
    }
}
