/*
 * Checks the AB migration version stored in the AbManager preferences and either logs that nothing
 * is needed or writes the current version back. The stored key acts as a marker, so the migrate
 * branch runs at most once per preferences file until CURRENT_MIGRATION_VERSION is raised.
 */
package com.ss.android.abtest;

import android.content.SharedPreferences;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Records the AB settings migration version in the AbManager preferences.
 */
public final class AbMigrator {
    /**
     * When PatchProxy.isSupport reports a patch for a method, accessDispatch runs in its place and
     * the method body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String KEY_AB_MIGRATION_VERSION = "ab_migration_version";
    /**
     * Returned when the key is absent, so a fresh preferences file reads as -1, which is below 1
     * and takes the migrate branch.
     */
    private static final int UNSPECIFIED_MIGRATION_VERSION = -1;
    private static final int CURRENT_MIGRATION_VERSION = 1;

    public static void migrateAbVersion(AbManager abManager) {
        if (PatchProxy.isSupport(new Object[]{abManager}, null, patchRedirect, true, 4546, new Class[]{AbManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{abManager}, null, patchRedirect, true, 4546, new Class[]{AbManager.class}, Void.TYPE);
            return;
        }
        SharedPreferences preferences = abManager.getPreferences();

        int lastMigrationVersion = preferences.getInt(KEY_AB_MIGRATION_VERSION, UNSPECIFIED_MIGRATION_VERSION);

        // Example: a stored 1 meets 1 >= 1 and only logs, while an absent key (-1) or a stored 0
        // falls to the else branch.
        if (lastMigrationVersion >= CURRENT_MIGRATION_VERSION) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AbManager", "Don't need migrate."
                        + " currentMigrationVersion = " + CURRENT_MIGRATION_VERSION);
            }
        } else {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AbManager", "migrate, lastMigrationVersion = "
                        + lastMigrationVersion + ", currentMigrationVersion = " + CURRENT_MIGRATION_VERSION);
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_AB_MIGRATION_VERSION, CURRENT_MIGRATION_VERSION);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so a second call in the same process already sees 1.
            editor.apply();
        }
    }
}
