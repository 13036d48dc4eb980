/*
 * Holds one feed list's items, paging flags, counters and timestamps so they can be copied between
 * owners. copyFrom and copyItems are synchronized on the instance, while reset, updateLoadState
 * and needsReload are not. updateLoadState moves loadState from 0 or 1 to 2, and needsReload reads
 * it together with the login state.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装Feed List的可持久化相关信息
 */
public class FeedListState {
  public static ChangeQuickRedirect changeQuickRedirect;
  public List<CellRef> items; // 正在显示的列表项目
  public boolean canLoadMore; // 是否可以加载更多
  public boolean canLoadPrevious; // 已加载内容的上边界是否为列表真正的开始位置
  public boolean isLocal; // 当前显示的是否是本地缓存数据
  public int loadState; // 列表的加载情况

  public int pullCount; // 当前feed的下拉时累计启动次数
  public int fetchCount; // 当前feed的总请求次数

  public long lastRefreshTime; // 上次刷新时间
  public long lastLoadTime; // 上次加载时间
  public int lastPosition; // 最后阅读位置的index

  /**
   * -1 means no request has been recorded; reset leaves this value alone, while copyFrom(null)
   * sets it back to -1.
   */
  public long lastRequestId = -1;

  /**
   * Goes through copyFrom(null), so a new state starts with an empty list and default flags.
   */
  public FeedListState() {
    this(null);
  }

  public FeedListState(FeedListState state) {
    copyFrom(state);
  }

  /**
   * Clears the existing list in place, so anyone holding the same list object sees it emptied.
   */
  public void reset() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10030, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10030, new Class[0], Void.TYPE);
      return;
    }
    if (items == null) {
      items = new ArrayList<CellRef>();
    } else {
      items.clear();
    }
    lastPosition = 0;
    canLoadMore = true;
    canLoadPrevious = true;
    isLocal = false;
    loadState = 0;

    lastLoadTime = 0;
    lastRefreshTime = 0;

    pullCount = 0;
    fetchCount = 0;
  }

  /**
   * Copies every field from the source. The items are copied into this object's own list, so later
   * changes to the source list do not appear here. A null source restores the defaults, and
   * copying from itself does nothing.
   */
  public synchronized void copyFrom(FeedListState state) {
    if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 10029, new Class[]{FeedListState.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 10029, new Class[]{FeedListState.class}, Void.TYPE);
      return;
    }
    if (state == this) {
      return;
    }
    if (items == null) {
      items = new ArrayList<CellRef>();
    }
    if (state != null) {
      // When both objects share one list, clearing it would also empty the source, so the contents
      // are left as they are.
      if (state.items != items) {
        items.clear();
        if (state.items != null) {
          items.addAll(state.items);
        }
      }
      lastPosition = state.lastPosition;
      canLoadMore = state.canLoadMore;
      canLoadPrevious = state.canLoadPrevious;
      isLocal = state.isLocal;
      loadState = state.loadState;
      lastLoadTime = state.lastLoadTime;
      lastRefreshTime = state.lastRefreshTime;
      pullCount = state.pullCount;
      fetchCount = state.fetchCount;
      lastRequestId = state.lastRequestId;
    } else {
      items.clear();
      lastPosition = 0;
      canLoadMore = true;
      canLoadPrevious = true;
      isLocal = false;
      loadState = 0;
      lastLoadTime = 0;
      lastRefreshTime = 0;
      pullCount = 0;
      fetchCount = 0;
      lastRequestId = -1;
    }
  }

  /**
   * 根据某次请求的结果更新Feed的状态
   *
   * @param isNull 请求是否为空回复
   */
  public void updateLoadState(boolean isNull) {
    // A non-empty reply moves loadState from 1 to 2, and an empty reply moves it from 0 to 2;
    // every other combination leaves it unchanged.
    if (!isNull) {
      if (loadState == 1) { // 正常加载完成
        loadState = 2;
      }
    } else {
      if (loadState == 0) { // 收到了空回复
        loadState = 2;
      }
    }
  }

  /**
   * A logged-in user needs a reload when the list is empty or loadState is 0; a logged-out user
   * needs one when the list is empty or loadState is 1. appData must not be null.
   */
  public boolean needsReload(List<CellRef> cellRefList, SpipeData appData) {
    if (PatchProxy.isSupport(new Object[]{cellRefList, appData}, this, changeQuickRedirect, false, 10031, new Class[]{List.class, SpipeData.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{cellRefList, appData}, this, changeQuickRedirect, false, 10031, new Class[]{List.class, SpipeData.class}, boolean.class);
    }
    boolean needRefresh = false;
    boolean isEmpty = cellRefList == null || cellRefList.isEmpty();
    if (appData.isLogin()) {
      if (isEmpty || loadState == 0) {
        needRefresh = true;
      }
    } else {
      if (isEmpty || loadState == 1) {
        needRefresh = true;
      }
    }
    return needRefresh;
  }

  /**
   * Returns a new list holding the same CellRef objects, which is empty when items is null or
   * empty.
   */
  public synchronized List<CellRef> copyItems() {
    List<CellRef> list;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10032, new Class[0], List.class)) {
      list = (List<CellRef>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10032, new Class[0], List.class);
    } else {
      list = new ArrayList<CellRef>();
      if (items != null && !items.isEmpty()) {
        for (CellRef cellRef : items) {
          list.add(cellRef);
        }
      }
    }
    return list;
  }

  /**
   * A stored list may be restored only while the account state it was loaded under still holds;
   * that is the same test as needsReload.
   */
  public boolean isAccountMatched(List<CellRef> cellRefList, SpipeData appData) {
    return needsReload(cellRefList, appData);
  }
}
