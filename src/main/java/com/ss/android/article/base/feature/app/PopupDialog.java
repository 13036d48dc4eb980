/*
 * Modal popup built from a fixed layout holding a close icon, title, message, image and confirm
 * button. Callers construct it with an event prefix, fill it through setContent and
 * setConfirmButton, and then call show. Showing, confirming and cancelling through the close icon
 * each log an event named from that prefix, the last two via PopupConfirmListener and
 * PopupCancelListener. Those listeners close the dialog through dismissIfPossible, which dismisses
 * only while the owning Activity is not finishing.
 */
package com.ss.android.article.base.feature.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.common.event.EventLogger2;

public class PopupDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible because the two listener classes read it and eventPrefix when logging.
     */
    Context context;
    String eventPrefix;

    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private ImageView imageView;
    private Button confirmButton;

    public PopupDialog(Context context, String eventPrefix) {
        super(context, AppResources.Style.dialogTheme);
        // The content view has to be set before initViews, since findViewById finds the views only
        // once the layout is inflated.
        this.setContentView(AppResources.Layout2.popupDialog);
        initViews();
        // Assigned after initViews; this works because the cancel listener reads these fields only
        // on click, not during setup.
        this.context = context;
        this.eventPrefix = eventPrefix;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6444, new Class[0], Void.TYPE);
        } else {
            this.iconView = (ImageView) findViewById(AppResources.Id.closeIcon);
            this.titleView = (TextView) findViewById(AppResources.Id.title);
            this.messageView = (TextView) findViewById(AppResources.Id.message);
            this.imageView = (ImageView) findViewById(AppResources.Id.image);
            this.confirmButton = (Button) findViewById(AppResources.Id.confirmButton);
            this.iconView.setOnClickListener(new PopupCancelListener(this));
            // A touch outside cancels the dialog directly without PopupCancelListener, so no
            // cancel event is logged in that case.
            this.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Dismisses only when the context is an Activity that is not finishing and the dialog is
     * showing; with any other kind of context it never dismisses.
     */
    void dismissIfPossible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6445, new Class[0], Void.TYPE);
        } else if (this.context instanceof Activity && !((Activity) this.context).isFinishing() && this.isShowing()) {
            this.dismiss();
        }

    }

    /**
     * All three arguments are resource ids; the drawable goes to the large image view, not to the
     * close icon.
     */
    public void setContent(int drawableResId, int titleResId, int messageResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(drawableResId), Integer.valueOf(titleResId), Integer.valueOf(messageResId)}, this, changeQuickRedirect, false, 6447, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(drawableResId), Integer.valueOf(titleResId), Integer.valueOf(messageResId)}, this, changeQuickRedirect, false, 6447, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.imageView.setImageResource(drawableResId);
            this.titleView.setText(titleResId);
            this.messageView.setText(messageResId);
        }

    }

    /**
     * Each call replaces the confirm button's previous click listener with a new wrapper around
     * the given one.
     */
    public void setConfirmButton(int confirmButtonTextResId, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(confirmButtonTextResId), listener}, this, changeQuickRedirect, false, 6446, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(confirmButtonTextResId), listener}, this, changeQuickRedirect, false, 6446, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
        } else {
            this.confirmButton.setText(confirmButtonTextResId);
            this.confirmButton.setOnClickListener(new PopupConfirmListener(this, listener));
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6450, new Class[0], Void.TYPE);
        } else {
            // The show event is logged after super.show(), so it is recorded only when showing did
            // not throw.
            super.show();
            EventLogger2.onEvent(this.context, "pop", this.eventPrefix + "_show");
        }

    }
}
