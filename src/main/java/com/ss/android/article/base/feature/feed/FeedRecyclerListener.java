package com.ss.android.article.base.feature.feed;

import android.widget.AbsListView;

import com.ss.android.common.app.ImageRecyclable;

/**
 * Feed列表ItemView的回收接口
 */
public interface FeedRecyclerListener extends AbsListView.RecyclerListener, ImageRecyclable {
}
