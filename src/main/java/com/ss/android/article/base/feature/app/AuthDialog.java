/*
 * Builds and runs a pop-up dialog whose layout is chosen by an A/B setting, fills it from resource
 * ids, and logs show, cancel and open events under a prefix given by the caller. The usual order
 * is to construct it, call setContent and setAction, then call show, because show starts the icon
 * animation only if setContent has stored a drawable. Clicks on the close and action buttons go to
 * CancelClickListener and OpenClickListener, which read this dialog's context and eventPrefix, log
 * an event and call dismissIfAlive. Each method first asks PatchProxy whether a registered patch
 * should run in place of its body.
 */
package com.ss.android.article.base.feature.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger2;

/**
 * Pop-up dialog with an icon, a title, a message, a close button and an action button
 */
public class AuthDialog extends Dialog implements View.OnTouchListener {
    /**
     * Read once in the constructor and fixed for the dialog's life; it decides the layout, the
     * background and the text colours.
     */
    private final boolean isPushStyle;
    /**
     * Package-private so the click listeners can log events against it; it is also the source of
     * every resource lookup.
     */
    Context context;
    private View rootView;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private ImageView cancelView;
    private TextView actionView;
    /**
     * Event names are built by appending a suffix, so a prefix of "x" logs "x_show", "x_cancel"
     * and "x_open".
     */
    String eventPrefix;
    /**
     * Kept so show and dismiss can start and stop it when it is an AnimationDrawable; it stays
     * null until setContent is called.
     */
    private Drawable drawable;
    public static ChangeQuickRedirect patchRedirect;
    
    /**
     * setContentView has to run before initViews, since initViews finds every child view in the
     * layout chosen here.
     */
    public AuthDialog(Context context, String prefix) {
        super(context, AppResources.Style.auth_dialog);
        isPushStyle = AppData.getInstance4().getAbSettings().isPushStyleOptimize();
        setContentView(isPushStyle? AppResources.Layout2.auth_dialog_push_style : AppResources.Layout2.auth_dialog);
        this.context = context;
        eventPrefix = prefix;
        initViews();
    }
    
    private void initViews() {
        // When a patch claims this method, the patched code runs and the rest of the body is
        // skipped; the same check opens every method below.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6462, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6462, new Class[0], Void.TYPE);
            return;
        }
        rootView = findViewById(AppResources.Id.root_layout);
        iconView = (ImageView) findViewById(AppResources.Id.icon_image);
        titleView = (TextView) findViewById(AppResources.Id.title_text);
        messageView = (TextView) findViewById(AppResources.Id.message_text);
        cancelView = (ImageView) findViewById(AppResources.Id.cancel_button);
        actionView = (TextView) findViewById(AppResources.Id.action_button);
        
        cancelView.setOnClickListener(new CancelClickListener(this));
        // In debug mode the icon and close button are drawn at half opacity, which makes a debug
        // build easy to spot.
        final boolean isDebugable = AppData.getInstance4().isDebugMode();
        if (!isPushStyle) {
            rootView.setBackgroundResource(AppResources.Drawable2.auth_dialog_bg);
        }
        iconView.setAlpha(isDebugable ? 0.5f : 1.0f);
        cancelView.setAlpha(isDebugable ? 0.5f : 1.0f);
        // The explicit colours are applied to the classic layout always, and to the push-style
        // layout only in debug mode.
        if (isPushStyle && !isDebugable) {
            // do nothing
        } else {
            titleView.setTextColor(context.getResources().getColor(AppResources.Color2.auth_dialog_title));
            messageView.setTextColor(context.getResources().getColor(AppResources.Color2.auth_dialog_message));
            actionView.setTextColor(context.getResources().getColor(AppResources.Color2.auth_dialog_action));
        }
        // Both buttons share onTouch for pressed feedback; it returns false, so their click
        // listeners still fire.
        cancelView.setOnTouchListener(this);
        actionView.setOnTouchListener(this);
        setCanceledOnTouchOutside(true);
    }
    
    /**
     * Dismisses only when the context is an Activity that is not finishing and the dialog is
     * showing; with any other kind of context it does nothing.
     */
    void dismissIfAlive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6463, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6463, new Class[0], Void.TYPE);
            return;
        }
        if (context instanceof Activity && !((Activity)context).isFinishing() && isShowing()) {
            dismiss();
        }
    }
    
    /**
     * The icon is set as the view background, not its image, and the drawable is kept so an
     * animated icon can run while the dialog is visible.
     */
    public void setContent(final int iconRes, final int titleRes, final int messageRes) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(iconRes), Integer.valueOf(titleRes), Integer.valueOf(messageRes)}, this, patchRedirect, false, 6465, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(iconRes), Integer.valueOf(titleRes), Integer.valueOf(messageRes)}, this, patchRedirect, false, 6465, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        drawable = context.getResources().getDrawable(iconRes);
        iconView.setBackgroundDrawable(drawable);
        titleView.setText(titleRes);
        messageView.setText(messageRes);
    }
    
    /**
     * Wraps the caller's listener so the click is logged and the dialog closes after it; calling
     * again replaces the earlier listener.
     */
    public void setAction(final int actionTextRes, final View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(actionTextRes), listener}, this, patchRedirect, false, 6464, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(actionTextRes), listener}, this, patchRedirect, false, 6464, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        actionView.setText(actionTextRes);
        actionView.setOnClickListener(new OpenClickListener(this, listener));
    }
    
    /**
     * Replaces the text set by setContent, so call it afterwards when the message has to be built
     * at run time.
     */
    public void setMessage(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, 6466, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, 6466, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        messageView.setText(message);
    }
    
    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6467, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6467, new Class[0], Void.TYPE);
            return;
        }
        // The dialog is shown before the animation starts, so an animated icon begins on a visible
        // window; a drawable that is already running is left alone.
        super.show();
        if (drawable != null && (drawable instanceof AnimationDrawable)) {
            final AnimationDrawable ad = (AnimationDrawable)drawable;
            if (!ad.isRunning()) {
                ad.start();
            }
        }
        // Logged under the "pop" category on every call that reaches this point, including
        // repeated shows.
        EventLogger2.onEvent(context, "pop", eventPrefix + "_show");
    }
    
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6468, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6468, new Class[0], Void.TYPE);
            return;
        }
        // The animation is stopped before the window goes away, so it does not keep running while
        // hidden.
        if (drawable != null && (drawable instanceof AnimationDrawable)) {
            final AnimationDrawable ad = (AnimationDrawable)drawable;
            if (ad.isRunning()) {
                ad.stop();
            }
        }
        super.dismiss();
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, 6469, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, 6469, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                break;
            default:
                break;
        }
        return false;
    }
    
   
}
