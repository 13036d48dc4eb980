/*
 * Lists the areas of one province, taken from the "area_list" extra, with the province name from
 * the "province" extra as title. Taps on items go to AreaClickListener. Going back finishes the
 * screen, and if it was the only one in its task it launches the app's launch intent.
 */
package com.ss.android.mine.profile.location;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ss.android.common.util.IntentUtils;
import com.ss.android.mine.AppResources;
import com.ss.android.newmedia.activity.BaseActivity;

import java.util.List;

public class AreaSelectedActivity extends BaseActivity {

    private AreaAdapter adapter;
    private RecyclerView recyclerView;
    private List<String> areaList;

    @Override
    protected int getLayout() {
        return AppResources.LayoutIds.area_selected_activity;
    }

    @Override
    protected void init() {
        super.init();

        recyclerView = (RecyclerView) findViewById(AppResources.ViewIds.area_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AreaAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(new AreaClickListener(this));

        if (getIntent() != null) {
            areaList = getIntent().getStringArrayListExtra("area_list");
            String provinceStr = getIntent().getStringExtra("province");
            mTitleView.setText(provinceStr);
        }

        // With no intent, areaList stays null and null is handed to the adapter.
        adapter.setData(areaList);
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }

        Intent intent = null;
        // The launch intent is built before finish so a back press from a lone screen still leaves
        // the app open.
        if (isTaskRoot()) {
            intent = IntentUtils.getLaunchIntent(this, getPackageName());
        }
        finish();
        if (intent != null) {
            startActivity(intent);
        }
    }
}
