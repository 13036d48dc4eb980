/*
 * Event listener that refreshes an AnswerListFragment. It updates the header and, when an adapter
 * exists, tells the adapter its data changed; the params are ignored.
 */
package com.ss.android.wenda.answer.list;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;

public class ListRefreshCallback implements EventListener {

  public static ChangeQuickRedirect patchRedirect;
  final AnswerListFragment fragment;

  ListRefreshCallback(AnswerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object onCallback(Object... params) {
    boolean isStatic = false;
    Object[] args = new Object[]{params};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Object[].class};
    if(PatchProxy.isSupport(args, this, redirect, isStatic, 23757, paramTypes, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 23757, new Class[]{Object[].class}, Object.class);
    } else if(this.fragment.isDestroyed()) {
      return null;
    } else {
      this.fragment.updateHeader();
      if(this.fragment.answerAdapter != null) {
        this.fragment.answerAdapter.notifyDataSetChanged();
      }

      return null;
    }
  }
}
