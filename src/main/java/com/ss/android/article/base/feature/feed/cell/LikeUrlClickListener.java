package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.AppUtil;

/**
 * Logs a like click for the holder's article, then hands the article's entity scheme to
 * AppUtil.isSchemeSupported. Any result of that call is ignored.
 */
public class LikeUrlClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    LikeUrlClickListener(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9605, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9605, new Class[]{View.class}, void.class);
            return;
        }
        // The event is logged before the scheme check, so it is recorded even when the scheme is
        // empty.
        EventLogger2.onEventWithExtra(this.holder.context, "like", "list_click", this.holder.item.mGroupId, 0, this.holder.getEventJson());
        final String url = this.holder.item.entityScheme;
        // A null or empty scheme skips the hand-off, leaving only the logged event.
        if (!StringUtils.isEmpty(url)) {
            AppUtil.isSchemeSupported(this.holder.context, url);
        }
    }
}
