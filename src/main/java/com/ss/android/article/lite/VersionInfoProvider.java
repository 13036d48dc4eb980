/*
 * Gives LaunchTimingManager two integers. getEndTime returns the running version code, read from
 * the SS_VERSION_CODE manifest entry, falling back to the PackageManager version code if that read
 * throws, and to -1 if the package cannot be found. getStartTime returns the version code
 * MediaAppData has saved.
 */
package com.ss.android.article.lite;

import android.content.pm.PackageManager;

import com.bytedance.common.utility.manifest.ManifestData;
import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.MediaAppData;

public class VersionInfoProvider implements LaunchTimingManager.LaunchTimes {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    VersionInfoProvider(ArticleApplication application) {
        this.application = application;
    }

    @Override public int getEndTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13986, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13986, new Class[0], Integer.TYPE)).intValue();
        }
        int versionCode;
        try {
            // Any exception from this read, not only a specific one, moves control to the
            // PackageManager fallback.
            versionCode = ManifestData.getInt(application.getApplicationContext(), "SS_VERSION_CODE");
        } catch (Exception e) {
            try {
                // Only versionCode is read from the returned PackageInfo.
                versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
                // -1 marks that neither source produced a version code.
                versionCode = -1;
            }
        }
        return versionCode;
    }

    @Override public int getStartTime() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13987, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13987, new Class[0], Integer.TYPE)).intValue() : MediaAppData.getInstance().getSavedVersionCode();
    }
}
