/*
 * Handles a province tap. It starts a fresh result on the activity holding the province name, then
 * either opens the area screen for a province that has areas or returns the result at once. The
 * area screen's answer comes back through ProvinceSelectedActivity.onActivityResult under request
 * code 110.
 */
package com.ss.android.article.base.feature.user.location;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.location.model.Location;
import com.ss.android.article.base.feature.user.location.model.LocationResult;

import java.util.ArrayList;

public class ProvinceSelectedListener implements ProvinceAdapter.ProvinceSelectListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final ProvinceSelectedActivity activity;

  ProvinceSelectedListener(ProvinceSelectedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProvinceSelected(Location location) {
    if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, 11742, new Class[]{Location.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, 11742, new Class[]{Location.class}, Void.TYPE);
      return;
    }
    // A new result on each tap drops any earlier choice, such as a province whose area screen the
    // user backed out of.
    activity.result = new LocationResult();
    activity.result.province = location.province;

    if (location.areas != null && !location.areas.isEmpty()) {
      Intent intent = new Intent(activity, AreaSelectedActivity.class);

      // putStringArrayListExtra takes an ArrayList, while Location.areas is typed only as a List,
      // so the names are copied into one.
      ArrayList <String> temp = new ArrayList<>();
      temp.addAll(location.areas);

      intent.putStringArrayListExtra("area_list", temp);
      intent.putExtra("province", location.province);
      // This code must equal the 110 checked in ProvinceSelectedActivity.onActivityResult, or the
      // chosen area is never applied.
      activity.startActivityForResult(intent, 110);
    } else {
      activity.finishWithResult();
    }
  }
}
