/*
 * Schedules and shows server-provided alert dialogs for the foreground activity, along with
 * feedback-reply and market-rating prompts. Alert lists arrive as handler messages in handleMsg;
 * updateAlertQueue filters and sorts them into alertQueue and prefetches their images through
 * imageTaskQueue. scheduleAlert posts checkRunnable on the main-looper handler, and that runnable
 * calls clear, which shows the head alert once the session has run long enough and its image is
 * ready, then schedules again. onActivityResume and onActivityPause start and stop this cycle and
 * the image loaders, while settings supplies the current activity, the resume time and the session
 * seconds.
 */
package com.ss.android.newmedia.alert;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.NetworkStatusUtils;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.AppResources;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.feedback.FeedbackMessage;
import com.ss.android.newmedia.feedback.FeedbackSettings;
import com.ss.android.newmedia.dialog.AlertItem;
import com.ss.android.newmedia.settings.MarketRatingTask;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlertManager implements WeakHandler.IHandler {
   /**
    * Every method here first asks PatchProxy whether this field supports the method's id; if it
    * does, the call is dispatched through PatchProxy and the body below is skipped.
    */
   public static ChangeQuickRedirect changeRedirect;
   /**
    * Application context, so the manager itself holds no activity.
    */
   final Context appContext;
   final BaseAppData settings;
   final HttpHelper httpHelper;
   /**
    * Main-looper handler that carries checkRunnable; it is also passed to the feedback check and
    * the market-rating task, and messages delivered to it reach handleMsg.
    */
   final WeakHandler handler;
   final BitmapUtils imageCache;
   final String appKey;
   private final LayoutInflater layoutInflater;
   private final ImageLoader imageLoader;
   private final ItemLoader<String, AlertItem, Void, Void, AlertItem> imageTaskQueue;
   private final ItemLoader.RequestCallback<String, AlertItem, Void, Void, AlertItem> imageCallback = new AlertImageCallback(this);
   /**
    * Held weakly so a closed dialog can be collected; toJson reads it to report whether a dialog
    * is still showing.
    */
   private WeakReference<Dialog> dialogRef;
   /**
    * This field and lastMarketTime hold the wall-clock milliseconds of the last feedback and
    * market checks; 0 means no check yet, and getPrefs resets both to 0.
    */
   private long lastFeedbackTime = 0L;
   private long lastMarketTime = 0L;
   /**
    * Pending alerts sorted by ascending delay, with index 0 the next one checked;
    * AlertImageCallback.onLoaded also reads it.
    */
   final List<AlertItem> alertQueue = new ArrayList(8);
   private final Runnable checkRunnable = new AlertCheckRunnable(this);
   private final Comparator<AlertItem> alertComparator = new AlertComparator(this);

   /**
    * Keeps the application context and builds the image pipeline: imageTaskQueue prefetches
    * through imageCallback and imageLoader draws images into dialogs, and both share imageCache
    * and httpHelper. The alert image max width and height dimensions are handed to imageLoader.
    */
   public AlertManager(Context context, BaseAppData appData) {
      Context applicationContext;
      if(context instanceof Application) {
         applicationContext = context;
      } else {
         applicationContext = context.getApplicationContext();
      }

      this.appContext = applicationContext;
      this.settings = appData;
      this.handler = new WeakHandler(this.appContext.getMainLooper(), this);
      // Read once here; FeedbackClickListener and the feedback check both use this key.
      this.appKey = this.settings.getCommonAppData().getFeedbackAppKey();
      this.imageTaskQueue = new ItemLoader<String, AlertItem, Void, Void, AlertItem>(this.imageCallback);
      this.imageCache = new BitmapUtils(this.appContext);
      this.httpHelper = new HttpHelper();
      this.layoutInflater = LayoutInflater.from(this.appContext);
      Resources resources = this.appContext.getResources();
      int maxWidth = resources.getDimensionPixelSize(AppResources.dimen.alert_image_max_width);
      int maxHeight = resources.getDimensionPixelSize(AppResources.dimen.alert_image_max_height);
      this.imageLoader = new ImageLoader(context, this.httpHelper, 4, 8, 1, this.imageCache, maxWidth, maxHeight);
   }

   /**
    * Posts a single check of the head alert and replaces any pending one. delay is a floor in
    * milliseconds, and 0 or less means the 5000 ms default. Example: showTime 60 and
    * sessionUsageSeconds 58 give 2000 ms, which is below the 5000 floor, so the check is posted in
    * 5000 ms. Nothing is posted when the queue is empty.
    */
   private void scheduleAlert(long delay) {
      if(PatchProxy.isSupport(new Object[]{new Long(delay)}, this, changeRedirect, false, 19091, new Class[]{Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Long(delay)}, this, changeRedirect, false, 19091, new Class[]{Long.TYPE}, Void.TYPE);
      } else if(!this.alertQueue.isEmpty()) {
         long rawShowTime = this.alertQueue.get(0).getDelaySeconds();
         long showTime = rawShowTime;
         // A negative delay counts as already due.
         if(rawShowTime < 0L) {
            showTime = 0L;
         }

         long minDelay = delay;
         if(delay <= 0L) {
            minDelay = 5000L;
         }

         // wait until the first alert is due, but never less than the minimum delay
         delay = minDelay;
         // Both the guard and the delay use sessionUsageSeconds. Example: showTime 60,
         // sessionUsageSeconds 40 gives 20000 ms, used only if it is at least minDelay.
         if(this.settings.sessionUsageSeconds < showTime) {
            delay = minDelay;
            if((showTime - this.settings.sessionUsageSeconds) * 1000L >= minDelay) {
               delay = (showTime - this.settings.sessionUsageSeconds) * 1000L;
            }
         }

         // Removing before posting keeps at most one check pending.
         this.handler.removeCallbacks(this.checkRunnable);
         this.handler.postDelayed(this.checkRunnable, delay);
         Logger.d("AlertManager", "schedule alert " + this.alertQueue.size() + " with delay " + delay);
      }
   }

   /**
    * Replaces the queue only when the result succeeded and holds at least one valid alert;
    * otherwise the old queue and any pending check stay as they are. Null items and items failing
    * isValid are skipped, and collection stops once the count exceeds 20, so at most 21 alerts are
    * kept.
    */
   private void updateAlertQueue(boolean success, List<AlertItem> alerts) {
      if(PatchProxy.isSupport(new Object[]{new Byte(success ? (byte)1 : (byte)0), alerts}, this, changeRedirect, false, 19090, new Class[]{Boolean.TYPE, List.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte)1 : (byte)0), alerts}, this, changeRedirect, false, 19090, new Class[]{Boolean.TYPE, List.class}, Void.TYPE);
      } else if(success && alerts != null && alerts.size() > 0) {
         ArrayList<AlertItem> validAlerts = new ArrayList<AlertItem>();
         int count = 0;

         for(AlertItem alert : alerts) {
            if(alert == null || !alert.isValid()) {
               continue;
            }

            validAlerts.add(alert);
            ++count;
            if(count > 20) {
               break;
            }
         }

         Logger.v("AlertManager", "alert count " + validAlerts.size());
         if(validAlerts.size() > 0) {
            // Sorted before the swap so that the head is the soonest alert as soon as it is
            // queued.
            Collections.sort(validAlerts, this.alertComparator);
            this.alertQueue.clear();
            this.handler.removeCallbacks(this.checkRunnable);
            this.alertQueue.addAll(validAlerts);

            // Requests an image load for each queued alert, keyed by its URL; results come back
            // through AlertImageCallback.
            for(AlertItem alert : this.alertQueue) {
               this.imageTaskQueue.loadData(alert.getImageUrl(), alert, (Void)null, (Void)null);
            }

            // Schedules only while a current activity is recorded; otherwise the next
            // onActivityResume schedules the check.
            if(this.settings.currentActivity != null && this.settings.currentActivity.get() != null) {
               this.scheduleAlert(0L);
            }
         }
      }

   }

   /**
    * True when settings report interactive, or when a previous version code above 0 is stored.
    */
   private boolean shouldShowAlert(Context context) {
      boolean result;
      if(PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19094, new Class[]{Context.class}, Boolean.TYPE)) {
         result = ((Boolean)PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19094, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
      } else {
         boolean interactive = this.settings.isInteractive();
         boolean hasLastVersion;
         if(this.settings.getLastVersionCode() > 0) {
            hasLastVersion = true;
         } else {
            hasLastVersion = false;
         }

         result = interactive | hasLastVersion;
      }

      return result;
   }

   /**
    * Splash activities get no alerts, checks or loader resumes.
    */
   public void onActivityResume(Activity activity) {
      if(PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, 19085, new Class[]{Activity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, 19085, new Class[]{Activity.class}, Void.TYPE);
      } else if(!(activity instanceof AbsSplashActivity)) {
         long now = System.currentTimeMillis();
         this.scheduleAlert(0L);
         // Checks for new feedback at most once every 30 minutes (1800000 ms); the first resume
         // always checks because lastFeedbackTime starts at 0.
         if(now - this.lastFeedbackTime > 1800000L) {
            this.lastFeedbackTime = now;
            FeedbackActivity.checkNewFeedback(this.appContext, this.appKey, this.handler);
         }

         // Resumes the loaders that onActivityPause paused.
         if(this.imageTaskQueue != null) {
            this.imageTaskQueue.resume();
         }

         if(this.imageLoader != null) {
            this.imageLoader.resume();
         }
      }

   }

   /**
    * Passing null forgets the current dialog.
    */
   public void setCurrentDialog(Dialog dialog) {
      if(PatchProxy.isSupport(new Object[]{dialog}, this, changeRedirect, false, 19084, new Class[]{Dialog.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{dialog}, this, changeRedirect, false, 19084, new Class[]{Dialog.class}, Void.TYPE);
      } else if(dialog != null) {
         this.dialogRef = new WeakReference<Dialog>(dialog);
      } else {
         this.dialogRef = null;
      }

   }

   /**
    * Shows a dialog with a view button and a cancel button; view opens FeedbackActivity through
    * FeedbackClickListener, and the shown dialog becomes the current dialog.
    */
   void showFeedbackDialog(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19095, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19095, new Class[]{Context.class}, Void.TYPE);
      } else {
         FeedbackClickListener listener = new FeedbackClickListener(this, context);
         NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(context);
         builder.setTitle(AppResources.string.feedback_alert_title).setPositiveButton(AppResources.string.feedback_alert_view, listener).setNegativeButton(AppResources.string.feedback_alert_cancel, null);
         this.setCurrentDialog(builder.show());
      }

   }

   /**
    * True only while the last recorded dialog is still reachable and isShowing; false if none was
    * recorded or it has been collected.
    */
   public boolean toJson() {
      boolean notShowing = false;
      boolean showing;
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19083, new Class[0], Boolean.TYPE)) {
         showing = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19083, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         Dialog dialog;
         if(this.dialogRef != null) {
            dialog = this.dialogRef.get();
         } else {
            dialog = null;
         }

         showing = notShowing;
         if(dialog != null) {
            showing = notShowing;
            if(dialog.isShowing()) {
               showing = true;
            }
         }
      }

      return showing;
   }

   /**
    * Resets both throttles so the next resume runs its checks again, and empties the queue; a
    * check that is already pending then finds it empty and does nothing.
    */
   public void getPrefs() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19088, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19088, new Class[0], Void.TYPE);
      } else {
         this.lastMarketTime = 0L;
         this.lastFeedbackTime = 0L;
         this.alertQueue.clear();
         this.settings.setInteractive(true);
      }

   }

   /**
    * Runs at most once every 15 minutes (900000 ms) and only while a network is available.
    * Example: a check at time T blocks every resume until T plus 900000 ms has passed.
    */
   public void checkMarketRating(Activity activity) {
      if(PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, 19086, new Class[]{Activity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, 19086, new Class[]{Activity.class}, Void.TYPE);
      } else if(!(activity instanceof AbsSplashActivity)) {
         long now = System.currentTimeMillis();
         if(now - this.lastMarketTime > 900000L && NetworkStatusUtils.isNetworkAvailable(this.appContext)) {
            boolean noMarket = false;

            boolean hasMarket;
            try {
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.ss.android.example"));
               // 65536 is PackageManager.MATCH_DEFAULT_ONLY
               List resolveInfos = this.appContext.getPackageManager().queryIntentActivities(intent, 65536);
               if(resolveInfos != null && !resolveInfos.isEmpty()) {
                  hasMarket = true;
               } else {
                  hasMarket = false;
               }
            } catch (Exception e) {
               hasMarket = noMarket;
            }

            // The timestamp is set before the task starts, so the 15-minute wait applies even if
            // the task fails. hasMarket is false when no activity resolves the intent or the query
            // throws.
            this.lastMarketTime = now;
            (new MarketRatingTask(this.appContext, this.handler, hasMarket)).start();
         }
      }

   }

   /**
    * Acts only when the queue is non-empty and the current activity is active. It has three
    * outcomes: if the image is still pending, it requests the load and checks again; if the alert
    * is due, it removes it, shows it and checks again after at least 20 s; otherwise it checks
    * again when the alert falls due.
    */
   void clear() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19092, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19092, new Class[0], Void.TYPE);
      } else {
         Logger.v("AlertManager", "check alert " + this.alertQueue.size());
         if(!this.alertQueue.isEmpty() && this.settings.currentActivity != null) {
            Activity activity = this.settings.currentActivity.get();
            if(activity != null && ActivityUtils.isActive(activity)) {
               AlertItem alert = this.alertQueue.get(0);
               long showTime = alert.getDelaySeconds();
               // seconds since the activity resumed, kept within [1, 3600]
               long elapsed = (System.currentTimeMillis() - this.settings.activityResumeTime) / 1000L;
               if(elapsed <= 0L) {
                  elapsed = 1L;
               }

               if(elapsed > 3600L) {
                  elapsed = 3600L;
               }

               // Example: sessionUsageSeconds 30 and a resume 40 s ago give pastTime 70, so an
               // alert with delay 60 fires and one with delay 90 waits.
               long pastTime = elapsed + this.settings.sessionUsageSeconds;
               Logger.d("AlertManager", "check past time " + this.settings.sessionUsageSeconds + " " + elapsed + " " + showTime);
               // An alert with an image waits until the image is ready, and the load is requested
               // again in case an earlier one failed; an alert with an empty URL skips this step.
               if(!StringUtils.isEmpty(alert.getImageUrl()) && !alert.isImageReady()) {
                  this.imageTaskQueue.loadData(alert.getImageUrl(), alert, (Void)null, (Void)null);
                  this.scheduleAlert(0L);
               } else if(pastTime >= showTime) {
                  // Removed before showing so that it is shown only once. If showDialog returns
                  // null, no further check is posted here and the next onActivityResume schedules
                  // one.
                  this.alertQueue.remove(0);
                  Logger.d("AlertManager", "fire alert " + alert.getId());
                  Dialog dialog = alert.showDialog(activity, this.imageLoader, this.layoutInflater);
                  if(dialog != null) {
                     this.setCurrentDialog(dialog);
                     // The 20000 ms floor spaces consecutive alerts at least 20 seconds apart.
                     this.scheduleAlert(20000L);
                  }
               } else {
                  this.scheduleAlert(0L);
               }
            }
         }
      }

   }

   /**
    * Cancels the pending check so that no alert opens over a paused activity, and pauses both
    * image loaders.
    */
   public void onActivityPause(Activity activity) {
      if(PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, 19087, new Class[]{Activity.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, 19087, new Class[]{Activity.class}, Void.TYPE);
      } else {
         this.handler.removeCallbacks(this.checkRunnable);
         if(this.imageTaskQueue != null) {
            this.imageTaskQueue.pause();
         }

         if(this.imageLoader != null) {
            this.imageLoader.pause();
         }
      }

   }

   /**
    * Shows the feedback dialog on the current activity when it is active and shouldShowAlert
    * passes. If the current activity is FeedbackActivity, nothing happens; otherwise
    * FeedbackSettings is marked dirty even when no dialog is shown.
    */
   public void getName() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19093, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19093, new Class[0], Void.TYPE);
      } else {
         Activity activity = null;
         if(this.settings.currentActivity != null) {
            activity = this.settings.currentActivity.get();
         }

         if(!(activity instanceof FeedbackActivity)) {
            if(ActivityUtils.isActive(activity) && this.shouldShowAlert(activity)) {
               this.showFeedbackDialog(activity);
            }

            FeedbackSettings.getInstance().setDirty(true);
         }

      }
   }

   /**
    * Dispatches on msg.what and ignores every message while BaseAppData has no instance.
    */
   @Override
   public void handleMsg(Message msg) {
      if(PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 19089, new Class[]{Message.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 19089, new Class[]{Message.class}, Void.TYPE);
      } else if(BaseAppData.getInstance() != null && msg != null) {
         if(msg.what == 10004) {
            // updateAlertQueue ignores unsuccessful results, so this leaves the queue as it is.
            this.updateAlertQueue(false, (List)null);
         } else if(msg.what == 10003) {
            // Errors from an unexpected msg.obj, such as a failed cast to List, are swallowed.
            try {
               this.updateAlertQueue(true, (List)msg.obj);
            } catch (Exception e) {
               ;
            }
         } else if(msg.what == 10 && msg.obj instanceof FeedbackMessage) {
            FeedbackMessage feedbackMessage = (FeedbackMessage)msg.obj;
            if(feedbackMessage.items != null && feedbackMessage.items.size() > 0) {
               boolean hasReply = false;
               int size = feedbackMessage.items.size();

               // The first item of type 1 triggers a single getName call; other types are ignored.
               for(int index = 0; index < size; ++index) {
                  if(feedbackMessage.items.get(index).type == 1) {
                     hasReply = true;
                     break;
                  }
               }

               if(hasReply) {
                  this.getName();
               }
            }
         }

      }
   }
}
