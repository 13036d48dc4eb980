/*
 * A titleless confirmation dialog with a message, an optional close icon and up to two buttons,
 * made directly or through ConfirmDialogBuilder. The constructor inflates the layout, scales it
 * with AutoUtils and sizes the window, then bindViews fills the view fields that every setter
 * relies on. Button clicks go through PositiveClickListener and NegativeClickListener, which pass
 * this dialog and the matching DialogInterface button constant to the caller's listener. The close
 * icon dismisses through DismissClickListener.
 */
package com.ss.android.account.customview.captcha;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountResources;

import im.quar.autolayout.utils.AutoUtils;

public class ConfirmDialog extends Dialog {
    public static ChangeQuickRedirect quickRedirect;

    private ImageView closeIcon;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public ConfirmDialog(Context context) {
        super(context, AccountResources.StyleResources.confirmDialogStyle);

        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AccountResources.LayoutResources.confirmDialog);
        View frame = findViewById(AccountResources.IdResources.dialogRoot);
        // Rescales the inflated view tree for this screen before the window width is worked out.
        AutoUtils.auto(frame);
        // The window is the screen width minus AutoUtils.scaleValue(48); if that returns 72 on a
        // 1080-pixel-wide screen, the window is 1008 pixels wide.
        int offset = AutoUtils.scaleValue(48);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = getContext().getResources().getDisplayMetrics().widthPixels - offset;
        // Pushes the edited attributes to the window so the new width takes effect.
        onWindowAttributesChanged(attr);
        // Runs last, after setContentView, because the view lookups need the inflated layout.
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 4859, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 4859, new Class[0], Void.TYPE);
            return;
        }
        closeIcon = (ImageView) findViewById(AccountResources.IdResources.closeIcon);
        messageView = (TextView) findViewById(AccountResources.IdResources.message);
        positiveButton = (Button) findViewById(AccountResources.IdResources.positiveButton);
        negativeButton = (Button) findViewById(AccountResources.IdResources.negativeButton);
        // The close icon only dismisses the dialog; unlike the buttons, it takes no caller
        // listener.
        closeIcon.setOnClickListener(new DismissClickListener(this));
    }

    public void setCloseIconVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 4860, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 4860, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // GONE means a hidden icon takes no space. Showing it gives the message a top margin of
        // AutoUtils.scaleValue(20), and hiding it later leaves that margin in place.
        closeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
            params.topMargin = AutoUtils.scaleValue(20);
        }
    }

    public void setMessage(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 4861, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 4861, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        messageView.setText(message);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, quickRedirect, false, 4862, new Class[]{CharSequence.class, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, listener}, this, quickRedirect, false, 4862, new Class[]{CharSequence.class, OnClickListener.class}, Void.TYPE);
            return;
        }
        // Only these setters reveal a button, so a button that is never set keeps the visibility
        // the layout gives it.
        if (positiveButton.getVisibility() != View.VISIBLE) {
            positiveButton.setVisibility(View.VISIBLE);
        }
        positiveButton.setText(text);
        // A new wrapper replaces any earlier click listener; a null listener still gets a wrapper,
        // and its clicks then do nothing.
        positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, quickRedirect, false, 4863, new Class[]{CharSequence.class, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, listener}, this, quickRedirect, false, 4863, new Class[]{CharSequence.class, OnClickListener.class}, Void.TYPE);
            return;
        }
        if (negativeButton.getVisibility() != View.VISIBLE) {
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
    }

    /**
     * Stores dialog settings and applies them in create(); each setter returns the builder for
     * chaining, and a later call replaces the earlier value.
     */
    public static class ConfirmDialogBuilder {
        public static ChangeQuickRedirect quickRedirect;

        private boolean closeIconVisible;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private Context context;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(CharSequence text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(CharSequence text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 4867, new Class[0], ConfirmDialog.class)) {
                return (ConfirmDialog) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 4867, new Class[0], ConfirmDialog.class);
            }
            // Each create() builds a new dialog from the current values, so one builder can make
            // several dialogs.
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setCloseIconVisible(closeIconVisible);
            dialog.setMessage(message);
            // A button is added when it has text or a listener. For example,
            // setPositiveButton(null, listener) still shows the button, with empty text. With
            // neither, the button is left as the layout defines it.
            if (!TextUtils.isEmpty(positiveText) || positiveListener != null) {
                dialog.setPositiveButton(positiveText, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeText) || negativeListener != null) {
                dialog.setNegativeButton(negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
