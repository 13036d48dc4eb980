/*
 * Adds a checked state to a LinearLayout so that Checkable-aware parents and state-list drawables
 * can show it. setChecked and toggle store the flag and call refreshDrawableState. The framework
 * then rebuilds the state array through onCreateDrawableState, which appends state_checked while
 * the flag is set.
 */
package com.ss.android.article.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    /**
     * This is the one state appended while checked, and its length of one is why
     * onCreateDrawableState asks the superclass for one extra slot.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean checked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public int[] onCreateDrawableState(int extraSpace) {
        // When PatchProxy.isSupport reports a redirect for this method, the call and its result go
        // to accessDispatch and the body below is skipped; the other guarded methods here follow
        // the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Integer(extraSpace)}, this, changeQuickRedirect, false, 12304, new Class[]{Integer.TYPE}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{new Integer(extraSpace)}, this, changeQuickRedirect, false, 12304, new Class[]{Integer.TYPE}, int[].class);
        }
        // Asking for one slot more than requested leaves room for mergeDrawableStates to write
        // state_checked after the base states.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12302, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12302, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.checked = checked;
        // Rebuilds the drawable state before the redraw, so selectors pick up the new value.
        refreshDrawableState();
        invalidate();
    }

    public void toggle() {
        boolean newChecked = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12303, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12303, new Class[0], Void.TYPE);
            return;
        }
        if (!this.checked) {
            newChecked = true;
        }
        // Going through setChecked means a toggle also refreshes the drawable state and redraws.
        setChecked(newChecked);
    }
}
