package com.ss.android.saveu;

import android.content.Context;

import com.ss.android.saveu.patch.PatchDirs;

/**
 * The hot-fix side of a crash: the app hands every Java crash and ANR here, and the loaded patch
 * files are removed, so that a patch that crashes is not applied again on the next start.
 */
public class SaveuManager {
    private static volatile SaveuManager sInstance;
    private final Context context;

    private SaveuManager(Context context) {
        this.context = context;
    }

    public static SaveuManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SaveuManager.class) {
                if (sInstance == null) {
                    sInstance = new SaveuManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void handleCrash() {
        PatchDirs.deleteRobustFiles(PatchDirs.getPatchDir(context));
    }
}
