/*
 * Toggles the like state of the article shown in the fragment. It reads the current state from the
 * view holder's controller, logs a like event, and asks the fragment to set the opposite state.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;

/**
 * 点赞按钮的响应处理。
 */
public class LikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment fragment;

    LikeClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7564, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7564, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // A missing holder or missing article info makes the tap a no-op, with no event logged.
        if (fragment.viewHolder == null) {
            return;
        }
        ArticleInfo article = fragment.viewHolder.controller.articleInfo;
        if (article == null) {
            return;
        }
        fragment.sendEventWithItemId("like");
        // The same like event is logged whether the tap likes or unlikes. For example, an article
        // already liked gets updateLikeState(false).
        fragment.updateLikeState(!article.isUserLiked());
    }
}
