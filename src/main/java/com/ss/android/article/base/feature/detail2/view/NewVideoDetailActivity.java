package com.ss.android.article.base.feature.detail2.view;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.IVideoFullscreen;

/**
 * The detail page opened for video groups (flagged groups in related lists, DetailNavigator's video
 * intent). It takes the same extras as {@link NewDetailActivity}, whose pager already shows a video
 * group as a VideoDetailFragment page; the video page's top bar action leaves the page the way the
 * back key does. As the DetailView that the page's related videos, album cards and dialogs ask for (they
 * hold the activity), it answers for its current page: a related video that the page can show
 * (shouldShow) plays in that page instead of opening a new one.
 */
public class NewVideoDetailActivity extends NewDetailActivity implements DetailView {

    public void onHeaderClick() {
        handleBackPressed();
    }

    /**
     * The video the user opened plays as soon as its page is bound: its page is the active one
     * (auto-next on), where the pager's other pages wait until they are resumed.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof VideoDetailFragment && ((VideoDetailFragment) fragment).isFirstPage()) {
            ((VideoDetailFragment) fragment).setAutoNextEnabled(true);
        }
    }

    @Override
    public boolean shouldShow(Article article) {
        return getDetailData() != null && getDetailData().shouldShow(article);
    }

    @Override
    public boolean shouldShow(Article article, int position) {
        return getDetailData() != null && getDetailData().shouldShow(article, position);
    }

    @Override
    public void setVideoFullscreen(IVideoFullscreen fullscreen) {
        if (getDetailData() != null) {
            getDetailData().setVideoFullscreen(fullscreen);
        }
    }

    @Override
    public long getGroupId() {
        return getDetailData() != null ? getDetailData().getGroupId() : -1;
    }

    @Override
    public int getFlagLevel() {
        return getDetailData() != null ? getDetailData().getFlagLevel() : 0;
    }
}
