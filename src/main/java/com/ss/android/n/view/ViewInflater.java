/*
 * Inflates layouts through a fresh inflater clone that carries an InflaterFactory. The root of
 * each inflated layout is tagged with its layout id through ViewTags.setPosition, and
 * ChildViewBinder reads that id back as its recycle key. The parent gives context and layout
 * params only, because the view is not attached to it.
 */
package com.ss.android.n.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewInflater {
    public static ChangeQuickRedirect redirect;

    private static LayoutInflater createInflater(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, 22264, new Class[]{Context.class}, LayoutInflater.class)) {
            return (LayoutInflater) PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, 22264, new Class[]{Context.class}, LayoutInflater.class);
        }
        // A clone per call is needed because setFactory can be set only once per inflater and
        // throws IllegalStateException if one is already set.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory(new InflaterFactory(inflater));
        return inflater;
    }

    public static <T extends View> T inflate(ViewGroup parent, int layoutResId) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(layoutResId)}, null, redirect, true, 22262, new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{parent, new Integer(layoutResId)}, null, redirect, true, 22262, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        }
        // With attachToRoot false, the parent's layout params apply but the caller must add the
        // view itself.
        View view = createInflater(parent.getContext()).inflate(layoutResId, parent, false);
        // Gives the view a non-zero key for RecycleBin pooling, since layout resource ids are
        // non-zero.
        ViewTags.setPosition(view, layoutResId);
        return (T) view;
    }

    public static <T extends View> T inflate2(ViewGroup parent, int layoutResId) {
        // Same behaviour as inflate.
        return inflate(parent, layoutResId);
    }
}
