/*
 * Turns an area tap into the area screen's result: the name goes back in an intent under "area"
 * with RESULT_OK and the screen closes, and ProvinceSelectedActivity reads it in onActivityResult
 * under request code 110.
 */
package com.ss.android.article.base.feature.user.location;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AreaSelectedListener implements AreaAdapter.AreaSelectListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final AreaSelectedActivity activity;

  AreaSelectedListener(AreaSelectedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAreaSelected(String area) {
    if (PatchProxy.isSupport(new Object[]{area}, this, changeQuickRedirect, false, 11730, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{area}, this, changeQuickRedirect, false, 11730, new Class[]{String.class}, Void.TYPE);
      return;
    }
    Intent intent = new Intent();
    // The key must match the one ProvinceSelectedActivity reads with getStringExtra.
    intent.putExtra("area", area);
    activity.setResult(Activity.RESULT_OK,intent);
    activity.finish();

  }
}
