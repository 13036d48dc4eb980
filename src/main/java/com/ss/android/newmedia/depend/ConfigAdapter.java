/*
 * Registers an ActionDelegate with DelegateHolder: unless a Robust patch covers it, register
 * passes the one eagerly created instance to DelegateHolder.getInstance().setDelegate.
 */
package com.ss.android.newmedia.depend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.ActionDelegate;
import com.ss.android.action.DelegateHolder;

public class ConfigAdapter implements ActionDelegate {

    /**
     * Private and static, so register installs this same object each time it runs its own body.
     */
    private static ConfigAdapter instance = new ConfigAdapter();
    public static ChangeQuickRedirect quickRedirect;

    public static void register() {

        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 18907, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 18907, new Class[0], Void.TYPE);
            return;
        }
        DelegateHolder.getInstance().setDelegate(instance);
    }
}
