/*
 * Supplies AppLog with three switches: sending follows the TTNet config manager's log-send
 * permission for the owning app, logging is always on, and the debug switch is read from
 * MediaAppData's applog-recovery-disabled flag.
 */
package com.ss.android.newmedia;

import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

public class AppLogConfigProvider implements AppLog.ConfigProvider {
    public static ChangeQuickRedirect patchRedirect;

    final NewMediaApp owner;

    AppLogConfigProvider(NewMediaApp owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldSendLog() {
        // A PatchProxy redirect, when present, supplies the answer instead of the config manager.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18571, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18571, new Class[0], Boolean.TYPE)).booleanValue();
        }
        TTNetConfigManager config = TTNetConfigManager.getInstance(owner);
        return config.isLogSendAllowed();
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        // Starts as false, and that is what is returned when MediaAppData.getInstance() or the
        // flag read throws IllegalStateException.
        boolean result = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18572, new Class[0], Boolean.TYPE)) {
            result = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18572, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            try {
                result = MediaAppData.getInstance().isApplogRecoveryDisabled();
            } catch (IllegalStateException e) {
            }
        }
        return result;
    }
}
