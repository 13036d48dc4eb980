package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.feature.detail2.article.AbsDetailFragment;

/**
 * Base of the video detail page in the detail pager: the page's place in the pager and whether
 * the user sees it. onUserVisible/onUserInvisible run when the visibility changes while the
 * fragment is active.
 */
public abstract class VideoBaseFragment extends AbsDetailFragment {
    /** Set by the pager for a page that is created off screen (not the one the user opened). */
    public boolean startHidden;
    protected boolean slideEnabled;
    protected boolean userVisibleHint;
    protected int pageIndex;
    protected boolean firstPage;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (userVisibleHint != isVisibleToUser) {
            userVisibleHint = isVisibleToUser;
            if (active) {
                if (isVisibleToUser) {
                    onUserVisible();
                } else {
                    onUserInvisible();
                }
            }
        }
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }
}
