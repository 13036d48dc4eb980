/*
 * Acts as a LayoutInflater.Factory that builds each view of a layout itself through the wrapped
 * inflater's createView. Tag names without a dot are tried with the android.widget.,
 * android.webkit. and android.app. prefixes in that order, while qualified names are used as
 * given. When no class is found the factory returns null, and the inflater then creates the view
 * its usual way. On Lollipop and later a ViewStub gets a cloned inflater carrying its own
 * InflaterFactory, so the stub's layout is built the same way when it is inflated.
 */
package com.ss.android.n.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.n.model.PlaceholderModel;
import com.ss.android.notify.NotifyConfig;

public class InflaterFactory implements LayoutInflater.Factory {
    public static ChangeQuickRedirect redirect;
    private static final String[] viewPackagePrefixes = {"android.widget.", "android.webkit.", "android.app."};
    private final LayoutInflater inflater;
    private final PlaceholderModel placeholder;
    private final NotifyConfig tracker;

    public InflaterFactory(LayoutInflater innerInflater) {
        this.inflater = innerInflater;
        this.placeholder = new PlaceholderModel();
        this.tracker = new NotifyConfig();
    }

    private void applyAttributes(View view, AttributeSet attrs) {
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{name, context, attrs}, this, redirect, false, 22172, new Class[]{String.class, Context.class, AttributeSet.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{name, context, attrs}, this, redirect, false, 22172, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        }
        View view = null;
        // Names without a dot are tried against the framework view packages.
        if (name.indexOf('.') == -1) {
            // The first prefix whose class exists wins; "TextView", for example, resolves under
            // android.widget. and stops the loop.
            for (String prefix : viewPackagePrefixes) {
                try {
                    // A missing class only moves on to the next prefix; other inflation errors
                    // still propagate.
                    view = this.inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                }
                if (view != null) {
                    break;
                }
            }
        } else {
            try {
                // A null prefix makes createView treat the name as the full class name.
                view = this.inflater.createView(name, null, attrs);
            } catch (ClassNotFoundException e2) {
            }
        }
        if ((view instanceof ViewStub) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The stub's own inflater is preferred, and this factory's inflater is used only if
            // the stub has none.
            LayoutInflater inflater2 = ((ViewStub) view).getLayoutInflater();
            LayoutInflater stubInflater = (inflater2 != null ? inflater2 : this.inflater).cloneInContext(context);
            // Each clone needs its own factory wrapping that clone, so the views it creates come
            // from the context passed to it.
            stubInflater.setFactory(new InflaterFactory(stubInflater));
            ((ViewStub) view).setLayoutInflater(stubInflater);
        }
        if (view != null) {
            applyAttributes(view, attrs);
        }
        return view;
    }
}
