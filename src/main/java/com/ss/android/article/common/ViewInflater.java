/*
 * Layout inflater whose cloning goes through an optional Cloner, so an owner can supply its own
 * inflater for new contexts. Without a Cloner, a new ViewInflater copying this one is returned.
 * Each ViewStub created here gets a cloned inflater, so later stub inflation does not reuse this
 * instance.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Reimplementation of the framework's phone layout inflater: unqualified view names
 * are looked up in android.widget, android.webkit and android.app.
 */
public class ViewInflater extends LayoutInflater {
    public static ChangeQuickRedirect patchRedirect;
    private static final String[] prefixes = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    private Cloner cloner;

    public ViewInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    public void setCloner(Cloner cloner) {
        this.cloner = cloner;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        if (PatchProxy.isSupport(new Object[]{newContext}, this, patchRedirect, false, 13150, new Class[]{Context.class}, LayoutInflater.class)) {
            return (LayoutInflater) PatchProxy.accessDispatch(new Object[]{newContext}, this, patchRedirect, false, 13150, new Class[]{Context.class}, LayoutInflater.class);
        }
        // A set Cloner fully replaces the default clone, and whatever it returns is used even when
        // it is not a ViewInflater.
        if (cloner != null) {
            return cloner.cloneInContext(newContext);
        }
        return new ViewInflater(this, newContext);
    }

    @Override
    public View onCreateView(String name, AttributeSet attrs)
            throws ClassNotFoundException {
        if (PatchProxy.isSupport(new Object[]{name, attrs}, this, patchRedirect, false, 13149, new Class[]{String.class, AttributeSet.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{name, attrs}, this, patchRedirect, false, 13149, new Class[]{String.class, AttributeSet.class}, View.class);
        }
        // The first prefix whose class loads wins. For a WebView tag, android.widget.WebView is
        // not found, so android.webkit.WebView is created.
        for (String prefix : prefixes) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    if (view instanceof ViewStub) {
                        final ViewStub viewStub = (ViewStub) view;
                        // ViewStub.setLayoutInflater exists only from API 16, so on older versions
                        // the stub keeps its inflater as is. The clone gives the stub its own
                        // inflater in the same context.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                                viewStub.getLayoutInflater() instanceof ViewInflater) {
                            final ViewInflater inflater = (ViewInflater) viewStub.getLayoutInflater();
                            viewStub.setLayoutInflater(inflater.cloneInContext(inflater.getContext()));
                        }
                    }
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // In this case we want to let the base class take a crack at it.
            }
        }

        // If no prefix matched, the framework's default lookup under android.view runs, and it
        // throws ClassNotFoundException if that fails too.
        return super.onCreateView(name, attrs);
    }

    public interface Cloner {
        LayoutInflater cloneInContext(Context newContext);
    }
}
