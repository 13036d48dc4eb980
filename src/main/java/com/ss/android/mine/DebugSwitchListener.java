package com.ss.android.mine;

import com.bytedance.ttnet.config.NetworkConfig;
import com.ss.android.common.ui.view.SwitchButton;

/**
 * Project-mode debug switch: checked puts the network config out of release mode, unchecked back in.
 */
class DebugSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    final ProjectModeActivity activity;

    DebugSwitchListener(ProjectModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChange(SwitchButton button, boolean checked) {
        NetworkConfig.getInstance(activity.getApplicationContext()).setReleaseMode(!checked);
        return true;
    }
}
