/*
 * Performs the window operations of a CustomToast on the looper it is given, which CustomToast
 * sets to the main looper. CustomToast.show sends message 1, which builds layout params once, adds
 * the toast view to the WindowManager and schedules message 0 after the duration. Message 0
 * removes the view again, and CustomToast.cancel drops both pending messages before removing it
 * directly.
 */
package com.ss.android.common.ui.view;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;

    final CustomToast toast;

    ToastHandler(CustomToast toast, Looper looper) {
        super(looper);
        this.toast = toast;
    }

    /**
     * Message 1 adds the toast view to the window, message 0 removes it again.
     */
    @Override
    public void handleMessage(final Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 15009, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 15009, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // The getParent check skips removal when cancel already removed the view or it was never
        // attached.
        if (msg.what == 0) {
            if (toast.view != null && toast.view.getParent() != null) {
                toast.windowManager.removeView(toast.view);
            }
        } else if (msg.what == 1) {
            try {
                // Params are built on the first show and cached on the toast, so a gravity set
                // after the first show has no effect on later shows.
                if (toast.params == null) {
                    WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    windowParams.format = PixelFormat.TRANSLUCENT;
                    windowParams.windowAnimations = android.R.style.Animation_Toast;
                    // shown as a toast window
                    windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    // The window takes neither touches nor focus, so input keeps going to the app
                    // below, and the screen stays on while the toast is visible.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowParams.setTitle("Toast");

                    // default position: bottom center, 80dp above the edge
                    if (toast.gravity == 0) {
                        windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        // 80dp is converted to pixels with the display density, so at a density of
                        // 2.0 the view sits 160 px above the bottom edge.
                        windowParams.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, toast.context.getResources().getDisplayMetrics());
                    } else {
                        windowParams.gravity = toast.gravity;
                    }

                    toast.params = windowParams;
                }

                // The WindowManager is stored on the toast because message 0 and cancel need it
                // later to remove the view.
                toast.windowManager = (WindowManager) toast.context.getSystemService("window");
                if (toast.windowManager != null) {
                    toast.windowManager.addView(toast.view, toast.params);
                }

                // If the duration is 0 or less, for example when setDuration was never called, no
                // removal is scheduled and the view stays until cancel.
                if (toast.duration > 0) {
                    toast.handler.sendEmptyMessageDelayed(0, toast.duration);
                }
            } catch (Throwable e) {
                // On any failure while adding the view, the error is reported and, if text was
                // set, a short platform Toast shows it instead.
                ExceptionReporter.report(e);
                if (!TextUtils.isEmpty(toast.text)) {
                    Toast.makeText(toast.context, toast.text, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
