/*
 * Catches uncaught exceptions for threads without their own handler, turns each into a JSON crash
 * record, reports it and passes its data field to registered listeners, then chains to the handler
 * installed before it. Construction installs the handler, so the order in which handlers are
 * created decides the chain. An optional static filter decides whether a throwable is recorded at
 * all; rejected ones are still passed on.
 */
package com.ss.android.crash.log;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Static and shared by every handler instance; when it is null, every throwable is recorded.
    */
   private static CrashHandler.CrashFilter filter;
   /**
    * Static, so a registered listener hears about crashes from any instance.
    */
   private static final List<CrashHandler.DataListener> listeners = new ArrayList<>();
   private Thread.UncaughtExceptionHandler previousHandler = null;
   private Context context;

   CrashHandler(Context context) {
      this.context = context.getApplicationContext();
      // Saved before the default is replaced so that uncaughtException can forward to it.
      this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this);
   }

   /**
    * Sends only the string under the data key to each listener, in list order; optString gives an
    * empty string when that key is absent. A null or empty record notifies nobody.
    */
   private void notifyListeners(JSONObject crashInfo) {
      if(PatchProxy.isSupport(new Object[]{crashInfo}, this, changeQuickRedirect, false, '\u3c58', new Class[]{JSONObject.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{crashInfo}, this, changeQuickRedirect, false, '\u3c58', new Class[]{JSONObject.class}, Void.TYPE);
      } else if(crashInfo != null && crashInfo.length() > 0 && listeners != null && !listeners.isEmpty()) {
         Iterator<CrashHandler.DataListener> iterator = listeners.iterator();

         while(iterator.hasNext()) {
            CrashHandler.DataListener listener = iterator.next();
            listener.onCrashData(crashInfo.optString("data"));
         }

      }
   }

   @Override
   public void uncaughtException(Thread thread, Throwable throwable) {
      if(PatchProxy.isSupport(new Object[]{thread, throwable}, this, changeQuickRedirect, false, '\u3c57', new Class[]{Thread.class, Throwable.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{thread, throwable}, this, changeQuickRedirect, false, '\u3c57', new Class[]{Thread.class, Throwable.class}, Void.TYPE);
      } else {
         label62: {
            try {
               // A filter rejection breaks out of the labelled block, and a failure during
               // collection or reporting is swallowed; both paths still pass through the finally
               // block.
               if(filter != null) {
                  if(!filter.shouldHandle(throwable)) {
                     break label62;
                  }

                  // Collection, reporting and notification run in that order, so listeners only
                  // hear about a record once report() has returned without throwing.
                  JSONObject filteredInfo = CrashUtils.collectCrashInfo(this.context, thread, throwable);
                  CrashReportSender.getInstance().report(filteredInfo);
                  this.notifyListeners(filteredInfo);
                  break label62;
               }

               JSONObject crashInfo = CrashUtils.collectCrashInfo(this.context, thread, throwable);
               CrashReportSender.getInstance().report(crashInfo);
               this.notifyListeners(crashInfo);
            } catch (Throwable ignored) {
               return;
            } finally {
               // Always hand the crash on to the handler that was installed before this one.
               if(this.previousHandler != null && this.previousHandler != this) {
                  this.previousHandler.uncaughtException(thread, throwable);
               }

            }

            return;
         }

      }
   }

   public interface DataListener {
      void onCrashData(String data);
   }

   public interface CrashFilter {
      boolean shouldHandle(Throwable throwable);
   }
}
