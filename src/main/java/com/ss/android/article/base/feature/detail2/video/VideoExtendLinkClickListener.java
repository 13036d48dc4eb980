package com.ss.android.article.base.feature.detail2.video;

import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;

/**
 * The extend-link entry under the video title: opens the link as the page opens it directly, in
 * its own activity or in the in-page panel.
 */
public class VideoExtendLinkClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;
    final ArticleInfo.VideoExtendLink link;

    VideoExtendLinkClickListener(VideoDetailFragment fragment, ArticleInfo.VideoExtendLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        fragment.logLandingPageEvent("click", link.id);
        if (link.openNewPage) {
            Intent intent = new Intent(fragment.getContext(), VideoExtendLinkActivity.class);
            intent.putExtra("arg_log_extra", fragment.logExtra);
            intent.putExtra("arg_video_extend_link", link);
            fragment.getContext().startActivity(intent);
        } else {
            fragment.showVideoExtendLink(link);
        }
    }
}
