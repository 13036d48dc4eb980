/*
 * Saves a checkbox state through BaseAppData.setSelectCheckbox, using the application context,
 * each time the compound button it is attached to is toggled.
 */
package com.ss.android.newmedia.activity;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;

public class SettingToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    final AbsSplashActivity activity;

    SettingToggleListener2(AbsSplashActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte, with 1 for true and 0 for false, so it fits the
        // dispatcher's Object array; a handled patch returns before anything is saved.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18631, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18631, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // This writes the same setting as SettingToggleListener, so whichever button toggles last
        // decides the stored value.
        BaseAppData.setSelectCheckbox(activity.getApplicationContext(), isChecked);
    }

}
