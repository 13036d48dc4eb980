package com.ss.android.saveu;

import android.content.Context;

import com.bytedance.frameworks.plugin.HostContext;

import java.io.File;

/** Where saveu keeps downloaded plugin packages: files/saveu_plugins of the host app. */
public class SaveUPaths {
    public static String getPluginDirectory() {
        Context context = HostContext.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "saveu_plugins");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
