/*
 * Carries a confirmation dialog's content from the Builder to the dialog factories, which read the
 * public fields; DownloadDialogInfo.from converts it into the other dialog shape.
 */
package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What a download confirmation dialog shows, and who hears its buttons. listener and
 * clickListener are the same listener under the two names the dialog factories read.
 */
public class DialogModel {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    /**
     * The Builder has no setters for the two colors, icon or customView. A model built from
     * outside this package therefore leaves the colors at 0 and the other two null, unless the
     * public fields are assigned after build.
     */
    public int positiveTextColor;
    public int negativeTextColor;
    public Drawable icon;
    public View customView;
    /**
     * The constructor gives both flags the same value, which is true unless the Builder changed
     * it, so readers of either name agree.
     */
    public boolean cancelOnTouchOutside;
    public boolean canceledOnTouchOutside;
    public ClickListener clickListener;
    public ClickListener listener;

    /**
     * Package-private, so code outside this package gets a model only through Builder.build.
     */
    DialogModel(Builder builder) {
        context = builder.context;
        title = builder.title;
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        positiveTextColor = builder.positiveTextColor;
        negativeTextColor = builder.negativeTextColor;
        icon = builder.icon;
        customView = builder.customView;
        cancelOnTouchOutside = canceledOnTouchOutside = builder.cancelOnTouchOutside;
        clickListener = listener = builder.clickListener;
    }

    /**
     * Hears the positive, negative and cancel events, each with the DialogInterface that raised
     * it.
     */
    public interface ClickListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public static class Builder {
        Context context;
        String title;
        String message;
        String positiveText;
        String negativeText;
        int positiveTextColor;
        int negativeTextColor;
        Drawable icon;
        View customView;
        /**
         * Defaults to true and has no setter, so builds made outside this package always start out
         * cancelable by an outside touch.
         */
        boolean cancelOnTouchOutside = true;
        ClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public DialogModel build() {
            return new DialogModel(this);
        }
    }
}
