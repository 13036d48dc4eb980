/*
 * Runnable posted by BaseListFragment through its handler after showing an auto-hiding tip; it
 * calls hideTip, and is removed when a new tip appears or the view is destroyed.
 */
package com.ss.android.topic.list;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideTipRunnable
  implements Runnable
{
  public static ChangeQuickRedirect patchRedirect;
  final BaseListFragment fragment;

  HideTipRunnable(BaseListFragment paramBaseListFragment)
  {
    this.fragment = paramBaseListFragment;
  }

  @Override
  public void run()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20726, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20726, new Class[0], Void.TYPE);
      return;
    }
    this.fragment.hideTip();
  }
}
