/*
 * Holds the dialog fields a factory reads. It wraps the model's click listener so that button
 * events reach it under DialogListener's method names.
 */
package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog the download lib asks the app to show, under the names the newmedia download setup
 * reads; {@link #from(DialogModel)} makes one of the lib's {@link DialogModel}.
 */
public class DownloadDialogInfo {
    public Context context;
    public String title;
    public String message;
    public String positiveButtonText;
    public String negativeButtonText;
    public int positiveButtonColor;
    public int negativeButtonColor;
    public View view;
    public boolean canceledOnTouchOutside;
    public DialogListener dialogListener;

    public interface DialogListener {
        void onPositiveButtonClick(DialogInterface dialog);

        void onNegativeButtonClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    /**
     * Returns null for a null model; otherwise it copies the fields into a new info and wraps the
     * listener. dialogListener stays null when the model has neither clickListener nor listener.
     */
    public static DownloadDialogInfo from(final DialogModel model) {
        if (model == null) {
            return null;
        }
        DownloadDialogInfo info = new DownloadDialogInfo();
        info.context = model.context;
        info.title = model.title;
        info.message = model.message;
        info.positiveButtonText = model.positiveText;
        info.negativeButtonText = model.negativeText;
        info.positiveButtonColor = model.positiveTextColor;
        info.negativeButtonColor = model.negativeTextColor;
        info.view = model.customView;
        // The OR keeps the dialog cancelable if either flag is set: for example,
        // canceledOnTouchOutside false with cancelOnTouchOutside true gives true. A model made by
        // the Builder has both flags equal.
        info.canceledOnTouchOutside = model.canceledOnTouchOutside || model.cancelOnTouchOutside;
        // clickListener wins; listener is the fallback, which matters only when the two fields
        // were assigned differently after build.
        final DialogModel.ClickListener listener = model.clickListener != null ? model.clickListener : model.listener;
        if (listener != null) {
            // Each DialogListener method forwards to the matching ClickListener method with the
            // same dialog.
            info.dialogListener = new DialogListener() {
                @Override
                public void onPositiveButtonClick(DialogInterface dialog) {
                    listener.onPositiveClick(dialog);
                }

                @Override
                public void onNegativeButtonClick(DialogInterface dialog) {
                    listener.onNegativeClick(dialog);
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel(dialog);
                }
            };
        }
        return info;
    }
}
