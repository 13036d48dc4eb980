/*
 * Keeps a NewMediaApp reference as a NightModeDialog.NightModeConfig and declares no methods of
 * its own.
 */
package com.ss.android.newmedia;

import com.ss.android.common.dialog.NightModeDialog;

public class DialogCallback implements NightModeDialog.NightModeConfig {

    final NewMediaApp owner;

    DialogCallback(NewMediaApp app) {
        owner = app;
    }
}
