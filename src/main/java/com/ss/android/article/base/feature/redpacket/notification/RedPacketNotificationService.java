/*
 * Keeps an ongoing foreground notification that shows red packet coin and countdown text next to
 * one recommended article, and keeps it up to date. Static helpers start the service with an
 * action string. onStartCommand routes each action to a close, a full update, a re-render, or a
 * refresh of either the red packet data or the feed data, and AlarmManager alarms re-send those
 * same actions later. State is shared through the RedPacketNotificationData singleton, which holds
 * the chosen feed item, its drawable and the text getters that showNotification renders. Polaris
 * refresh, account change and feed click callbacks all end in a redraw or a full update, while the
 * static notificationClosed flag suppresses rendering until a show with showNow clears it.
 */
package com.ss.android.article.base.feature.redpacket.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.bytedance.common.compat.AlarmCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisConfig;
import com.bytedance.polaris.depend.RefreshListener;
import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.RefreshResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.feed.datasource.FeedCategory;
import com.ss.android.article.base.feature.feed.datasource.FeedDataProvider;
import com.ss.android.article.base.feature.feed.datasource.FeedRequest;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.redpacket.model.RedPacketNotificationData;
import com.ss.android.common.util.EventLogger;
import com.ss.android.image.Image;
import com.ss.android.image.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.FeedClickEvent;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.resources.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Its handleMsg is empty. The other two interfaces hook the service into the Polaris refresh and
 * account change callbacks that onCreate registers and onDestroy removes.
 */
