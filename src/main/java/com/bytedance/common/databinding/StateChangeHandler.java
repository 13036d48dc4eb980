/*
 * Routes binding lifecycle events from a BindingSource to a ViewDataBinder by event code: code 1
 * asks the source whether it can bind and marks the binder for a rebind when it cannot, 2 binds, 3
 * unbinds, and any other code is ignored. When PatchProxy reports a patched version of handle, the
 * call goes there and the switch is skipped.
 */
package com.bytedance.common.databinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StateChangeHandler extends CallbackRegistry.NotifyCallback<BindingSource, ViewDataBinder, Void> {
    public static ChangeQuickRedirect changeQuickRedirect;

    StateChangeHandler() {
    }

    @Override
    public void handle(BindingSource bindingSource, ViewDataBinder viewDataBinder, int i, Void voidR) {
        if (PatchProxy.isSupport(new Object[]{bindingSource, viewDataBinder, new Integer(i), voidR}, this, changeQuickRedirect, false, 781, new Class[]{BindingSource.class, ViewDataBinder.class, Integer.TYPE, Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingSource, viewDataBinder, new Integer(i), voidR}, this, changeQuickRedirect, false, 781, new Class[]{BindingSource.class, ViewDataBinder.class, Integer.TYPE, Void.class}, Void.TYPE);
            return;
        }
        switch (i) {
            case 1:
                // Only a refusal changes state; an accepted bind leaves rebindRequested as it was,
                // and it is never cleared here.
                if (!bindingSource.canBind(viewDataBinder)) {
                    viewDataBinder.rebindRequested = true;
                    return;
                }
                return;
            case 2:
                bindingSource.onBind(viewDataBinder);
                return;
            case 3:
                bindingSource.onUnbind(viewDataBinder);
                return;
            default:
                return;
        }
    }
}
