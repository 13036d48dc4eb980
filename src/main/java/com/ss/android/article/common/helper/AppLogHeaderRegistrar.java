/*
 * Installs the header source for app-log requests by passing a new AppLogHeaderProvider to
 * AppLogHeaders.setHeaderProvider.
 */
package com.ss.android.article.common.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLogHeaders;

public class AppLogHeaderRegistrar {

    public static ChangeQuickRedirect quickRedirect;

    public static void registerHeaderProvider() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 13389, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 13389, new Class[0], void.class);
            return;
        }
        // The provider holds no state of its own, so calling this again installs an equivalent
        // provider.
        AppLogHeaders.setHeaderProvider(new AppLogHeaderProvider());
    }

}
