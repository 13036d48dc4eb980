/*
 * Click handler for one province row: it keeps the adapter and the row's Location and, on a click,
 * forwards the Location to the adapter's current listener, ignoring the click if none is set.
 */
package com.ss.android.article.base.feature.user.location;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.location.model.Location;

public class ProvinceItemClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;


  final ProvinceAdapter adapter;
  final Location location;

  ProvinceItemClickListener(ProvinceAdapter adapter, Location location) {
    this.adapter = adapter;
    this.location = location;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11735, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11735, new Class[]{View.class}, Void.TYPE);
      return;
    }
    // Reading adapter.listener here, not in the constructor, means a listener set after the rows
    // were built still takes effect.
    if (adapter.listener != null) {
      adapter.listener.onProvinceSelected(location);
    }
  }
}
