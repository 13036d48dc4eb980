/*
 * Turning accessibility on makes this listener pass its stored AccessibilityManager to
 * WebViewTweaker.updateAccessibilityState with false. Turning it off does nothing beyond an
 * optional debug log.
 */
package com.ss.android.common.app;

import android.view.accessibility.AccessibilityManager;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccessibilityStateListener extends android.support.v4.view.accessibility.AccessibilityManagerCompat.AccessibilityStateChangeListenerCompat {
    public static ChangeQuickRedirect quickRedirect;
    final AccessibilityManager accessibilityManager;

    AccessibilityStateListener(AccessibilityManager accessibilityManager) {
        this.accessibilityManager = accessibilityManager;
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        // If a patch is registered in quickRedirect for this method, PatchProxy runs it with the
        // flag boxed as a Byte (1 for true), and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14181, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14181, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("Accessibility", "WebViewTweaker.onAccessibilityStateChanged:" + enabled);
        }
        if (enabled) {
            WebViewTweaker.updateAccessibilityState(this.accessibilityManager, false);
        }
    }
}
