package com.ss.android.article.base.feature.user.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.mine.MineResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Job 25: the edit-profile location pickers. The province screen lists the provinces of
 * assets/location.json; a tap opens the area screen with that province's areas; the area chosen
 * there comes back and the province screen returns both in its "location" result.
 */
@RunWith(AppStartTest.Runner.class)
@Config(application = Application.class)
public class LocationPickerTest {

    /** The application's start sets the app context every screen reads (common.app.BaseApplication.onCreate). */
    @Before
    public void setAppContext() throws Exception {
        Field appContext = BaseApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, RuntimeEnvironment.getApplication());
    }

    private static void tapRow(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(position, null, list).performClick();
    }

    @Test
    public void provinceThenAreaIsReturned() {
        Application app = RuntimeEnvironment.getApplication();
        ProvinceSelectedActivity provinces = Robolectric.buildActivity(ProvinceSelectedActivity.class,
                new Intent(app, ProvinceSelectedActivity.class)).setup().get();
        ListView provinceList = (ListView) provinces.findViewById(MineResourceIds.id.location_list_view);
        assertEquals(34, provinceList.getAdapter().getCount());
        TextView first = (TextView) provinceList.getAdapter().getView(1, null, provinceList)
                .findViewById(MineResourceIds.id.location_name);
        assertEquals("天津", first.getText().toString());

        tapRow(provinceList, 1);
        ShadowActivity.IntentForResult started = shadowOf(provinces).getNextStartedActivityForResult();
        assertEquals(AreaSelectedActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("天津", started.intent.getStringExtra("province"));
        ArrayList<String> areas = started.intent.getStringArrayListExtra("area_list");
        assertEquals("和平区", areas.get(0));

        AreaSelectedActivity areaScreen = Robolectric.buildActivity(AreaSelectedActivity.class, started.intent).setup().get();
        ListView areaList = (ListView) areaScreen.findViewById(MineResourceIds.id.location_list_view);
        assertEquals(areas.size(), areaList.getAdapter().getCount());
        tapRow(areaList, 2);
        assertTrue(areaScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(areaScreen).getResultCode());
        Intent areaResult = shadowOf(areaScreen).getResultIntent();
        assertEquals("河西区", areaResult.getStringExtra("area"));

        shadowOf(provinces).receiveResult(started.intent, Activity.RESULT_OK, areaResult);
        assertTrue(provinces.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        LocationResult location = shadowOf(provinces).getResultIntent().getParcelableExtra("location");
        assertEquals("天津", location.province);
        assertEquals("河西区", location.area);
    }

    @Test
    public void backedOutAreaScreenKeepsTheProvinceScreenOpen() {
        Application app = RuntimeEnvironment.getApplication();
        ProvinceSelectedActivity provinces = Robolectric.buildActivity(ProvinceSelectedActivity.class,
                new Intent(app, ProvinceSelectedActivity.class)).setup().get();
        ListView provinceList = (ListView) provinces.findViewById(MineResourceIds.id.location_list_view);
        tapRow(provinceList, 0);
        ShadowActivity.IntentForResult started = shadowOf(provinces).getNextStartedActivityForResult();
        shadowOf(provinces).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(!provinces.isFinishing());
    }
}
