/*
 * Extends AppData as a shared instance that also keeps an activity class and an entry tag. It
 * builds an Intent aimed at that class from the inherited appContext.
 */
package com.ss.android.article.base.app;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;

/**
 * App data that also holds the activity class to start.
 */
public class LaunchAppData extends AppData {

    public static ChangeQuickRedirect quickRedirect5;
    protected final String entryTag;
    private Class<?> targetClass;

    /**
     * eventName and localTags go to AppData, and the context string is kept as entryTag.
     */
    public LaunchAppData(final AppCallbacks appCallbacks, final String eventName,
                            final String context, final String localTags, final Class<?> targetClass) {
        super(appCallbacks, eventName, localTags);
        entryTag = context;
        this.targetClass = targetClass;
    }

    /**
     * Returns the shared instance only if it was created as a LaunchAppData; a null instance or
     * any other AppData throws IllegalStateException.
     */
    public static LaunchAppData applyPendingFlag() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect5, true, 6221, new Class[0], LaunchAppData.class)) {
            return (LaunchAppData) PatchProxy.accessDispatch(new Object[0], null, quickRedirect5, true, 6221, new Class[0], LaunchAppData.class);
        } else if (instance instanceof LaunchAppData) {
            return (LaunchAppData) instance;
        } else {
            throw new IllegalStateException("SingleAppData not init or invalid");
        }
    }

    /**
     * Builds a new Intent on each call, targeting the class given to the constructor, unless
     * PatchProxy dispatches the call instead.
     */
    public Intent updateLoginState() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect5, false, 6222, new Class[0], Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[0], this, quickRedirect5, false, 6222, new Class[0], Intent.class) : new Intent(appContext, this.targetClass);
    }
}
