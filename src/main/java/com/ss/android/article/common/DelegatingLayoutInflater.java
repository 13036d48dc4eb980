/*
 * Presents a ViewInflater as a LayoutInflater by forwarding all four inflate overloads, the filter
 * getter and setter, and getContext to the owner. setOwner also registers this inflater with the
 * owner as its Cloner. cloneInContext never makes a copy: it returns this same instance, so
 * getContext keeps reporting the owner's context whatever context was asked for. Each forwarding
 * method dereferences owner, so the owner must be non-null whenever one of them is called.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xmlpull.v1.XmlPullParser;

public class DelegatingLayoutInflater extends LayoutInflater implements ViewInflater.Cloner {
    /**
     * When PatchProxy.isSupport reports a replacement through this redirect, the method passes its
     * arguments to accessDispatch instead of running its body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = DelegatingLayoutInflater.class.getSimpleName();

    /**
     * Receives every forwarded call; setOwner accepts null, but a null owner makes the forwarding
     * methods throw NullPointerException.
     */
    protected ViewInflater owner;

    /**
     * The context given here only reaches the LayoutInflater base class; getContext is answered by
     * the owner.
     */
    public DelegatingLayoutInflater(@NonNull ViewInflater owner, Context context) {
        super(context);
        setOwner(owner);
    }

    public void setOwner(ViewInflater owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, this, patchRedirect, false, 13092, new Class[]{ViewInflater.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{owner}, this, patchRedirect, false, 13092, new Class[]{ViewInflater.class}, Void.TYPE);
            return;
        }

        this.owner = owner;
        // A null owner is stored without registering anything as its Cloner.
        if (this.owner != null) {
            this.owner.setCloner(this);
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        if (PatchProxy.isSupport(new Object[]{newContext}, this, patchRedirect, false, 13100, new Class[]{Context.class}, LayoutInflater.class)) {
            return (LayoutInflater) PatchProxy.accessDispatch(new Object[]{newContext}, this, patchRedirect, false, 13100, new Class[]{Context.class}, LayoutInflater.class);
        }

        // The same instance comes back even for a different context, so inflation still goes
        // through the owner. The mismatch, found by reference comparison, is only logged, and only
        // when Logger.debug() is on.
        if (newContext != getContext() && Logger.debug()) {
            Logger.e(TAG, "cloneInContext(Context newContext) , but not same context");
        }
        return this;
    }

    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13093, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13093, new Class[0], Context.class);
        }
        return owner.getContext();
    }

    @Override
    public LayoutInflater.Filter getFilter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13094, new Class[0], LayoutInflater.Filter.class)) {
            return (LayoutInflater.Filter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13094, new Class[0], LayoutInflater.Filter.class);
        }
        // Filter state lives on the owner, so a filter set through this inflater is the one read
        // back here.
        return owner.getFilter();
    }

    @Override
    public void setFilter(LayoutInflater.Filter filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, patchRedirect, false, 13095, new Class[]{Filter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filter}, this, patchRedirect, false, 13095, new Class[]{Filter.class}, Void.TYPE);
            return;
        }
        owner.setFilter(filter);
    }

    @Override
    public View inflate(int i, @Nullable ViewGroup viewGroup) {
        // Each overload goes to the matching owner overload without being reduced to another one,
        // so the owner decides how a missing attachToRoot is treated.
        if (PatchProxy.isSupport(new Object[]{new Integer(i), viewGroup}, this, patchRedirect, false, 13096, new Class[]{Integer.TYPE, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), viewGroup}, this, patchRedirect, false, 13096, new Class[]{Integer.TYPE, ViewGroup.class}, View.class);
        }
        return owner.inflate(i, viewGroup);
    }

    @Override
    public View inflate(XmlPullParser parser, @Nullable ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{parser, root}, this, patchRedirect, false, 13097, new Class[]{XmlPullParser.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parser, root}, this, patchRedirect, false, 13097, new Class[]{XmlPullParser.class, ViewGroup.class}, View.class);
        }
        return owner.inflate(parser, root);
    }

    @Override
    public View inflate(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resource), root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13098, new Class[]{Integer.TYPE, ViewGroup.class, Boolean.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(resource), root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13098, new Class[]{Integer.TYPE, ViewGroup.class, Boolean.TYPE}, View.class);
        }
        return owner.inflate(resource, root, attachToRoot);
    }

    @Override
    public View inflate(XmlPullParser parser, @Nullable ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{parser, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13099, new Class[]{XmlPullParser.class, ViewGroup.class, Boolean.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parser, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13099, new Class[]{XmlPullParser.class, ViewGroup.class, Boolean.TYPE}, View.class);
        }
        return owner.inflate(parser, root, attachToRoot);
    }
}
