package com.bytedance.frameworks.plugin.util;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The APK paths an AssetManager reads from (through its hidden API, whichever the platform has). */
public class AssetsUtils {
    public static List<String> getSystemAssetPaths() {
        return getAssetPaths(Resources.getSystem().getAssets());
    }

    public static List<String> getAssetPaths(AssetManager assetManager) {
        List<String> paths = new ArrayList<>();
        if (assetManager == null) {
            return paths;
        }
        try {
            // API 28 and later: the loaded ApkAssets
            Method getApkAssets = AssetManager.class.getDeclaredMethod("getApkAssets");
            getApkAssets.setAccessible(true);
            Object[] apkAssets = (Object[]) getApkAssets.invoke(assetManager);
            if (apkAssets != null) {
                for (Object apk : apkAssets) {
                    Method getAssetPath = apk.getClass().getDeclaredMethod("getAssetPath");
                    getAssetPath.setAccessible(true);
                    paths.add((String) getAssetPath.invoke(apk));
                }
            }
            return paths;
        } catch (Throwable ignored) {
        }
        try {
            // earlier: one cookie per path, counted from 1
            Method getCookieName = AssetManager.class.getDeclaredMethod("getCookieName", int.class);
            getCookieName.setAccessible(true);
            for (int cookie = 1; ; cookie++) {
                String path = (String) getCookieName.invoke(assetManager, cookie);
                if (path == null) {
                    break;
                }
                paths.add(path);
            }
        } catch (Throwable ignored) {
        }
        return paths;
    }

    public static String describeAssetManager(AssetManager assetManager) {
        return assetManager + " " + getAssetPaths(assetManager);
    }
}
