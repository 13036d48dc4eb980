/*
 * Background service that keeps the lock screen ready. Each start command disables the system
 * keyguard, re-registers a ScreenReceiver for screen on, screen off and user present broadcasts
 * when the lock screen may be shown, and adds a floating icon over other apps when overlay drawing
 * is allowed. onDestroy undoes all three by re-enabling the keyguard, unregistering the receiver
 * and removing the icon. The receiverRegistered flag and the floatView field keep repeated start
 * commands from registering twice or adding a second icon.
 */
package com.ss.android.lockscreen.component;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.PackageVersionCache;
import com.ss.android.lockscreen.ResourceIds;
import com.ss.android.lockscreen.utils.KeyguardUtils;
import com.ss.android.lockscreen.utils.OverlayUtils;

public class DaemonService extends Service {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One LayoutParams object shared by every instance; showFloatView writes the window settings
     * into it and hands it to the FloatView.
     */
    private static WindowManager.LayoutParams sharedParams = new WindowManager.LayoutParams();
    private BroadcastReceiver screenReceiver;
    private boolean receiverRegistered = false;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private FloatView floatView = null;

    public DaemonService() {
    }

    public static WindowManager.LayoutParams getLayoutParams() {
        return sharedParams;
    }

    /**
     * Skips all work when already registered. The receiver priority is this package's entry in the
     * package score map, or 999 when it has none, and the three screen actions share one filter.
     */
    private void registerScreenReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17552, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17552, new Class[0], Void.TYPE);
        } else {
            if (!this.receiverRegistered) {
                this.screenReceiver = new ScreenReceiver();
                IntentFilter filter = new IntentFilter();
                Integer priority = PackageVersionCache.getPackageScoreMap().get(this.getPackageName());
                filter.setPriority(priority == null ? 999 : priority.intValue());
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.SCREEN_OFF");
                filter.addAction("android.intent.action.USER_PRESENT");

                try {
                    this.registerReceiver(this.screenReceiver, filter);
                } catch (Exception e) {
                    ;
                }

                this.receiverRegistered = true;
            }

        }
    }

    /**
     * No-op unless registered; an error from unregistering is swallowed and the flag is cleared
     * either way, so registerScreenReceiver can run again.
     */
    private void unregisterScreenReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17553, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17553, new Class[0], Void.TYPE);
        } else {
            if (this.receiverRegistered) {
                try {
                    this.unregisterReceiver(this.screenReceiver);
                } catch (Exception e) {
                    ;
                }

                this.receiverRegistered = false;
            }

        }
    }

    /**
     * Adds the icon only when overlay drawing is permitted and none is showing; the window manager
     * and the shared params are fetched on first use and kept. The window is a phone-type overlay
     * that takes no focus and lets touches outside it pass through, anchored at the top left and
     * sized to its content. Any failure leaves floatView null, so a later start command tries
     * again.
     */
    private void showFloatView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17554, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17554, new Class[0], Void.TYPE);
        } else {
            try {
                if (OverlayUtils.canDrawOverlays(this.getApplicationContext())) {
                    if (this.floatView != null) {
                        return;
                    }

                    if (this.windowManager == null) {
                        this.windowManager = (WindowManager) this.getApplicationContext().getSystemService("window");
                    }

                    if (this.layoutParams == null) {
                        this.layoutParams = getLayoutParams();
                    }

                    FloatView view = new FloatView(this.getApplicationContext(), this.layoutParams);
                    view.setOnClickListener(new ServiceClickListener(this));
                    view.setImageResource(ResourceIds.Drawable.floatViewIcon);
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    this.layoutParams.format = PixelFormat.RGBA_8888;
                    this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    this.layoutParams.x = 0;
                    this.layoutParams.y = 0;
                    this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    this.windowManager.addView(view, this.layoutParams);
                    // Recorded only after addView succeeds, so hideFloatView removes only a view
                    // that was actually added.
                    this.floatView = view;
                }

            } catch (Exception e) {
                ;
            }
        }
    }

    private void hideFloatView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17555, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17555, new Class[0], Void.TYPE);
        } else {
            try {
                if (this.windowManager != null && this.floatView != null) {
                    this.windowManager.removeView(this.floatView);
                    // Clearing the field lets showFloatView add a fresh icon on the next start
                    // command.
                    this.floatView = null;
                }

            } catch (Exception e) {
                ;
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is driven only by start commands.
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17549, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17549, new Class[0], Void.TYPE);
        } else {
            super.onCreate();
            LockScreenManager.getInstance().init(this.getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17551, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17551, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            KeyguardUtils.reenableKeyguard(this);
            this.unregisterScreenReceiver();
            this.hideFloatView();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 17550, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 17550, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        } else {
            KeyguardUtils.disableKeyguard(this);
            if (LockScreenManager.getInstance().canShowLockScreen()) {
                // Unregistering first forces registerScreenReceiver to build a fresh filter, since
                // it does nothing while already registered; the priority is therefore read again.
                // If the lock screen cannot be shown, an existing registration is left in place.
                this.unregisterScreenReceiver();
                this.registerScreenReceiver();
            }

            this.showFloatView();
            // 2 is START_NOT_STICKY: if the process is killed, the system does not recreate the
            // service until something starts it again.
            return 2;
        }
    }
}
