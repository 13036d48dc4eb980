/*
 * Prompts users to enable lock-screen reading and grants a coin reward for doing so. An entry
 * point gated by launch count and device checks calls showGuideDialog, which stores the activity
 * weakly and runs MoneyCheckTask. Its result reaches BonusDialogCallback, which shows GuideDialog,
 * and the dialog's listener starts a brand-specific guide activity. Later, onPermissionSuccess or
 * tryShowRewardGuide claims the reward from the server and shows a toast. The static fields
 * pendingReward and activityRef carry state between these asynchronous steps; each handler checks
 * that the activity is alive before using them, and the closing steps clear them.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.common.util.AppInstallUtils;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.redpacket.utils.AwardResponseChecker;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.common.module.LockScreenDependManager;
import com.ss.android.account.SpipeData;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.lockscreen.utils.PowerUtils;
import com.ss.android.lockscreen.wrapper.R;
import com.ss.android.newmedia.util.AppUtil;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于引导用户开启锁屏阅读，并给与对应阅读奖励
 */
public class LockPermissionGuide {

    /**
     * Number of guide showings counted in this process; it is not persisted. The three show* entry
     * points open the dialog only while it is 0, so once a showing has been counted they stop
     * opening it.
     */
    static int guideShowCount = 0;

    /**
     * Opens the guide when the stored launch count is above 1, no showing has been counted yet,
     * and shouldShowGuide agrees. Example: launch count 3 with guideShowCount 0 starts the dialog
     * flow.
     */
    public static void showGuideIfNeeded(Activity context) {
        // When a patch is registered in quickRedirect, PatchProxy runs it instead and the body
        // below is skipped; the methods below open with the same check.
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 17927, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 17927, new Class[]{Activity.class}, Void.TYPE);
        } else if (PermissionGuidePrefs.getInstance().getNowAppLaunchTimes() > 1 && guideShowCount == 0 && shouldShowGuide(context)) {
            showGuideDialog(context);
        }
    }

    /**
     * Adds one to the persisted launch count that showGuideIfNeeded, showGuideIfSingle and
     * showGuideIfFirst compare against.
     */
    public static void incrementGuideCount(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 17926, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 17926, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        int launchTimes = PermissionGuidePrefs.getInstance().getNowAppLaunchTimes();
        PermissionGuidePrefs.getInstance().setNowAppLaunchTimes(launchTimes + 1);
    }

    /**
     * Opens the guide only when the launch count is exactly 1, under the same show-count and
     * device gates as showGuideIfNeeded. Between them the two methods cover the first launch and
     * later launches without overlap.
     */
    public static void showGuideIfSingle(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 17929, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 17929, new Class[]{Activity.class}, Void.TYPE);
        } else if (PermissionGuidePrefs.getInstance().getNowAppLaunchTimes() == 1
                && guideShowCount == 0 && shouldShowGuide(context)) {
            showGuideDialog(context);
        }
    }

    /**
     * Same test as showGuideIfSingle, but it also requires a logged-in account as reported by
     * SpipeData.getLayoutId().isLogin().
     */
    public static void showGuideIfFirst(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 17928, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 17928, new Class[]{Activity.class}, Void.TYPE);
        } else {
            int launchTimes = PermissionGuidePrefs.getInstance().getNowAppLaunchTimes();
            if (SpipeData.getLayoutId().isLogin() && launchTimes == 1 && guideShowCount == 0 && shouldShowGuide(context)) {
                showGuideDialog(context);
            }
        }
    }

    /**
     * Guide dialog that shows a coin-reward title when coinCount is positive and a plain title
     * otherwise. It logs a show event when constructed and passes dismissListener to the click
     * listener of startButton.
     */
    public static class GuideDialog extends SafeDialog {
        public interface GuideDialogDismissListener {
            void onDismiss();
        }

        int coinCount = 0;
        GuideDialogDismissListener dismissListener;
        Activity hostActivity;

        public GuideDialog(Activity owner, int coinCount, GuideDialogDismissListener dismissListener) {
            super(owner, R.style.feed_tt_simple_dialog);
            this.hostActivity = owner;
            this.coinCount = coinCount;
            this.dismissListener = dismissListener;
            setContentView(R.layout.feed_tt_splash_dialog);
            setCanceledOnTouchOutside(false);
            TextView titleOutlook = (TextView) findViewById(R.id.tt_splash_dialog_title);
            ImageView iconView = (ImageView) findViewById(R.id.tt_splash_dialog_icon);
            Button startButton = (Button) findViewById(R.id.tt_splash_open_setting);
            if (coinCount > 0) {
                SpannableString spannableString = new SpannableString("领取" + coinCount + "金币");
                // Colors only the number. For coinCount 500 the text 领取500金币 has length 7, so
                // indices 2 to 5 cover 500. This depends on the prefix and the suffix each being
                // two characters long.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, spannableString.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleOutlook.setText(spannableString);
                iconView.setImageResource(R.drawable.tt_splash_icon);
            } else {
                titleOutlook.setText("及时获取资讯");
                iconView.setImageResource(R.drawable.tt_no_splash_icon);
            }
            startButton.setOnClickListener(new PermissionConfirmClickListener(this, dismissListener));
            // The show event records whether a reward was offered and the lower-cased device
            // brand.
            JSONObject params = new JSONObject();
            try {
                if (coinCount > 0) {
                    params.put("guide_type", "money");
                } else {
                    params.put("guide_type", "no_money");
                }
                params.put("device_brand", Build.BRAND.toLowerCase());
            } catch (JSONException e) {
                // A failed put is only logged; the event is still sent with whatever fields were
                // already added.
                Logger.e("RedPacketDialog", "exception in mStartButton OnClickListener : " + e.toString());
            }
            // Logged on every construction, even if show() is never called afterwards.
            logEvent("lockscreen_permission_guide_show", params);
        }

        @Override
        public void onBackPressed() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17954, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17954, new Class[0], Void.TYPE);
            } else {
                // Closes the dialog and logs a cancel event but does not call dismissListener, so
                // a back press does not open the guide activity.
                super.onBackPressed();
                this.dismiss();
                logEvent("lockscreen_permission_guide_cancel", new JSONObject());
            }
        }

        public static ChangeQuickRedirect quickRedirect;
    }

    /**
     * Brand checks look for a substring in the lower-cased Build.BRAND, so any brand string
     * containing "oppo" matches.
     */
    private static boolean isOppoDevice() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17931, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17931, new Class[0], Boolean.TYPE);
        }
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("oppo");
    }

    /**
     * Same substring test, for "vivo".
     */
    private static boolean isVivoDevice() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17932, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17932, new Class[0], Boolean.TYPE);
        }
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("vivo");
    }

    /**
     * Decides whether the guide may appear on this device. An isOppoDevice() device needs
     * isNeedPermissionGuide and fewer persisted showings than the target from app settings. An
     * isVivoDevice() device needs the lock screen enabled and also has its showings capped at one.
     * Example: with target 3 and times 1, the result is true on the first kind and false on the
     * second. Other brands always get false.
     */
    static boolean shouldShowGuide(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, 17930, new Class[]{Activity.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, 17930, new Class[]{Activity.class}, Boolean.TYPE);
        } else {
            boolean result = false;
            LockScreenDependManager.getInstance().init(activity.getApplicationContext());
            int permissionGuideTimes = PermissionGuidePrefs.getInstance().getPermissionGuideTimes();
            int targetGuideCount = AppData.getInstance4().getAppSettings().getLockPermissionGuideTimes();
            if (isOppoDevice()) {
                if (!LockScreenDependManager.getInstance().isNeedPermissionGuide()) {
                    return false;
                }
                // Once the count reaches the target, control falls through to the isVivoDevice()
                // branch and then to false.
                if (permissionGuideTimes < targetGuideCount) {
                    return true;
                }
            }

            if (isVivoDevice()) {
                if (!LockScreenDependManager.getInstance().getLockScreenEnable()) {
                    return false;
                }
                // permissionGuideTimes < 1 limits these devices to a single counted showing
                // whatever the target is; a target of 0 blocks the guide entirely.
                if (permissionGuideTimes < targetGuideCount && permissionGuideTimes < 1) {
                    return true;
                }
            }
            return result;
        }
    }

    /**
     * Chooses the guide activity by brand and by the guide type from app settings.
     * BrandUtils.isOppo devices always get PermissionGuideActivity, because case 3 and default do
     * the same thing. isVivo devices get PermissionGuide2FirstActivity for type 4 and
     * PermissionGuideActivity otherwise. Other brands start nothing.
     */
    public static void startGuideActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 17934, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 17934, new Class[]{Context.class}, Void.TYPE);
        } else if (BrandUtils.isOppo()) {
            switch (AppData.getInstance4().getAppSettings().getLockPermissionGuideType()) {
                case 3:
                default:
                    AppInstallUtils.tryStartIntent(context, new Intent(context, PermissionGuideActivity.class));
                    break;
            }
        } else if (BrandUtils.isVivo()) {
            switch (AppData.getInstance4().getAppSettings().getLockPermissionGuideType()) {
                case 4:
                    AppInstallUtils.tryStartIntent(context, new Intent(context, PermissionGuide2FirstActivity.class));
                    break;
                default:
                    AppInstallUtils.tryStartIntent(context, new Intent(context, PermissionGuideActivity.class));
                    break;
            }
        }
    }

    /**
     * Asks the server whether a bonus is offered and posts the coin amount for its callback
     * through IntCallbackRunnable on the main looper. The amount is 500 when the response has
     * show_bonus true, and 0 when the money setting is off, the response is empty, or the flag is
     * false or missing.
     */
    static class MoneyCheckTask extends JsonUtils {
        public interface MoneyCheckCallback {
            void onResult(int coinCount);
        }

        MoneyCheckCallback callback;

        public MoneyCheckTask(MoneyCheckCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17956, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17956, new Class[0], Void.TYPE);
            } else {
                try {
                    int retCoins = 0;
                    boolean hasMoney = true;
                    // With the money setting off, no request is made and 0 is posted; the
                    // downstream handlers treat 0 as no reward.
                    if (!AppData.getInstance4().getAppSettings().isLockPermissionGuideHasMoney()) {
                        hasMoney = false;
                    }
                    if (hasMoney) {
                        StringBuilder url = new StringBuilder(ApiUrls.getLockSwitchBonus);
                        AppUtil.appendCommonParams(url, true);
                        String resp = NetworkUtils2.executeGet(20 * 1024, url.toString());
                        if (!StringUtils.isEmpty(resp)) {
                            JSONObject object = new JSONObject(resp);
                            if (object.optBoolean("show_bonus", false)) {
                                // The amount is fixed here; the response only switches it on or
                                // off.
                                retCoins = 500;
                            }
                        }
                    }
                    // The callback runs on the main looper because its handlers touch activities
                    // and dialogs. If anything throws before this line, 0 coins are posted
                    // instead.
                    new Handler(Looper.getMainLooper()).post(new IntCallbackRunnable(this, retCoins));
                } catch (Throwable e) {
                    new Handler(Looper.getMainLooper()).post(new IntCallbackRunnable(this, 0));
                }
            }
        }

        public static ChangeQuickRedirect quickRedirect;
    }

    /**
     * Coins offered in the current flow. The MoneyCheckCallback handlers set it, and
     * RedPacketCheckTask, onPermissionDone and the toast handlers read it. It is reset to 0 when a
     * flow starts and when it ends.
     */
    public static int pendingReward = 0;

    /**
     * Held weakly so the pending flow does not keep the activity from being collected. It is null
     * until a flow starts and after one ends. Every handler drops its result when this is null or
     * the activity is collected or finishing.
     */
    public static WeakReference<Activity> activityRef;

    /**
     * Logs completion. If the stored activity is alive and a reward was pending, it shows the
     * notice that coins will be credited; it then clears pendingReward and activityRef and
     * refreshes the lock-screen service state. If the activity is gone, the state and the service
     * are left as they were.
     */
    public static void onPermissionDone() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17938, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17938, new Class[0], Void.TYPE);
        } else {
            logEvent("lockscreen_permission_done", new JSONObject());
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    // The notice appears only when coins were offered, but the flow state is
                    // cleared either way.
                    if (pendingReward > 0) {
                        showCoinEnteredToast((Context) activity);
                    }
                    pendingReward = 0;
                    activityRef = null;
                    // 更新当前的锁屏状态
                    LockScreenDependManager.getInstance().updateServiceState();
                }
            }
        }
    }

    /**
     * Only sets a persisted flag; tryShowRewardGuide acts on it on a later call.
     */
    public static void setLockScreenReadingEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17937, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17937, new Class[0], Void.TYPE);
        } else {
            PermissionGuidePrefs.getInstance().setPermissionGuideCheckMoney(true);
        }
    }

    /**
     * Runs the reward check once per flag set, and only while the screen is interactive. The flag
     * is cleared before any network work, so a later call does not start a second check even if
     * this one fails. The result goes through MoneyResultHandler, then RedPacketCheckTask, and
     * ends in showGainToast.
     */
    public static void tryShowRewardGuide(Activity currentActivity) {
        if (PatchProxy.isSupport(new Object[]{currentActivity}, null, quickRedirect, true, 17935, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{currentActivity}, null, quickRedirect, true, 17935, new Class[]{Activity.class}, Void.TYPE);
        } else if (PermissionGuidePrefs.getInstance().isPermissionGuideCheckMoney() && PowerUtils.isScreenInteractive(currentActivity)) {
            PermissionGuidePrefs.getInstance().setPermissionGuideCheckMoney(false);
            logEvent("lockscreen_permission_success", new JSONObject());
            pendingReward = 0;
            // Replaces any earlier flow's activity, so a result still in flight from an older flow
            // acts on this activity instead.
            activityRef = new WeakReference<>(currentActivity);
            new MoneyCheckTask(new MoneyResultHandler()).start();
        }
    }

    /**
     * Unlike tryShowRewardGuide, this does not reset pendingReward or activityRef, so it claims
     * the amount left by the earlier guide dialog. With pendingReward at 0 the check posts a
     * negative result, and a plain success toast follows if the activity is still held.
     */
    public static void onPermissionSuccess() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17936, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17936, new Class[0], Void.TYPE);
        } else {
            logEvent("lockscreen_permission_success", new JSONObject());
            LockScreenDependManager.getInstance().updateServiceState();
            new RedPacketCheckTask(new PermissionSuccessToastHandler()).start();
        }
    }


    /**
     * Builds a custom centered toast: a positive reward shows the coin icon and the amount,
     * anything else shows only the enabled message. ShortToastTimer keeps it up for about two
     * seconds, showing it again every 500 ms and cancelling it at the end.
     */
    public static void showRewardToast(Context context, int reward) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(reward)}, null, quickRedirect, true, 17939, new Class[]{Context.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(reward)}, null, quickRedirect, true, 17939, new Class[]{Context.class, int.class}, Void.TYPE);
        } else {
            View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_common, null);
            ImageView coinIcon = (ImageView) toastRoot.findViewById(R.id.feed_img_red_packet_coin);
            TextView toastText = (TextView) toastRoot.findViewById(R.id.feed_tv_toast_text);
            if (reward > 0) {
                coinIcon.setVisibility(View.VISIBLE);
                // For reward 500 the text reads 开启成功，获得500金币.
                toastText.setText("开启成功，获得" + reward + "金币");
            } else {
                coinIcon.setVisibility(View.GONE);
                toastText.setText("锁屏阅读已开启");
            }
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastRoot);
            ShortToastTimer timer = new ShortToastTimer(2000, 500, toast);
            toast.show();
            timer.start();
        }
    }

    /**
     * Same layout with the coin icon hidden, timed by ToastCountdownTimer with the same 2000 and
     * 500 ms arguments.
     */
    public static void showCoinEnteredToast(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 17941, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 17941, new Class[]{Context.class}, Void.TYPE);
        } else {
            View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_common, null);
            ImageView coinIcon = (ImageView) toastRoot.findViewById(R.id.feed_img_red_packet_coin);
            TextView toastText = (TextView) toastRoot.findViewById(R.id.feed_tv_toast_text);
            coinIcon.setVisibility(View.GONE);
            toastText.setText("锁屏阅读启动后，金币将入账");
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastRoot);
            ToastCountdownTimer timer = new ToastCountdownTimer(2000, 500, toast);
            toast.show();
            timer.start();
        }
    }

    /**
     * Same as showRewardToast but with the shorter amount text and LongToastTimer; the
     * tryShowRewardGuide path reaches it through RedPacketCheckResultHandler.
     */
    public static void showGainToast(Context context, int reward) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(reward)}, null, quickRedirect, true, 17940, new Class[]{Context.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(reward)}, null, quickRedirect, true, 17940, new Class[]{Context.class, int.class}, Void.TYPE);
        } else {
            View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_common, null);
            ImageView coinIcon = (ImageView) toastRoot.findViewById(R.id.feed_img_red_packet_coin);
            TextView toastText = (TextView) toastRoot.findViewById(R.id.feed_tv_toast_text);
            if (reward > 0) {
                coinIcon.setVisibility(View.VISIBLE);
                toastText.setText("获得" + reward + "金币");
            } else {
                coinIcon.setVisibility(View.GONE);
                toastText.setText("锁屏阅读已开启");
            }
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastRoot);
            LongToastTimer timer = new LongToastTimer(2000, 500, toast);
            toast.show();
            timer.start();
        }
    }

    /**
     * Starts the guide flow with no checks of its own; the show* methods above apply the
     * launch-count and device checks first. It resets the reward and remembers the activity, and
     * BonusDialogCallback opens the dialog once the bonus check returns.
     */
    public static void showGuideDialog(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 17933, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 17933, new Class[]{Activity.class}, Void.TYPE);
        } else {
            pendingReward = 0;
            // Replaces any earlier flow's activity, so late results from that flow land here.
            activityRef = new WeakReference<>(context);
            new MoneyCheckTask(new BonusDialogCallback()).start();
        }
    }

    /**
     * Claims the bonus from the server when pendingReward is positive. It posts
     * PositiveCallbackRunnable only if AwardResponseChecker accepts the response. A zero reward,
     * an empty response, a rejection or any exception all lead to NegativeCallbackRunnable.
     */
    static class RedPacketCheckTask extends JsonUtils {
        public interface RedPacketCheckCallback {
            void onResult(boolean success);
        }

        RedPacketCheckCallback callback;

        public RedPacketCheckTask(RedPacketCheckCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17958, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17958, new Class[0], Void.TYPE);
            } else {
                try {
                    // The amount must already be in pendingReward before start(); this task reads
                    // the field instead of taking the amount as an argument.
                    if (pendingReward > 0) {
                        StringBuilder url = new StringBuilder(ApiUrls.openLockSwitchBonus);
                        AppUtil.appendCommonParams(url, true);
                        String resp = NetworkUtils2.executeGet(20 * 1024, url.toString());
                        if (!StringUtils.isEmpty(resp)) {
                            JSONObject object = new JSONObject(resp);
                            if (AwardResponseChecker.isSuccess(object)) {
                                new Handler(Looper.getMainLooper()).post(new PositiveCallbackRunnable(this));
                                // Returning here keeps the success path from also posting the
                                // negative result below.
                                return;
                            }
                        }
                    }
                } catch (Throwable e) {
                }
                // Reached on every path that did not return above, including exceptions that were
                // swallowed.
                new Handler(Looper.getMainLooper()).post(new NegativeCallbackRunnable(this));
            }
        }

        public static ChangeQuickRedirect quickRedirect;
    }

    /**
     * All events of this flow reach EventLogger through this method.
     */
    public static void logEvent(String tag, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{tag, params}, null, quickRedirect, true, 17942, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, params}, null, quickRedirect, true, 17942, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(tag, params);
        }

    }

    public static ChangeQuickRedirect quickRedirect;
}
