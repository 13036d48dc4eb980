package com.ss.android.article.base.feature.detail2.view;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;

/**
 * The detail page opened for video groups (flagged groups in related lists, DetailNavigator's video
 * intent). It takes the same extras as {@link NewDetailActivity}, whose pager already shows a video
 * group as a VideoDetailFragment page; the video page's top bar action leaves the page the way the
 * back key does.
 */
public class NewVideoDetailActivity extends NewDetailActivity {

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
}
