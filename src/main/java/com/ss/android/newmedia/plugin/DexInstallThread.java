/*
 * Runs PluginInstaller.tryInstall with the stored AppCallbacks on its own thread.
 * PluginInstaller.installForced builds and starts it whenever forceSync is not exactly a single
 * true.
 */
package com.ss.android.newmedia.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.JsonUtils;
import com.bytedance.common.utility.Logger;

public final class DexInstallThread extends JsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AppCallbacks host;

    DexInstallThread(String str, AppCallbacks appInfo) {
        super(str);
        host = appInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19637, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19637, new Class[0], Void.TYPE);
            return;
        }
        // Any Throwable from tryInstall, including one thrown by the install callback, is logged
        // under the Plugin tag and not rethrown, so the thread ends normally.
        try {
            PluginInstaller.tryInstall(host);
        } catch (Throwable t) {
            Logger.error("Plugin", "DexInstaller failed.", t);
        }
    }
}
