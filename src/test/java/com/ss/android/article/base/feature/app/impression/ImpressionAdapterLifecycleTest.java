package com.ss.android.article.base.feature.app.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The impression adapters hear their host's lifecycle: a resume makes them count again what the
 * list shows, a pause stops them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpressionAdapterLifecycleTest {

    /** An ad page's adapter, paused and resumed with its page, counts its rows again, keeping them. */
    @Test
    public void appItemDataCountsAgainAfterResume() {
        AppItemData data = new AppItemData("7_0_http://ad.example/", 4, null);
        data.ensureImpressionCount(3, 31);
        data.onPause();
        data.onResume();
        assertTrue(data.isEnabled());
        assertEquals(3, data.getItems().size());
    }

    /** A related list's adapter, paused and resumed with its screen, takes the list's scrolls again. */
    @Test
    public void commonAdapterTakesScrollsAfterResume() {
        CommonImpressionAdapter adapter = new CommonImpressionAdapter("7_7", 37);
        adapter.ensureImpressionCount(3, 37);
        adapter.onPause();
        adapter.onResume();
        adapter.onScrollChange(0, 1);
        assertTrue(adapter.isEnabled() && adapter.isItemEnabled(1, null));
    }
}
