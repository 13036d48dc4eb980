/*
 * Base class for a view shown as its own window through the WindowManager at a given x and y.
 * Subclasses supply the LayoutParams once, in the constructor, and show reuses and changes that
 * same object for position and token. A shown flag keeps show and dismiss paired. A shared
 * timestamp makes any show that comes within 20 ms of the previous show or dismiss do nothing.
 * Exceptions from the window manager are swallowed, and the flag is left unchanged.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class FloatingWindow {
      public static ChangeQuickRedirect patchRedirect;
      private View view;
      private WindowManager windowManager;
      private WindowManager.LayoutParams layoutParams;
     private long lastShownTime;
     private boolean shown;
    protected Context context;

    /**
     * Called from the base constructor before the subclass constructor body runs, so it must not
     * depend on the subclass's own fields.
     */
    public abstract WindowManager.LayoutParams createLayoutParams();
      public FloatingWindow(Context context) {
        this.context = context;
        // "window" is the value of Context.WINDOW_SERVICE.
        this.windowManager = (WindowManager) this.context.getSystemService("window");
        this.layoutParams = createLayoutParams();
        // A null result fails construction at once instead of failing later inside show.
        if (this.layoutParams == null) {
            throw new NullPointerException("initLayoutParams() can't return null");
        }
    }

    // Rejects a show that comes within 20 ms of the last accepted show or dismiss.
    private boolean isTooFrequent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14670, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14670, new Class[0], Boolean.TYPE)).booleanValue();
        }
        long time = System.currentTimeMillis();
        // Show and dismiss share this timestamp, so a show within 20 ms of a dismiss is ignored
        // too.
        if (time - this.lastShownTime < 20) {
            return true;
        }
        this.lastShownTime = time;
        return false;
    }

    public void show(View view, int x, int y, IBinder token) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(x), new Integer(y), token}, this, patchRedirect, false, 14672, new Class[]{View.class, Integer.TYPE, Integer.TYPE, IBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(x), new Integer(y), token}, this, patchRedirect, false, 14672, new Class[]{View.class, Integer.TYPE, Integer.TYPE, IBinder.class}, Void.TYPE);
        } else if (!this.shown && !isTooFrequent()) {
            // The view is stored before the null check, so a null view still replaces the previous
            // reference, and its timestamp has already been recorded.
            this.view = view;
            if (this.windowManager != null && this.view != null) {
                try {
                    // Without a new token, the params keep whatever token an earlier show set.
                    if (token != null) {
                        this.layoutParams.token = token;
                    }
                    this.layoutParams.x = x;
                    this.layoutParams.y = y;
                    // shown becomes true only after addView returns; if addView throws, shown
                    // stays false, so a later show can try again.
                    this.windowManager.addView(this.view, this.layoutParams);
                    this.shown = true;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the same object that show fills in, so a caller's changes to it apply to the next
     * show.
     */
    public WindowManager.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    boolean isShowing() {
        return this.shown;
    }

    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14673, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14673, new Class[0], Void.TYPE);
        } else if (this.shown && this.windowManager != null && this.view != null) {
            // The time is recorded before the removal is tried, so even a failed removal starts
            // the 20 ms window. For example, a dismiss at 1000 followed by a show at 1015 gives 15
            // < 20, so the show is dropped; a show at 1020 goes ahead.
            this.lastShownTime = System.currentTimeMillis();
            try {
                this.windowManager.removeViewImmediate(this.view);
                // If removeViewImmediate throws, shown stays true, and every later show is refused
                // until a dismiss succeeds.
                this.shown = false;
            } catch (Exception e) {
            }
        }
    }
}
