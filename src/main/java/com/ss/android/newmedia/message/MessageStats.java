package com.ss.android.newmedia.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.message.dialog.MessageDialogHelper;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Push message events ("apn" category of AppLog) and the display path of a push message:
 * showMessage shows it (in-app dialog or notification, see MessageNotifyTask), handleMessageClick
 * opens it through the app's deep-link activity.
 */
public class MessageStats {
    private static final String TAG = "MessageStats";
    private static final String CATEGORY = "apn";

    public static NotificationManager notificationManager;

    /**
     * An image view of a message that is reused for other messages: ClearingImageLoader blanks it
     * after a failed or video load, so it never keeps showing an earlier message's image.
     */
    public static class RecyclableImageView extends ImageView {
        public RecyclableImageView(Context context) {
            super(context);
        }

        public RecyclableImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /** An item that can be ordered by its priority (see DescendingPriorityComparator). */
    public static class PriorityItem {
        public int priority;
    }

    public static void sendStat(Context context, String tag, long msgId, long value, boolean hasShown) {
        onEvent(context, tag, msgId, value, hasShown, null);
    }

    public static void onEvent(Context context, String tag, long msgId, long value, boolean hasShown) {
        onEvent(context, tag, msgId, value, hasShown, null);
    }

    public static void onEventWithExtra(Context context, String tag, long msgId, long value, boolean hasShown, JSONObject extra) {
        onEvent(context, tag, msgId, value, hasShown, extra);
    }

    public static void logMessageEvent(Context context, String tag, long msgId, long value, boolean hasShown) {
        onEvent(context, tag, msgId, value, hasShown, null);
    }

    /**
     * Every message event carries the message id as label value and whether it was shown before.
     */
    public static void onEvent(Context context, String tag, long msgId, long value, boolean hasShown, JSONObject extra) {
        if (context == null) {
            return;
        }
        try {
            JSONObject ext = extra != null ? extra : new JSONObject();
            ext.put("has_shown", hasShown ? 1 : 0);
            AppLog.onEvent(context, "umeng", CATEGORY, tag, msgId, value, ext);
        } catch (Exception e) {
            Logger.e(TAG, "event failed: " + e);
        }
    }

    /**
     * Reports the final state of an alert-dialog message.
     */
    public static void sendPushStat(Context context, BaseAppData appData, PushMessage message) {
        if (message == null) {
            return;
        }
        String tag = message.hasClicked ? "news_alert_click" : (message.hasDismissed ? "news_alert_dismiss" : "news_alert_show");
        onEvent(context, tag, message.msgId, -1L, message.hasShown, null);
    }

    /**
     * Shows the message (a PushMessage JSON) once: a message whose id was shown before is dropped;
     * its image, if any, is loaded first (ImageLoadCallback). A tap opens its url.
     */
    public static void showMessage(Context context, String content, BaseAppData appData, int appType, String broadcastType, boolean fromCache) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            PushMessage message = new PushMessage(new JSONObject(content));
            if (!fromCache && !MessageManager.getInstance().isNotifyEnabled()) {
                return;
            }
            if (appData != null && appData.containsId(appData.createNotifyMessage(message.msgId, 0L))) {
                return;
            }
            if (message.imageType != 0 && !TextUtils.isEmpty(message.imageUrl)) {
                Picasso.with(context).load(message.imageUrl).into(new ImageLoadCallback(context, appData, message));
            } else {
                postNotification(context, appData, message, null);
            }
        } catch (Exception e) {
            Logger.e(TAG, "bad message: " + e);
        }
    }

    public static void showMessage(Context context, String content, BaseAppData appData, int appType, int broadcastType, boolean fromCache) {
        showMessage(context, content, appData, appType, String.valueOf(broadcastType), fromCache);
    }

    /**
     * Hands the message (with its loaded image, or null) to the main thread, where MessageNotifyTask
     * shows it in the app or as a notification.
     */
    static void postNotification(Context context, BaseAppData appData, PushMessage message, Bitmap largeIcon) {
        new Handler(Looper.getMainLooper()).post(new MessageNotifyTask(message, context, appData, largeIcon));
    }

    /**
     * While the app is in front, the message is offered as an in-app dialog (MessageDialogHelper);
     * true when one was shown.
     */
    static boolean handleInAppMessage(Context context, BaseAppData appData, PushMessage message) {
        Intent intent = buildOpenIntent(context, appData, message, 2);
        return MessageDialogHelper.tryShowDialog(message, message.title, intent);
    }

    /** The message's id goes into the app data's shown-message set (kept across starts). */
    static void saveMessageId(Context context, int msgId, BaseAppData appData) {
        if (appData == null) {
            return;
        }
        appData.saveNotifyMessage(appData.createNotifyMessage(msgId, System.currentTimeMillis()));
        appData.persistSettings(context);
    }

    static void notifyMessage(Context context, BaseAppData appData, Bitmap largeIcon, PushMessage message) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Intent intent = buildOpenIntent(context, appData, message, 1);
        PendingIntent pending = PendingIntent.getActivity(context, message.msgId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("app_notify",
                    context.getString(R.string.tab_notify_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "app_notify")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(TextUtils.isEmpty(message.title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : message.title)
                .setContentText(message.text)
                .setAutoCancel(true)
                .setContentIntent(pending);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        Notification notification = builder.build();
        notificationManager.notify("app_notify", message.msgId, notification);
        message.hasShown = true;
        onEvent(context, "news_notify_show", message.msgId, -1L, false, null);
    }

    /**
     * A tap on a notification the push layer posted: the message is opened like one of ours.
     */
    public static void handleMessageClick(Context context, String content, BaseAppData appData, int from, String extra, boolean fromCache) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            PushMessage message = new PushMessage(new JSONObject(content));
            Intent intent = buildOpenIntent(context, appData, message, 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "cannot open message: " + e);
        }
    }

    /** The router's start for the message; from: 1 a notification, 2 an in-app alert (the router's "msg_from"). */
    private static Intent buildOpenIntent(Context context, BaseAppData appData, PushMessage message, int from) {
        Intent intent;
        if (appData != null && appData.getSplashClass() != null) {
            intent = new Intent(context, appData.getSplashClass());
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                intent = new Intent();
            }
        }
        if (!TextUtils.isEmpty(message.openUrl)) {
            intent.setData(Uri.parse(message.openUrl));
        }
        intent.putExtra("from_notification", true);
        intent.putExtra("msg_id", message.msgId);
        intent.putExtra("msg_from", from);
        intent.putExtra("msg_post_back", message.postBack);
        return intent;
    }
}
