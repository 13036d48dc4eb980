package com.ss.android.article.base.feature.app.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.model.ItemFilter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The impression adapters hear their host's lifecycle: a resume makes them count again what the
 * list shows, a pause stops them. The impressions they pack are kept in the app's database.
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

    /** A batch with one empty entry still keeps its other entries for the next upload. */
    @Test
    public void anEmptyEntryDoesNotLoseTheRestOfTheBatch() throws Exception {
        ArticleDBHelper db = ArticleDBHelper.getInstance(RuntimeEnvironment.application);
        db.ensureDatabase();
        db.saveImpressions(Arrays.asList(filter("__all__", new JSONArray("[{\"id\":1}]")),
                filter("", new JSONArray())), true, true);
        List<ItemFilter> saved = new ArrayList<>();
        db.loadImpressions(77, saved);
        assertEquals(1, saved.size());
        assertEquals("__all__", saved.get(0).word);
    }

    private static ItemFilter filter(String word, JSONArray words) {
        ItemFilter filter = new ItemFilter();
        filter.word = word;
        filter.count = 1;
        filter.time = 77;
        filter.words = words;
        return filter;
    }
}
