package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.newmedia.util.AppUtil;

/**
 * Opens the feed item's source open URL when its source is clicked.
 */
public class ArticleUrlClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final FeedCellViewHolder holder;

    ArticleUrlClickListener(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9603, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9603, new Class[]{View.class}, void.class);
            return;
        }
        // An empty or missing source open URL makes the click a no-op.
        if (!StringUtils.isEmpty(holder.feedItem.sourceOpenUrl)) {
            // The boolean result is ignored; the call is made only for its effect of handling the
            // URL.
            AppUtil.isSchemeSupported(holder.context, holder.feedItem.sourceOpenUrl);
        }
    }
}
