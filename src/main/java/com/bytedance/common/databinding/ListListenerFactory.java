/*
 * Supplies ViewDataBinder with the weak observer reference it uses to watch an ObservableList, by
 * building a ListChangeListener bound to the given binder.
 */
package com.bytedance.common.databinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ListListenerFactory implements ViewDataBinder.ListenerFactory {
    public static ChangeQuickRedirect quickRedirect;

    ListListenerFactory() {
    }

    @Override
    public ViewDataBinder.ObserverReference createListener(ViewDataBinder binder) {
        // When the quickRedirect hook accepts this call, PatchProxy.accessDispatch handles it and
        // its result replaces the body below.
        if (PatchProxy.isSupport(new Object[]{binder}, this, quickRedirect, false, 779, new Class[]{ViewDataBinder.class}, ViewDataBinder.ObserverReference.class)) {
            return (ViewDataBinder.ObserverReference) PatchProxy.accessDispatch(new Object[]{binder}, this, quickRedirect, false, 779, new Class[]{ViewDataBinder.class}, ViewDataBinder.ObserverReference.class);
        }
        // Each call makes a fresh listener, and the returned reference holds no value until
        // setValue attaches one.
        return new ViewDataBinder.ListChangeListener(binder).getListener();
    }
}
