/*
 * Switch listener on the settings screen that stores the new checked state as the red-packet task
 * switch in ShortVideoRedPacketSettings, then returns true. The activity field is kept but not
 * read here.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.common.ui.view.SwitchButton;

public class ArticleSettingSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity activity;

    ArticleSettingSwitchListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChange(SwitchButton buttonView, boolean isChecked) {
        // isChecked is boxed as a Byte of 1 or 0 to match the patch signature. When a redirect
        // exists, its Boolean result is returned instead of running the body.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18103, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18103, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        ShortVideoRedPacketSettings.getInstance().setRedpacketTaskSwitch(isChecked);
        return true;
    }
}
