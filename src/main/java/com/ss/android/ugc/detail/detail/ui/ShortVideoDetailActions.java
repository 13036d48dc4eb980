/*
 * Declares what a detail page's toolbar can be told to do: show like and comment counts, drive and
 * stop the digg animation, change visibility and interaction, show or hide itself, and report
 * clicks to a callback.
 */
package com.ss.android.ugc.detail.detail.ui;

import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.ugc.detail.detail.model.DetailIntHolder;

/**
 * Interface for detail page actions.
 */
public interface ShortVideoDetailActions {
    //digg
    void setDiggAnimationView(AnimationImageView2 view);

    void setLikeNum(int count);

    void setCommentNum(int count);

    void stopDiggAnimation();

    void setVisible(int visible);

    /**
     * Two separate flags, so comment and share can be turned on or off independently.
     */
    void setInteractionEnabled(boolean enableComment, boolean enableShare);

    void showToolBar();

    void hideToolBar();

    void setToolBarCallback(StatusIndicatorCallbacks listener);

    DetailIntHolder getNotDoubleClickCoordinate();


}
