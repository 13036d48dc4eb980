/*
 * Shows one switch for turning the lock screen on or off, plus a back arrow. onCreate inflates the
 * layout, then checkPending finds the views, seeds the switch from LockScreen.canShowLockScreen
 * and attaches listeners. The listeners are attached last because they are bound to the fields
 * initViews fills. Each updateUi call re-reads the switch state from the SDK. Back navigation
 * reopens the app's launch screen when this activity is the root of its task.
 */
package com.ss.android.lockscreen.wrapper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.component.BaseSettingActivity;
import com.ss.android.lockscreen.utils.AppUtils;

public class LockScreenSettingActivity extends BaseSettingActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView backButton;
    private SwitchButton switchButton;

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17915, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17915, new Class[0], Void.TYPE);
        } else {
            // Both views come from activity_lock_screen_setting, so setContentView must run first;
            // otherwise findViewById returns null and setChecked throws.
            this.backButton = (ImageView) this.findViewById(R.id.iv_back);
            this.switchButton = (SwitchButton) this.findViewById(R.id.switch_lock_screen);
            this.switchButton.setChecked(LockScreen.getInstance().canShowLockScreen());
        }

    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17916, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17916, new Class[0], Void.TYPE);
        } else {
            switchButton.setOnCheckStateChangeListener(new LockScreenSwitchListener(this));
            this.backButton.setOnClickListener(new BackClickListener(this));
        }

    }

    /**
     * Runs initViews before bindListeners, since bindListeners calls methods on the fields
     * initViews sets.
     */
    public void checkPending() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17914, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17914, new Class[0], Void.TYPE);
        } else {
            this.initViews();
            this.bindListeners();
        }
    }

    /**
     * The enabled argument is not consulted. The switch is set from LockScreen.canShowLockScreen,
     * so it shows what the SDK reports at that moment.
     */
    @Override
    public void updateUi(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, changeQuickRedirect, false, 17918, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, changeQuickRedirect, false, 17918, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.switchButton.setChecked(LockScreen.getInstance().canShowLockScreen());
        }

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17917, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17917, new Class[0], Void.TYPE);
        } else {
            // isFinishing stops a second back press during finish from starting the launch screen
            // twice.
            if (!this.isFinishing()) {
                Intent launchIntent = null;
                // When this activity is the task root, as when it was opened with NEW_TASK,
                // finishing would leave no app screen behind. So the launch intent is looked up
                // before finish and started after it.
                if (this.isTaskRoot()) {
                    launchIntent = AppUtils.getLaunchIntent(this, this.getPackageName());
                }

                this.finish();
                if (launchIntent != null) {
                    this.startActivity(launchIntent);
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17913, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17913, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_lock_screen_setting);
            this.checkPending();
        }
    }
}
