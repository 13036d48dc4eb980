/*
 * Finds the cell matching a ListParamsBuilder event in the adapter by getStartTime(). It passes
 * that cell, its ugcVideo and the event to UgcVideoUtils.syncActionToCache with true. Unlike
 * DetailEnterCallback, it applies no category check.
 */
package com.ss.android.lite.huoshan.feed2;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.model.ListParamsBuilder;
import com.ss.android.common.callback.EventListener;

public class ShortVideoSyncCallback implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleHuoshanFragment fragment;

    ShortVideoSyncCallback(ArticleHuoshanFragment articleHuoshanFragment) {
        this.fragment = articleHuoshanFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 17133, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 17133, new Class[]{Object[].class}, Object.class);
        }
        if (Logger.debug()) {
            Logger.e("ArticleHuoshanFragment", "mShortVideoSyncData");
        }
        // A null or non-ListParamsBuilder args[0] ends here with no change.
        if (!ListParamsBuilder.class.isInstance(args[0])) {
            return null;
        }
        ListParamsBuilder listParamsBuilder = (ListParamsBuilder) args[0];
        long startTime = listParamsBuilder.getStartTime();
        // Ids of zero or less are never looked up, and nothing happens before the adapter exists.
        if (startTime <= 0 || this.fragment.adapter == null) {
            return null;
        }
        Object cell = this.fragment.adapter.findItemById(startTime);
        // isInstance is false for null, so a missing item is skipped as well as one of another
        // type.
        if (!CellRef.class.isInstance(cell)) {
            return null;
        }
        CellRef cellRef = (CellRef) cell;
        UgcVideoUtils.syncActionToCache(this.fragment.getContext(), cellRef, cellRef.ugcVideo, listParamsBuilder, true);
        return null;
    }
}
