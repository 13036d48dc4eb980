/*
 * Maps feed cells to view types and builds one holder per view type. getViewType returns 4 for
 * cellType 49 cells whose app_download flag is positive, 3 for other cellType 49 cells, 1 for
 * cellType 0, and 0 for anything else, including a null cell. create builds a VideoCellHolder only
 * for type 3 and a LoadingCellHolder for every other type.
 */
package com.ss.android.lite.huoshan.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.impression.ImpressionCache;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;

/**
 * instantiate cellHolder
 */
public abstract class CellHolderFactory {

    /**
     * Starts at -1. BaseCellHolder.loadCoverImage passes it as the view type when building
     * transition info.
     */
    public static int defaultViewType = -1;
    public static ChangeQuickRedirect redirectSlot;

    public static int getViewType(CellRef ref) {
        int viewType = 0;
        if (ref != null) {
            if (ref.cellType == 49) {
                // Any missing link in this chain, or a flag of 0 or less, leads to type 3.
                if (ref.ugcVideo != null
                        && ref.ugcVideo.raw_data != null
                        && ref.ugcVideo.raw_data.app_download != null
                        && ref.ugcVideo.raw_data.app_download.flag > 0) {
                    viewType = 4;
                } else {
                    viewType = 3;
                }
            } else if (ref.cellType == 0) {
                viewType = 1;
            }
        }
        return viewType;
    }

    public static BaseCellHolder create(Context context, ViewGroup viewGroup, int viewType, ItemCallback itemCallback, ImpressionCache impressionCache) {
        BaseCellHolder cellHolder = null;
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Integer(viewType), itemCallback, impressionCache}, null, redirectSlot, true, 17308, new Class[]{Context.class, ViewGroup.class, Integer.TYPE, ItemCallback.class, ImpressionCache.class}, BaseCellHolder.class)) {
            return (BaseCellHolder) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Integer(viewType), itemCallback, impressionCache}, null, redirectSlot, true, 17308, new Class[]{Context.class, ViewGroup.class, Integer.TYPE, ItemCallback.class, ImpressionCache.class}, BaseCellHolder.class);
        }
        // A null context yields a null holder, so callers must handle null.
        if (context == null) return cellHolder;
        switch (viewType) {
            case 3:
                cellHolder = new VideoCellHolder(viewGroup, context, itemCallback);
                break;
            // Types 0, 1 and 4 all land here and get the holder that binds nothing.
            default:
                cellHolder = new LoadingCellHolder(viewGroup, context, itemCallback);
                break;
        }
        return cellHolder;
    }

}
