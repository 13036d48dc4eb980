/*
 * Reports whether an app with the given package name is installed, by asking the PackageManager
 * for that package's info.
 */
package com.ss.android.ugc.detail.detail.slideguide;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 判断某个包是否已经安装
 */

public class PackageInstallUtils {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * 判断某个app是否安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (PatchProxy.isSupport(new Object[]{context, pkgName}, null, changeRedirect, true, 21688, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, pkgName}, null, changeRedirect, true, 21688, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null || StringUtils.isEmpty(pkgName)) {
            return false;
        } else {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getPackageInfo(pkgName, 16777216) != null;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
