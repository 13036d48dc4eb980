/*
 * Declares what a detail view tells its host: whether it should show an article, optionally at a
 * pager position, its group id, position and flag level, and it accepts a video fullscreen
 * handler.
 */
package com.ss.android.article.base.feature.detail2;

import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.comment.dialog.CommentInputDialog;

public interface DetailView extends DetailActionPresenter.ItemProvider, CommentInputDialog.OnCommentSentListener {
    boolean shouldShow(Article article);

    boolean shouldShow(Article article, int mPagerPosition);

    void setVideoFullscreen(IVideoFullscreen fullscreen);
    long getGroupId();

    int getPosition();

    int getFlagLevel();
}
