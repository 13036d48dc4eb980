/*
 * Shows a list of provinces read from the bundled location.json asset and returns the chosen
 * location to the caller. init creates the adapter, then loadLocations parses the JSON into
 * Location objects and hands them to it. An area screen started with request code 110 reports the
 * chosen area back here. onActivityResult stores it in result and returnResult sends result back
 * as a Parcelable under "location" with RESULT_OK.
 */
package com.ss.android.mine.profile.location;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ss.android.common.util.IntentUtils;
import com.ss.android.mine.AppResources;
import com.ss.android.mine.profile.location.model.Location;
import com.ss.android.mine.profile.location.model.LocationResult;
import com.ss.android.newmedia.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceSelectedActivity extends BaseActivity {

    private ProvinceAdapter adapter;
    private RecyclerView recyclerView;
    private List<Location> locations = new ArrayList<>();
    LocationResult result;

    /**
     * Sends result as is, even when null, and closes this screen.
     */
    final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("location", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 加载省份和城市列表
     */
    private void loadLocations() {
        // An empty string comes back on read failure; new JSONArray then throws, and the catch
        // leaves the list empty.
        String json = readAssetJson();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String provinceStr = jsonObject.optString("province", "");
                List<String> areasList = new ArrayList<>();
                // A province without "areas" yields null here, and the exception from length()
                // ends the loop; provinces already added are kept.
                JSONArray areaArray = jsonObject.optJSONArray("areas");
                for (int j = 0; j < areaArray.length(); j++) {
                    areasList.add(areaArray.optString(j));
                }

                Location location = new Location();
                location.province = provinceStr;
                location.areas = areasList;

                locations.add(location);
            }

            adapter.setData(locations);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the catch too, so the adapter always receives whatever was parsed, possibly
        // nothing.
        adapter.setData(locations);
    }

    /**
     * 读取省份和城市列表的json字符串
     */
    private String readAssetJson() {
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = getAssets().open("location.json");
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so the lines are joined directly, which JSON parsing
            // tolerates.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed, each in its own try, so a failure closing
            // one still lets the other close.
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
        return "";
    }

    @Override
    protected int getLayout() {
        return AppResources.LayoutIds.province_selected_activity;
    }

    @Override
    protected void init() {
        super.init();
        mTitleView.setText(AppResources.StringIds.province_title);
        recyclerView = (RecyclerView) findViewById(AppResources.ViewIds.province_list);
        adapter = new ProvinceAdapter();
        adapter.setOnItemClickListener(new ProvinceClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Must follow the adapter's creation because loadLocations calls adapter.setData.
        loadLocations();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // data is used without a null check whenever the result is RESULT_OK.
            String areaStr = data.getStringExtra("area");
            if (result != null) {
                result.area = areaStr;
            }
            // Returns even when result is null, in which case the area is not stored.
            returnResult();
        }
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }

        Intent intent = null;
        if (isTaskRoot()) {
            intent = IntentUtils.getLaunchIntent(this, getPackageName());
        }
        finish();
        if (intent != null) {
            startActivity(intent);
        }
    }
}
