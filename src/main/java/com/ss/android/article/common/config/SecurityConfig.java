/*
 * Supplies app information for AppInfoProvider: the process-wide application context from
 * NewMediaApp and a fixed host string.
 */
package com.ss.android.article.common.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AppInfoProvider;
import com.ss.android.newmedia.NewMediaApp;

public class SecurityConfig implements AppInfoProvider {
    public static ChangeQuickRedirect patchRedirect;
    @Override
    public Context getContext() {
        // If a Robust patch is registered for this method, PatchProxy runs the patch and its
        // result is returned instead.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13196, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13196, new Class[0], Context.class);
        }
        return NewMediaApp.getAppContext();
    }

    @Override
    public String getHost() {
        return "service.example";
    }
}
