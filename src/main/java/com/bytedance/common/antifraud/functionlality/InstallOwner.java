/*
 * Answers package questions through the context's PackageManager: getInstalledPackages returns all
 * packages sorted by InstallTimeComparator, and isInstalled looks up one package by name. A
 * failure in the package manager gives a list or false instead of an exception.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The packages installed on the device, newest install first.
 */
public class InstallOwner {
    private final Context context;

    public InstallOwner(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public List<PackageInfo> getInstalledPackages() {
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        try {
            packages.addAll(context.getPackageManager().getInstalledPackages(0));
            Collections.sort(packages, new InstallTimeComparator(this));
        } catch (Throwable t) {
            // the package manager may refuse; nothing is listed then
        }
        return packages;
    }

    public boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws for an unknown package, and the catch turns that into false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Throwable t) {
            return false;
        }
    }
}
