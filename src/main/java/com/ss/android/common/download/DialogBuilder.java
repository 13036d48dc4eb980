/*
 * Wraps a platform AlertDialog.Builder with chainable setters that return this wrapper. It then
 * shows the dialog and keeps it so isShowing can report its state.
 */
package com.ss.android.common.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds and shows the download manager's confirm dialogs.
 */
public class DialogBuilder {
    private final AlertDialog.Builder builder;
    /**
     * This is null until show is called.
     */
    private AlertDialog dialog;

    public DialogBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    public void show() {
        // builder.show creates and displays a dialog; calling show again makes another dialog, and
        // this field keeps only the newest.
        dialog = builder.show();
    }

    public boolean isShowing() {
        // This is false before show and after the shown dialog is dismissed or hidden.
        return dialog != null && dialog.isShowing();
    }
}
