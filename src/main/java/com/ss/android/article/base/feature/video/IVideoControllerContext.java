package com.ss.android.article.base.feature.video;

/**
 * A screen that holds a video player: the feed and detail pages find the player through it.
 */
public interface IVideoControllerContext {
    IVideoController getVideoController();

    /** Makes sure the player view of this screen exists before a cell starts playing in it. */
    void initVideoView();

    /** Whether the player sits in the stream (news feed) tab rather than on a detail page. */
    boolean isStreamTab();
}
