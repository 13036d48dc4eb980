/*
 * Builds per-category preference keys for the last top items, and clears a category's entry by
 * saving an empty string under its key in the ShortVideoRedPacketSettings store.
 */
package com.ss.android.lite.huoshan.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;

public class LastTopItemsSettings extends ShortVideoRedPacketSettings {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Computed once at class load as "LastTopItemsSettings_" plus "key_last_top_items_", so
     * category "a" maps to "LastTopItemsSettings_key_last_top_items_a".
     */
    private static final String keyPrefix = prefixedKey("key_last_top_items_");

    public static void resetLastTopItems(String categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, null, patchRedirect, true, 17289, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, null, patchRedirect, true, 17289, new Class[]{String.class}, Void.TYPE);
        } else {
            // The key is the prefix followed by the id exactly as given; a null id yields the
            // suffix "null".
            ShortVideoRedPacketSettings.getInstance().saveString(keyPrefix + categoryId, "");
        }
    }

    private static String prefixedKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, patchRedirect, true, 17286, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, patchRedirect, true, 17286, new Class[]{String.class}, String.class);
        }
        return LastTopItemsSettings.class.getSimpleName() + "_" + key;
    }
}
