package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.feature.detail2.article.AbsDetailFragment;

/**
 * Base of the video detail page in the detail pager: the page's place in the pager and whether
 * the user sees it (AbsDetailFragment's onUserVisible/onUserInvisible run when that changes while
 * the fragment is active).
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

    /** The page the detail was opened on (the pager's first page). */
    public boolean isFirstPage() {
        return firstPage;
    }

    /** AbsDetailFragment runs onUserVisible/onUserInvisible (and its monitors) on a change; the page keeps the hint. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHint = isVisibleToUser;
    }
}
