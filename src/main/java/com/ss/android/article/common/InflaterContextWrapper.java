/*
 * Wraps a context so that its layout inflater is a ViewInflater bound to this wrapper, while every
 * other system-service lookup throws until unrestrictServices is called. The inflater is a
 * DelegatingLayoutInflater that is created on first request and then kept. When setBaseContext
 * swaps the base, a fresh ViewInflater for the new base is handed to it through setOwner, so
 * holders of the old reference keep working.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A {@link MutableContextWrapper} which only hands out a layout inflater built on {@link ViewInflater};
 * other system services throw until {@link #unrestrictServices()} is called.
 */
public class InflaterContextWrapper extends MutableContextWrapper {
    public static ChangeQuickRedirect patchRedirect;
    private DelegatingLayoutInflater inflater;

    private boolean serviceRestricted = true;

    public InflaterContextWrapper(Context base) {
        super(base);
    }

    @Override
    public void setBaseContext(Context base) {
        if (PatchProxy.isSupport(new Object[]{base}, this, patchRedirect, false, 13145, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{base}, this, patchRedirect, false, 13145, new Class[]{Context.class}, Void.TYPE);
        } else if (getBaseContext() != base) {
            super.setBaseContext(base);
            if (inflater != null) {
                inflater.setOwner(createInflater());
            }
        }
    }

    /**
     * Built from the base context's inflater but with this wrapper as its context, so inflated
     * views see the wrapper rather than the base.
     */
    private ViewInflater createInflater() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13146, new Class[0], ViewInflater.class) ? (ViewInflater) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13146, new Class[0], ViewInflater.class) : new ViewInflater(LayoutInflater.from(getBaseContext()), this);
    }

    public void unrestrictServices() {
        serviceRestricted = false;
    }

    @Override
    public Object getSystemService(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, 13147, new Class[]{String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, 13147, new Class[]{String.class}, Object.class);
        }
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // One delegating inflater is created lazily and kept, so callers holding it see later
            // base changes through setOwner.
            if (inflater == null) {
                inflater = new DelegatingLayoutInflater(createInflater(), this);
            }

            return inflater;
        }

        // This flag stays true from construction until unrestrictServices is called, and no path
        // sets it back. While it is set, any name other than the layout inflater, including null,
        // fails here.
        if (serviceRestricted) {
            throw new IllegalStateException("can not get Other System Service");
        }

        return super.getSystemService(name);
    }
}
