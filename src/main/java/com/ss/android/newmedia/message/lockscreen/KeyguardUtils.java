/*
 * Reports whether the device keyguard is secured. isDeviceSecure asks
 * KeyguardManager.isKeyguardSecure on API 16 and later, and falls back to the reflective
 * isLockPatternSecure on older releases. Either method returns a patched result through PatchProxy
 * when one is registered.
 */
package com.ss.android.newmedia.message.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class KeyguardUtils {
    /**
     * When PatchProxy reports a patch for a method through this field, that method returns the
     * dispatched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
  
    public static boolean isDeviceSecure(Context context) {
        
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19467, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19467, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            KeyguardManager keyguardManager =
                    (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardManager.isKeyguardSecure();
        }
        else {
            // Releases before API 16 have no public query here, so the answer comes from
            // reflection.
            return isLockPatternSecure(context);
        }
    }
    
    private static boolean isLockPatternSecure(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19468, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19468, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // Hidden platform class, accessed by reflection
            Class<?> clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            // The application context is passed, so the reflected instance does not hold the
            // caller's context directly.
            Object utils = clazz.getConstructor(Context.class).newInstance(context.getApplicationContext());
            Method method = clazz.getMethod("isSecure");
            return (Boolean) method.invoke(utils);
        }
        catch (Throwable e) {
            
        }
        // Every reflective failure lands here, such as a missing class, constructor or method, or
        // an invocation error, and the device is then reported as not secure.
        return false;
    }
    
}
