/*
 * StatePage holder for the list's load-more footer; BaseListFragment moves it between loading,
 * retry, no-more and error states, and onRetry asks the fragment's PageList to load the next page
 * again.
 */
package com.ss.android.topic.list;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.StatePage;

public class LoadMoreFooterHolder extends StatePage
{
  public static ChangeQuickRedirect patchRedirect;
  final BaseListFragment fragment;

  LoadMoreFooterHolder(BaseListFragment paramBaseListFragment, View paramView)
  {
    super(paramView);
    this.fragment = paramBaseListFragment;
  }

  @Override
  public void onRetry()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20727, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20727, new Class[0], Void.TYPE);
      return;
    }
    this.fragment.pageList.loadMore();
  }
}
