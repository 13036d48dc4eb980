/*
 * Handles an ExtendedParams update by finding the cell whose id equals getTimestamp() and making
 * it the fragment's selectedCell. The cell is then marked for reload or removal according to its
 * type, and getCount() is passed to applyDislikeResult.
 */
package com.ss.android.lite.huoshan.feed2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.model.ExtendedParams;
import com.ss.android.common.callback.EventListener;

public class FeedItemUpdateCallback implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    FeedItemUpdateCallback(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 17132, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 17132, new Class[]{Object[].class}, Object.class);
        } else if (!ExtendedParams.class.isInstance(args[0])) {
            return null;
        } else {
            ExtendedParams extendedParams = (ExtendedParams) args[0];
            int count = extendedParams.getCount();
            long timestamp = extendedParams.getTimestamp();
            // Negative timestamps are ignored; zero still goes to the lookup.
            if (timestamp < 0) {
                return null;
            }
            // Incremented before the lookup, so it counts every non-negative update, even when no
            // CellRef is found.
            this.fragment.cellIndexFlag++;
            Object cell = this.fragment.adapter.findItemById(timestamp);
            if (!CellRef.class.isInstance(cell)) {
                return null;
            }
            CellRef cellRef = (CellRef) cell;
            this.fragment.selectedCell = cellRef;
            if (cellRef.cellType == 0 && cellRef.article != null) {
                this.fragment.reloadOnResume = true;
            } else if (cellRef.cellType == 49) {
                if (count == 1) {
                    if (cellRef.ugcVideo != null) {
                        cellRef.ugcVideo.mDeleted = true;
                    }
                } else {
                    cellRef.removed = true;
                }
                this.fragment.reloadOnResume = true;
                this.fragment.feedData.remove(cellRef);
            }
            // Reached for every CellRef that is found, including types that match neither branch
            // above.
            this.fragment.applyDislikeResult(count);
            return null;
        }
    }
}
