package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.bytedance.common.utility.Logger;

/**
 * Listens for favorite, unfavorite and media-account events and logs a feed analytics event when
 * one concerns this holder. Events are ignored unless their third argument is the holder's own
 * repin listener. The logged event is chosen by the type code in the first argument, and the
 * second argument must match the holder's item or its media info. The callback always returns
 * null.
 */
public class FavoriteCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    FavoriteCallback(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 9618, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 9618, new Class[]{Object[].class}, Object.class);
        }
        // Fewer than three arguments cannot carry type, subject and sender, so the event is
        // dropped.
        if (args == null || args.length < 3) {
            return null;
        }

        try {
            final int type = (Integer) args[0];
            final Object source = args[1];
            final Object src = args[2];

            // Identity comparison filters out events raised through other holders' repin
            // listeners.
            if (src != holder.repinListener) {
                return null;
            }

            switch (type) {
                case 1:
                    if (source == holder.item) {
                        EventLogger2.onEvent(holder.context, "xiangping", "video_list_favorite");
                        AnalyticsLogger.abortDispatch();
                    }
                    break;
                case 2:
                    if (source == holder.item) {
                        EventLogger2.onEvent(holder.context, "xiangping", "video_list_unfavorite");
                        AnalyticsLogger.abortDispatch();
                    }
                    break;
                // Type 3 compares against the item's media account rather than the item, so a null
                // item throws here and ends in the catch below.
                case 3:
                    if (holder.item.mediaInfo == source) {
                        EventLogger2.onEvent(holder.context, "xiangping", "video_list_pgc_button");
                        AnalyticsLogger.abortDispatch();
                    }
                    break;
            }
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
