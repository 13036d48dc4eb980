package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

/**
 * A toast-like hint that is added to the WindowManager with a custom view.
 */

public class CustomToast {
    public static ChangeQuickRedirect patchRedirect;
    Context context;

    long duration;
    int gravity = 0;
    View view;
    WindowManager.LayoutParams params;

    WindowManager windowManager;
    String text;
    /** 采用Handler发送消息的方式来切换显示 */
    Handler handler = new ToastHandler(this, Looper.getMainLooper());

    public CustomToast(Context context) {
        this.context = context;
    }

    /**
     * The duration is passed through setDuration, so 0 and 1 mean short and long instead of
     * milliseconds.
     */
    public static CustomToast makeText(final Context context, CharSequence data, long duration) {
        if (PatchProxy.isSupport(new Object[]{context, data, new Long(duration)}, null, patchRedirect, true, 15001, new Class[]{Context.class, CharSequence.class, Long.TYPE}, CustomToast.class)) {
            return (CustomToast) PatchProxy.accessDispatch(new Object[]{context, data, new Long(duration)}, null, patchRedirect, true, 15001, new Class[]{Context.class, CharSequence.class, Long.TYPE}, CustomToast.class);
        }
        // inflate new layout for this toast
        CustomToast customToast = new CustomToast(context);

        // setText
        View toastView = View.inflate(context, AppResources.AppLayout.custom_toast, null);
        toastView.setBackgroundResource(AppResources.AppDrawable.custom_toast_bg);
        View mImageView = toastView.findViewById(AppResources.AppId.toast_icon);
        // The icon stays hidden until setIcon is given a non-null drawable.
        mImageView.setVisibility(View.GONE);
        customToast.setView(toastView);

        customToast.setText(data);
        customToast.setDuration(duration);
        return customToast;
    }

    /**
     * Show the view for the specified duration.
     *
     * @throws RuntimeException if no view was provided via {@link #setView(View)}.
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15003, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15003, new Class[0], Void.TYPE);
            return;
        }
        if (view == null) {
            throw new RuntimeException("setView must have been called");
        }
        // Message 1 asks ToastHandler to add the view on the main looper, so show may be called
        // from any thread.
        handler.sendEmptyMessage(1);
    }

    /**
     * set Gravity for customToast
     * @param gravity Gravity for customToast
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Set how long to show the view for.
     * @param duration 0 for short, 1 for long, otherwise the time in milliseconds
     */
    public void setDuration(long duration) {
        // Durations of 0 and 1 are codes; any other value, including negatives, is taken as
        // milliseconds as given.
        if (duration == 0) {
            // 短时间显示二秒
            this.duration = 2000;
        } else if (duration == 1) {
            // 长时间显示三秒半
            this.duration = 3500;
        } else {
            this.duration = duration;
        }
    }

    /**
     * Set the icon to be displayed as part of this toast.
     */
    public void setIcon(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, 15008, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, 15008, new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        if (view == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        ImageView mImageView = (ImageView) view.findViewById(AppResources.AppId.toast_icon);
        if (mImageView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Set the view to show.
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Update the text in a Toast that was previously created using one of the makeText() methods.
     * @param data The new text for the Toast.
     */
    public void setText(CharSequence data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 15006, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 15006, new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        if (view == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        // An empty value leaves the previous fallback text in place, although the text view is
        // still updated.
        if (!TextUtils.isEmpty(data)) {
            text = String.valueOf(data);
        }
        TextView mTextView = (TextView) view.findViewById(AppResources.AppId.toast_text);
        if (mTextView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        mTextView.setText(data);
    }

    /**
     * Close the view if it's showing, or don't show it if it isn't showing yet.
     * You do not normally have to call this.  Normally view will disappear on its own
     * after the appropriate duration.
     */
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15004, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15004, new Class[0], Void.TYPE);
            return;
        }
        // Both pending show and hide messages are dropped, so a queued show cannot reappear after
        // cancel.
        handler.removeMessages(0);
        handler.removeMessages(1);

        // windowManager is set only once a show has run, so this check on the parent matters for a
        // toast that was never shown.
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
        }
    }

}
