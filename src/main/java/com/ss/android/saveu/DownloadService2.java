package com.ss.android.saveu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.ss.android.common.event.EventLogger2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * The saveu state the config request and the plugin downloads read: what the request asks for
 * (plugins, patches, debug/release build), the handler told of the server's answer (message 1000
 * with a {@link PluginResult}), and the event reporter of the downloads.
 */
public class DownloadService2 {
    private static volatile DownloadService2 sInstance;

    public final Context context;
    public boolean pluginEnabled;
    public boolean patchEnabled;
    public String releaseBuild;
    public Handler handler;
    private final EventReporter eventReporter = EventLogger2::onEvent;

    private DownloadService2(Context context) {
        this.context = context;
    }

    public static DownloadService2 getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadService2.class) {
                if (sInstance == null) {
                    sInstance = new DownloadService2(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public EventReporter getEventReporter() {
        return eventReporter;
    }

    public boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The plugin packages already downloaded: [{"packagename": ..., "versioncode": ...}]. */
    public JSONArray getPluginArray() {
        JSONArray plugins = new JSONArray();
        String dir = SaveUPaths.getPluginDirectory();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return plugins;
        }
        for (File file : files) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (info == null) {
                continue;
            }
            try {
                JSONObject plugin = new JSONObject();
                plugin.put("packagename", info.packageName);
                plugin.put("versioncode", info.versionCode);
                plugins.put(plugin);
            } catch (Exception ignored) {
            }
        }
        return plugins;
    }

    public interface EventReporter {
        void onEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson);
    }

    /** The server's answer: the patch list and the plugin list (either may be null). */
    public static class PluginResult {
        public JSONArray patches;
        public JSONArray plugins;
    }
}
