/*
 * Base class for an activity's exit sequence. exitApp cancels the update notifications, optionally
 * checks for an update, posts a DelayedExitRunnable to the main looper 2 s later, starts
 * BatchActionService and refreshes the account and the app-log session. finishAndExit stops
 * background work, persists settings and finishes the activity. killPluginProcesses posts a kill
 * runnable for each plugin process and, when the static exiting flag is set, a
 * KillApplicationRunnable. exitIfIdle runs exitApp only while neither pluginChecked nor
 * exitStarted is set.
 */
package com.ss.android.newmedia.alert;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.CookieSyncManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.AppResources;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.BatchActionService;
import com.ss.android.newmedia.feedback.FeedbackLogger;
import com.ss.android.update.UpdateHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AppExitController {
   public static ChangeQuickRedirect changeRedirect;
   /**
    * Static, so the values set through setFlags apply to every controller; killPluginProcesses
    * reads this one.
    */
   private static boolean exiting = false;
   protected static boolean processKilled = false;
   public WeakReference<Fragment> fragmentRef;
   protected Activity activity;
   protected BaseAppData settings;
   /**
    * Set by finishAndExit.
    */
   protected boolean exitRequested = false;
   protected NotificationManager notificationManager;
   protected boolean pluginChecked;
   /**
    * Set by killPluginProcesses; once it is true, exitIfIdle does nothing.
    */
   protected boolean exitStarted;
   /**
    * new Handler() binds to the looper of the constructing thread, so the controller must be
    * created on a thread that has a looper, such as the main thread.
    */
   protected final Handler mainHandler = new Handler();
   protected long lastExitTime = 0L;
   public boolean pendingExit = false;

   public AppExitController(Activity activity) {
      this.activity = activity;
      // "notification" is the value of Context.NOTIFICATION_SERVICE.
      this.notificationManager = (NotificationManager)activity.getSystemService("notification");
      this.settings = BaseAppData.getInstance();
      this.pluginChecked = false;
      this.exitStarted = false;
   }

   public static void setFlags(boolean exitingFlag, boolean processKilledFlag) {
      exiting = exitingFlag;
      processKilled = processKilledFlag;
   }

   /**
    * Releases the update helper, stops and cancels the batch service, notifies settings, then
    * syncs cookies; CookieSyncManager.getInstance throws IllegalStateException if no instance was
    * created, and that error is ignored here.
    */
   public void stopBackgroundWork() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19103, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19103, new Class[0], Void.TYPE);
      } else {
         UpdateHelper.getInstance().release();
         Intent intent = new Intent(this.activity, BatchActionService.class);
         this.activity.stopService(intent);
         BatchActionService.cancelSync();
         this.settings.onAppReady();

         try {
            CookieSyncManager.getInstance().sync();
         } catch (Throwable t) {
            ;
         }
      }

   }

   public void flushLogs() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19104, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19104, new Class[0], Void.TYPE);
      } else {
         // Flushes the feedback log before AppLog.onQuit.
         FeedbackLogger.flush();
         AppLog.onQuit();
      }

   }

   public void killPluginProcesses() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19105, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19105, new Class[0], Void.TYPE);
      } else {
         this.exitStarted = true;
         // getRunningAppProcesses can return null, which skips the loop.
         List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)this.activity.getSystemService("activity")).getRunningAppProcesses();
         if(processes != null && !processes.isEmpty()) {
            for(ActivityManager.RunningAppProcessInfo info : processes) {
               // Any process whose name contains ":PluginProcess" gets its own runnable on
               // mainHandler.
               if(info.processName != null && info.processName.contains(":PluginProcess")) {
                  this.mainHandler.post(new PluginProcessKillRunnable(this, info));
               }
            }
         }

         // Posted after the plugin runnables on the same handler, so it runs after all of them.
         if(exiting) {
            this.mainHandler.post(new KillApplicationRunnable(this));
         }
      }

   }

   /**
    * Empty hook that subclasses may override.
    */
   public void onResumeHook() {
   }

   public void exitIfIdle() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19101, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19101, new Class[0], Void.TYPE);
      } else if(!this.pluginChecked && !this.exitStarted) {
         this.exitApp();
      }

   }

   public void exitApp() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19102, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19102, new Class[0], Void.TYPE);
      } else {
         try {
            // Cancel errors are ignored so that the exit steps below still run.
            this.notificationManager.cancel(AppResources.id.update_notification);
            this.notificationManager.cancel(AppResources.id.update_download_notification);
         } catch (Exception e) {
            ;
         }

         if(this.settings.isUpdateHintAllowed()) {
            this.settings.checkHintUpdate(this.activity);
            UpdateHelper.getInstance().startCheckUpdate();
         }

         (new Handler(Looper.getMainLooper())).postDelayed(new DelayedExitRunnable(this), 2000L);

         try {
            Intent intent = new Intent(this.activity, BatchActionService.class);
            this.activity.startService(intent);
         } catch (Throwable t) {
            ;
         }

         SpipeData.getInstance().refreshAccount((Context)this.activity);
         AppLog.checkSession();
      }
   }

   public void resetExit() {
      this.pendingExit = false;
   }

   public void finishAndExit() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19108, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19108, new Class[0], Void.TYPE);
      } else {
         // Background work stops before settings are persisted and the activity finishes.
         this.stopBackgroundWork();
         this.settings.persistSettings(this.activity);
         this.exitRequested = true;
         this.activity.finish();
      }

   }

   void killApplication() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19109, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19109, new Class[0], Void.TYPE);
      } else {
         Intent intent = new Intent();
         // FLAG_RECEIVER_FOREGROUND gives this broadcast foreground priority; the controller does
         // nothing further and leaves the work to receivers of this action.
         intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
         intent.setAction("com.ss.android.newmedia.killApplication");
         this.activity.sendBroadcast(intent);
      }
   }
}
