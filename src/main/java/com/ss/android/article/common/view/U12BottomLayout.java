/*
 * Defines the bottom action bar of a feed cell, with digg, comment and forward counts, the digg
 * toggle and its re-click setting, per-action click listeners taking a DebouncedClickListener,
 * theme refresh and recycle cleanup. It also exposes the DiggLayout and comment TextView directly.
 */
package com.ss.android.article.common.view;

import android.widget.TextView;

import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.ui.DiggLayout;

public interface U12BottomLayout {

    void enableDiggReclick(boolean enabled);
    void onDiggClick();
    boolean isDiggSelected();
    public void onMoveToRecycle();

    public void setCommentCount(String commentCount);
    public void setDigged(boolean isDigged);
    public void setDiggCount(String diggCount);
    public void setForwardCount(String forwardCount);


    /**
     * This updates all three counters in one call, each passed as a display-ready String.
     */
    public void syncCount(String digg, String comment, String forward);
    public void setUIVisibility(int forward);

    public void checkAndRefreshTheme();

    public void setOnDiggClickListener( DebouncedClickListener listener);
    public void setOnForwardClickListener( DebouncedClickListener listener);
    public void setOnDislikeClickListener(DebouncedClickListener listener);
    public void setOnCommentClickListener( DebouncedClickListener listener);

    public DiggLayout getDiggLayout();
    public TextView getCommentLayout();

}
