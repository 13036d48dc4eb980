/*
 * Lets a feed view set and report whether a refresh is in progress.
 */
package com.ss.android.article.base.feature.feed.presenter;

public interface FeedRefreshable {
  /**
   * 设置正在刷新的状态
   *
   * @param isRefresh true为正在刷新，false为刷新结束
   */
  void setRefreshing(boolean isRefresh);

  boolean isRefreshing();
}
