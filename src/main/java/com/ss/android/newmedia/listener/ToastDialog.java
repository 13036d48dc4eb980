/*
 * Shows a short dialog that takes no input, holding an optional icon and a text, and closes it
 * after a delay given in milliseconds. Each show overload fixes or passes a duration and a gravity
 * to showInternal. showInternal fills the views, closes any dialog still up, shows the dialog and
 * posts DismissTask on the handler. handler, dismissTask and cancelled are shared by all calls: a
 * new show removes the pending close, so the newer duration counts. cancel stops the pending task,
 * closes the dialog and turns every later show and dismiss into a no-op.
 */
package com.ss.android.newmedia.listener;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

/**
 * Must be built on a thread with a Looper, because new Handler() binds to that thread's Looper and
 * throws without one. DismissTask later runs on that same thread.
 */
@Deprecated
public class ToastDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes true only in cancel, and nothing here sets it back, so a cancelled instance never
     * shows again.
     */
    boolean cancelled = false;
    final Handler handler = new Handler();
    /**
     * A single task object, so removeCallbacks can drop the pending close before a new show or on
     * cancel.
     */
    final Runnable dismissTask = new DismissTask(this);
    Dialog dialog;
    View contentView;
    ImageView iconView;
    TextView messageView;

    public ToastDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.dialog = new Dialog(context, AppResources.Styles.toastDialog);
        try {
            this.contentView = inflater.inflate(AppResources.AppLayout.toastDialog, null);
            this.iconView = (ImageView) this.contentView.findViewById(AppResources.AppId.toastIcon);
            this.messageView = (TextView) this.contentView.findViewById(AppResources.AppId.toastMessage);
            this.dialog.setContentView(this.contentView);
            // Together, these three flags make the dialog take no input, so touches and key events
            // reach the window underneath while it is up.
            this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.dialog.getWindow().setLayout(-2, -2);
            this.dialog.getWindow().setGravity(Gravity.CENTER);
        } catch (Throwable th) {
        }
    }

    private void showInternal(View anchor, int iconResId, int messageResId, String message, int duration, int gravity) {
        if (PatchProxy.isSupport(new Object[]{anchor, new Integer(iconResId), new Integer(messageResId), message, new Integer(duration), new Integer(gravity)}, this, changeQuickRedirect, false, 18854, new Class[]{View.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor, new Integer(iconResId), new Integer(messageResId), message, new Integer(duration), new Integer(gravity)}, this, changeQuickRedirect, false, 18854, new Class[]{View.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!this.cancelled && duration > 0) {
            // Nothing happens after cancel or when duration is zero or less. valid then records
            // whether there is anything to show: an icon, a resource text, or a string that passes
            // the StringUtils.isEmpty check.
            boolean valid = false;
            if (iconResId > 0) {
                this.iconView.setImageResource(iconResId);
                this.iconView.setVisibility(View.VISIBLE);
                valid = true;
            } else {
                // When neither text source is valid, nothing is shown. The message view is cleared
                // when no text is given.
                this.iconView.setVisibility(View.GONE);
            }
            // A positive messageResId wins over the string. show(View, int, int) passes null as
            // the string, and every string overload passes 0 as the resource.
            if (messageResId > 0) {
                this.messageView.setText(messageResId);
                valid = true;
            } else if (!StringUtils.isEmpty(message)) {
                this.messageView.setText(message);
                valid = true;
            } else {
                // Clears text left over from a previous show, because the views are reused.
                this.messageView.setText("");
            }
            if (valid) {
                // Order matters: the old delayed close is dropped first so it cannot close this
                // new showing early. Example: show("a") at 0 ms and show("b") at 500 ms keep the
                // dialog up until 2500 ms, not 2000.
                this.handler.removeCallbacks(this.dismissTask);
                // Closes the dialog if it is showing, so the show call below always starts from a
                // closed dialog.
                dismiss();
                try {
                    // Applied on every show, replacing the centred gravity set in the constructor.
                    // The fixed-duration overloads pass 17.
                    this.dialog.getWindow().setGravity(gravity);
                    this.dialog.show();
                    // The close is posted only after show returns normally. If show throws,
                    // nothing is posted.
                    this.handler.postDelayed(this.dismissTask, (long) duration);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only the first call has an effect: it removes the pending close and closes the dialog, and
     * later calls return at once.
     */
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18855, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18855, new Class[0], Void.TYPE);
        } else if (!this.cancelled) {
            this.handler.removeCallbacks(this.dismissTask);
            // dismiss must run before the flag is set, because dismiss does nothing once cancelled
            // is true. In the other order, the dialog would stay on screen.
            dismiss();
            this.cancelled = true;
        }
    }

    public void show(int iconResId, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResId), message}, this, changeQuickRedirect, false, 18848, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResId), message}, this, changeQuickRedirect, false, 18848, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The longest fixed duration here is 3500 ms. show(String) and showError use 2000 ms, and
        // the overloads taking a View use 1500 ms.
        showInternal((View) null, iconResId, 0, message, 3500, 17);
    }

    public void show(int iconResId, String message, int duration, int gravity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResId), message, new Integer(duration), new Integer(gravity)}, this, changeQuickRedirect, false, 18851, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResId), message, new Integer(duration), new Integer(gravity)}, this, changeQuickRedirect, false, 18851, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        showInternal((View) null, iconResId, 0, message, duration, gravity);
    }

    public void show(View anchor, int iconResId, int messageResId) {
        if (PatchProxy.isSupport(new Object[]{anchor, new Integer(iconResId), new Integer(messageResId)}, this, changeQuickRedirect, false, 18852, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor, new Integer(iconResId), new Integer(messageResId)}, this, changeQuickRedirect, false, 18852, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Shows the icon and resource text for 1500 ms. If both ids are 0 or less, nothing is
        // shown.
        showInternal(anchor, iconResId, messageResId, null, 1500, 17);
    }

    public void show(View anchor, int iconResId, String message) {
        if (PatchProxy.isSupport(new Object[]{anchor, new Integer(iconResId), message}, this, changeQuickRedirect, false, 18853, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor, new Integer(iconResId), message}, this, changeQuickRedirect, false, 18853, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        showInternal(anchor, iconResId, 0, message, 1500, 17);
    }

    public void show(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 18843, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 18843, new Class[]{String.class}, Void.TYPE);
            return;
        }
        showInternal((View) null, 0, 0, message, 2000, 17);
    }

    public void show(String message, int duration, int gravity) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(duration), new Integer(gravity)}, this, changeQuickRedirect, false, 18845, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(duration), new Integer(gravity)}, this, changeQuickRedirect, false, 18845, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        showInternal((View) null, 0, 0, message, duration, gravity);
    }

    /**
     * Closes the dialog only while it is showing and only before cancel; DismissTask calls this
     * when the duration ends.
     */
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18856, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18856, new Class[0], Void.TYPE);
        } else if (!this.cancelled) {
            try {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as show(int, String), but the dialog stays for 2000 ms instead of 3500.
     */
    public void showError(int iconResId, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResId), message}, this, changeQuickRedirect, false, 18849, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResId), message}, this, changeQuickRedirect, false, 18849, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        showInternal((View) null, iconResId, 0, message, 2000, 17);
    }

    /** Called when the owner goes away: the same as cancel. */
    public void release() {
        cancel();
    }
}
