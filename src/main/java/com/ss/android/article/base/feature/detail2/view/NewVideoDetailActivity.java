package com.ss.android.article.base.feature.detail2.view;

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
}
