/*
 * Receives push payloads and broadcast intents for app notifications and decides whether to show
 * each message now, cache it, or drop it. onHandMessage parses a push and either shows it at once
 * or stores it in ScreenOnShowPushCacheManager for when the screen turns on. onReceive handles
 * five actions: replaying pending messages, deleting one, showing a cached toast-window message,
 * processing a notification dislike, and draining the screen-on cache. PendingMessageManager and
 * the other managers are reached as singletons, and powerManager must be set by onCreate before
 * isScreenOn is used.
 */
package com.ss.android.newmedia.message;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.bytedance.common.compat.AlarmCompat;
import com.bytedance.common.plugin.interfaces.pushmanager.message.MessageReceiverService;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.ActionSendThread;
import com.ss.android.common.app.AppServiceHooks;
import com.ss.android.common.event.EventLogger;
import com.ss.android.model.ItemActionV3;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.message.cache.ScreenOnShowPushCacheManager;
import com.ss.android.newmedia.message.lockscreen.LockScreenNotificationManager;
import com.ss.android.newmedia.message.window.MessageWindowController;
import com.ss.android.newmedia.message.window.ToastWindowTypeProvider;

import java.util.List;

import org.json.JSONObject;

public class MessageHandler extends MessageReceiverService {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set in onCreate and read by isScreenOn, so onCreate has to finish before any screen check
     * runs.
     */
    private PowerManager powerManager;
    
    public static final Uri messageUri = Uri.parse("content://com.ss.android.newmedia.message/messages");

    /**
     * Request code for each rescheduled screen-on alarm; giving each alarm a new code makes a
     * separate PendingIntent rather than updating an earlier one through FLAG_UPDATE_CURRENT. It
     * is static, so all instances share it.
     */
    private static int requestCounter = 0;



