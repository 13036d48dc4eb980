/*
 * Plain field holder that groups an article, its cell, its large image view and the related-video
 * container so playback code can pass them together.
 */
package com.ss.android.article.base.feature.video;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;

/**
 *  用于管理视频播放交互上下文数据的集合类
 */
public class VideoHolderPlayContext {
    public Article item;
    public ViewGroup related_video_container;
    public ImageView large_image;
    public CellRef mCellRef;
}
