/*
 * Answers update questions from UpdateHelper's singleton; before UpdateHelper.init it reports not
 * ready and no update.
 */
package com.ss.android.update;

/**
 * The app's own update check, through {@link UpdateHelper}.
 */
public class SSUpdateChecker extends UpdateChecker {
    @Override
    public boolean isReady() {
        UpdateHelper helper = UpdateHelper.getInstance();
        // Runs the blocking check only when none has been answered in this run.
        return helper != null && (helper.isChecked() || helper.checkUpdate());
    }

    @Override
    public boolean hasNewVersion() {
        UpdateHelper helper = UpdateHelper.getInstance();
        return helper != null && helper.hasUpdate();
    }

    @Override
    public boolean hasUpdate() {
        return hasNewVersion();
    }
}
