/*
 * Hop activity started by another package's BaseSettingActivity: it stores the setting_sync state
 * here, starts the daemon, and replies at once with RESULT_OK before finishing.
 */
package com.ss.android.lockscreen.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.settings.SettingsFacade;

public class TmpActivity extends Activity {
    public static ChangeQuickRedirect patchRedirect;

    public TmpActivity() {
    }

    /**
     * The caller removes this package name from its pending list when the reply arrives.
     */
    public void returnResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17566, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17566, new Class[0], Void.TYPE);
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", this.getPackageName());
            this.setResult(-1, intent);
            this.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 17565, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 17565, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Any value other than 1, or a missing extra, stores false.
            boolean enabled = this.getIntent().getIntExtra("setting_sync", 0) == 1;
            LockScreenManager.getInstance().init(this.getApplicationContext());
            SettingsFacade.getSettingsStore().setLocalSettingEnabled(enabled);
            LockScreenManager.getInstance().startDaemon();
            this.returnResult();
        }

    }
}
