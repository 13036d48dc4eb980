/*
 * Sends every state change started by SwitchBase through one optional listener that can veto it.
 * toggle and setCheckedAnimated both go to setCheckedWithListener, which ignores requests that
 * match the current state, asks the listener, and then either applies the new state or reapplies
 * the old one.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchButton extends SwitchBase {

    public static ChangeQuickRedirect patchRedirect;

    public interface OnCheckStateChangeListener {
        boolean onCheckStateChange(SwitchButton button, boolean checked);
    }

    /**
     * When null, each requested change is applied without asking.
     */
    private OnCheckStateChangeListener checkStateListener;

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context) {
        super(context);
    }


    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15015, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15015, new Class[0], Void.TYPE);
            return;
        }
        // Taps from SwitchBase.onTouchEvent arrive here, so they pass through the listener too.
        setCheckedWithListener(!isChecked());
    }

    @Override
    public void setCheckedAnimated(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15016, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15016, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        setCheckedWithListener(checked);
    }

    public void setCheckedWithListener(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15017, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15017, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (checked != isChecked()) {
            // The listener is told the proposed state; returning true accepts it.
            if (checkStateListener == null || checkStateListener.onCheckStateChange(this, checked)) {
                setChecked(checked);
            } else {
                // Since checked differs from the current state, this reapplies the current state;
                // SwitchBase.setChecked then snaps the thumb back and redraws.
                setChecked(!checked);
            }
        }
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener) {
        this.checkStateListener = listener;
    }

}
