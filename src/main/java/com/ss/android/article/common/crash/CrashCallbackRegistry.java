/*
 * Keeps one process-wide set of crash listeners and feeds them from four crash sources. On
 * construction, the lazily created singleton registers a bridge with the native JNI callback, the
 * crash log collector, AppLog and the launch crash monitor. Each bridge holds this registry and
 * calls back into notifyListeners or dispatchLog. Listeners join through addCallback, which files
 * them by CrashType into one of four lists. Each list is locked while it is read or changed, and
 * listeners run on a copy taken under that lock, with no lock held.
 */
package com.ss.android.article.common.crash;

import com.bytedance.article.common.launchcrash.LaunchCrashMonitor2;
import com.bytedance.article.common.nativecrash.JniToJava;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.crash.CrashCallBackConstants.CrashType;
import com.ss.android.common.applog.AppLog;
import com.ss.android.crash.log.CrashCollector;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CrashCallbackRegistry {
   public static ChangeQuickRedirect quickRedirect;
   /**
    * Volatile so that the double-checked creation in getInstance publishes a fully built registry
    * to other threads.
    */
   private static volatile CrashCallbackRegistry instance;
   /**
    * ANR listeners, filled by addCallback and passed to notifyListeners by LogCrashBridge. The
    * list is package-private so the bridges can hand it in.
    */
   final LinkedList<CrashCallbackRegistry.CrashListener> anrCallbacks = new LinkedList();
   /**
    * JAVA_CRASH listeners, passed to notifyListeners by AppLogCrashBridge.
    */
   final LinkedList<CrashCallbackRegistry.CrashListener> javaCallbacks = new LinkedList();
   /**
    * LAUNCH_CRASH listeners, passed to notifyListeners by LaunchCrashBridge.
    */
   final LinkedList<CrashCallbackRegistry.CrashListener> launchCallbacks = new LinkedList();
   /**
    * Each registered flag turns its register method into a no-op on a second call. A flag is set
    * only after the external registration returns, so a registration that throws leaves it false.
    */
   private volatile boolean jniRegistered;
   /**
    * Maps a substring to the listeners that dispatchLog runs for every native log containing that
    * substring.
    */
   private final ConcurrentHashMap<String, List<CrashCallbackRegistry.CrashListener>> keywordCallbacks = new ConcurrentHashMap();
   private volatile boolean launchRegistered;
   /**
    * NATIVE_CRASH listeners. The list is private because only dispatchLog reads it, unlike the
    * three lists the bridges pass in.
    */
   private final LinkedList<CrashCallbackRegistry.CrashListener> nativeCallbacks = new LinkedList();
   private volatile boolean logRegistered;
   private volatile boolean appLogRegistered;

   /**
    * Hooks into every crash source once. A failure in any hook is swallowed and does not stop the
    * hooks after it.
    */
   private CrashCallbackRegistry() {
      try {
         this.registerJniCallback();
      } catch (Throwable ignored) {
         ;
      }

      try {
         this.registerLogCallback();
      } catch (Throwable ignored) {
         ;
      }

      try {
         this.registerAppLogCallback();
      } catch (Throwable ignored) {
         ;
      }

      try {
         this.registerLaunchCallback();
      } catch (Throwable ignored) {
         ;
      }

   }

   /**
    * Returns the single registry and builds it on the first call. The first caller therefore also
    * runs all four source registrations while holding the class lock.
    */
   public static CrashCallbackRegistry getInstance() {
      // When PatchProxy reports a patch for this method, the patched result is returned and the
      // body below is skipped. The same check opens the other patched methods below.
      if(PatchProxy.isSupport(new Object[0], (Object)null, quickRedirect, true, 13317, new Class[0], CrashCallbackRegistry.class)) {
         return (CrashCallbackRegistry)PatchProxy.accessDispatch(new Object[0], (Object)null, quickRedirect, true, 13317, new Class[0], CrashCallbackRegistry.class);
      } else {
         if(instance == null) {
            synchronized(CrashCallbackRegistry.class) {
               // The second null check, made inside the lock, keeps two threads that both saw null
               // from each building a registry.
               if(instance == null) {
                  instance = new CrashCallbackRegistry();
               }
            }
         }

         return instance;
      }
   }

   /**
    * Runs every non-null listener in the given list with the log. Any Throwable from copying or
    * from a listener is swallowed. A listener that throws therefore ends this call for the
    * listeners after it, and the error never reaches the crash source.
    */
   void notifyListeners(LinkedList<CrashCallbackRegistry.CrashListener> listeners, String log) {
      if(PatchProxy.isSupport(new Object[]{listeners, log}, this, quickRedirect, false, 13326, new Class[]{LinkedList.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{listeners, log}, this, quickRedirect, false, 13326, new Class[]{LinkedList.class, String.class}, Void.TYPE);
      } else {
         try {
            // copy under the lock, notify outside of it
            LinkedList<CrashCallbackRegistry.CrashListener> snapshot = new LinkedList<>();
            // The copy locks the same list object that addCallback locks, so an add during a crash
            // cannot run while the copy is being taken.
            synchronized(listeners) {
               snapshot.addAll(listeners);
            }

            // Iterating the copy means a listener that adds another listener does not disturb this
            // loop.
            for(CrashCallbackRegistry.CrashListener listener : snapshot) {
               if(listener != null) {
                  listener.onCrash(log);
               }
            }
         } catch (Throwable ignored) {
            ;
         }

      }
   }

   /**
    * Delivers a native crash log in two passes: first to the listeners of every keyword the log
    * contains, then to all NATIVE_CRASH listeners. Example: with keywords "abc" and "xyz" and the
    * log "..abc..", only the "abc" listeners run in the first pass, followed by every native
    * listener. Exceptions are not caught here; JniCrashBridge, the caller, catches them.
    */
   final void dispatchLog(String log) {
      if(PatchProxy.isSupport(new Object[]{log}, this, quickRedirect, false, 13325, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{log}, this, quickRedirect, false, 13325, new Class[]{String.class}, Void.TYPE);
      } else {
         if(!StringUtils.isEmpty(log)) {
            Set<String> keywords = this.keywordCallbacks.keySet();
            if(!keywords.isEmpty()) {
               for(String keyword : keywords) {
                  // Empty keywords are skipped because every string contains the empty string, so
                  // they would match every log.
                  if(!StringUtils.isEmpty(keyword) && log.contains(keyword)) {
                     for(CrashCallbackRegistry.CrashListener listener : this.keywordCallbacks.get(keyword)) {
                        listener.onCrash(log);
                     }
                  }
               }
            }

            // This uses the same copy-then-notify pattern as notifyListeners, locking the list
            // that addCallback also locks.
            LinkedList<CrashCallbackRegistry.CrashListener> snapshot = new LinkedList<>();
            synchronized(this.nativeCallbacks) {
               snapshot.addAll(this.nativeCallbacks);
            }

            for(CrashCallbackRegistry.CrashListener listener : snapshot) {
               listener.onCrash(log);
            }
         }

      }
   }

   /**
    * Hands AppLog a bridge that routes its crash logs to the JAVA_CRASH listeners.
    */
   private void registerAppLogCallback() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13320, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13320, new Class[0], Void.TYPE);
      } else if(!this.appLogRegistered) {
         AppLog.registerCrashCallback(new AppLogCrashBridge(this));
         this.appLogRegistered = true;
      }

   }

   /**
    * Hands JniToJava a bridge that routes native crash logs into dispatchLog.
    */
   private void registerJniCallback() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13318, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13318, new Class[0], Void.TYPE);
      } else {
         if(!this.jniRegistered) {
            JniToJava.registerCallBack(new JniCrashBridge(this));
            this.jniRegistered = true;
         }

      }
   }

   /**
    * Hands LaunchCrashMonitor2 a bridge that routes launch crash reports to the LAUNCH_CRASH
    * listeners.
    */
   private void registerLaunchCallback() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13321, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13321, new Class[0], Void.TYPE);
      } else {
         if(!this.launchRegistered) {
            LaunchCrashMonitor2.registerCallback(new LaunchCrashBridge(this));
            this.launchRegistered = true;
         }

      }
   }

   /**
    * Hands CrashCollector a bridge that routes collector logs to the ANR listeners.
    */
   private void registerLogCallback() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13319, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13319, new Class[0], Void.TYPE);
      } else {
         if(!this.logRegistered) {
            CrashCollector.registerLogListener(new LogCrashBridge(this));
            this.logRegistered = true;
         }

      }
   }

   /**
    * Files the listener in the list for its CrashType. A null type or listener is ignored, and so
    * is a listener already in that list, so a listener added twice is still called once per crash.
    * contains uses equals, so a listener whose equals matches one already present is also skipped.
    */
   public void addCallback(CrashType type, CrashCallbackRegistry.CrashListener listener) {
      if(PatchProxy.isSupport(new Object[]{type, listener}, this, quickRedirect, false, 13322, new Class[]{CrashType.class, CrashCallbackRegistry.CrashListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{type, listener}, this, quickRedirect, false, 13322, new Class[]{CrashType.class, CrashCallbackRegistry.CrashListener.class}, Void.TYPE);
      } else if(null != type && null != listener) {
         if(type.getValue() == CrashType.NATIVE_CRASH.getValue()) {
            synchronized(this.nativeCallbacks) {
               if(!this.nativeCallbacks.contains(listener)) {
                  this.nativeCallbacks.add(listener);
               }
            }
         } else if(type.getValue() == CrashType.ANR.getValue()) {
            synchronized(this.anrCallbacks) {
               if(!this.anrCallbacks.contains(listener)) {
                  this.anrCallbacks.add(listener);
               }
            }
         } else if(type.getValue() == CrashType.LAUNCH_CRASH.getValue()) {
            synchronized(this.launchCallbacks) {
               if(!this.launchCallbacks.contains(listener)) {
                  this.launchCallbacks.add(listener);
               }
            }
         } else if(type.getValue() == CrashType.JAVA_CRASH.getValue()) {
            synchronized(this.javaCallbacks) {
               if(!this.javaCallbacks.contains(listener)) {
                  this.javaCallbacks.add(listener);
               }
            }
         }
      }

   }

   /**
    * Receives a crash log on whichever thread the crash source reports from, with no lock of this
    * registry held.
    */
   public interface CrashListener {
      void onCrash(String log);
   }
}
