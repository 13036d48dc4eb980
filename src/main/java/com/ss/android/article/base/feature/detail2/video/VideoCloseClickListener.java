package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;

/**
 * The close icon of the in-page extend link: slides the link panel out (hideCommentBar, whose
 * animation end removes the web fragment) and logs the close, as the back key does.
 */
public class VideoCloseClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;
    final ArticleInfo.VideoExtendLink link;

    VideoCloseClickListener(VideoDetailFragment fragment, ArticleInfo.VideoExtendLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        fragment.hideCommentBar();
        if (link != null) {
            fragment.logLandingPageEvent("close", link.id);
        }
    }
}
