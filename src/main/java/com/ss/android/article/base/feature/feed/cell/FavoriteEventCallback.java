/*
 * Event listener that logs video-list analytics for the owning card. It ignores events whose third
 * parameter is not the card's own item listener. Otherwise it logs a favorite, unfavorite or
 * media-button event and flushes the logger when the event's object is this card's article or its
 * media info.
 */
package com.ss.android.article.base.feature.feed.cell;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.stats.EventLogger2;

public class FavoriteEventCallback implements EventListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    FavoriteEventCallback(ArticleCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, patchRedirect, false, 9835, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, patchRedirect, false, 9835, new Class[]{Object[].class}, Object.class);
        } else if (param == null || param.length < 3) {
            return null;
        }
        // A null or non-Integer first parameter throws inside this try; the exception is only
        // printed when Logger.debug() is true, and null is returned.
        try {
            int opNum = (Integer) param[0];
            Object o = param[1];
            // only handle events raised through this cell's reporter
            if (param[2] != owner.itemListener) {
                return null;
            }
            // Code 1 logs video_list_favorite, 2 logs video_list_unfavorite and 3 logs
            // video_list_pgc_button; any other code logs nothing.
            switch (opNum) {
                case 1:
                    if (o == owner.cellData) {
                        EventLogger2.logEvent(owner.context, "xiangping", "video_list_favorite");
                        AnalyticsLogger.flush();
                    }
                    break;
                case 2:
                    if (o == owner.cellData) {
                        EventLogger2.logEvent(owner.context, "xiangping", "video_list_unfavorite");
                        AnalyticsLogger.flush();
                    }
                    break;
                case 3:
                    // Code 3 compares against the article's mediaInfo rather than the article
                    // itself.
                    if (owner.cellData.mediaInfo == o) {
                        EventLogger2.logEvent(owner.context, "xiangping", "video_list_pgc_button");
                        AnalyticsLogger.flush();
                    }
                    break;
            }
        } catch (Exception e) {
            if (Logger.debug()) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
