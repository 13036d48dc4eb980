/*
 * Gives the offline web resource rules through one lazily created, process-wide instance: whether
 * the feature is on, where the resources live, and which URL patterns they cover. The enable flag
 * is read from the app settings on every call, so a settings change shows up on the next query.
 * The directory path and the pattern list are also rebuilt on each call. Every method first defers
 * to PatchProxy when a patch is supported for its id.
 */
package com.ss.android.article.base.feature.offline;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.gecko.RuleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WebOfflineConfig implements RuleConfig {
    public static ChangeQuickRedirect redirect;
    /**
     * Volatile so that threads reading it outside the lock see a fully constructed object.
     */
    private static volatile WebOfflineConfig instance;

    private WebOfflineConfig() {
    }

    public static WebOfflineConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 12135, new Class[0], WebOfflineConfig.class)) {
            return (WebOfflineConfig) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 12135, new Class[0], WebOfflineConfig.class);
        }
        if (instance == null) {
            synchronized (WebOfflineConfig.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new WebOfflineConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12136, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12136, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return AppData.getInstance4().getAppSettings().isWebOfflineEnable();
    }

    // Directory on external storage holding the offline web resources.
    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12137, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12137, new Class[0], String.class);
        }
        // For example, a package named com.example.app gives the external storage root followed by
        // /Android/data/com.example.app/weboffline.
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + NewMediaApp.getInstance().getPackageName() + "/weboffline";
    }

    // URL patterns that may be served from the offline resources.
    @Override
    public List<Pattern> getPatterns() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12138, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12138, new Class[0], List.class);
        }
        // A new list with freshly compiled patterns is built on every call, so changing the
        // returned list does not affect later calls.
        List<Pattern> urlList = new ArrayList();
        urlList.add(Pattern.compile(".service.example/feoffline/"));
        urlList.add(Pattern.compile(".static.example/app/"));
        return urlList;
    }
}
