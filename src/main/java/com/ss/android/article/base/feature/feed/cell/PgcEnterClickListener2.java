package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.feature.model.MediaAccount;
import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONObject;

/**
 * Handles clicks on a feed cell's author area. Items with a subject id and a URL go to that URL.
 * Otherwise the author's PGC page is started and the detail event manager is enabled; nothing
 * happens when there is no media account or its id is not positive.
 */
public class PgcEnterClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    PgcEnterClickListener2(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9614, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9614, new Class[]{View.class}, void.class);
            return;
        }
        // Both conditions are needed: a positive subject id with an empty URL falls through to the
        // media account path.
        if (holder.item.videoSubjectId > 0 && !StringUtils.isEmpty(holder.feedItem.url)) {
            AppUtil.isSchemeSupported(holder.context, holder.feedItem.url);
            return;
        }
        final MediaAccount account = holder.item.mediaInfo;
        if (account != null && account.mediaId > 0) {
            boolean isVideo = false;
            // Case 7 sets isVideo and falls through, so type 7 logs pgc 0 and types 8 and 9 log
            // pgc 1. Other types log nothing but still open the page.
            switch (holder.feedItem.type) {
                case 7:
                    isVideo = true;
                case 8:
                case 9:
                    JSONObject extra = new JsonParamsBuilder().put("pgc", isVideo ? 0 : 1).getJson();
                    EventLogger2.onEventWithExtra(holder.context, "video", "feed_enter_pgc", holder.item.mGroupId, account.mediaId, extra);
            }

            PgcActivity.start(holder.context, account.mediaId, holder.item.mItemId, "video_feed_author", 0);
            DetailEventManager.Companion.getInstance().enable();
        }
    }
}
