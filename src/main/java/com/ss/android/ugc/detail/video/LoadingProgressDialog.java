/*
 * Shows a non-cancelable progress dialog whose content is replaced by the progress_dialog layout,
 * which holds a message view and a CustomProgressView. showLoading builds and shows the dialog.
 * The overridden setMessage and setProgress push each value into those custom views as well as
 * into the base dialog.
 */
package com.ss.android.ugc.detail.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.ss.android.ugc.detail.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingProgressDialog extends ProgressDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static LoadingProgressDialog showLoading(Context context, String message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, null, changeQuickRedirect, true, 22050, new Class[]{Context.class, String.class}, LoadingProgressDialog.class)) {
            return (LoadingProgressDialog) PatchProxy.accessDispatch(new Object[]{context, message}, null, changeQuickRedirect, true, 22050, new Class[]{Context.class, String.class}, LoadingProgressDialog.class);
        }
        Log.d("LogLogLog", "CustomProgressDialog show");
        LoadingProgressDialog dialog = new LoadingProgressDialog(context, 2);
        // The no-title feature has to be requested before any content is added, which is why this
        // comes before show and setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.show();
        // Set after show so that it replaces the content the base dialog installs when it is first
        // shown. The setMessage override needs a view from this layout, so setMessage has to come
        // after this line.
        dialog.setContentView(R.layout.progress_dialog);
        dialog.setMessage(message);
        return dialog;
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setMessage(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 22049, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 22049, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Precondition: the progress_dialog layout must already be the content view, because the
        // next line looks up its progress_message view.
        super.setMessage(message);
        ((TextView) findViewById(R.id.progress_message)).setText(message);
    }

    @Override
    public void setProgress(int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 22048, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 22048, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Updates the base dialog's own progress first, then mirrors the same value into the
        // custom progress view.
        super.setProgress(value);
        Log.d("LogLogLog", " CustomProgressDialog setProgress ");
        ((CustomProgressView) findViewById(R.id.progress_view)).setProgress(value);
    }
}
