/*
 * Supplies the push module with the app's networking, logging, analytics and vendor push settings
 * by implementing IMessageDepend, mostly by delegating each call to an existing app service. A
 * single lazily created instance is shared, and creating it registers it on MessageBus so that
 * onMonitorInited receives MonitorInitedEvent. Monitor reports go through sendMonitor, which sends
 * them at once or, while monitorReady is false, parks them in a static queue. onMonitorInited
 * drains that queue once a positive status arrives. The queue and flag are static, so they are
 * shared by the whole process rather than held per instance.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.util.Pair;

import com.bytedance.article.common.monitor.HttpExceptionHelper;
import com.bytedance.article.common.monitor.MonitorInitedEvent;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.plugin.interfaces.pushmanager.IMessageDepend;
import com.bytedance.common.plugin.interfaces.pushmanager.IPushLifeCycleListener;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.AppCallbacks;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.BaseAppData;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class MessageDepend implements IMessageDepend {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * These endpoint URLs are resolved once at class load. appNotifyUrl comes from
    * buildSecondaryUrl and the rest from buildUrl.
    */
   public static final String appNotifyUrl = UrlConfig.buildSecondaryUrl("/service/2/app_notify/");
   public static final String ltPromotionUrl = UrlConfig.buildUrl("/promotion/app/lt/");
   public static final String redBadgeUrl = UrlConfig.buildUrl("/cloudpush/callback/android_red_badge/");
   public static final String serviceAddrsUrl = UrlConfig.buildUrl("/push/get_service_addrs/");
   public static final String updateTokenUrl = UrlConfig.buildUrl("/service/1/update_token/");
   // Monitor reports held back until the monitor is initialized.
   private static final Queue<Pair<String, JSONObject>> pendingMonitorQueue = new LinkedBlockingQueue<>();
   /**
    * This field is volatile so that a thread skipping the lock in getInstance sees a fully
    * constructed instance.
    */
   private static volatile MessageDepend instance;
   /**
    * The flag starts true, so sendMonitor reports directly; only while it is false does a report
    * go into pendingMonitorQueue.
    */
   private static boolean monitorReady = true;

   private MessageDepend() {
      // Registration makes the @Subscriber method onMonitorInited reachable, and it happens once
      // because getInstance builds at most one instance.
      MessageBus.register(this);
   }

   public static MessageDepend getInstance() {
      MessageDepend result;
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 19304, new Class[0], MessageDepend.class)) {
         result = (MessageDepend)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 19304, new Class[0], MessageDepend.class);
      } else {
         // This is double-checked locking. The outer check avoids taking the lock after creation,
         // and the inner check stops two threads that both saw null from each building an
         // instance.
         if(instance == null) {
            synchronized(MessageDepend.class) {
               if(instance == null) {
                  instance = new MessageDepend();
               }
            }
         }

         result = instance;
      }

      return result;
   }

   @Override
   public int checkHttpRequestException(Throwable throwable, String[] remoteIp) {
      int result;
      if(PatchProxy.isSupport(new Object[]{throwable, remoteIp}, this, changeQuickRedirect, false, 19311, new Class[]{Throwable.class, String[].class}, Integer.TYPE)) {
         result = ((Integer)PatchProxy.accessDispatch(new Object[]{throwable, remoteIp}, this, changeQuickRedirect, false, 19311, new Class[]{Throwable.class, String[].class}, Integer.TYPE)).intValue();
      } else {
         // The call is delegated unchanged, so both the returned code and the handling of remoteIp
         // are decided by HttpExceptionHelper.
         result = HttpExceptionHelper.checkHttpRequestException(throwable, remoteIp);
      }

      return result;
   }

   @Override
   public String filterUrl(Context context, String url) {
      String result;
      if(PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 19306, new Class[]{Context.class, String.class}, String.class)) {
         result = (String)PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 19306, new Class[]{Context.class, String.class}, String.class);
      } else {
         // The rewriting is done by the TTNetConfigManager bound to the given context.
         result = TTNetConfigManager.getInstance(context).filterUrl(url);
      }

      return result;
   }

   @Override
   public Pair<String, String> getAliyunPushConfig() {
      Pair<String, String> result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19310, new Class[0], Pair.class)) {
         result = (Pair)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19310, new Class[0], Pair.class);
      } else {
         // Returns a fixed key and secret pair built fresh on each call. The Mi, Meizu and Oppo
         // getters below follow the same pattern with their own fixed values.
         result = new Pair<>("YOUR_ALIYUN_APP_KEY", "YOUR_ALIYUN_APP_SECRET");
      }

      return result;
   }

   @Override
   public IPushLifeCycleListener getIPushLifeCycleListener() {
      IPushLifeCycleListener result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19315, new Class[0], IPushLifeCycleListener.class)) {
         result = (IPushLifeCycleListener)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19315, new Class[0], IPushLifeCycleListener.class);
      } else {
         // Returns the shared PushLifeCycleDispatcher instead of building a listener per call.
         result = PushLifeCycleDispatcher.getInstance();
      }

      return result;
   }

   @Override
   public Pair<String, String> getMiPushConfig() {
      Pair<String, String> result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19308, new Class[0], Pair.class)) {
         result = (Pair)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19308, new Class[0], Pair.class);
      } else {
         result = new Pair<>("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
      }

      return result;
   }

   @Override
   public Pair<String, String> getMzPushConfig() {
      Pair<String, String> result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19309, new Class[0], Pair.class)) {
         result = (Pair)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19309, new Class[0], Pair.class);
      } else {
         result = new Pair<>("YOUR_MZ_PUSH_APP_ID", "YOUR_MZ_PUSH_APP_KEY");
      }

      return result;
   }

   @Override
   public Pair<String, String> getOppoPushConfig() {
      Pair<String, String> result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19318, new Class[0], Pair.class)) {
         result = (Pair)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19318, new Class[0], Pair.class);
      } else {
         result = new Pair<>("YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET");
      }

      return result;
   }

   @Override
   public String getSessionKey() {
      String result;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19314, new Class[0], String.class)) {
         result = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19314, new Class[0], String.class);
      } else {
         // The key is fetched from AppLog on every call and is not cached here.
         result = AppLog.getSessionKey();
      }

      return result;
   }

   @Override
   public void onClickNotPassThroughNotification(Context context, int type, String obj, int from, String extra) {
      if(PatchProxy.isSupport(new Object[]{context, Integer.valueOf(type), obj, Integer.valueOf(from), extra}, this, changeQuickRedirect, false, 19316, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(type), obj, Integer.valueOf(from), extra}, this, changeQuickRedirect, false, 19316, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE);
      } else {
         // The type argument is only logged here and is not passed on.
         Logger.debug("Push", "onClickNotPassThroughNotification() called with: context = [" + context + "], type = [" + type + "], obj = [" + obj + "], from = [" + from + "], extra = [" + extra + "]");
         // obj, from and extra go to MessageStats.handleMessageClick, together with the app data
         // from BaseAppData.getInstance3() and false as the final flag.
         MessageStats.handleMessageClick(context, obj, BaseAppData.getInstance3(), from, extra, false);
      }

   }

   @Override
   public void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
      if(PatchProxy.isSupport(new Object[]{context, category, tag, label, Long.valueOf(value), Long.valueOf(extValue), extJson}, this, changeQuickRedirect, false, 19307, new Class[]{Context.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, category, tag, label, Long.valueOf(value), Long.valueOf(extValue), extJson}, this, changeQuickRedirect, false, 19307, new Class[]{Context.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
      } else {
         Logger.debug("MessageDepend", "onEvent() called with: context = [" + context + "], category = [" + category + "], tag = [" + tag + "], label = [" + label + "], value = [" + value + "], ext_value = [" + extValue + "], ext_json = [" + extJson + "]");
         // All seven arguments are forwarded unchanged after the debug log.
         AppLog.onEvent(context, category, tag, label, value, extValue, extJson);
      }

   }

   @Override
   public void onEventV3(String event, JSONObject params) {
      if(PatchProxy.isSupport(new Object[]{event, params}, this, changeQuickRedirect, false, 19317, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{event, params}, this, changeQuickRedirect, false, 19317, new Class[]{String.class, JSONObject.class}, Void.TYPE);
      } else {
         // Forwards to EventLogger, without the debug log that onEvent writes.
         EventLogger.onEventV3(event, params);
      }

   }

   @Subscriber
   public void onMonitorInited(MonitorInitedEvent event) {
      if(PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 19313, new Class[]{MonitorInitedEvent.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 19313, new Class[]{MonitorInitedEvent.class}, Void.TYPE);
      } else {
         try {
            if(Logger.isDebugEnabled()) {
               Logger.debug("MessageDepend", "onMonitorInited");
            }

            // A null event or a status of zero or below leaves both the flag and the queue as they
            // are.
            if(event != null && event.status > 0) {
               // The flag is set before draining, so sendMonitor calls that see it report directly
               // instead of adding to the queue being emptied.
               monitorReady = true;

               // Each pending report is removed with poll and sent in arrival order, because
               // LinkedBlockingQueue is FIFO. A null from poll, when another drain emptied the
               // queue first, is skipped.
               while(!pendingMonitorQueue.isEmpty()) {
                  Pair pair = pendingMonitorQueue.poll();
                  if(pair != null) {
                     if(Logger.isDebugEnabled()) {
                        Logger.debug("MessageDepend", "json = " + pair.second);
                     }

                     MonitorReporter.reportJson((String)pair.first, (JSONObject)pair.second);
                  }
               }
            }
         } catch (Throwable ignored) {
            // Any Throwable ends the drain silently. The report whose send threw was already
            // polled and is dropped, while the later ones stay queued.
            ;
         }

      }
   }

   @Override
   public void sendMonitor(Context context, String logType, JSONObject json) {
      if(PatchProxy.isSupport(new Object[]{context, logType, json}, this, changeQuickRedirect, false, 19312, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context, logType, json}, this, changeQuickRedirect, false, 19312, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE);
      } else if(context != null && !StringUtils.isEmpty(logType) && json != null) {
         // Execution reaches here only with a non-null context, a non-empty logType and a non-null
         // json; otherwise the call does nothing.
         try {
            // The five channel-state fields are written into the caller's own JSONObject, so the
            // caller's object changes too. Each field holds AppLog.getPushChannelState for the
            // channel number shown.
            json.put("myself_push", AppLog.getPushChannelState(2));
            json.put("mi_push", AppLog.getPushChannelState(1));
            json.put("umeng_push", AppLog.getPushChannelState(6));
            json.put("mz_push", AppLog.getPushChannelState(8));
            json.put("hw_push", AppLog.getPushChannelState(7));
            // When the flag is true the report goes out now; otherwise the pair waits in the queue
            // for onMonitorInited.
            if(monitorReady) {
               if(Logger.isDebugEnabled()) {
                  Logger.debug("MessageDepend", " logType = " + logType + " json = " + json);
               }

               MonitorReporter.reportJson(logType, json);
            } else {
               if(Logger.isDebugEnabled()) {
                  Logger.debug("MessageDepend", "addToMonitor enqueue");
               }

               // The queued json already carries the channel fields added above.
               pendingMonitorQueue.offer(new Pair<>(logType, json));
               return;
            }
         } catch (Throwable e) {
            // A failure from put or from reporting is printed, and that report is not retried.
            e.printStackTrace();
            return;
         }
      }

   }

   @Override
   public void tryHookInit(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 19305, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 19305, new Class[]{Context.class}, Void.TYPE);
      } else {
         try {
            // When no listener is set nothing happens, and any Throwable from fetching or calling
            // the listener is swallowed so it never reaches the caller.
            AppCallbacks.ContextListener listener = AppCallbacks.getContextListener();
            if(listener != null) {
               listener.onContextReady(context);
            }
         } catch (Throwable ignored) {
            ;
         }

      }
   }
}
