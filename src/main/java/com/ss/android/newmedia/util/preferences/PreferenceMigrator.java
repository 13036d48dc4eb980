/*
 * Merges the preference files listed in keyPrefixes into main_app_settings under per-file key
 * prefixes, and reports whether that merge has happened. migrate() copies every entry of each
 * listed file into main_app_settings with that file's prefix, empties and then deletes the old
 * files, and stores the main@is_sp_migrated flag. isMigrated() caches that flag in a static field,
 * and AppPreferences consults it to choose the file and key for each access. A failed run raises
 * main@sp_migrate_count, which canAttemptMigration checks before any later run.
 */
package com.ss.android.newmedia.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaApp;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PreferenceMigrator {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means the stored flag has not been read yet. isMigrated fills it on first use, and
     * migrate() overwrites it with the outcome of a run.
     */
    private static Boolean migrated = null;
    // Old preference file name -> key prefix used in main_app_settings
    public static HashMap<String, String> keyPrefixes = new HashMap<>();
    /**
     * Used with prefsFileSuffix by deleteOldPrefsFile to build the path of an old file on disk.
     */
    private static String prefsDirName;
    private static String prefsFileSuffix;

    static {
        // HashMap iteration order is unspecified, so the files are copied and deleted in no fixed
        // order.
        keyPrefixes.put("category", "cat@");
        keyPrefixes.put("hotword", "hot@");
        keyPrefixes.put("promotion_config", "con@");
        keyPrefixes.put("sp_update_msg", "msg@");
        keyPrefixes.put("sp_update_notification", "not@");
        prefsDirName = "shared_prefs";
        prefsFileSuffix = ".xml";
    }

    // Copies the entries of the old preference files into main_app_settings and deletes the old files
    public static void migrate() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 19749, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 19749, new Class[0], Void.TYPE);
            return;
        }
        String prefsName;
        // Runs only when the stored flag is unset and the failure count still allows another
        // attempt.
        if (!isMigrated() && canAttemptMigration()) {
            Iterator it = keyPrefixes.keySet().iterator();
            SharedPreferences sharedPreferences = NewMediaApp.getInstance().getSharedPreferences("main_app_settings", Context.MODE_PRIVATE);
            // One editor serves every file, the final flag and, on failure, the counter update.
            SharedPreferences.Editor edit = sharedPreferences.edit();
            try {
                while (it.hasNext()) {
                    prefsName = (String) it.next();
                    if (!TextUtils.isEmpty(prefsName)) {
                        SharedPreferences oldPrefs = NewMediaApp.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        Map all = oldPrefs.getAll();
                        // A missing or empty old file is skipped here: nothing is committed or
                        // cleared for it, but the deletion loop below still removes its file.
                        if (all != null && all.size() > 0) {
                            for (String key : (Set<String>) all.keySet()) {
                                Object value = all.get(key);
                                String newKey = key;
                                // Every listed name has a non-empty prefix, so the key "ver" from
                                // the category file is stored as "cat@ver".
                                if (!TextUtils.isEmpty((CharSequence) keyPrefixes.get(prefsName))) {
                                    newKey = keyPrefixes.get(prefsName) + newKey;
                                }
                                // Only these five types are copied; any other value type, such as
                                // a string set, matches no branch and is left out.
                                if (value instanceof Integer) {
                                    edit.putInt(newKey, ((Integer) value).intValue());
                                } else if (value instanceof Boolean) {
                                    edit.putBoolean(newKey, ((Boolean) value).booleanValue());
                                } else if (value instanceof Float) {
                                    edit.putFloat(newKey, ((Float) value).floatValue());
                                } else if (value instanceof Long) {
                                    edit.putLong(newKey, ((Long) value).longValue());
                                } else if (value instanceof String) {
                                    edit.putString(newKey, (String) value);
                                }
                            }
                            // The collected entries are committed before the old file is emptied,
                            // so the values always exist in at least one place.
                            edit.commit();
                            IoUtils.apply(oldPrefs.edit().clear());
                        }
                    }
                }
                // Set in memory before the files are deleted and before the flag is written, so
                // isMigrated already answers true for the rest of this process.
                migrated = Boolean.valueOf(true);
                for (String oldName : keyPrefixes.keySet()) {
                    deleteOldPrefsFile(oldName);
                }
                // Persisted so that isMigrated reads true on later launches, once the static cache
                // starts out null again.
                edit.putBoolean("main@is_sp_migrated", true);
                IoUtils.apply(edit);
            } catch (Exception unused) {
                // Any exception from the copy or deletion steps ends up here, and the cached state
                // is marked as not merged.
                migrated = Boolean.valueOf(false);
                // The same editor is applied, so any entries put on it but not yet committed are
                // written together with the raised counter.
                edit.putInt("main@sp_migrate_count", sharedPreferences.getInt("main@sp_migrate_count", 0) + 1);
                IoUtils.apply(edit);
            }
        }
    }

    private static void deleteOldPrefsFile(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 19750, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 19750, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(name)) {
            String absolutePath;
            // When the files directory or its parent is unavailable, no path is built and nothing
            // is deleted.
            if (NewMediaApp.getInstance().getFilesDir() == null || NewMediaApp.getInstance().getFilesDir().getParentFile() == null) {
                absolutePath = null;
            } else {
                absolutePath = NewMediaApp.getInstance().getFilesDir().getParentFile().getAbsolutePath();
            }
            if (!TextUtils.isEmpty(absolutePath)) {
                // The parent of the files directory holds shared_prefs, so "category" becomes <app
                // data dir>/shared_prefs/category.xml.
                absolutePath = absolutePath + "/" + prefsDirName + "/";
                File file = new File(absolutePath + name + prefsFileSuffix);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    public static boolean isMigrated() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 19751, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 19751, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the stored flag only once per process; later calls return the cached value.
        if (migrated == null) {
            migrated = Boolean.valueOf(NewMediaApp.getInstance().getSharedPreferences("main_app_settings", Context.MODE_PRIVATE).getBoolean("main@is_sp_migrated", false));
        }
        return migrated.booleanValue();
    }

    // Gives up after more than three failed attempts
    private static boolean canAttemptMigration() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 19752, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 19752, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The run is allowed while the count is 0 to 3. A failure at count 3 raises it to 4, and
        // every later call returns false.
        return NewMediaApp.getInstance().getSharedPreferences("main_app_settings", Context.MODE_PRIVATE).getInt("main@sp_migrate_count", 0) <= 3;
    }
}
