package com.ss.android.newmedia.listener;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Frees what the system keeps of a destroyed activity: the input method manager's views that
 * still point into it (while the server's switch, ImmLeakFixer, is on).
 */
public class ActivityReleaser {
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void release(Activity activity) {
        if (activity == null || !com.ss.android.newmedia.util.ImmLeakFixer.isEnabled()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof android.view.View
                        && ((android.view.View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the field is not there on this system version
            }
        }
    }
}
