/*
 * Keeps a shared table of package names and scores, filled on first use from a fixed list plus an
 * optional custom entry. From that table it builds a JSON array of the listed packages that are
 * installed and declare a TmpActivity component, each with its package name and version code.
 * getPackageScoreMap fills the table when it is empty and setPackageScoreMap swaps it; either path
 * rebuilds the installed list. getCurrentAppInfo returns the host app's own entry in the same
 * shape. Device lookups use LockScreenManager's context, so they do nothing until init has run.
 */
package com.ss.android.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageVersionCache {

    public static ChangeQuickRedirect quickRedirect;
    public static Map<String, Integer> extraScoreMap;

    /**
     * Applied only when populateDefaultScores runs, that is, when getPackageScoreMap finds the
     * table empty; changing these after the table is filled does not alter it.
     */
    public static boolean customEnabled = false;
    public static int customScore = 0;
    public static String customPackage = "";

    /**
     * Collections.synchronizedMap serializes single put and get calls across threads;
     * setPackageScoreMap later replaces this reference with the caller's map exactly as given.
     */
    private static Map<String, Integer> packageScoreMap = Collections.synchronizedMap(new ArrayMap<String, Integer>());
    /**
     * Null until a load runs with a context available; it stays null if loading happens before
     * LockScreenManager has one.
     */
    private static JSONArray installedPackages = null;

    public static Map<String, Integer> getPackageScoreMap() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17311, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17311, new Class[0], Map.class);
        }
        // loadInstalledPackages calls back into this method. Because populateDefaultScores has
        // just added at least 26 entries, that inner call skips this branch and returns the table
        // at once.
        if (packageScoreMap.size() <= 0) {
            populateDefaultScores();
            loadInstalledPackages();
        }
        return packageScoreMap;
    }

    public static void setPackageScoreMap(Map<String, Integer> scoreMap) {
        if (PatchProxy.isSupport(new Object[]{scoreMap}, null, quickRedirect, true, 17312, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scoreMap}, null, quickRedirect, true, 17312, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // If the given map is empty and a context is available, the getPackageScoreMap call made
        // during the reload fills the defaults into that map.
        packageScoreMap = scoreMap;
        loadInstalledPackages();
    }

    public static JSONArray getInstalledPackages() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17314, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17314, new Class[0], JSONArray.class);
        }
        // Loads lazily. Before init there is no context, so this returns null rather than an empty
        // array.
        if (installedPackages == null) {
            loadInstalledPackages();
        }
        return installedPackages;
    }

    public static JSONArray getCurrentAppInfo() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17316, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17316, new Class[0], JSONArray.class);
        }
        // Stays empty when there is no context yet or when the package lookup or a JSON write
        // fails; otherwise it holds one object with the host's package name and version code.
        JSONArray result = new JSONArray();
        Context context = LockScreenManager.getInstance().getContext();
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                JSONObject app = new JSONObject();
                app.put("package", packageInfo.packageName);
                app.put("version_code", packageInfo.versionCode);
                result.put(app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static void populateDefaultScores() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17313, new Class[0], Void.TYPE);
            return;
        }
        // Adds 26 fixed entries, scored from 1000 down to 760.
        packageScoreMap.put("com.ss.android.article.news", 1000);
        packageScoreMap.put("com.ss.android.article.local", 999);
        packageScoreMap.put("com.ss.android.article.lite", 990);
        packageScoreMap.put("com.ss.android.article.video", 980);
        packageScoreMap.put("com.ss.android.ugc.live", 970);
        packageScoreMap.put("com.ss.android.essay.joke", 960);
        packageScoreMap.put("com.ss.android.ugc.aweme", 950);
        packageScoreMap.put("com.ss.android.article.wenda", 940);
        packageScoreMap.put("com.ss.android.article.shell", 930);
        packageScoreMap.put("com.ss.android.article.cover", 920);
        packageScoreMap.put("com.ss.android.auto", 910);
        packageScoreMap.put("tc.everphoto", 900);
        packageScoreMap.put("com.ss.android.article.topbuzzvideo", 890);
        packageScoreMap.put("com.ss.android.article.master", 880);
        packageScoreMap.put("com.ss.android.article.mynews.br", 870);
        packageScoreMap.put("com.ss.android.article.topbuzzlite", 860);
        packageScoreMap.put("com.ss.android.article.topbuzzvideo.en", 850);
        packageScoreMap.put("com.ss.android.article.topbuzzvideo.general", 840);
        packageScoreMap.put("id.co.babe", 830);
        packageScoreMap.put("com.ss.android.article.master.id", 820);
        packageScoreMap.put("com.ss.android.article.topbuzzvideo.id", 810);
        packageScoreMap.put("com.ss.android.article.topbuzzvideo.india", 800);
        packageScoreMap.put("com.ss.android.article.topbuzzlite.en", 790);
        packageScoreMap.put("com.ss.android.ugc.trill", 780);
        packageScoreMap.put("com.ss.android.article.browser", 770);
        packageScoreMap.put("com.ss.android.camera", 760);
        if (customEnabled) {
            // Because this is put after the defaults, a customPackage equal to one of the listed
            // names replaces its score; for example, customScore 5 for the first name changes that
            // entry from 1000 to 5.
            packageScoreMap.put(customPackage, customScore);
        }
    }

    private static void loadInstalledPackages() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17315, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17315, new Class[0], Void.TYPE);
            return;
        }
        Context context = LockScreenManager.getInstance().getContext();
        if (context != null) {
            Map<String, Integer> scoreMap = getPackageScoreMap();
            // A fresh array is built on each run, so packages removed since the last load drop
            // out; since map keys are unique, each package appears at most once.
            installedPackages = new JSONArray();
            for (String packageName : scoreMap.keySet()) {
                if (packageName != null) {
                    try {
                        // For a package that is not installed this throws NameNotFoundException,
                        // which the silent catch below absorbs, so such packages are simply left
                        // out.
                        PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 256);
                        if (pkgInfo != null) {
                            // only packages that ship the lock screen component are listed
                            Intent tmp = new Intent();
                            tmp.setClassName(pkgInfo.packageName, "com.ss.android.lockscreen.component.TmpActivity");
                            if (context.getPackageManager().resolveActivity(tmp, 0) != null) {
                                JSONObject jsonPackage = new JSONObject();
                                jsonPackage.put("package", pkgInfo.packageName);
                                jsonPackage.put("version_code", pkgInfo.versionCode);
                                installedPackages.put(jsonPackage);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    } catch (Exception e) {
                        // Other failures, such as a JSON write error, are printed and the loop
                        // moves on to the next package.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
