package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.feature.video.IVideoController;

/**
 * The player's third-partner banner on the video page: its show events go to the page's banner
 * log, and a click opens (or downloads) the partner app as a jump from the player.
 */
public class ThirdPartnerListener implements IVideoController.IThirdPartnerListner {
    final VideoDetailFragment fragment;

    ThirdPartnerListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowEvent(String event) {
        fragment.logBannerEvent(event);
    }

    @Override
    public void onClick() {
        fragment.handleAppJump(true);
    }
}
