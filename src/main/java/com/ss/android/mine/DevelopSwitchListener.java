/*
 * Handles check changes on the switch labelled for the separate playback process. Each new state
 * is written to AppData through setTtplayerIp, and the method returns true. DevelopActivity reads
 * that switch's initial state from notifyPendingStatus().
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.ui.view.SwitchButton;

/**
 * 功能:关于单进程的开关监听器
 */
public class DevelopSwitchListener implements SwitchButton.OnCheckStateChangeListener {

    public static ChangeQuickRedirect quickRedirect;
    final DevelopActivity activity;


    DevelopSwitchListener(DevelopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChange(SwitchButton view, boolean isChecked) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isChecked ? (byte)1:(byte) 0)}, this, quickRedirect, false, 18130, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{view, new Byte(isChecked ? (byte)1:(byte) 0)}, this, quickRedirect, false, 18130, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            AppData.getInstance4().setTtplayerIp(isChecked);
            return true;
        }
    }
}
