/*
 * Keeps the bundle list in memory, read lazily from preferences on first use or replaced by
 * update(). It also tracks, per bundle name, error, reload and in-progress download flags. The
 * synchronized public methods share the instance lock with the download task, which takes it only
 * to clear its flags. A finished download clears the bundle's error and reload flags, so
 * isBundleReady can become true once the file exists.
 */
package com.ss.android.reactnative;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.HostContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.facebook.react.bridge.Callback;
import com.ss.android.reactnative.bundle.BundleInfo;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The React Native bundles this app knows: the list (JSON {"bundles": [...]}, see BundleInfo) is
 * kept in the preferences "react_native_bundles"; each bundle's file is downloaded into
 * files/rn_bundles/<name>/<version>.bundle. A bundle is ready when its file is there and it has no
 * error or pending reload.
 */
public class BundleManager {
    private static final String PREFS = "react_native_bundles";
    private static final String KEY_BUNDLES = "bundles";
    private static final BundleManager INSTANCE = new BundleManager();

    /**
     * Insertion order follows the JSON list, so findBundle returns the first listed bundle that
     * matches. A later entry with the same name replaces an earlier one.
     */
    private final Map<String, BundleInfo> bundles = new LinkedHashMap<String, BundleInfo>();
    private final Set<String> errors = new HashSet<String>();
    private final Set<String> reloads = new HashSet<String>();
    private final Set<String> loading = new HashSet<String>();
    /**
     * With a single thread, downloads run one after another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean loaded;

    private BundleManager() {
    }

    public static BundleManager getInstance() {
        return INSTANCE;
    }

    public synchronized BundleInfo findBundle(Uri uri) {
        loadList();
        for (BundleInfo bundle : bundles.values()) {
            if (bundle.matches(uri)) {
                return bundle;
            }
        }
        return null;
    }

    public synchronized boolean isBundleReady(String name) {
        loadList();
        BundleInfo bundle = bundles.get(name);
        if (bundle == null || errors.contains(name) || reloads.contains(name)) {
            return false;
        }
        File file = getBundleFile(bundle);
        return file != null && file.exists();
    }

    /** Downloads the bundle's file in the background (once at a time per bundle). */
    public synchronized void loadBundle(final BundleInfo bundle) {
        // Set.add returns false when the name is already downloading, which skips a second request
        // for the same bundle.
        if (bundle == null || TextUtils.isEmpty(bundle.url) || !loading.add(bundle.name)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                File file = getBundleFile(bundle);
                try {
                    // A null file (no app context) or a thrown download counts as not done, which
                    // leaves the error and reload flags as they were.
                    done = file != null && RetrofitUtils.downloadFile(0, bundle.url, file.getParent(), null, file.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (BundleManager.this) {
                    loading.remove(bundle.name);
                    if (done) {
                        errors.remove(bundle.name);
                        reloads.remove(bundle.name);
                    }
                }
            }
        });
    }

    public synchronized void setHasError(String name, boolean hasError) {
        if (hasError) {
            errors.add(name);
        } else {
            errors.remove(name);
        }
    }

    public synchronized void setNeedReload(String name, boolean needReload) {
        if (needReload) {
            reloads.add(name);
        } else {
            reloads.remove(name);
        }
    }

    /** Replaces the bundle list; callback(true) when the JSON held a list, else callback(false). */
    public void update(JSONObject json, Callback callback) {
        boolean ok = false;
        JSONArray list = json == null ? null : json.optJSONArray(KEY_BUNDLES);
        if (list != null) {
            synchronized (this) {
                // Marking the list loaded stops a later loadList from overwriting the new list
                // with the stored one.
                loaded = true;
                setList(list);
            }
            Context context = HostContext.getAppContext();
            if (context != null) {
                // The preferences write happens outside the lock, and apply() saves
                // asynchronously.
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_BUNDLES, list.toString()).apply();
            }
            ok = true;
        }
        if (callback != null) {
            callback.invoke(ok);
        }
    }

    private void loadList() {
        if (loaded) {
            return;
        }
        Context context = HostContext.getAppContext();
        // Without a context, loaded stays false, so the next call tries again.
        if (context == null) {
            return;
        }
        loaded = true;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            setList(new JSONArray(prefs.getString(KEY_BUNDLES, "[]")));
        } catch (Exception e) {
            // Unparsable stored JSON leaves the list empty, even if some entries were already
            // added.
            bundles.clear();
        }
    }

    private void setList(JSONArray list) {
        bundles.clear();
        for (int i = 0; i < list.length(); i++) {
            BundleInfo bundle = BundleInfo.fromJson(list.optJSONObject(i));
            // Entries for which fromJson returns null are skipped.
            if (bundle != null) {
                bundles.put(bundle.name, bundle);
            }
        }
    }

    private static File getBundleFile(BundleInfo bundle) {
        Context context = HostContext.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), "rn_bundles"), bundle.name);
        // For example, a bundle named feed with version 3 maps to rn_bundles/feed/3.bundle under
        // the app's files directory.
        return new File(dir, bundle.version + ".bundle");
    }
}
