/*
 * Holds feed data providers started ahead of time, so a feed screen can pick up already-loaded
 * data by category. preload builds one FeedDataProvider per entry in PRELOAD_CATEGORIES, stores it
 * under its category key and asks it to refresh when visible. It does nothing when preloading is
 * off or a task is already stored. On each call, getTask compares the app settings' preload value
 * with the flag read from preferences at construction and writes the settings value to preferences
 * when they differ. Callers reach the single shared instance through getInstance.
 */
package com.ss.android.article.base.feature.feed.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.RequestValidator;
import com.ss.android.article.base.feature.app.CellRefJsonFactory;
import com.ss.android.common.util.Singleton;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.newmedia.util.preferences.AppPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 负责控制首页数据预加载
 */
public class FeedPreloadManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * default categories need to preload
     */
    private static final String[] PRELOAD_CATEGORIES = new String[]{
            "__all__"
    };
    /**
     * Holder whose get supplies the shared instance, built by FeedPreloadManagerFactory.
     */
    private static Singleton<FeedPreloadManager> sInstanceHolder =
            new FeedPreloadManagerFactory();
    /**
     * Maps a category key to its preloaded task. Each key holds one task, and a later put replaces
     * the earlier one.
     */
    private final HashMap<String, FeedTask> preloadTasks = new HashMap<>();
    /**
     * Starts true and is overwritten in the constructor from preferences, defaulting to true when
     * nothing is stored. No method here changes it afterwards.
     */
    private boolean shouldPreload = true;

    FeedPreloadManager() {
        shouldPreload = AppPreferences.getInstance().getPrefs("SP_DATA_PRELOAD_SETTINGS").getBoolean("KEY_SHOULD_PRELOAD",
                shouldPreload);
    }

    public static FeedPreloadManager getInstance() {
        // When a patch handles this method, its instance is returned; otherwise the holder's is.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 9424, new Class[0],
                FeedPreloadManager.class) ? (FeedPreloadManager)PatchProxy
                .accessDispatch(new Object[0], null, changeQuickRedirect, true, 9424, new Class[0],
                        FeedPreloadManager.class) : sInstanceHolder.get();
    }

    /**
     * save the task to a map, in order to reuse data
     *
     * @param category
     * @param task
     */
    private void putTask(String category, FeedTask task) {
        if (PatchProxy.isSupport(new Object[] { category, task }, this, changeQuickRedirect, false, 9429,
                new Class[] { String.class, FeedTask.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { category, task }, this, changeQuickRedirect, false, 9429,
                    new Class[] { String.class, FeedTask.class }, Void.TYPE);
        } else {
            preloadTasks.put(category, task);
        }
    }

    public FeedTask getTask(String category) {
        if (PatchProxy.isSupport(new Object[] { category }, this, changeQuickRedirect, false, 9427,
                new Class[] { String.class }, FeedTask.class)) {
            return (FeedTask)PatchProxy
                    .accessDispatch(new Object[] { category }, this, changeQuickRedirect, false, 9427,
                            new Class[] { String.class }, FeedTask.class);
        }
        AppData data;
        boolean shouldPreload;
        data = AppData.getInstance4();
        // The app settings value is the one persisted. For example, a stored true with settings
        // false writes false to preferences. The field stays unchanged, so preload in this
        // instance still follows the value read at construction.
        shouldPreload = data.getAppSettings().shouldPreloadFeed();
        if (shouldPreload != this.shouldPreload) {
            setShouldPreload(!this.shouldPreload);
        }
        // Returns null when no task is stored for the category, for instance before preload runs
        // or after removeTask.
        return this.preloadTasks.get(category);
    }

    public void removeTask(FeedTask task) {
        if (PatchProxy
                .isSupport(new Object[] { task }, this, changeQuickRedirect, false, 9428, new Class[] { FeedTask.class },
                        Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { task }, this, changeQuickRedirect, false, 9428,
                    new Class[] { FeedTask.class }, Void.TYPE);
            return;
        }
        // Matches by reference, not equals, and stops at the first hit, so only one entry holding
        // that task is removed. The loop breaks right after the removal, so the iterator is not
        // advanced again.
        Iterator<Map.Entry<String, FeedTask>> iterator = preloadTasks.entrySet().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            Map.Entry<String, FeedTask> taskEntry = iterator.next();
            if (taskEntry.getValue() == task) {
                preloadTasks.remove(taskEntry.getKey());
                break;
            }
        } while (true);
    }

    public void setShouldPreload(boolean preload) {
        if (PatchProxy.isSupport(new Object[] { new Byte((byte)(preload ? 1 : 0)) }, this, changeQuickRedirect,
                false, 9426, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte)(preload ? 1 : 0)) }, this,
                    changeQuickRedirect, false, 9426, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        AppPreferences.getInstance().getEditor("SP_DATA_PRELOAD_SETTINGS").putBoolean("KEY_SHOULD_PRELOAD", preload);
    }

    /**
     * pre-load data
     */
    public void preload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0],
                    Void.TYPE);
            return;
        }
        // Skips when preloading is disabled or tasks already exist, so repeated calls start at
        // most one round of loads until the map is emptied.
        if (!shouldPreload || preloadTasks.size() != 0) {
            return;
        }

        // API paths and the JSON factory for cell parsing are set up before any provider starts
        // loading.
        RequestValidator.initApiPath();
        JsonUtils.setInstanceFactory(CellRefJsonFactory.getInstance());
        String[] categories = PRELOAD_CATEGORIES;
        int len = categories.length;
        for (int i = 0; i < len; i++) {
            String category = categories[i];
            FeedDataProvider manager = new FeedDataProvider();
            // forKey gives "__all__" a source tag of "__all__" and a load count of 1. Any other
            // key gets only its task name.
            FeedCategory categoryObj = FeedCategory.forKey(category);
            manager.setCategory(categoryObj);
            // The task is stored before refreshWhenVisible, so getTask can already find it while
            // it loads.
            getInstance().putTask(category, manager);
            manager.refreshWhenVisible();
        }
    }
}
