/*
 * Like-button handler. It reads the current ArticleInfo through the host's bottom bar controller,
 * logs a "like" event, and asks the host to set the opposite of the user's current like state.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;

public class AnswerLikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AnswerDetailFragment host;

    AnswerLikeClickListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23681, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23681, new Class[]{View.class}, Void.TYPE);
            return;
        }
        ArticleBottomBar bottomBar = host.articleHolder;
        if (bottomBar != null) {
            // A missing bottom bar or missing info makes the click do nothing, with no event
            // logged.
            ArticleInfo info = bottomBar.controller.articleInfo;
            // 点赞
            if (info != null) {
                host.logEvent("like");
                // Toggles the state: a user who already liked gets handleLike(false), otherwise
                // handleLike(true).
                host.handleLike(!info.isUserLiked());
            }
        }
    }
}
