/*
 * Crash listener that asks the SaveuManager obtained for the application to run its crash handling
 * on each onCrash call. The info string reaches only the PatchProxy redirect check and is
 * otherwise ignored.
 */
package com.ss.android.article.lite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.crash.CrashCallbackRegistry;
import com.ss.android.saveu.SaveuManager;

public class CrashLogHandler implements CrashCallbackRegistry.CrashListener {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    CrashLogHandler(ArticleApplication application) {
        this.application = application;
    }

    @Override public void onCrash(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeRedirect, false, 13990, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeRedirect, false, 13990, new Class[]{String.class}, Void.TYPE);
            return;
        }
        SaveuManager.getInstance(application).handleCrash();
    }
}
