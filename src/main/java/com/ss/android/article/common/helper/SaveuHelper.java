// Stand-in for the hot-fix start-up (saveu): patches of the app's compiled code come only from the
// maker's patch server, which cannot be had, so no patch is fetched or loaded. It keeps what the
// application hands in and prepares the patch directory; README names it.
package com.ss.android.article.common.helper;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.saveu.patch.PatchDirs;

public class SaveuHelper {
    private static final String TAG = "SaveuHelper";
    private static Context sContext;
    private static int sUpdateVersionCode;
    private static String sChannel;
    private static int sMaxPatchCount;
    private static String sReleaseBuild;

    /** attachBaseContext: before anything else of the app runs. */
    public static void install(Context context) {
        sContext = context;
        PatchDirs.getPatchDir(context);
    }

    /** The build the patches would be asked for: version, channel, patch count, release build. */
    public static void init(int updateVersionCode, String channel, int maxPatchCount, String releaseBuild) {
        sUpdateVersionCode = updateVersionCode;
        sChannel = channel;
        sMaxPatchCount = maxPatchCount;
        sReleaseBuild = releaseBuild;
    }

    public static void start() {
        Logger.d(TAG, "no patch server: version " + sUpdateVersionCode + ", channel " + sChannel
                + ", release " + sReleaseBuild + ", up to " + sMaxPatchCount + " patches, dir "
                + (sContext != null ? PatchDirs.getPatchDir(sContext) : null));
    }
}
