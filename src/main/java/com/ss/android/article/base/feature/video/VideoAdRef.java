package com.ss.android.article.base.feature.video;

/**
 * One entry of "video_ad_list" in a video container: the ad video's play list, in the same layout
 * as the main video's (see VideoRef).
 */
public class VideoAdRef extends VideoRef {
}
