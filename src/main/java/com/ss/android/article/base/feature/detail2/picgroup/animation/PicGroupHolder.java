package com.ss.android.article.base.feature.detail2.picgroup.animation;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.ui.SwipeBackLayout;

/**
 * The views of one picture-group page that its swipe and scroll listeners move: the gallery
 * (picGroupController) and, when the page shows a list panel over it, the panel's swipe layout,
 * list, content and adapter.
 */
public class PicGroupHolder {
    public Controller picGroupController;
    public SwipeBackLayout swipeBackLayout;
    public ListView listView;
    public View contentView;
    public View titleBar;
    public BaseAdapter detailInfo;
    public Object listAdapter;

    /**
     * The gallery and the gesture state the page's swipe-to-close reads: isBackBlocked once the
     * page is closing, isSwipeBlocked while the list panel is up; isAtEnd and dragState (0 at rest)
     * belong to the list panel's own scrolling.
     */
    public static class Controller {
        public final PictureDetailLayout pictureLayout;
        public boolean isBackBlocked;
        public boolean isSwipeBlocked;
        public boolean isAtEnd;
        public int dragState;

        public Controller(PictureDetailLayout pictureLayout) {
            this.pictureLayout = pictureLayout;
        }

        public void setLoadingVisible(boolean visible) {
            pictureLayout.setLoadingVisible(visible);
        }
    }
}
