/*
 * Click handler on the settings screen whose only action, when no patch redirect takes the call,
 * is asking BaseSettingActivity to show its bandwidth dialog.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final BaseSettingActivity activity;

    SettingsClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18101, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18101, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.showBandwidthDialog();
        }
    }
}
