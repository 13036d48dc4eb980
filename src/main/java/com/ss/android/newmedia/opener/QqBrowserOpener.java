/*
 * Opens an http URL in an installed browser from the com.tencent.mtt, com.tencent.qbx or
 * com.tencent.qbx5 packages. getInstalledQqInfo probes the package manager and returns a status (2
 * for mtt-style packages, 0 for qbx, 1 for qbx5, -1 for none) plus that package's versionCode.
 * open uses this pair to pick an explicit activity class or the custom QQBrowser VIEW action, and
 * findQqBrowserTarget resolves the component by intent query. False is returned whenever no
 * browser or launchable activity is found.
 */
package com.ss.android.newmedia.opener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class QqBrowserOpener extends WebUrlHandler {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public boolean open(Context context, String url) {
        // If PatchProxy reports a redirect in patchRedirect for this method, the call goes through
        // accessDispatch and the body is skipped; every method here starts this way.
        if (PatchProxy.isSupport(new Object[]{context, url}, this, patchRedirect, false, 18873, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url}, this, patchRedirect, false, 18873, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (context == null || url == null || !CommonUtils.isHttpUrl(url)) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return false;
        }
        InstalledAppInfo appInfo = getInstalledQqInfo(context);
        if (appInfo.status == -1) {
            return false;
        }
        // mtt-style builds below versionCode 33 are refused; from 33 up, the ranges below each
        // pick a launch target.
        if (appInfo.status == 2 && appInfo.versionCode < 33) {
            return false;
        }
        Intent intent = null;
        intent = new Intent(Intent.ACTION_VIEW);
        // 根据versionCode设置setClassName
        if (appInfo.status == 2) {
            if (appInfo.versionCode >= 33 && appInfo.versionCode <= 39) {
                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
            } else if (appInfo.versionCode >= 40 && appInfo.versionCode <= 45) {
                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.SplashActivity");
            } else if (appInfo.versionCode >= 46) {
                // From versionCode 46, such as 500000 from the early return in getInstalledQqInfo,
                // the custom action is sent, made explicit only when a component was resolved.
                intent = new Intent("com.tencent.QQBrowser.action.VIEW");
                ComponentTarget target = findQqBrowserTarget(context);
                if (target != null && !TextUtils.isEmpty(target.className)) {
                    intent.setClassName(target.packageName, target.className);
                }
            }
        } else if (appInfo.status == 1) {
            if (appInfo.versionCode == 1) {
                intent.setClassName("com.tencent.qbx5", "com.tencent.qbx5.MainActivity");
            } else if (appInfo.versionCode == 2) {
                intent.setClassName("com.tencent.qbx5", "com.tencent.qbx5.SplashActivity");
            }
        } else if (appInfo.status == 0) {
            if (appInfo.versionCode >= 4 && appInfo.versionCode <= 6) {
                intent.setClassName("com.tencent.qbx", "com.tencent.qbx.SplashActivity");
            } else if (appInfo.versionCode > 6) {
                intent = new Intent("com.tencent.QQBrowser.action.VIEW");
                ComponentTarget target = findQqBrowserTarget(context);
                if (target != null && !TextUtils.isEmpty(target.className)) {
                    intent.setClassName(target.packageName, target.className);
                }
            }
        } else {
            intent = new Intent("com.tencent.QQBrowser.action.VIEW");
            ComponentTarget target = findQqBrowserTarget(context);
            if (target != null && !TextUtils.isEmpty(target.className)) {
                intent.setClassName(target.packageName, target.className);
            }
        }
        // The URI is attached after the branches because some of them replace the Intent, which
        // would lose earlier data.
        intent.setData(uri);
        intent.putExtra("KEY_PID", "21272");
        // Only ActivityNotFoundException becomes false, for example when an explicit class is
        // absent from the installed build.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "open_qq";
    }

    /**
     * Both fields start empty, so a holder that matched nothing is rejected by the isEmpty checks,
     * not by a null test.
     */
    private static class ComponentTarget {
        public String className = "";
        public String packageName = "";
    }

    /**
     * Returns null when no activity handles the custom action. Otherwise it returns the first
     * com.tencent.mtt match at once, or else the last qbx match, or else a holder with empty
     * strings.
     */
    private ComponentTarget findQqBrowserTarget(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18875, new Class[]{Context.class}, ComponentTarget.class)) {
            return (ComponentTarget) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18875, new Class[]{Context.class}, ComponentTarget.class);
        }
        ComponentTarget target = null;
        Intent intent = new Intent("com.tencent.QQBrowser.action.VIEW");
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos.size() > 0) {
            target = new ComponentTarget();
            for (ResolveInfo info : infos) {
                String pkgName = info.activityInfo.packageName;
                if (pkgName.contains("com.tencent.mtt")) {
                    target.className = info.activityInfo.name;
                    target.packageName = info.activityInfo.packageName;
                    return target;//prefer search result is mtt
                } else if (pkgName.contains("com.tencent.qbx")) {
                    target.className = info.activityInfo.name;
                    target.packageName = info.activityInfo.packageName;
                }
            }
        }
        return target;
    }

    /**
     * Fills an InstalledAppInfo by probing packages in a fixed order; any unexpected exception is
     * printed and the partial result is returned.
     */
    public InstalledAppInfo getInstalledQqInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 18874, new Class[]{Context.class}, InstalledAppInfo.class)) {
            return (InstalledAppInfo) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 18874, new Class[]{Context.class}, InstalledAppInfo.class);
        }
        InstalledAppInfo mInfo = new InstalledAppInfo();
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;

            // 按以下优先顺序找QQ浏览器
            try {
                // An mtt build above versionCode 420000 returns at once; a lower build only sets
                // status 2, and a qbx or qbx5 found below overrides it.
                pi = pm.getPackageInfo("com.tencent.mtt", 0);
                mInfo.status = 2;
                if (pi != null && pi.versionCode > 420000) {
                    mInfo.versionCode = pi.versionCode;
                    return mInfo;
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
            // Each nested catch moves to the next candidate, so the first package found in the
            // order qbx, qbx5, mtt, mtt.x86 sets pi and status.
            try {
                pi = pm.getPackageInfo("com.tencent.qbx", 0);
                mInfo.status = 0;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    pi = pm.getPackageInfo("com.tencent.qbx5", 0);
                    mInfo.status = 1;
                } catch (PackageManager.NameNotFoundException e1) {
                    try {
                        pi = pm.getPackageInfo("com.tencent.mtt", 0);
                        mInfo.status = 2;
                    } catch (PackageManager.NameNotFoundException e2) {
                        try {
                            pi = pm.getPackageInfo("com.tencent.mtt.x86", 0);
                            mInfo.status = 2;
                        } catch (Exception e3) {
                            try {
                                // As a last resort, the package of an activity handling the custom
                                // action is looked up; if this finds nothing, pi stays null.
                                ComponentTarget target = findQqBrowserTarget(context);
                                if (target != null && !TextUtils.isEmpty(target.packageName)) {
                                    pi = pm.getPackageInfo(target.packageName, 0);
                                    mInfo.status = 2;
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                }
            }
            // versionCode is copied only when a package was found, so it stays -1 alongside status
            // -1.
            if (pi != null) {
                mInfo.versionCode = pi.versionCode;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mInfo;
    }

    public static class InstalledAppInfo {
        public int status = -1;
        public int versionCode = -1;
    }
}
