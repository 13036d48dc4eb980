/*
 * Applies a ListParamsBuilder event to the matching feed cell. The cell is found in the adapter by
 * getStartTime(), and the cell, its ugcVideo and the event are passed to
 * UgcVideoUtils.syncActionToCache. The favorite category is tested first and syncs with false.
 * Otherwise the event must belong to this fragment's category and pass the getEndTime() filter; it
 * then syncs with true and sets reloadOnResumeAlt.
 */
package com.ss.android.lite.huoshan.feed2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.model.ListParamsBuilder;
import com.ss.android.common.callback.EventListener;

import com.bytedance.common.utility.Logger;

public class DetailEnterCallback implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    DetailEnterCallback(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 17134, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 17134, new Class[]{Object[].class}, Object.class);
        }
        if (Logger.debug()) {
            Logger.e("ArticleHuoshanFragment", "mShortVideoSyncData");
        }
        if (!ListParamsBuilder.class.isInstance(args[0])) {
            return null;
        }
        ListParamsBuilder listParamsBuilder = (ListParamsBuilder) args[0];
        String sourceId = listParamsBuilder.getSourceId();
        String label = listParamsBuilder.getLabel();
        boolean isVisible = listParamsBuilder.isVisible();
        // This branch returns in every case, so a favorite-category event never reaches the
        // same-category branch, even if both checks would match.
        if (this.fragment.isFavCategory(sourceId, isVisible)) {
            // A start time of zero or less, or no adapter yet, leaves nothing to look up.
            if (listParamsBuilder.getStartTime() <= 0 || this.fragment.adapter == null) {
                return null;
            }
            Object cell = this.fragment.adapter.findItemById(listParamsBuilder.getStartTime());
            // isInstance is false for null and for any non-CellRef result, so either ends here.
            if (!CellRef.class.isInstance(cell)) {
                return null;
            }
            CellRef cellRef = (CellRef) cell;
            UgcVideoUtils.syncActionToCache(this.fragment.getContext(), cellRef, cellRef.ugcVideo, listParamsBuilder, false);
            return null;
        } else if (!this.fragment.isSameCategory(sourceId, label, isVisible)) {
            return null;
        } else {
            if (listParamsBuilder.getEndTime() == 6) {
                return null;
            }
            if (listParamsBuilder.getStartTime() <= 0 || this.fragment.adapter == null) {
                return null;
            }
            Object cell2 = this.fragment.adapter.findItemById(listParamsBuilder.getStartTime());
            if (!CellRef.class.isInstance(cell2)) {
                return null;
            }
            CellRef cellRef2 = (CellRef) cell2;
            UgcVideoUtils.syncActionToCache(this.fragment.getContext(), cellRef2, cellRef2.ugcVideo, listParamsBuilder, true);
            // Set only after a same-category sync, never in the favorite branch.
            this.fragment.reloadOnResumeAlt = true;
            return null;
        }
    }
}
