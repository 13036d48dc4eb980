/*
 * Global layout listener that stores the header view's height in the fragment and calls
 * updateEmptyState when that height changes.
 */
package com.ss.android.wenda.answer.list;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public static ChangeQuickRedirect patchRedirect;
  final AnswerListFragment fragment;

  LayoutChangeListener(AnswerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23758, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23758, new Class[0], Void.TYPE);
    } else {
      int height = this.fragment.headerView.getHeight();
      // Does nothing until fragment.response is set, or when the height is unchanged, so repeated
      // layouts do no work. For example, a height going from 0 to 240 triggers one update.
      if(this.fragment.response != null && this.fragment.headerHeight != height) {
        this.fragment.headerHeight = height;
        this.fragment.updateEmptyState();
      }

    }
  }
}
