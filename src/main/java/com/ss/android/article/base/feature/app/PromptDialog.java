/*
 * Prompt dialog with an icon, title, message and text-label cancel and confirm buttons, styled for
 * night mode. It follows the same flow as PopupDialog: construct it with an event prefix, call
 * setContent and setConfirmButton, then show. Show, confirm and cancel events are logged, the last
 * two through PromptConfirmListener and PromptCancelListener. The dialog also serves as the touch
 * listener of both buttons to dim them while pressed. Theme colours are resolved once in
 * initViews, so a night-mode change after construction does not restyle it.
 */
package com.ss.android.article.base.feature.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.theme.ThemeResources;

public class PromptDialog extends Dialog implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible because the two listener classes read it and eventPrefix when logging.
     */
    Context context;
    String eventPrefix;

    private FrameLayout rootLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;

    public PromptDialog(Context context, String eventPrefix) {
        super(context, AppResources.Style.dialogTheme);
        this.setContentView(AppResources.Layout2.promptDialog);
        // Unlike PopupDialog, context is assigned before initViews, which needs it because
        // ThemeResources.getColor reads this.context.
        this.context = context;
        this.eventPrefix = eventPrefix;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6453, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6453, new Class[0], Void.TYPE);
        } else {
            // rootLayout is looked up only so that its background can be set below.
            this.rootLayout = (FrameLayout) findViewById(AppResources.Id.rootLayout);
            this.iconView = (ImageView) findViewById(AppResources.Id.icon);
            this.titleView = (TextView) findViewById(AppResources.Id.title);
            this.messageView = (TextView) findViewById(AppResources.Id.message);
            this.cancelButton = (TextView) findViewById(AppResources.Id.cancelLabel);
            this.confirmButton = (TextView) findViewById(AppResources.Id.confirmLabel);
            this.cancelButton.setOnClickListener(new PromptCancelListener(this));
            // This value comes from isNightMode and drives the night styling. It halves the icon
            // alpha and picks themed text colours. Both branches use the same background drawable.
            boolean isNightMode = AppData.getInstance4().isNightMode();
            this.rootLayout.setBackgroundResource(isNightMode ? AppResources.Drawable2.dialogBackground : AppResources.Drawable2.dialogBackground);
            this.iconView.setAlpha(isNightMode ? 0.5F : 1.0F);
            this.titleView.setTextColor(ThemeResources.getColor(this.context, AppResources.Color2.titleText, isNightMode));
            this.messageView.setTextColor(ThemeResources.getColor(this.context, AppResources.Color2.messageText, isNightMode));
            this.cancelButton.setTextColor(ThemeResources.getColor(this.context, AppResources.Color2.cancelText, isNightMode));
            this.confirmButton.setTextColor(ThemeResources.getColor(this.context, AppResources.Color2.confirmText, isNightMode));
            // These touch listeners run alongside the click listeners; onTouch returns false, so
            // clicks still fire.
            this.cancelButton.setOnTouchListener(this);
            this.confirmButton.setOnTouchListener(this);
            // A touch outside cancels the dialog directly without PromptCancelListener, so no
            // cancel event is logged in that case.
            this.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Dismisses only when the context is an Activity that is not finishing and the dialog is
     * showing; with any other kind of context it never dismisses.
     */
    void dismissIfPossible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6454, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6454, new Class[0], Void.TYPE);
        } else if (this.context instanceof Activity && !((Activity) this.context).isFinishing() && this.isShowing()) {
            this.dismiss();
        }

    }

    /**
     * All three arguments are resource ids; the drawable goes to the top icon, whose alpha
     * initViews has already set for night mode.
     */
    public void setContent(int drawableResId, int titleResId, int messageResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(drawableResId), Integer.valueOf(titleResId), Integer.valueOf(messageResId)}, this, changeQuickRedirect, false, 6456, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(drawableResId), Integer.valueOf(titleResId), Integer.valueOf(messageResId)}, this, changeQuickRedirect, false, 6456, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.iconView.setImageResource(drawableResId);
            this.titleView.setText(titleResId);
            this.messageView.setText(messageResId);
        }

    }

    /**
     * Each call replaces the confirm label's previous click listener with a new wrapper around the
     * given one.
     */
    public void setConfirmButton(int confirmButtonTextResId, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(confirmButtonTextResId), listener}, this, changeQuickRedirect, false, 6455, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(confirmButtonTextResId), listener}, this, changeQuickRedirect, false, 6455, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
        } else {
            this.confirmButton.setText(confirmButtonTextResId);
            this.confirmButton.setOnClickListener(new PromptConfirmListener(this, listener));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, 6459, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, 6459, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            // In MotionEvent, 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, so a button
            // shows at half opacity only while pressed and returns to full when the gesture ends
            // or is cancelled; moves leave alpha as it is.
            switch (event.getAction()) {
                case 0:
                    view.setAlpha(0.5F);
                    break;
                case 1:
                case 3:
                    view.setAlpha(1.0F);
                    break;
                default:
                    break;
            }

            // Returning false leaves the event unconsumed, so the view's own click handling,
            // including PromptConfirmListener, still runs.
            return false;
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6458, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6458, new Class[0], Void.TYPE);
        } else {
            // The show event is logged after super.show(), so it is recorded only when showing did
            // not throw.
            super.show();
            EventLogger2.onEvent(this.context, "pop", this.eventPrefix + "_show");
        }

    }
}
