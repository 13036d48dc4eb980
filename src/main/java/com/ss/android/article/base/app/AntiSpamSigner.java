/*
 * Lets the crash uploader sign its request URLs through the anti-spam manager. CrashInitThread
 * installs it with CrashUtils.setUrlSigner, and sign reaches the manager through the owning
 * thread's AppData context.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.crash.log.CrashUtils;
import com.ss.android.newmedia.network.AntiSpamManager;

public class AntiSpamSigner implements CrashUtils.UrlSigner {
    public static ChangeQuickRedirect quickRedirect;
    final CrashInitThread owner;

    AntiSpamSigner(CrashInitThread crashInitThread) {
        this.owner = crashInitThread;
    }

    @Override // com.ss.android.crash.log.CrashUtils.UrlSigner
    public String sign(String url, byte[] input) {
        // The body bytes go to signUrl wrapped in a one-element Object array with the flag set to
        // true, and whatever signUrl returns is handed back as the signed URL.
        return PatchProxy.isSupport(new Object[]{url, input}, this, quickRedirect, false, 6103, new Class[]{String.class, byte[].class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{url, input}, this, quickRedirect, false, 6103, new Class[]{String.class, byte[].class}, String.class) : AntiSpamManager.getInstance(this.owner.app.appContext).signUrl(url, true, new Object[]{input});
    }
}
