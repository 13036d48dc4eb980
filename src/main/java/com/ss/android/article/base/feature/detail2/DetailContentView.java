/*
 * Declares the contract of a detail page that joins the handler, loader, widget, view and
 * comment-sent callbacks with its own visibility and dialog controls.
 */
package com.ss.android.article.base.feature.detail2;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.comment.dialog.CommentInputDialog;

/**
 * DetailView already extends ItemProvider and OnCommentSentListener, so naming them again here
 * adds no methods.
 */
public interface DetailContentView extends WeakHandler.IHandler, DetailActionPresenter.ItemProvider, DetailLoader.DetailListener, DetailView, DetailWidget, CommentInputDialog.OnCommentSentListener {
    boolean isVisible();

    void dismissGeolocationDialog();

    /** Flips the favorite of the shown item (ArticleActionPresenter hands it to a visible page). */
    void toggleRepin();
}
