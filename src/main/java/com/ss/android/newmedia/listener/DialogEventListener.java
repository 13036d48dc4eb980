package com.ss.android.newmedia.listener;

import android.content.DialogInterface;

/**
 * Told when a dialog is shown, dismissed or cancelled.
 */
public interface DialogEventListener extends DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {
}
