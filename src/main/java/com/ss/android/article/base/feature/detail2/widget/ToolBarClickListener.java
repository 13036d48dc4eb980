/*
 * Routes clicks on DetailToolBar's buttons to its childViewClickListener by view id, after logging
 * an analytics event for the click. Five ids are handled; any other id is logged and otherwise
 * ignored.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.resource.base.ResId;

public class ToolBarClickListener extends DebouncedClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final DetailToolBar toolBar;

    ToolBarClickListener(DetailToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8902,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8902,
                    new Class[]{View.class}, void.class);
            return;
        }
        // Logged before the id is checked, so every click that reaches this point records the
        // event, even one that no branch matches.
        AnalyticsLogger.log(IVideoController.STOP_END_COVER);
        final int id = v.getId();
        // commentTextId and shareImageId are instance fields, not constants, so the ids are tested
        // with an if-chain; Java switch cases need compile-time constants.
        if (id == toolBar.commentTextId) {
            // Animation is enabled even when no listener is set, since this call sits outside the
            // null check.
            toolBar.setAnimationEnabled(true);
            if (toolBar.childViewClickListener != null) {
                toolBar.childViewClickListener.onWriteCommentClick();
            }
        } else if (id == ResId.toolBarViewComments) {
            if (toolBar.childViewClickListener != null) {
                toolBar.childViewClickListener.onCommentCountClick();
            }
        } else if (id == ResId.toolBarFavorite) {
            if (toolBar.childViewClickListener != null) {
                toolBar.childViewClickListener.onFavorClick();
            }
        } else if (id == toolBar.shareImageId) {
            if (toolBar.childViewClickListener != null) {
                toolBar.childViewClickListener.onShareClick();
            }
        } else if (id == ResId.toolBarRepost) {
            if (toolBar.childViewClickListener != null) {
                toolBar.childViewClickListener.onBottomShareClick();
            }
        }
    }
}
