/*
 * Lazily builds one object through the subclass's create and returns that cached object from every
 * later get. Synchronizing on the factory keeps concurrent first calls from running create twice.
 */
package com.bytedance.article.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SingletonFactory<T> {
    public static ChangeQuickRedirect quickRedirect; // PatchRedirect
    private T value;

    public abstract T create();

    public final T get() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 452, new Class[0], Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 452, new Class[0], Object.class);
        }
        synchronized (this) {
            // A null from create is not cached, so the next get calls create again.
            if (this.value == null) {
                this.value = create();
            }
            return this.value;
        }
    }
}
