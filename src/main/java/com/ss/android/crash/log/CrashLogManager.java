/*
 * Provides one process-wide manager that owns a CrashCollector built from the first context passed
 * in, and lets callers flush that collector. The instance is created lazily with double-checked
 * locking.
 */
package com.ss.android.crash.log;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrashLogManager {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Volatile, so a thread that skips the lock sees a fully constructed instance.
    */
   private static volatile CrashLogManager instance;
   private final CrashCollector crashCollector;

   private CrashLogManager(Context context) {
      if(context == null) {
         throw new IllegalArgumentException("context is not be null");
      } else {
         this.crashCollector = new CrashCollector(context);
      }
   }

   /**
    * The context matters only on the first call. Later calls return the existing instance and
    * ignore their argument, and a null first context throws IllegalArgumentException.
    */
   public static CrashLogManager getInstance(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, (Object)null, changeQuickRedirect, true, '\u3c53', new Class[]{Context.class}, CrashLogManager.class)) {
         return (CrashLogManager)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, changeQuickRedirect, true, '\u3c53', new Class[]{Context.class}, CrashLogManager.class);
      }
      if(instance == null) {
         synchronized(CrashLogManager.class) {
            if(instance == null) {
               instance = new CrashLogManager(context);
            }
         }
      }
      return instance;
   }

   public void flush() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, '\u3c54', new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, '\u3c54', new Class[0], Void.TYPE);
      } else {
         this.crashCollector.flush();
      }
   }
}
