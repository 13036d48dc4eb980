/*
 * Handles a tap on a liked item's source. It logs a list_click like event with the group id and
 * the holder's like extras, then passes cellData.entityScheme to AppUtil.isSchemeSupported and
 * ignores the result.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.AppUtil;

public class LikeSourceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    LikeSourceClickListener(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9821, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9821, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The event is logged before the URL check, so it is recorded even when entityScheme is
        // empty.
        EventLogger2.onEventWithExtra(holder.context, "like", "list_click", holder.cellData.mGroupId, 0, holder.getLikeLogExtra());
        // The scheme is read from cellData at tap time, so rebinding the holder changes where the
        // tap leads.
        String url = holder.cellData.entityScheme;
        if (!StringUtils.isEmpty(url)) {
            AppUtil.isSchemeSupported(holder.context, url);
        }
    }
}
