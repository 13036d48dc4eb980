/*
 * Fills a Point with the display's width and height. A static initializer chooses once between
 * Display.getSize on API 13 and up and the older getWidth and getHeight pair below it. The static
 * getSize offers the call to a PatchProxy redirect, then forwards to that shared instance. The
 * caller supplies the Point, and its previous x and y are overwritten.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisplaySizeCompat {
    /**
     * Set once when the class initializes; getSize forwards every unpatched call to it.
     */
    static DisplaySizeLegacy impl;

    public static ChangeQuickRedirect redirect;

    public static void getSize(Display display, Point point) {
        if (PatchProxy.isSupport(new Object[]{display, point}, null, redirect, true, 1542, new Class[]{Display.class, Point.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{display, point}, null, redirect, true, 1542, new Class[]{Display.class, Point.class}, Void.TYPE);
            return;
        }
        impl.getSize(display, point);
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            impl = new DisplaySizeApi13();
        } else {
            impl = new DisplaySizeLegacy();
        }
    }

    private static class DisplaySizeLegacy {
        public static ChangeQuickRedirect redirect;

        private DisplaySizeLegacy() {
        }

        public void getSize(Display display, Point point) {
            if (PatchProxy.isSupport(new Object[]{display, point}, this, redirect, false, 1545, new Class[]{Display.class, Point.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{display, point}, this, redirect, false, 1545, new Class[]{Display.class, Point.class}, Void.TYPE);
                return;
            }
            // Before API 13 Display has no getSize(Point), so the two deprecated getters fill the
            // fields one at a time.
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
    }

    private static class DisplaySizeApi13 extends DisplaySizeLegacy {
        /**
         * This override has its own static redirect, separate from the parent's redirect field,
         * and only this override consults it.
         */
        public static ChangeQuickRedirect apiRedirect;

        private DisplaySizeApi13() {
            super();
        }

        @Override
        @TargetApi(13)
        public void getSize(Display display, Point point) {
            if (PatchProxy.isSupport(new Object[]{display, point}, this, apiRedirect, false, 1546, new Class[]{Display.class, Point.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{display, point}, this, apiRedirect, false, 1546, new Class[]{Display.class, Point.class}, Void.TYPE);
                return;
            }
            display.getSize(point);
        }
    }
}
