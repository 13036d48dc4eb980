/*
 * Click listener that hands a click back to its AnswerListFragment, which hides the no-data view
 * and then has onFinish called on it.
 */
package com.ss.android.wenda.answer.list;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect patchRedirect;
  final AnswerListFragment fragment;

  ActionClickListener(AnswerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    boolean isStatic = false;
    Object[] args = new Object[]{v};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{View.class};
    // Each method here first asks PatchProxy whether patchRedirect supplies a replacement. If it
    // does, the call is dispatched there and the body below is skipped.
    if(PatchProxy.isSupport(args, this, redirect, isStatic, 23755, paramTypes, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23755, new Class[]{View.class}, Void.TYPE);
    } else {
      this.fragment.hideNoDataView();
      this.fragment.onFinish();
    }
  }
}
