/*
 * Persists the patch list in private SharedPreferences, encoded as one string with ";" between
 * entries and tagged with the app version it was saved under. setVersion must be called first,
 * since loading and saving both throw when no version is set.
 */
package com.bytedance.ies.patch.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ies.patch.codec.PatchCodec;
import com.bytedance.ies.patch.model.PatchInfo;

import java.util.ArrayList;
import java.util.List;

public class PatchStorage {

    /**
     * Shared by all calls and compared with the stored version key on load.
     */
    private static String versionCode = null;

    public static List<PatchInfo> loadPatches(Context context) {
        if (context == null) {
            throw new RuntimeException("Context could not be null");
        }
        if (TextUtils.isEmpty(versionCode)) {
            throw new RuntimeException("UPDATE_VERSION_CODE could not be null");
        }

        List<PatchInfo> cache;

        // stored patches are only valid for the version they were saved with
        SharedPreferences sp = context.getSharedPreferences("ies_patch", Context.MODE_PRIVATE);
        // A missing or different stored version yields an empty list, so patches saved under
        // another version are ignored without being erased.
        if (versionCode.equals(sp.getString("patch_version_key", null))) {
            cache = PatchCodec.decode(
                    sp.getString("patch_key", ""),
                    ";"
            );
        } else {
            cache = new ArrayList<>();
        }

        return cache;
    }

    public static void savePatches(Context context, List<PatchInfo> cache) {
        if (context == null) {
            throw new NullPointerException("Context could not be null");
        }
        if (TextUtils.isEmpty(versionCode)) {
            throw new RuntimeException("UPDATE_VERSION_CODE could not be null");
        }

        SharedPreferences sp = context.getSharedPreferences("ies_patch", Context.MODE_PRIVATE);
        String patchStr = PatchCodec.encode(
                cache,
                ";"
        );

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("patch_key", patchStr == null ? "" : patchStr);
        editor.putString("patch_version_key", versionCode);
        // apply writes asynchronously; the version key is stored with the list so the next load
        // with the same version accepts it.
        editor.apply();
    }

    public static void setVersion(String version) {
        versionCode = version;
    }

    public static void clearPatches(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ies_patch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only the list is emptied while the version key is kept, and commit writes synchronously.
        editor.putString("patch_key", "");
        editor.commit();
    }
}