public class RedPacketNotificationService extends Service implements WeakHandler.IHandler, RefreshListener,
        AccountRefreshListener {

    /**
     * onStartCommand routes only on these action strings. The three schedule actions also identify
     * their alarms, so cancelAlarm must rebuild the same action with the same request code to
     * match an armed alarm.
     */
    private static final String ACTION_CLOSE = "com.ss.android.article.redpacket.action_click_close";
    private static final String ACTION_SHOW = "com.ss.android.article.redpacket.action_show_notification";
    private static final String ACTION_SCHEDULE = "com.ss.android.article.redpacket.action_schedule_update_view";
    private static final String ACTION_SCHEDULE_UPDATE_REDPACKET = "com.ss.android.article.redpacket.action_schedule_update_redpacket_data";
    private static final String ACTION_SCHEDULE_UPDATE_FEED = "com.ss.android.article.redpacket.action_schedule_update_feed_data";

    /**
     * Request codes keep PendingIntents apart, because PendingIntent matching ignores extras. For
     * example, the coin and box browser intents differ only in their position extra, so codes 2
     * and 3 are what stop them from collapsing into one PendingIntent. The alarm codes 5, 6 and 7
     * must agree between each schedule method and its cancelAlarm call.
     */
    private static final int REQUEST_CODE_INTENT_UPDATE_VIEW = 5;
    private static final int REQUEST_CODE_INTENT_REQUEST_REDPACKET = 7;
    private static final int REQUEST_CODE_INTENT_REQUEST_FEED = 6;
    private static final int REQUEST_CODE_INTENT_CLOSE = 4;
    private static final int REQUEST_CODE_INTENT_FEED = 1;
    private static final int REQUEST_CODE_INTENT_COIN = 2;
    private static final int REQUEST_CODE_INTENT_BOX = 3;

    /**
     * Notification id used by startForeground and by every cancel. Both must use the same value,
     * or a cancel would miss the posted notification.
     */
    private static final int XMID = 273;
    /**
     * On API 26 and up, showNotification creates this channel at low importance before building.
     */
    private static final String CHANNEL_ID = "redpacket";

    private static final String TAG = "RedPacketNotification";

    /**
     * Passed to every PatchProxy.isSupport check below. The normal method body is bypassed only
     * when that check succeeds.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static, so it outlives a stop and re-creation of the service within the same process. Only
     * ACTION_CLOSE sets it, and only showRedpacketNotification with showNow true clears it.
     * showNotification returns early while it is set.
     */
    private static boolean notificationClosed = false;
    /**
     * Queue of feed items. updateFeedData takes from the head and starts a new feed request only
     * when the queue is empty.
     */
    List<CellRef> pendingFeedItems = new ArrayList<>();
    /**
     * Created with this service as its IHandler, and handleMsg does nothing, so messages posted
     * here are ignored.
     */
    protected final Handler handler = new WeakHandler(this);
    /**
     * Created lazily on the first requestFeed and reused for every later request.
     */
    FeedDataProvider feedLoader;
    private NotificationManager notificationManager;
    /**
     * Installed as the view callback of feedLoader on each requestFeed.
     */
    private FeedDataProvider.FeedView feedListener = new RedPacketFeedFilter(this);
    /**
     * Placeholder text for the probe notification in resolveTextColor. That notification is only
     * inflated so its template can be inspected, and it is never posted.
     */
    String defaultTitle = "Aikan_Title";
    private String defaultContent = "Aikan_Context";
    /**
     * Returned by resolveTextColor after the view walk and compared with opaque black by
     * isNotificationBgWhite. If a probe throws, the field keeps its previous value, which is 0
     * before any walk.
     */
    int backgroundColor;
    /**
     * Euclidean distance in RGB space, with each channel on 0 to 255. The largest possible
     * distance is about 441.7. Two colours closer than this count as matching.
     */
    double whiteThreshold = 180;

    /**
     * Re-probes the template, then asks whether backgroundColor is close to opaque black. A failed
     * probe is only logged, so the test uses the stale field. Example: a field value of 0x000000
     * gives distance 0, which is below 180, so the result is true and showNotification picks the
     * dark close icon.
     */
    private boolean isNotificationBgWhite() {
        // When PatchProxy reports that method id 10766 is redirected, the call is forwarded and
        // its result returned instead of running the body. Every guarded method below opens the
        // same way under its own id.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10766, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10766, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        try {
            // The return value is discarded. The call matters only for what it leaves in
            // backgroundColor.
            resolveTextColor(getApplicationContext());
        } catch (Exception e) {
            Logger.debug(TAG, "isNotificationBgWhite: " + e.getMessage());
            e.printStackTrace();
        }

        result = isWhiteBackground(0xFF000000, backgroundColor);
        return result;
    }

    /**
     * Builds a throwaway notification with the default platform template, inflates its content
     * view and walks every view with a TextColorFilter. It returns backgroundColor as the walk
     * leaves it. showNotification applies the result as the text colour of every label in its
     * custom layouts. Nothing here posts a notification.
     */
    private int resolveTextColor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 10764, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 10764, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R2.drawable.ic_notification_small);
        builder.setContentTitle(defaultTitle);
        builder.setContentText(defaultContent);

        // contentView comes from the platform's default template; build() fills it only for apps
        // that target below API 24, otherwise the builder recovered from the notification makes it.
        // apply() inflates it outside any window, purely so the view tree can be inspected.
        Notification notification = builder.build();
        RemoteViews contentView = notification.contentView != null ? notification.contentView
                : Notification.Builder.recoverBuilder(context, notification).createContentView();
        View rootView = contentView.apply(context, new FrameLayout(context));
        // The cast expects the inflated root to be a ViewGroup. A ClassCastException here is
        // caught by the caller: showNotification aborts the whole render, while
        // isNotificationBgWhite just logs it.
        visitViews((ViewGroup) rootView, new TextColorFilter(this));
        return backgroundColor;
    }

    /**
     * Pre-order depth-first walk. The visitor sees each parent before its children, and children
     * in index order. A null root or null visitor ends that branch without error. Recursion depth
     * equals the depth of the view tree.
     */
    private void visitViews(View root, ViewVisitor visitor) {
        if (PatchProxy.isSupport(new Object[]{root, visitor}, this, quickRedirect, false, 10765, new Class[]{View.class, ViewVisitor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root, visitor}, this, quickRedirect, false, 10765, new Class[]{View.class, ViewVisitor.class}, Void.TYPE);
            return;
        }
        if (root == null || visitor == null){
            return;
        }
        visitor.visit(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)root;
            int count = group.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = group.getChildAt(i);
                visitViews(child, visitor);
            }
        }
    }

    /**
     * Takes the Euclidean distance between the red, green and blue channels of the two colours;
     * alpha plays no part. Example: text 0xFF000000 against background 0x303030 gives sqrt(3 *
     * 48^2), about 83.1, which is under 180, so the result is true. Against 0xFFFFFF the distance
     * is about 441.7, so the result is false.
     */
    private boolean isWhiteBackground(int textColor, int backgroundColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textColor), new Integer(backgroundColor)}, this, quickRedirect, false, 10767, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(textColor), new Integer(backgroundColor)}, this, quickRedirect, false, 10767, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        textColor = ( 0xFF << 24)|textColor;
        backgroundColor = ( 0xFF << 24)|backgroundColor;

        int redDiff = Color.red(textColor) - Color.red(backgroundColor);
        int greenDiff = Color.green(textColor) - Color.green(backgroundColor);
        int blueDiff = Color.blue(textColor) - Color.blue(backgroundColor);
        // Each squared difference is at most 255^2, so the sum is at most 195075 and stays well
        // inside int range before the square root.
        double temp = Math.sqrt(redDiff*redDiff + greenDiff*greenDiff + blueDiff*blueDiff);
        Logger.debug(TAG, "isWhiteBg: value = " + temp);
        if (temp < whiteThreshold)
            return true;
        return false;
    }

    /**
     * Full refresh used by ACTION_SHOW and by account changes. The red packet step always re-arms
     * its alarm. The feed step re-arms its alarm only when it had a queued item to take.
     */
    private void updateContent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10753, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10753, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug(TAG, "updateContent");

        updateRedpacketData();
        updateFeedData();
    }

    /**
     * Moves the next queued cell into the shared data and picks an image for it: the thumbnail
     * first, else the first entry of the image list. If an image exists, its load is handed to a
     * RedPacketImageCallback. Only the no-image path calls showNotification directly from here.
     */
    final void updateFeedData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10756, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug(TAG, "updateFeedData");
        // This early return skips scheduleUpdateFeedData, so an empty queue leaves the feed alarm
        // unarmed until some other path arms it.
        if (pendingFeedItems.isEmpty()) {
            requestFeed();
            return;
        }
        RedPacketNotificationData data = RedPacketNotificationData.getInstance();
        // The item is stored on the shared RedPacketNotificationData singleton, so the next showNotification,
        // from any path, renders this article.
        data.cellRef = pendingFeedItems.get(0);
        pendingFeedItems.remove(0);

        // A cell without an article is still consumed and the feed alarm is still re-armed, but
        // nothing is redrawn from here.
        if (data.cellRef.article != null) {
            Article article = data.cellRef.article;
            ImageInfo imageInfo = article.getThumbImage();
            imageInfo = article.getThumbImage() != null ? article.getThumbImage() : imageInfo;
            // The image list is used only when there is no thumbnail. An empty or null list leaves
            // imageInfo null, which leads to the no-image branch.
            if (imageInfo == null && article.getImageList() != null && !article.getImageList().isEmpty()){
                imageInfo = article.getImageList().get(0);
            }
            // When there is no image, the previous drawable is cleared so that showNotification
            // falls back to the bundled default picture instead of showing the last article's
            // image.
            Image image = ImageInfo.createImage(imageInfo);
            if (image != null) {
                ImageLoader.loadImage(getApplicationContext(), Uri.parse(image.url), new RedPacketImageCallback(this));
            } else {
                RedPacketNotificationData.getInstance().articleDrawable = null;
                showNotification(getApplicationContext());
            }
        }
        // Re-armed after each consumed item, so queued items rotate once per
        // refreshNotificationFeedInterval.
        scheduleUpdateFeedData(getApplicationContext());
    }

    /**
     * Arms a one-shot RTC_WAKEUP alarm that re-sends ACTION_SCHEDULE, which only re-renders. The
     * request code is fixed and the flag is FLAG_UPDATE_CURRENT, so each call produces the same
     * PendingIntent and replaces the pending alarm rather than adding a second one. Any failure is
     * logged, and no alarm is then set.
     */
    public static void scheduleUpdateView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 10758, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 10758, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            Logger.debug(TAG, "scheduleUpdateView" + RedPacketNotificationData.getInstance().toString());
            AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, RedPacketNotificationService.class);
            intent.setAction(ACTION_SCHEDULE);
            PendingIntent pi = PendingIntent.getService(context, REQUEST_CODE_INTENT_UPDATE_VIEW, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The trigger time is wall-clock now plus the configured interval, so a change to the
            // device clock shifts when it fires.
            AlarmCompat.set(am, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AppData.getInstance().getAppSettings().refreshNotificationViewInterval(), pi);
        } catch (Throwable e) {
            Logger.error(TAG, "scheduleUpdateView", e);
        }
    }

    /**
     * Points feedLoader at the ak_notice_rec category with cache disabled and a load count of 2,
     * installs feedListener as the callback, and starts a reset request. Results arrive
     * asynchronously through that callback, not through a return value.
     */
    private void requestFeed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10757, new Class[0], Void.TYPE);
            return;
        }
        if (feedLoader == null) {
            feedLoader = new FeedDataProvider();
        }
        FeedCategory category = new FeedCategory("ak_notice_rec").setSourceTag("__all__").setPriority(1).setForceLoad(false).setExpireTime(0L).setApiUrl("").setUseCache(false).setSubTag("").setMaxCount(-1).setPageType("").setEnabled(false).setLoadCount(2);
        feedLoader.setCategory(category);
        feedLoader.setViewCallback(feedListener);
        feedLoader.setConcernId(-1L);
        feedLoader.requestFeedWithReset(FeedRequest.createWithType(7, null), true);
    }

    /**
     * Same one-shot replace-on-reschedule pattern as scheduleUpdateView. It re-sends
     * ACTION_SCHEDULE_UPDATE_FEED after refreshNotificationFeedInterval under request code 6.
     */
    public static void scheduleUpdateFeedData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 10759, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 10759, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            Logger.debug(TAG, "scheduleUpdateFeedData" + RedPacketNotificationData.getInstance().toString());
            AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, RedPacketNotificationService.class);
            intent.setAction(ACTION_SCHEDULE_UPDATE_FEED);
            PendingIntent pi = PendingIntent.getService(context, REQUEST_CODE_INTENT_REQUEST_FEED, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmCompat.set(am, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AppData.getInstance().getAppSettings().refreshNotificationFeedInterval(), pi);
        } catch (Throwable e) {
            Logger.error(TAG, "scheduleUpdateFeedData", e);
        }
    }

    /**
     * Same pattern again. It re-sends ACTION_SCHEDULE_UPDATE_REDPACKET after
     * refreshNotificationRedPacketInterval under request code 7.
     */
    public static void scheduleUpdateRedpacketData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 10760, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 10760, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            Logger.debug(TAG, "scheduleUpdateRedpacketData" + RedPacketNotificationData.getInstance().toString());
            AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, RedPacketNotificationService.class);
            intent.setAction(ACTION_SCHEDULE_UPDATE_REDPACKET);
            PendingIntent pi = PendingIntent.getService(context, REQUEST_CODE_INTENT_REQUEST_REDPACKET, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmCompat.set(am, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AppData.getInstance().getAppSettings().refreshNotificationRedPacketInterval(), pi);
        } catch (Throwable e) {
            Logger.error(TAG, "scheduleUpdateRedpacketData", e);
        }
    }

    /**
     * Rebuilds the PendingIntent from the same component, action and request code used when
     * scheduling. That makes it match the armed alarm, so AlarmManager.cancel removes that alarm.
     */
    private void cancelAlarm(Context context, String action, int requestCode) {
        try {
            AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, RedPacketNotificationService.class);
            intent.setAction(action);
            am.cancel(PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Throwable e) {
            Logger.error(TAG, "cancelAlarm", e);
        }
    }

    /**
     * Returns null when no feed item with an article has been taken yet. The deep link carries the group id of the
     * current article, and the extras let the opened screen tell that it came from this
     * notification.
     */
    private Intent buildDetailIntent(RedPacketNotificationData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 10752, new Class[]{RedPacketNotificationData.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 10752, new Class[]{RedPacketNotificationData.class}, Intent.class);
        }
        if (data == null || data.cellRef == null || data.cellRef.article == null)
            return null;

        Article article = data.cellRef.article;
        Intent intent;
        intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        intent.putExtra("extra_from_redpacket_notification", true);
        intent.putExtra("is_from_self", true);
        intent.putExtra("extra_redpacket_notification_click_position", "feed");
        // cellRef and article were both tested above.
        intent.setData(Uri.parse(LocalSchemeHelper.convertLocalScheme("sslocal://detail?groupid=" + article.getGroupId())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the Polaris task list page in BrowserActivity with the action bar hidden. position is
     * "coin" or "box" in showNotification and travels only as an extra, so the two PendingIntents
     * depend on their request codes to stay distinct.
     */
    private Intent buildBrowserIntent(String position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, 10751, new Class[]{String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, 10751, new Class[]{String.class}, Intent.class);
        }
        String url = Polaris.getPageUrlProvider().getTaskListUrl();

        Intent intent = new Intent(getApplicationContext(), BrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("extra_from_redpacket_notification", true);
        intent.putExtra("extra_redpacket_notification_click_position", position);
        intent.putExtra("key_hide_bar", true);
        intent.putExtra("title", getString(R2.string.redpacket_browser_title));
        return intent;
    }

    /**
     * Does not touch the notification itself. It sends ACTION_CLOSE to the service so that the
     * flag, the notification and all three alarms are cleared in one branch. If startService
     * throws, the error is only logged.
     */
    public static void cancel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 10749, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 10749, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            Intent intent = new Intent(context, RedPacketNotificationService.class);
            intent.setAction(ACTION_CLOSE);
            context.startService(intent);
        } catch (Exception e) {
            Logger.error(TAG, "turnOffRedpacketNotification", e);
        }
    }

    /**
     * Plain alias for showRedpacketNotification.
     */
    public static void show(Context context, boolean showNow) {
        showRedpacketNotification(context, showNow);
    }

    /**
     * With showNow true, the closed flag is cleared first, so an explicit show revives a
     * notification the user closed. With false, as from feed clicks, a closed notification stays
     * hidden because showNotification returns early. In both cases the service runs its
     * ACTION_SHOW branch.
     */
    public static void showRedpacketNotification(Context context, boolean showNow) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(showNow ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 10748, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(showNow ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 10748, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (showNow) {
            notificationClosed = false;
        }
        try {
            Intent intent = new Intent(context, RedPacketNotificationService.class);
            intent.setAction(ACTION_SHOW);
            context.startService(intent);
        } catch (Exception e) {
            Logger.error(TAG, "showRedpacketNotification", e);
        }
    }

    /**
     * Start-only service: binding returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers for MessageBus events, account changes and Polaris refreshes; onDestroy removes
     * all three. notificationManager is assigned here, and onStartCommand and showNotification
     * both depend on it being set.
     */
    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10746, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10746, new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        MessageBus.register(this);
        SpipeData.getInstance().addAccountListener(this);
        Polaris.addRefreshListener(this);
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10747, new Class[0], Void.TYPE);
            return;
        }
        MessageBus.unregister(this);
        Polaris.removeRefreshListener(this);
        SpipeData.getInstance().removeAccountListener(this);
        super.onDestroy();
    }

    /**
     * Every start first checks both feature switches. If either is off, it cancels the
     * notification and stops the service, whatever the action. Otherwise: close tears everything
     * down, show runs a full update, ACTION_SCHEDULE only re-renders, and the last two refresh a
     * single data source. A null intent or an unknown action does nothing. Exceptions are logged,
     * never rethrown.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, quickRedirect, false, 10750, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, quickRedirect, false, 10750, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        try {
            if (!AppData.getInstance().getAppSettings().isShowRedpacketNotification() || !ShortVideoRedPacketSettings.getInstance().isRedpacketPushSwitch()) {
                notificationManager.cancel(XMID);
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            if (intent != null) {
                String action = intent.getAction();
                if (ACTION_CLOSE.equals(action)) {
                    EventLogger.onEvent("fixed_notify_close");
                    // Set before stopping, so any later showNotification call returns early until
                    // a showNow show clears the flag.
                    notificationClosed = true;
                    notificationManager.cancel(XMID);
                    // All three alarms are cancelled with their scheduling request codes. Any
                    // alarm left armed would start the service again later.
                    cancelAlarm(getApplicationContext(), ACTION_SCHEDULE, REQUEST_CODE_INTENT_UPDATE_VIEW);
                    cancelAlarm(getApplicationContext(), ACTION_SCHEDULE_UPDATE_FEED, REQUEST_CODE_INTENT_REQUEST_FEED);
                    cancelAlarm(getApplicationContext(), ACTION_SCHEDULE_UPDATE_REDPACKET, REQUEST_CODE_INTENT_REQUEST_REDPACKET);
                    stopSelf();
                } else if (ACTION_SHOW.equals(action)) {
                    EventLogger.onEvent("fixed_notify_show");
                    updateContent();
                } else if (ACTION_SCHEDULE.equals(action)) {
                    showNotification(getApplicationContext());
                } else if (ACTION_SCHEDULE_UPDATE_REDPACKET.equals(action)){
                    updateRedpacketData();
                } else if (ACTION_SCHEDULE_UPDATE_FEED.equals(action)){
                    updateFeedData();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "onStartCommand", e);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Asks Polaris for a refresh without a callback. Results reach this service through onRefresh,
     * because onCreate registered it as a refresh listener. The alarm is re-armed right away
     * rather than when the refresh completes, so refreshes keep repeating even if one fails.
     */
    public void updateRedpacketData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10755, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10755, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug(TAG, "updateRedpacketData");
        Polaris.refresh((TaskCallback) null);
        scheduleUpdateRedpacketData(getApplicationContext());
    }

    /**
     * A null result is ignored. Any non-null result triggers a redraw from the shared data,
     * whatever that result contains.
     */
    @Override
    public void onRefresh(RefreshResult redpackAction) {
        if (PatchProxy.isSupport(new Object[]{redpackAction}, this, quickRedirect, false, 10762, new Class[]{RefreshResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{redpackAction}, this, quickRedirect, false, 10762, new Class[]{RefreshResult.class}, Void.TYPE);
            return;
        }
        if (redpackAction != null){
            Logger.debug(TAG, "onRefresh: " + redpackAction);
            showNotification(getApplicationContext());
        }

    }

    /**
     * Renders the current RedPacketNotificationData into custom layouts and posts it as the foreground
     * notification under XMID. It returns early when the user closed it, and cancels and stops
     * when the feature is switched off. Every successful render re-arms the view-refresh alarm.
     */
    public void showNotification(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 10754, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 10754, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            RedPacketNotificationData data = RedPacketNotificationData.getInstance();
            // The closed check comes before the switch check, so a closed notification returns
            // here without the service stopping itself, even when the feature is switched off.
            if (data == null || notificationClosed)
                return;
            if (!AppData.getInstance().getAppSettings().isShowRedpacketNotification() || !ShortVideoRedPacketSettings.getInstance().isRedpacketPushSwitch()) {
                notificationManager.cancel(XMID);
                stopSelf();
                return;
            }
            // Re-creating an existing channel is allowed on each render. The platform keeps an
            // existing channel's importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R2.string.redpacket_notification_header), NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID);
            b.setAutoCancel(false);
            b.setOngoing(true);
            // From API 21 onward the standard small icon is used, and the legacy icon below that.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                b.setSmallIcon(R2.drawable.ic_notification_small);
            } else {
                b.setSmallIcon(R2.drawable.ic_notification_small_legacy);
            }

            RemoteViews builtInRV;
            RemoteViews expandedRV;
            // The thin setting swaps both layouts together. Every view id set below must exist in
            // whichever pair is chosen.
            if(AppData.getInstance().getAppSettings().isThinRedpacketNotification()){
                builtInRV = new RemoteViews(context.getPackageName(), R2.layout.ak_notification_redpacket_builtin_thin);
                expandedRV = new RemoteViews(context.getPackageName(), R2.layout.ak_notification_redpacket_expanded_thin);
            }else {
                builtInRV = new RemoteViews(context.getPackageName(), R2.layout.ak_notification_redpacket_builtin);
                expandedRV = new RemoteViews(context.getPackageName(), R2.layout.ak_notification_redpacket_expanded);
            }

            // Only a BitmapDrawable can be unwrapped into a bitmap for RemoteViews. Any other
            // drawable, including null after an item with no image, falls back to the bundled
            // default image.
            Bitmap drawable = null;
            if (data.articleDrawable instanceof BitmapDrawable) {
                drawable =  ((BitmapDrawable) data.articleDrawable).getBitmap();
            }else {
                drawable = BitmapFactory.decodeResource(getResources(), R2.drawable.default_redpacket_image);
            }

            // One template probe per render sets the colour of every label below.
            // isNotificationBgWhite probes again when it picks the close icon.
            int color = resolveTextColor(context);
            builtInRV.setTextViewText(R2.id.notification_header, getString(R2.string.redpacket_notification_header));
            builtInRV.setTextColor(R2.id.notification_header, color);
            builtInRV.setTextViewText(R2.id.redpacket_title, data.getRandomTitle());
            builtInRV.setTextColor(R2.id.redpacket_title, color);
            builtInRV.setTextViewText(R2.id.redpacket_content, data.getCoinText());
            builtInRV.setTextColor(R2.id.redpacket_content, color);

            builtInRV.setImageViewResource(R2.id.redpacket_icon, R2.drawable.ic_redpacket);

            builtInRV.setTextViewText(R2.id.redpacket_sub_content, data.getCountdownText());
            builtInRV.setTextColor(R2.id.redpacket_sub_content, color);

            builtInRV.setImageViewResource(R2.id.redpacket_secondary_icon, R2.drawable.ic_redpacket_secondary);
            builtInRV.setImageViewResource(R2.id.close_button, R2.drawable.ic_close);
            builtInRV.setImageViewBitmap(R2.id.article_image, drawable);

            // Without a current article, the article text keeps the layout default, but the image
            // slot still gets a bitmap.
            if (data.cellRef != null && data.cellRef.article != null) {
                builtInRV.setTextViewText(R2.id.article_content, data.cellRef.article.getContentText());
            }
            builtInRV.setTextColor(R2.id.article_content, color);
            builtInRV.setTextColor(R2.id.article_label, color);

            expandedRV.setTextViewText(R2.id.notification_header, getString(R2.string.redpacket_notification_header));
            expandedRV.setTextColor(R2.id.notification_header, color);
            expandedRV.setTextViewText(R2.id.redpacket_title, data.getRandomTitle());
            expandedRV.setTextColor(R2.id.redpacket_title, color);
            expandedRV.setTextViewText(R2.id.redpacket_content, data.getCoinText());
            expandedRV.setTextColor(R2.id.redpacket_content, color);
            expandedRV.setTextViewText(R2.id.redpacket_sub_content, data.getCountdownText());
            expandedRV.setTextColor(R2.id.redpacket_sub_content, color);

            expandedRV.setImageViewResource(R2.id.redpacket_icon, R2.drawable.ic_redpacket);
            expandedRV.setImageViewResource(R2.id.redpacket_secondary_icon, R2.drawable.ic_redpacket_secondary);
            expandedRV.setImageViewResource(R2.id.close_button, R2.drawable.ic_close);

            // Chooses the dark close icon when isNotificationBgWhite is true and the light one
            // otherwise. All four close icon slots receive the same choice.
            int icon_close = R2.drawable.ic_close_light;
            if (isNotificationBgWhite()) {
                icon_close = R2.drawable.ic_close_dark;
            }
            builtInRV.setImageViewResource(R2.id.close_icon, icon_close);
            builtInRV.setImageViewResource(R2.id.close_icon_alt, icon_close);
            expandedRV.setImageViewResource(R2.id.close_icon, icon_close);
            expandedRV.setImageViewResource(R2.id.close_icon_alt, icon_close);

            // The article click is wired only on builtInRV, and only when buildDetailIntent found
            // an article.
            Intent detailIntent = buildDetailIntent(data);
            if (detailIntent != null) {
                // Each click target uses its own request code, and FLAG_IMMUTABLE stops the sender
                // from filling in the launch intent.
                PendingIntent mainClickIntent = PendingIntent.getActivity(context, REQUEST_CODE_INTENT_FEED, detailIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builtInRV.setOnClickPendingIntent(R2.id.article_layout, mainClickIntent);
            }

            PendingIntent coinClickIntent = PendingIntent.getActivity(context, REQUEST_CODE_INTENT_COIN, buildBrowserIntent("coin"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builtInRV.setOnClickPendingIntent(R2.id.coin_layout, coinClickIntent);
            expandedRV.setOnClickPendingIntent(R2.id.coin_layout, coinClickIntent);

            PendingIntent boxClickIntent = PendingIntent.getActivity(context, REQUEST_CODE_INTENT_BOX, buildBrowserIntent("box"),PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builtInRV.setOnClickPendingIntent(R2.id.box_layout, boxClickIntent);
            expandedRV.setOnClickPendingIntent(R2.id.box_layout, boxClickIntent);

            // Close routes back through the service as ACTION_CLOSE, so it runs the same branch as
            // cancel().
            Intent closeNotificationIntent = new Intent(getApplicationContext(), RedPacketNotificationService.class);
            closeNotificationIntent.setAction(ACTION_CLOSE);
            PendingIntent closeClickIntent = PendingIntent.getService(context, REQUEST_CODE_INTENT_CLOSE, closeNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builtInRV.setOnClickPendingIntent(R2.id.close_button, closeClickIntent);
            expandedRV.setOnClickPendingIntent(R2.id.close_button, closeClickIntent);

            Notification notification = b.build();
            // Assigning flags replaces every flag the builder set, leaving only
            // FLAG_ONGOING_EVENT.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // bigContentView, shown when the notification is expanded, exists from API 16 and
            // receives builtInRV. contentView, the collapsed view, receives expandedRV.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = builtInRV;
            }
            notification.contentView = expandedRV;

            // Posts the notification under XMID and keeps the service in the foreground. Later
            // renders replace it in place because the id stays the same.
            startForeground(XMID, notification);
            // Each successful render arms the next one, so the re-render chain continues until a
            // close or a switch-off makes showNotification return early.
            scheduleUpdateView(getApplicationContext());
        } catch (Exception e) {
            Logger.error(TAG, "showNotification", e);
        }
    }

    /**
     * A full update runs only when the account data actually changed.
     */
    @Override
    public void onAccountRefresh(boolean accountDataChanged, int sourceTag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(accountDataChanged ? (byte) 1 : (byte) 0), new Integer(sourceTag)}, this, quickRedirect, false, 10763, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(accountDataChanged ? (byte) 1 : (byte) 0), new Integer(sourceTag)}, this, quickRedirect, false, 10763, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug(TAG, "onAccountRefresh: ");
        if (accountDataChanged) {
            updateContent();
        }
    }

    /**
     * Any feed click restarts the service with ACTION_SHOW without clearing the closed flag. This
     * refreshes the data but cannot revive a closed notification.
     */
    @Subscriber
    public void onClickFeedEvent(FeedClickEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 10761, new Class[]{FeedClickEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 10761, new Class[]{FeedClickEvent.class}, Void.TYPE);
            return;
        }
        showRedpacketNotification(getApplicationContext(), false);
    }

    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Callback for visitViews, called once for each view in the walked tree.
     */
    interface ViewVisitor {

        void visit(View view);
    }
}
