/*
 * Opens a url as a new-task activity from the owning app's context. Urls with the sslocal or
 * localsdk scheme are first rewritten by LocalSchemeHelper, and urls of the app's own schemes are
 * marked with is_from_self. On devices whose manufacturer contains "oppo" it shows a toast-style
 * overlay and leaves the launch to an OppoToastDismissTask posted to the app's main handler, which
 * also removes the overlay; elsewhere it starts the activity directly. Failures are logged, not
 * thrown.
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.message.window.ToastWindowTypeProvider;

public class OpenUrlTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final NewMediaApp owner;

    /**
     * The url as given; OppoToastDismissTask reads it for its log event.
     */
    final String url;

    OpenUrlTask(NewMediaApp owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18580, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18580, new Class[0], Void.TYPE);
            return;
        }
        try {
            String openUrl = url;
            String scheme = Uri.parse(openUrl).getScheme().toLowerCase();

            if (!TextUtils.isEmpty(scheme)) {
                if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
                    openUrl = LocalSchemeHelper.toLocalUrl(openUrl);
                }

                Uri uri = Uri.parse(openUrl);
                final Intent intent = new Intent();
                intent.setData(uri);
                // FLAG_ACTIVITY_NEW_TASK is required when the starting context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Mark urls of the app's own schemes.
                if (LocalSchemeHelper.isSelfScheme(scheme)) {
                    // The check uses the scheme of the url as given, taken before any local
                    // rewrite.
                    intent.putExtra("is_from_self", true);
                }

                // On OPPO devices show a toast window and start the activity from a posted task.
                if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("oppo")) {
                    final WindowManager wm = (WindowManager) owner.getContext().getSystemService(Context.WINDOW_SERVICE);
                    LayoutInflater inflate = LayoutInflater.from(owner.getContext());
                    View v = inflate.inflate(AppResources.layout.open_url_toast, null);
                    TextView tv = (TextView) v.findViewById(AppResources.id.toast_text);
                    tv.setText(owner.getContext().getString(AppResources.string.open_url_toast_text));
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.format = PixelFormat.TRANSLUCENT;
                    params.windowAnimations = android.R.style.Animation_Toast;
                    params.type = ToastWindowTypeProvider.getInstance(owner.getContext()).getWindowType();
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    params.setTitle("Toast");
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // 60 dp converted to pixels for this display, for example 180 px at a density
                    // of 3.0, lifting the overlay above the bottom edge.
                    params.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, owner.getContext().getResources().getDisplayMetrics());
                    try {
                        // If adding fails, removal is tried anyway and its own failure ignored;
                        // the launch still goes ahead through the posted task.
                        wm.addView(v, params);
                    } catch (Exception e) {
                        if (Logger.isDebug()) {
                            e.printStackTrace();
                        }
                        try {
                            wm.removeViewImmediate(v);
                        } catch (Exception ignored) {
                        }
                    }
                    // The activity starts in a later main-thread turn instead of in this call,
                    // after the overlay has been added.
                    owner.mainHandler.post(new OppoToastDismissTask(this, intent, wm, v));
                } else {
                    owner.getContext().startActivity(intent);
                }
            }
        } catch (Exception e) {
            Logger.w("OpenUrlTask", "open url failed", e);
        }
    }
}
