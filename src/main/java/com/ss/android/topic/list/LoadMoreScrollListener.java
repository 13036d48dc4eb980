/*
 * Drives paging for BaseListFragment: on each scroll callback, when the PageList has more pages
 * and the adapter has items, it shows a network error in the footer, resets the footer when all
 * content fits on screen, or requests the next page once the last row is visible.
 */
package com.ss.android.topic.list;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.ugc.R;

public class LoadMoreScrollListener
  implements AbsListView.OnScrollListener
{
  public static ChangeQuickRedirect patchRedirect;
  final BaseListFragment fragment;

  LoadMoreScrollListener(BaseListFragment paramBaseListFragment)
  {
    this.fragment = paramBaseListFragment;
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    if (PatchProxy.isSupport(new Object[] { paramAbsListView, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3) }, this, patchRedirect, false, 20728, new Class[] { AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramAbsListView, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3) }, this, patchRedirect, false, 20728, new Class[] { AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }
    if ((this.fragment.pageList != null) && (this.fragment.adapter.getCount() > 0) && (this.fragment.pageList.hasMore()))
    {
      if (!NetworkUtils2.isNetworkAvailable(this.fragment.getContext()))
      {
        this.fragment.loadMoreView.showErrorText(R.string.network_error);
      }
      else if ((paramInt2 >= this.fragment.adapter.getCount()) && (this.fragment.loadMoreView.getState() != 6))
      {
        this.fragment.loadMoreView.reset();
      }
      else if ((paramInt2 + paramInt1 == paramInt3) && (!this.fragment.pageList.isLoading()))
      {
        this.fragment.pageList.loadMore();
        this.fragment.onListScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
