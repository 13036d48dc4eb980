/*
 * Starts RequestMobileService from the application context with an intent that carries no action,
 * ignoring any failure to start.
 */
package com.ss.android.article.base.feature.user.account;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;

public class StartServiceTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11491, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11491, new Class[0], Void.TYPE);
            return;
        }
        Context context = BaseApplication.getInstance();
        try {
            // With no action, the service acts on this intent only if no earlier intent has set
            // its started flag.
            context.startService(new Intent(context, RequestMobileService.class));
        } catch (Throwable th) {
        }
    }
}
