/*
 * Crash listener whose local path matches CrashLogHandler's: each onCrash goes to handleCrash on
 * the SaveuManager for the application. The crash text is used only if a PatchProxy redirect takes
 * the call.
 */
package com.ss.android.article.lite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.crash.CrashCallbackRegistry;
import com.ss.android.saveu.SaveuManager;

public class CrashReportHandler implements CrashCallbackRegistry.CrashListener {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    CrashReportHandler(ArticleApplication application) {
        this.application = application;
    }

    @Override public void onCrash(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeRedirect, false, 13991, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeRedirect, false, 13991, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // handleCrash takes no argument, so nothing from the crash info reaches SaveuManager.
        SaveuManager.getInstance(application).handleCrash();
    }
}
