/*
 * Background thread that decides from AppData switches whether to start crash monitoring. When it
 * does, it installs AntiSpamSigner for report URLs and CrashHeaderProvider for common parameters,
 * then sets app.anrHijackDone. Both helpers keep a reference to this thread to reach AppData.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.crash.log.CrashCollector;
import com.ss.android.crash.log.CrashMonitor;
import com.ss.android.crash.log.CrashUtils;

public class CrashInitThread extends NamedThread {
    public static ChangeQuickRedirect quickRedirect;
    final AppData app;

    CrashInitThread(AppData app, String threadName) {
        super(threadName);
        this.app = app;
    }

    @Override
    public void run() {
        boolean initNative;
        boolean initCrash;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6102, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6102, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Both branches end the same way: initCrash is true exactly when activeVersion is 1 or
            // 2, and initNative exactly when nativeCrashSwitch is 1 or 2. For example,
            // activeVersion 2 with switch 0 gives initCrash true and initNative false.
            if ((this.app.activeVersion == 1 || this.app.activeVersion == 2) && (this.app.nativeCrashSwitch == 2 || this.app.nativeCrashSwitch == 1)) {
                initNative = true;
                initCrash = true;
            } else {
                if (this.app.activeVersion != 1) {
                    initCrash = this.app.activeVersion == 2;
                } else {
                    initCrash = true;
                }
                if (this.app.nativeCrashSwitch != 2) {
                    initNative = this.app.nativeCrashSwitch == 1;
                } else {
                    initNative = true;
                }
            }
            // With both flags false, for example activeVersion 0 and switch 0, the monitor is
            // never set up, but anrHijackDone is still set.
            if (initNative || initCrash) {
                // Only activeVersion 1 turns on CrashCollector; activeVersion 2 starts the monitor
                // without it.
                if (this.app.activeVersion == 1) {
                    CrashCollector.setEnabled(true);
                }
                CrashUtils.setUrlSigner(new AntiSpamSigner(this));
                CrashMonitor crashMonitor = CrashMonitor.getInstance(this.app.appContext.getApplicationContext());
                crashMonitor.init(new CrashHeaderProvider(this), false, initCrash, initNative);
            }
            // This is skipped when anything above throws, because control jumps to the catch.
            // There the error is only logged under the AppData tag.
            this.app.anrHijackDone = true;
        } catch (Throwable th) {
            Logger.e("AppData", "", th);
        }
    }
}
