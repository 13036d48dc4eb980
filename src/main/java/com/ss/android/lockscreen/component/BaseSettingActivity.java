/*
 * Base screen for switching the lock screen on or off across whitelisted packages.
 * applyLockSetting stores the local choice, starts the daemon, shows a progress dialog and hands
 * the packages and their provider URIs to a SettingSyncThread. Replies from TmpActivity in other
 * packages arrive in onActivityResult, which removes each package from pendingPackages and calls
 * checkPending. Whichever ends first, checkPending with nothing left or DismissRunnable after
 * eight seconds, closes the dialog and refreshes the UI, and busy stops the runnable from
 * repeating that work.
 */
package com.ss.android.lockscreen.component;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.settings.SettingsFacade;
import com.ss.android.lockscreen.utils.KeyguardUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSettingActivity extends FragmentActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Packages that still have to confirm the new setting; onActivityResult removes them by name,
     * and null counts as empty.
     */
    List<String> pendingPackages;
    ProgressDialog progressDialog;
    /**
     * True only once checkPending finds nothing pending; DismissRunnable reads it to skip a second
     * UI update.
     */
    boolean busy;

    public BaseSettingActivity() {
    }

    /**
     * With packages still pending this only clears busy. Otherwise it closes the dialog, shows
     * whether the lock screen can be shown now and, if it can, opens the lock screen activity.
     */
    void checkPending() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17545, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17545, new Class[0], Void.TYPE);
        } else {
            this.busy = false;
            if (this.pendingPackages == null || this.pendingPackages.isEmpty()) {
                this.busy = true;
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }

                this.updateUi(LockScreenManager.getInstance().canShowLockScreen());
                if (LockScreenManager.getInstance().canShowLockScreen()) {
                    LockScreenManager.getInstance().startLockScreenActivity(this);
                }
            }

        }
    }

    /**
     * Opens TmpActivity inside the given package, passing setting_sync as 1 or 0; request code 666
     * is what onActivityResult matches. A failure to start, such as the package lacking that
     * activity, is swallowed, so that package never answers and only the timeout ends the wait.
     */
    public void startTmpActivity(String packageName, boolean state) {
        if (PatchProxy.isSupport(new Object[]{packageName, new Byte((byte) (state ? 1 : 0))}, this, patchRedirect, false, 17543, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packageName, new Byte((byte) (state ? 1 : 0))}, this, patchRedirect, false, 17543, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, "com.ss.android.lockscreen.component.TmpActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("setting_sync", state ? 1 : 0);
                this.startActivityForResult(intent, 666);
            } catch (Exception e) {
                ;
            }

        }
    }

    public void applyLockSetting(boolean state) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (state ? 1 : 0))}, this, patchRedirect, false, 17542, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (state ? 1 : 0))}, this, patchRedirect, false, 17542, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            SettingsFacade.getSettingsStore().setLocalSettingEnabled(state);
            LockScreenManager.getInstance().startDaemon();
            List packages = KeyguardUtils.getWhitelistPackages(this);
            int count = packages.size();
            String[] uris = new String[count];

            for (int i = 0; i < count; ++i) {
                uris[i] = "content://" + (String) packages.get(i) + ".lockscreen/lockscreen/";
            }

            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage("正在设置...");
            this.progressDialog.show();
            (new Handler()).postDelayed(new DismissRunnable(this, state), 8000L);
            LockScreen.ReportListener reportListener = LockScreenManager.getInstance().getReportListener();
            // The lock_on or lock_off event is sent only when a report listener is registered.
            if (reportListener != null) {
                JSONObject params = new JSONObject();

                try {
                    params.put("option", state ? "lock_on" : "lock_off");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                reportListener.reportEvent("lock_config", params);
            }

            (new SettingSyncThread(this, state, packages, count, uris)).start();
        }
    }

    public abstract void updateUi(boolean enabled);

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 17544, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 17544, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a RESULT_OK reply to request 666 that carries data counts; TmpActivity puts its
            // package name under result. A reply without data leaves the pending list and the
            // dialog as they are.
            if (requestCode == 666) {
                if (resultCode == -1) {
                    if (data != null) {
                        String packageName = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(packageName) && this.pendingPackages != null) {
                            this.pendingPackages.remove(packageName);
                        }

                        this.checkPending();
                    }
                }
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState, persistentState}, this, patchRedirect, false, 17540, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState, persistentState}, this, patchRedirect, false, 17540, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState, persistentState);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is initialised with the application context before subclass code can use it.
        LockScreenManager.getInstance().init(this.getApplicationContext());
    }

    @Override
    @CallSuper
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17541, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17541, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Refreshes on each return to the foreground, so a state changed while away shows up.
            this.updateUi(LockScreenManager.getInstance().canShowLockScreen());
        }

    }
}
