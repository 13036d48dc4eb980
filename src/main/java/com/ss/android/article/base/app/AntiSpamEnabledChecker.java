/*
 * Answers AntiSpamManager's gate query with the anti-spam switch from the app settings.
 * BaseApplication.onCreate installs it in the main process only, and each isAllowed call reads the
 * setting afresh, so no value is cached here.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.network.AntiSpamManager;

public class AntiSpamEnabledChecker implements AntiSpamManager.SpamCheckGate {
    public static ChangeQuickRedirect quickRedirect;
    final BaseApplication owner;

    AntiSpamEnabledChecker(BaseApplication application) {
        this.owner = application;
    }

    @Override // com.ss.android.newmedia.network.AntiSpamManager.SpamCheckGate
    public boolean isAllowed() {
        // When a hot patch is registered for this method, PatchProxy runs it instead of reading
        // the setting.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6122, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6122, new Class[0], Boolean.TYPE)).booleanValue() : AppData.getInstance4().getAppSettings().isAntiSpamOpen();
    }
}
