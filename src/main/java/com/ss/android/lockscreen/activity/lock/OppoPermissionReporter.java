/*
 * On devices whose lower-cased brand contains the checked substring, and only when the host has
 * registered a report listener, this reports the version of the named security-center package. It
 * scans the installed packages and, at the first match, sends the version code and name as strings
 * in one event.
 */
package com.ss.android.lockscreen.activity.lock;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;

import java.util.List;

import org.json.JSONObject;

public class OppoPermissionReporter implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final LockScreenLoader loader;
    final Context          context;

    OppoPermissionReporter(LockScreenLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17432, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17432, new Class[0], Void.TYPE);
        } else if (Build.BRAND.toLowerCase().contains("oppo")) {
            LockScreen.ReportListener listener = LockScreenManager.getInstance().getReportListener();
            if (listener != null) {
                JSONObject params = new JSONObject();
                try {
                    // Flags 0 asks for basic PackageInfo only, which already includes versionCode
                    // and versionName.
                    List<PackageInfo> packs = this.context.getPackageManager().getInstalledPackages(0);
                    for (int i = 0; i < packs.size(); i++) {
                        PackageInfo pi = packs.get(i);
                        if (pi != null && pi.packageName != null && pi.packageName.equals("com.coloros.safecenter")) {
                            params.put("version_int", String.valueOf(pi.versionCode));
                            params.put("version_string", pi.versionName);
                            listener.reportEvent("lockscreen_permission_oppo_setting_version", params);
                            // Stops at the first match, so at most one event is sent per run.
                            break;
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
    }
}
