/*
 * Keeps one last-read record per feed category id and stores them all as a JSON array string under
 * the preference key sp_key_last_read. getInstance builds the shared manager, and its constructor
 * loads and parses that string into an in-memory map. getCell reads from the map, while
 * setLastReadCell and clearLastReadCell change it and then write the whole map back to
 * preferences. LastReadCell converts each record to and from JSON, and its checks decide which
 * entries survive a save and reload. Each method first asks PatchProxy.isSupport about its id and,
 * when that holds, returns PatchProxy.accessDispatch's result instead of running its own body.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.SharedPreferences;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.compat.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastReadDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One category's reading position: when it was read, the behotTime and nextBehotTime values, a
     * cursor and whether it is clickable. categoryId is private, so only fromJson and
     * setLastReadCell set it, and it serves as the map key.
     */
    public static class LastReadCell {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long readTime;
        public long behotTime;
        private String categoryId;
        public boolean clickable;
        public long nextBehotTime;
        public long cursor;
        // The last-read item as the feed page marks it (group id, label, offset in ms added to
        // behotTime). setLastReadCell has no such values, so they stay unset and the page inserts
        // no last-read marker while groupId is 0.
        public long groupId;
        public String label;
        public long timeOffset;

        /**
         * Returns null for a null object, for a non-positive time or behot_time, or for an empty
         * categoryId. Missing keys read as 0, "" or false through the opt getters, so
         * {"time":5,"categoryId":"news"} yields null because behot_time defaults to 0.
         */
        private static LastReadCell fromJson(JSONObject json) {

            if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 10065, new Class[]{JSONObject.class}, LastReadCell.class)) {
                return (LastReadCell) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 10065, new Class[]{JSONObject.class}, LastReadCell.class);
            } else {
                if (json != null) {
                    LastReadCell cell = null;
                    long readTime = json.optLong("time");
                    long behotTime = json.optLong("behot_time");
                    long nextBehotTime = json.optLong("next_behot_time");
                    String categoryId = json.optString("categoryId");
                    boolean clickable = json.optBoolean("clickable");
                    long cursor = json.optLong("cursor");
                    if (behotTime > 0 && readTime > 0 && !StringUtils.isEmpty(categoryId)) {
                        cell = new LastReadCell();
                        cell.readTime = readTime;
                        cell.behotTime = behotTime;
                        cell.categoryId = categoryId;
                        cell.clickable = clickable;
                        cell.nextBehotTime = nextBehotTime;
                        cell.cursor = cursor;
                        return cell;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }

        /**
         * Requires only a positive readTime and a non-empty categoryId, which is looser than
         * fromJson. A cell stored with behotTime 0 is written here but rejected on the next load.
         * A null cell, such as the values clearLastReadCell leaves, returns null and is skipped by
         * serializeAll.
         */
        private static JSONObject toJson(LastReadCell cell) {

            if (PatchProxy.isSupport(new Object[]{cell}, null, changeQuickRedirect, true, 10066, new Class[]{LastReadCell.class}, JSONObject.class)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[]{cell}, null, changeQuickRedirect, true, 10066, new Class[]{LastReadCell.class}, JSONObject.class);
            } else {
                if (cell != null && cell.readTime > 0 && !StringUtils.isEmpty(cell.categoryId)) {
                    JSONObject root = new JSONObject();
                    try {
                        root.put("time", cell.readTime);
                        root.put("behot_time", cell.behotTime);
                        root.put("next_behot_time", cell.nextBehotTime);
                        root.put("categoryId", cell.categoryId);
                        root.put("clickable", cell.clickable);
                        root.put("next_behot_time", cell.nextBehotTime);
                        root.put("cursor", cell.cursor);
                        return root;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }
    }


    /**
     * Held weakly, so the manager can be collected when no caller keeps it. The next getInstance
     * then builds a new one, which reloads its map from preferences.
     */
    private static WeakReference<LastReadDataManager> instance;
    /**
     * Guards only the creation of the manager in getInstance, not reads or writes of the map.
     */
    private static Object lock = new Object();
    private SharedPreferences preferences;

    /**
     * Keyed by categoryId and never null once loadCells has run. Values can be null for categories
     * passed to clearLastReadCell.
     */
    private HashMap<String, LastReadCell> cells;

    private LastReadDataManager(SharedPreferences preferences) {
        this.preferences = preferences;
        loadCells();
    }

    /**
     * Double-checked: the unlocked read skips locking when a live manager exists, and the second
     * read under the lock stops two threads from each building one. The preferences argument is
     * used only when a new manager is built, and later calls ignore it.
     */
    public static LastReadDataManager getInstance(SharedPreferences preferences) {

        if (PatchProxy.isSupport(new Object[]{preferences}, null, changeQuickRedirect, true, 10058, new Class[]{SharedPreferences.class}, LastReadDataManager.class)) {
            return (LastReadDataManager) PatchProxy.accessDispatch(new Object[]{preferences}, null, changeQuickRedirect, true, 10058, new Class[]{SharedPreferences.class}, LastReadDataManager.class);
        } else {
            LastReadDataManager manager = instance == null ? null : instance.get();
            if (manager == null) {
                synchronized (lock) {
                    manager = instance == null ? null : instance.get();
                    if (manager == null) {
                        manager = new LastReadDataManager(preferences);
                        instance = new WeakReference<LastReadDataManager>(manager);
                    }
                }
            }
            return manager;
        }
    }

    /**
     * Returns "" for a null or empty map, which parseAll treats as no data. Otherwise it returns
     * an array of every cell toJson accepts, so a map holding only cleared entries becomes "[]".
     */
    private static String serializeAll(HashMap<String, LastReadCell> cells) {

        if (PatchProxy.isSupport(new Object[]{cells}, null, changeQuickRedirect, true, 10060, new Class[]{HashMap.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cells}, null, changeQuickRedirect, true, 10060, new Class[]{HashMap.class}, String.class);
        } else {
            if (cells == null || cells.size() == 0) {
                return "";
            }

            JSONArray array = new JSONArray();
            for (LastReadCell cell : cells.values()) {
                JSONObject json = LastReadCell.toJson(cell);
                if (json != null) {
                    array.put(json);
                }
            }
            String result = array.toString();
            Logger.log("LastReadDataManager", "serilizeAll:" + result);
            return result;
        }
    }

    private void loadCells() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10059, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10059, new Class[0], void.class);
        } else {
            // A missing key yields "", which parseAll turns into null.
            String json = preferences.getString("sp_key_last_read", "");
            cells = parseAll(json);
            // parseAll gives null for empty, unparsable or zero-length data. Falling back to an
            // empty map lets setLastReadCell and clearLastReadCell use cells without null checks.
            if (cells == null) {
                cells = new HashMap<>();
            }
        }
    }

    /**
     * A JSONException anywhere, including an element that is not an object, drops the whole array
     * and returns null rather than a partial map.
     */
    private static HashMap<String, LastReadCell> parseAll(String json) {

        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 10061, new Class[]{String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 10061, new Class[]{String.class}, HashMap.class);
        } else {
            Logger.log("LastReadDataManager", "parseAll:" + json);
            if (!StringUtils.isEmpty(json)) {
                try {
                    JSONArray array = new JSONArray(json);
                    int count = array.length();
                    if (count != 0) {
                        HashMap<String, LastReadCell> readCells = new HashMap<>();
                        for (int i = 0; i < count; i++) {
                            LastReadCell cell = LastReadCell.fromJson(array.getJSONObject(i));
                            if (cell != null) {
                                // If two elements share a categoryId, the later one overwrites the
                                // earlier.
                                readCells.put(cell.categoryId, cell);
                            }
                        }
                        Logger.log("LastReadDataManager", "解析成功,有 " + readCells.size() + " 个元素");
                        return readCells;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;

        }


    }

    /**
     * 按categoryId取出缓存的最后阅读数据,没有时返回null
     */
    public LastReadCell getCell(String categoryId) {

        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 10062, new Class[]{String.class}, LastReadCell.class)) {
            return (LastReadCell) PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 10062, new Class[]{String.class}, LastReadCell.class);
        } else {
            // Returns null for an empty id, for an unknown id and for a cleared id, since
            // clearLastReadCell stores null as the value.
            if (StringUtils.isEmpty(categoryId)) {
                return null;
            }
            if (cells == null) {
                return null;
            }
            try {
                return cells.get(categoryId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 设置分类列表当前阅读时间点数据,并保存到SharedPreferences
     */
    public void setLastReadCell(String categoryId, long readTime, boolean clickable, long behotTime, long nextBehotTime, long cursor) {

        if (PatchProxy.isSupport(new Object[]{categoryId, new Long(readTime), new Byte(clickable ? (byte) 1 : (byte) 0), new Long(behotTime), new Long(nextBehotTime), new Long(cursor)}, this, changeQuickRedirect, false, 10063, new Class[]{String.class, long.class, boolean.class, long.class, long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{categoryId, new Long(readTime), new Byte(clickable ? (byte) 1 : (byte) 0), new Long(behotTime), new Long(nextBehotTime), new Long(cursor)}, this, changeQuickRedirect, false, 10063, new Class[]{String.class, long.class, boolean.class, long.class, long.class, long.class}, void.class);
        } else {
            // A readTime of 0 passes this check and is kept in the map. toJson skips it, though,
            // so that entry is not persisted and is gone after a reload.
            if (StringUtils.isEmpty(categoryId) || readTime < 0) {
                return;
            }
            Logger.log("LastReadDataManager", "setLastestReadCell;category:" + categoryId + ";readTime:" + readTime);
            LastReadCell cell = new LastReadCell();
            cell.readTime = readTime;
            cell.categoryId = categoryId;
            cell.clickable = clickable;
            cell.behotTime = behotTime;
            cell.nextBehotTime = nextBehotTime;
            cell.cursor = cursor;
            // Replaces any earlier cell for this category rather than merging fields into it.
            cells.put(categoryId, cell);
            SharedPreferences.Editor editor = preferences.edit();
            // The whole map is re-serialized on every call, not just this category, so the stored
            // string matches every entry toJson accepts.
            editor.putString("sp_key_last_read", serializeAll(cells));
            IoUtils.apply(editor);

        }
    }

    /**
     * 清除该分类下的起始阅读点,并保存到SharedPreferences
     */
    public void clearLastReadCell(String categoryId) {

        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 10064, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 10064, new Class[]{String.class}, void.class);
        } else {
            if (StringUtils.isEmpty(categoryId)) {
                return;
            }
            Logger.log("LastReadDataManager", "clearLastReadCell:" + categoryId);
            // The key is kept with a null value instead of being removed. getCell then returns
            // null and serializeAll omits the entry, so the outcome matches removal. An unknown id
            // adds nothing but still rewrites the stored string.
            if (cells.containsKey(categoryId)) {
                cells.put(categoryId, null);
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sp_key_last_read", serializeAll(cells));
            IoUtils.apply(editor);
        }
    }
}
