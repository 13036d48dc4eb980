/*
 * Gives callers one way to read total device memory and to set a view background on any platform
 * version. A static initializer picks one implementation by SDK level. API 16 and up gets the
 * subclass that reads MemoryInfo.totalMem and calls setBackground. Older releases get the base,
 * which reports 0 and uses setBackgroundDrawable. Both public static methods first offer the call
 * to a PatchProxy redirect, then forward to that shared instance.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityMemoryCompat {
    /**
     * Chosen once in the static initializer. Class initialization runs before any static method,
     * so this is set before either public method forwards to it.
     */
    static ActivityMemoryLegacy impl;

    public static ChangeQuickRedirect redirect;

    public static long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
        return PatchProxy.isSupport(new Object[]{memoryInfo}, null, redirect, true, 1576, new Class[]{ActivityManager.MemoryInfo.class}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{memoryInfo}, null, redirect, true, 1576, new Class[]{ActivityManager.MemoryInfo.class}, Long.TYPE)).longValue() : impl.getTotalMem(memoryInfo);
    }

    public static void setBackground(View view, Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{view, drawable}, null, redirect, true, 1575, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, drawable}, null, redirect, true, 1575, new Class[]{View.class, Drawable.class}, Void.TYPE);
            return;
        }
        impl.setBackground(view, drawable);
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new ActivityMemoryApi16();
        } else {
            impl = new ActivityMemoryLegacy();
        }
    }

    private static class ActivityMemoryLegacy {
        public static ChangeQuickRedirect redirect;

        private ActivityMemoryLegacy() {
        }

        /**
         * Below API 16 MemoryInfo has no totalMem field, so this base version reports 0 rather
         * than a size.
         */
        public long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        public void setBackground(View view, Drawable drawable) {
            if (PatchProxy.isSupport(new Object[]{view, drawable}, this, redirect, false, 1577, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, drawable}, this, redirect, false, 1577, new Class[]{View.class, Drawable.class}, Void.TYPE);
                return;
            }
            view.setBackgroundDrawable(drawable);
        }
    }

    @TargetApi(16)
    private static class ActivityMemoryApi16 extends ActivityMemoryLegacy {
        /**
         * This is a separate static redirect from the parent's, so a patch of this override does
         * not go through the parent's field.
         */
        public static ChangeQuickRedirect apiRedirect;

        private ActivityMemoryApi16() {
            super();
        }

        @Override
        public long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void setBackground(View view, Drawable drawable) {
            if (PatchProxy.isSupport(new Object[]{view, drawable}, this, apiRedirect, false, 1578, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, drawable}, this, apiRedirect, false, 1578, new Class[]{View.class, Drawable.class}, Void.TYPE);
                return;
            }
            // If setBackground throws anything, the deprecated setBackgroundDrawable is used
            // instead, so the background is still applied.
            try {
                view.setBackground(drawable);
            } catch (Throwable th) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }
}
