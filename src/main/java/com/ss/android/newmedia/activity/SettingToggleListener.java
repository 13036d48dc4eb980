/*
 * Saves a checkbox state through BaseAppData.setSelectCheckbox, using the application context,
 * each time the compound button is toggled.
 */
package com.ss.android.newmedia.activity;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;

public class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AbsSplashActivity activity;

    SettingToggleListener(AbsSplashActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch dispatcher, while the declared
        // parameter type stays Boolean.TYPE; true becomes 1 and false becomes 0.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18629, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18629, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The new checked state is written straight through, so unchecking stores false under the
        // same setting.
        BaseAppData.setSelectCheckbox(activity.getApplicationContext(), isChecked);
    }

}
