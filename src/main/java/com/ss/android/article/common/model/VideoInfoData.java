package com.ss.android.article.common.model;

/**
 * Text of the info bar under a video cell. U11NewBottomInfoLayout.bindData shows title as the
 * read-count text, so the formatted play count goes there.
 */
public class VideoInfoData extends ShareContent {
}
