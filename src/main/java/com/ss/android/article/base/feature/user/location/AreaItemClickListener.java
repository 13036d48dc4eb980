/*
 * Click handler for one area row: it holds the adapter and the row's name and, on a click, passes
 * the name to whatever listener the adapter holds at that moment.
 */
package com.ss.android.article.base.feature.user.location;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AreaItemClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;



  final AreaAdapter adapter;
  final String area;

  AreaItemClickListener (AreaAdapter adapter,String area) {
    this.adapter = adapter;
    this.area = area;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11727, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11727, new Class[]{View.class}, Void.TYPE);
      return;
    }
    // The listener is read on each click rather than stored here, so one set after the row was
    // built is still used; with none set the click is ignored.
    if (adapter.listener != null) {
      adapter.listener.onAreaSelected(area);
    }
  }
}