    public boolean isScreenOn() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19322, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19322, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19320, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19320, new Class[0], Void.TYPE);
            return;
        }
        // The catch block is empty, so a failure anywhere in this setup, including in
        // super.onCreate, is dropped and the service keeps running with whatever was assigned
        // before the failure.
        try {
            super.onCreate();
            AppServiceHooks.ServiceCreateListener listener = AppServiceHooks.getServiceCreateListener();
            if (listener != null) {
                listener.onServiceCreate(this);
            }
            // The return value is discarded; the call ensures PendingMessageManager.getInstance
            // has run with this service as its context before any message arrives.
            PendingMessageManager.getInstance(this);

            // "power" is the value of Context.POWER_SERVICE, so this yields the PowerManager that
            // isScreenOn uses.
            powerManager = (PowerManager) getSystemService("power");
        } catch (Throwable t) {

        }

    }

    @Override
    public void onHandMessage(Context context, int type, String content, int appType, String broadcastType) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), content, new Integer(appType), broadcastType}, this, patchRedirect, false, 19321, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), content, new Integer(appType), broadcastType}, this, patchRedirect, false, 19321, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The screen state is read once and reused for both the log line and the routing test.
        boolean isScreenOn = isScreenOn();

        try {
            // Content that is not valid JSON throws here and goes to the catch, so that message is
            // neither shown nor cached.
            PushMessage pushMessage = new PushMessage(new JSONObject(content));
            Logger.e("MessageHandler", "onHandMessage: isScreenOn = " + isScreenOn + " isStrong = " + pushMessage.extra.ruleDesc.strong);
            // The four tests stop at the first true one, so
            // LockScreenNotificationManager.shouldShow runs only when the screen is off and the
            // rule is not strong. For example, screen off, weak rule, lock screen declining and
            // caching enabled together send the push to the else branch.
            if (isScreenOn || pushMessage.extra.ruleDesc.strong || LockScreenNotificationManager.getInstance(context).shouldShow(context, pushMessage) ||

                    !ScreenOnShowPushCacheManager.getInstance(context).isScreenOnShowPushEnabled()) {
                BaseAppData mAppData = BaseAppData.getInstance3();

                PendingMessageManager.getInstance(this).addMessage(1, content, 2, null);
                // This path passes false as the last showMessage argument; the cached and replayed
                // paths pass true.
                MessageStats.showMessage(context, content, mAppData, appType, broadcastType, false);
            } else {
                // With silent show enabled, the push is displayed now with true as the last
                // argument and is also cached for when the screen comes on.
                if (ScreenOnShowPushCacheManager.getInstance(context).isSilentShowPush()) {
                    BaseAppData mAppData = BaseAppData.getInstance3();
                    MessageStats.showMessage(context, content, mAppData, appType, broadcastType, true);
                }
                PendingMessageManager.getInstance(this).addMessage(1, content, 2, null);
                ScreenOnShowPushCacheManager.getInstance(context).addCache2(type, content, appType, broadcastType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 19324, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 19324, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // super.onReceive runs before the null checks, so the parent class sees every intent,
        // including ones this method then ignores.
        super.onReceive(context, intent);
        if (context == null || intent == null) return;
        String action = intent.getAction();
        if (Logger.debug() && action != null) {
            Logger.d("MessageHandler", "action = " + action);
        }
        // With notifications disabled, every action is ignored, delete and dislike included.
        if(!MessageManager.getInstance().isNotifyEnabled()){
            Logger.v("MessageHandler", "notify enable = " + MessageManager.getInstance().isNotifyEnabled());
            return;
        }
        try {
            // Shows each pending message, skipping null entries, with true as the last argument;
            // this branch removes nothing from the list.
            if ("com.ss.android.newmedia.message.cache.action".equals(action)) {
                List<PendingMessageManager.MessageObj> mMessages = PendingMessageManager.getInstance(this).getMessageList();
                if (mMessages == null || mMessages.isEmpty()) {
                    return;
                }

                for (PendingMessageManager.MessageObj messageObj : mMessages) {
                    if (messageObj == null) {
                        continue;
                    }
                    if (Logger.debug()) {
                        Logger.d("MessageHandler", "cache messageObj = " + messageObj.toString());
                    }

                    BaseAppData mAppData = BaseAppData.getInstance3();

                    MessageStats.showMessage(getApplicationContext(), messageObj.payload, mAppData, messageObj.source, messageObj.extra, true);

                }
                return;
            } else if ("com.ss.android.newmedia.message.notify.delete.action".equals(action)) {
                // The id comes from the "id" extra, where 0 means absent. In that case the last
                // path segment of the intent data is parsed, so data ending in /42 gives 42. A
                // non-numeric segment leaves handlerId at 0, and removeMessage(0) is still called.
                int handlerId = intent.getIntExtra("id", 0);
                if (handlerId == 0) {
                    Uri queryUri = intent.getData();
                    if (queryUri != null) {
                        String id = queryUri.getLastPathSegment();
                        int value = 0;

                        try {
                            value = Integer.parseInt(id);
                            if (Logger.debug()) {
                                Logger.d("MessageHandler", "delete cache id = " + value);
                            }
                            handlerId = value;
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                PendingMessageManager.getInstance(this).removeMessage(handlerId);

                return;
            } else if ("com.ss.android.newmedia.message.cache.popwindow.action".equals(action)) {

                // The check uses the provider for the given context, the poll uses the one for
                // this service, and a polled null shows nothing.
                if (ToastWindowTypeProvider.getInstance(context).getTopMessage() != null) {

                    PendingMessageManager.MessageObj messageObj = ToastWindowTypeProvider.getInstance(this).pollCachedMessage();
                    if (Logger.debug()) {
                        Logger.d("MessageHandler", "onReceive: messageObj = " + messageObj);
                    }
                    if (messageObj != null) {

                        BaseAppData mAppData = BaseAppData.getInstance3();
                        MessageStats.showMessage(getApplicationContext(), messageObj.payload, mAppData, messageObj.source, messageObj.extra, true);

                    }
                }
            } else if ("com.ss.android.newmedia.message.notify.dislike.action".equals(action)) {
                // Cancels the notification tagged "app_notify" with the intent's id, then logs an
                // "rt_dislike" event carrying that id as rule_id, the post-back string and the
                // source.
                int notifyId = intent.getIntExtra("id", 0);
                String openUrl = intent.getStringExtra("open_url");
                final String postBack = intent.getStringExtra("msg_post_back");
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel("app_notify", notifyId);
                JSONObject json = new JSONObject();
                json.put("rule_id", notifyId);
                json.put("post_back", postBack);
                json.put("source", "from_push");
                Uri uri = Uri.parse(openUrl);
                String scheme = uri.getScheme();
                if (scheme != null) {
                    String host = uri.getHost();
                    if ("detail".equals(host)){
                        String strGroupId = uri.getQueryParameter("groupid");
                        json.put("group_id", strGroupId);
                        if(!StringUtils.isEmpty(strGroupId)) {
                            // A non-numeric groupid throws NumberFormatException here; the outer
                            // catch takes it, so no dislike is sent and the rt_dislike event below
                            // is not logged.
                            final long groupId = Long.valueOf(strGroupId);
                            final ItemActionV3 itemAction = new ItemActionV3("dislike",
                                    groupId,
                                    8, System.currentTimeMillis(), "");
                            ActionSendThread actionThread = new ActionSendThread(context, null, itemAction);
                            actionThread.start();
                        }
                    }
                }
                EventLogger.onEvent("rt_dislike", json);
            } else if ("com.ss.android.newmedia.message.notify.ScreenOnShow.action".equals(action)) {
                // Shows only the last, newest cached message now, then either schedules this
                // action again by alarm or handles the older entries at once.
                List<com.ss.android.newmedia.message.model.MessageCacheModel> messageList = ScreenOnShowPushCacheManager.getInstance(this).getCachedMessages();

                Logger.e("MessageHandler", "ScreenOnShowPushCacheMa SHOW_SCREEN_ON_SHOW_PUSH_CACHE_ACTION messageList = " + messageList);
                if (messageList != null && !messageList.isEmpty() && isScreenOn()) {
                    com.ss.android.newmedia.message.model.MessageCacheModel messageObj = null;
                    messageObj = messageList.get(messageList.size() - 1);

                    if (messageObj != null) {

                        if (Logger.debug()) {
                            Logger.e("MessageHandler", "SHOW_SCREEN_ON_SHOW_PUSH_CACHE_ACTION cache messageObj = " + messageObj.toString());
                        }

                        // A message window is tried first, and a notification is posted only if
                        // tryShowWindow returns false; either way the message is removed from the
                        // cache afterwards.
                        if (!MessageWindowController.getInstance(getApplicationContext()).tryShowWindow(messageObj.id)) {
                            BaseAppData mAppData = BaseAppData.getInstance3();
                            MessageStats.showMessage(getApplicationContext(), messageObj.messageJson, mAppData, messageObj.from, messageObj.extra, false);
                        }
                        ScreenOnShowPushCacheManager.getInstance(getApplicationContext()).removeCache(messageObj.id);
                    }
                    // With frequency control, the older messages stay cached, and an alarm
                    // re-sends this same action to the service; the alarm is set only when the
                    // fetched list held more than one message.
                    if (ScreenOnShowPushCacheManager.getInstance(getApplicationContext()).hasFrequencyControl()) {
                        if (messageList.size() > 1) {
                            try {
                                Logger.e("MessageHandler", "ScreenOnShowPushCacheManager FrequencyControl ");
                                AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                                Intent innerIntent = new Intent(getApplicationContext(), MessageHandler.class);
                                innerIntent.setAction("com.ss.android.newmedia.message.notify.ScreenOnShow.action");
                                // The reset happens before the increment, so the counter goes from
                                // Integer.MAX_VALUE to 1 rather than overflowing to a negative
                                // value.
                                if (requestCounter >= Integer.MAX_VALUE) {
                                    requestCounter = 0;
                                }
                                requestCounter++;
                                PendingIntent pIntent = PendingIntent.getService(getApplicationContext(), requestCounter, innerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                // RTC_WAKEUP uses wall-clock time and wakes the device; seconds
                                // become milliseconds, so a 30-second setting fires at now + 30000
                                // ms.
                                AlarmCompat.set(alarmManager, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ScreenOnShowPushCacheManager.getInstance(getApplicationContext()).getFrequencyControlTimeSecond() * 1000, pIntent);
                            } catch (Throwable t) {

                                t.printStackTrace();
                            }
                        }
                    } else if (!ScreenOnShowPushCacheManager.getInstance(getApplicationContext()).isSilentShowPush()) {

                        // Reached only without frequency control and without silent show; every
                        // entry except the last is windowed or notified in list order and then
                        // removed.
                        for (int i = 0; i < messageList.size() - 1; i++) {
                            com.ss.android.newmedia.message.model.MessageCacheModel message = messageList.get(i);
                            if (!MessageWindowController.getInstance(getApplicationContext()).tryShowWindow(message.id)) {

                                BaseAppData mAppData = BaseAppData.getInstance3();
                                MessageStats.showMessage(getApplicationContext(), message.messageJson, mAppData, message.from, message.extra, false);
                            }
                            ScreenOnShowPushCacheManager.getInstance(getApplicationContext()).removeCache(message.id);
                        }

                        // Passes every fetched entry, the newest included, to removeCache.
                        for (int i = 0; i < messageList.size(); i++) {
                            com.ss.android.newmedia.message.model.MessageCacheModel message = messageList.get(i);
                            ScreenOnShowPushCacheManager.getInstance(getApplicationContext()).removeCache(message.id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 19323, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 19323, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // START_NOT_STICKY means that if the system kills the service, it is not restarted until a
        // new start request arrives; the parent's return value is ignored.
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }
}
