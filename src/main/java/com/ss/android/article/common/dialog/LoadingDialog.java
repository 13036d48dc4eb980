package com.ss.android.article.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * An indeterminate progress dialog shown while a page loads; the feed page dismisses it when the
 * load ends.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
    }
}
