/*
 * Second step of the location picker: it shows the areas of one province and returns the one the
 * user picks. init attaches an AreaAdapter wired to an AreaSelectedListener and fills it from the
 * "area_list" and "province" extras sent by ProvinceSelectedListener. A tap returns through
 * AreaSelectedListener, which sets the result and finishes this screen. Back finishes without
 * setting a result.
 */
package com.ss.android.article.base.feature.user.location;

import android.content.Intent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.mine.MineResourceIds;
import com.ss.android.newmedia.activity.SwipeBackActivity;

import java.util.List;

public class AreaSelectedActivity extends SwipeBackActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  private ListView listView;
  private AreaAdapter areaAdapter;
  private List<String> areas;

  @Override
  public int getLayout() {
    return MineResourceIds.layout.activity_location_select;
  }

  /**
   * Created during field initialization, so it already exists when init hands it to the adapter.
   */
  AreaAdapter.AreaSelectListener selectListener = new AreaSelectedListener(this);

  @Override
  public void init() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11729, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11729, new Class[0], Void.TYPE);
      return;
    }
    super.init();

    listView = (ListView) findViewById(MineResourceIds.id.location_list_view);

    areaAdapter = new AreaAdapter();
    areaAdapter.setListener(selectListener);
    listView.setAdapter(areaAdapter);

    // Without an intent, areas stays null and the adapter shows an empty list; the province name
    // becomes the screen title.
    if (getIntent() != null) {
      areas = getIntent().getStringArrayListExtra("area_list");

      String provinceName = getIntent().getStringExtra("province");

      mTitleView.setText(provinceName);
    }

    // Called after setAdapter, so the notifyDataSetChanged inside setAreas reaches the attached
    // list.
    areaAdapter.setAreas(areas);
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11728, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11728, new Class[0], Void.TYPE);
    } else if (!isFinishing()) {
      // Stays null unless this screen is the task root; a back press while already finishing does
      // nothing at all.
      Intent intent = null;
      // relaunch the app when this is the last activity of the task
      if (isTaskRoot()) {
        intent = AppInstallUtils.getLaunchIntent(this, getPackageName());
      }
      finish();
      if (intent != null) {
        startActivity(intent);
      }
    }
  }
}
