/*
 * First step of a two-step location picker. init sets the title, attaches a ProvinceAdapter and
 * fills it from the "location.json" asset, which readAssetJson reads whole and loadProvinces
 * parses into Location objects. A tap goes to ProvinceSelectedListener, which creates result with
 * the province. It then either finishes through finishWithResult or opens AreaSelectedActivity
 * with request code 110. For the second case, onActivityResult adds the chosen area to result and
 * finishes, and the caller receives result under "location" with RESULT_OK.
 */
package com.ss.android.article.base.feature.user.location;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.location.model.Location;
import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.mine.MineResourceIds;
import com.ss.android.newmedia.activity.SwipeBackActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceSelectedActivity extends SwipeBackActivity {
  public static ChangeQuickRedirect changeQuickRedirect;


  private ListView listView;

  private ProvinceAdapter provinceAdapter;

  /**
   * loadProvinces fills this list in place and hands it to the adapter as is, so the adapter and
   * this field share one list.
   */
  private List<Location> provinces = new ArrayList<>();

  /**
   * Package-visible so ProvinceSelectedListener can set it; it stays null until a province is
   * tapped.
   */
  LocationResult result;

  @Override
  public int getLayout() {
    return MineResourceIds.layout.activity_location_select;
  }

  ProvinceAdapter.ProvinceSelectListener selectListener = new ProvinceSelectedListener(this);

  /**
   * Package-visible; ProvinceSelectedListener calls it for provinces without areas, and
   * onActivityResult calls it after an area is chosen.
   */
  final void finishWithResult() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11738, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11738, new Class[0], Void.TYPE);
      return;
    }
    Intent intent = new Intent();
    // By this point result holds the province, and also the area when one was picked.
    intent.putExtra("location", result);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void init() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11737, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11737, new Class[0], Void.TYPE);
      return;
    }
    super.init();

    mTitleView.setText(MineResourceIds.string.province_select_title);

    listView = (ListView) findViewById(MineResourceIds.id.location_list_view);

    provinceAdapter = new ProvinceAdapter();
    provinceAdapter.setListener(selectListener);
    listView.setAdapter(provinceAdapter);

    // Runs after the adapter is attached, so setProvinces reaches the list view.
    loadProvinces();
  }


  private void loadProvinces() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11739, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11739, new Class[0], Void.TYPE);
      return;
    }
    // On a read failure readAssetJson returns "", which makes the JSONArray constructor throw; the
    // catch below handles it and provinces stays empty.
    String jsonText = readAssetJson();
    try {
      // The expected shape is an array of objects, each with a "province" string and an optional
      // "areas" string array; [{"province":"P","areas":["A1","A2"]}] gives one Location with two
      // areas.
      JSONArray json = new JSONArray(jsonText);
      for (int i = 0; i < json.length(); i++) {
        JSONObject object = json.getJSONObject(i);

        // A missing province name becomes the empty string, not null.
        String province = object.optString("province", "");

        List<String> areas = new ArrayList<>();
        JSONArray list = object.optJSONArray("areas");
        // optJSONArray returns null when "areas" is missing; such a province keeps an empty area
        // list.
        for (int k = 0; list != null && k < list.length(); k++) {
          areas.add(list.optString(k));
        }

        Location location = new Location();
        location.province = province;
        location.areas = areas;
        provinces.add(location);

      }

      provinceAdapter.setProvinces(provinces);

    } catch (Exception e) {
      // If parsing fails partway, provinces keeps the entries built before the bad one.
      e.printStackTrace();
    }

    // Runs on success and on failure, so the list shows whatever was parsed, possibly nothing.
    provinceAdapter.setProvinces(provinces);
  }

  private String readAssetJson() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11740, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11740, new Class[0], String.class);
    }
    InputStream is = null;
    BufferedReader reader = null;
    try {
      is = getAssets().open("location.json");
      // Lines are joined with no separator between them, which JSON parsing does not need.
      reader = new BufferedReader(new InputStreamReader(is));
      String line;
      StringBuilder builder = new StringBuilder();
      while ((line = reader.readLine()) != null) {
        builder.append(line);
      }
      // The finally block below still runs before this value is returned, closing both streams.
      return builder.toString();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // Reached only after an IOException, so callers get "" rather than null.
    return "";
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode),
            data}, this, changeQuickRedirect, false, 11741, new Class[]{Integer.TYPE, Integer.TYPE,
            Intent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode),
              data}, this, changeQuickRedirect, false, 11741, new Class[]{Integer.TYPE, Integer.TYPE,
              Intent.class}, Void.TYPE);
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);

    // 110 is the request code ProvinceSelectedListener uses to start AreaSelectedActivity. Any
    // other code, or a cancelled area screen, leaves this screen open for another choice.
    if (requestCode == 110 && resultCode == RESULT_OK) {

      String area = data.getStringExtra("area");

      // result is set before the area screen opens; the check only guards against it being null.
      if (result != null) {
        result.area = area;
      }

      finishWithResult();

    }
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11736, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11736, new Class[0], Void.TYPE);
    } else if (!isFinishing()) {
      // Backing out never calls setResult, so the caller gets Android's default RESULT_CANCELED
      // with no location.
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
