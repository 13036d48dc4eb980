/*
 * Runs the red-packet guides on the "tab_task" tab of the main activity. These are a big dialog
 * showing the amount, a tab icon that shakes in rounds, and a floating icon over that tab that
 * fades in, bounces and hides after six seconds. One animatorSet field is shared.
 * showIndicatorShake and handleMsg fill it with the five rotation steps, showFloatingIcon replaces
 * it with the fade-and-bounce set, and resetIndicatorIcon and hideFloatingIcon stop it. Shake
 * rounds are counted in ShortVideoRedPacketSettings and stop at 6. Handler message 0 asks for
 * another round and 17 hides the floating icon.
 */
package com.ss.android.article.base.feature.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.model.RedPacket;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.ViewAnimations;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.redpacket.dialog.RedPacketDialog;
import com.ss.android.common.util.EventLogger;
import com.ss.android.resource.R;

public class RedPacketManager implements WeakHandler.MessageHandler {
    public static ChangeQuickRedirect redirectPatch;

    /**
     * Messages sent through this handler arrive in handleMsg on this manager.
     */
    final Handler handler = new WeakHandler(this);
    private ObjectAnimator bounceAnimator;
    /**
     * Starts as an empty set, so the isRunning check in showIndicatorShake works before any
     * animation exists.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Package-private so RedPacketDialogClickListener can open the red-packet page through it.
     */
    ArticleMainActivity host;
    private MainTabManager tabManager;

    /**
     * Taken from the activity's title icon in showFloatingIcon; null until then, which
     * hideFloatingIcon checks.
     */
    ImageView floatingIcon;
    /**
     * The task tab's icon view, captured in showIndicatorShake; resetIndicatorIcon skips the image
     * reset while it is null.
     */
    private ImageView indicatorIcon;
    private ObjectAnimator translationAnimator;
    private ObjectAnimator rotateStep1;
    private ObjectAnimator rotateStep2;
    private ObjectAnimator rotateStep3;
    private ObjectAnimator rotateStep4;
    private ObjectAnimator rotateStep5;

    public RedPacketManager(ArticleMainActivity host, MainTabManager tabManager) {
        this.host = host;
        this.tabManager = tabManager;
    }

    /**
     * Builds one shake round as five linear 200 ms rotations, 0→-20→20→-20→20→0 degrees, so a
     * round lasts 1000 ms and ends upright. Each call creates new animators bound to the current
     * indicatorIcon.
     */
    private void initRotateAnimators() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10379, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10379, new Class[0], void.class);
            return;
        }
        rotateStep1 = ObjectAnimator.ofFloat(indicatorIcon, "rotation", 0, -20);
        rotateStep2 = ObjectAnimator.ofFloat(indicatorIcon, "rotation", -20, 20);
        rotateStep3 = ObjectAnimator.ofFloat(indicatorIcon, "rotation", 20, -20);
        rotateStep4 = ObjectAnimator.ofFloat(indicatorIcon, "rotation", -20, 20);
        rotateStep5 = ObjectAnimator.ofFloat(indicatorIcon, "rotation", 20, 0);

        rotateStep1.setInterpolator(new LinearInterpolator());
        rotateStep2.setInterpolator(new LinearInterpolator());
        rotateStep3.setInterpolator(new LinearInterpolator());
        rotateStep4.setInterpolator(new LinearInterpolator());
        rotateStep5.setInterpolator(new LinearInterpolator());

        rotateStep1.setDuration(200);
        rotateStep2.setDuration(200);
        rotateStep3.setDuration(200);
        rotateStep4.setDuration(200);
        rotateStep5.setDuration(200);

        // The listener sits on the last step only, so it reacts once per finished round, not after
        // each swing.
        rotateStep5.addListener(new DelayedMessageAnimatorListener(this));
    }

    /**
     * 显示抖动的红包入口
     */
    public void showIndicatorShake() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10374, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10374, new Class[0], void.class);
            return;
        }
        // Both icon guides need the task tab to exist and the guide not yet completed; otherwise
        // nothing happens, not even the show event.
        MainTabIndicator indicator = tabManager.getTabIndicatorByTag("tab_task");
        if (indicator != null && !ShortVideoRedPacketSettings.getInstance().isRedpacketHasGuided()) {
            indicatorIcon = indicator.iconView;
            // The tab icon is swapped even when no shake round starts; resetIndicatorIcon swaps it
            // back.
            indicatorIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_task_indicator));
            indicatorIcon.setOnClickListener(new TaskTabCollapseListener(this));
            // A running set blocks a new round, including the endless bounce set from
            // showFloatingIcon. A round also needs the guide not yet shown and fewer than 6
            // counted rounds.
            if (!animatorSet.isRunning() && !ShortVideoRedPacketSettings.getInstance().isRedpacketGuideHasShown() && ShortVideoRedPacketSettings.getRedPacketIconShakedTime() < 6) {
                initRotateAnimators();
                animatorSet.playSequentially(rotateStep1, rotateStep2, rotateStep3, rotateStep4, rotateStep5);
                animatorSet.start();
                // The count is set to 1, not increased. Message 0 then plays a round and stores 2,
                // 3, 4, 5 and 6 in turn; at 6 the check fails, giving six rounds in a row.
                ShortVideoRedPacketSettings.setRedPacketIconShakedTime(1);
            }
            // Logged whenever the tab guard passes, even when no round starts.
            EventLogger.onEvent("big_red_packet_show");
        }
    }

    /** 显示大红包 */
    public void showRedPacketDialog(RedPacketDialog dialog, RedPacket redPacket) {
        if (PatchProxy.isSupport(new Object[]{dialog, redPacket}, this, redirectPatch, false, 10373, new Class[]{RedPacketDialog.class, RedPacket.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, redPacket}, this, redirectPatch, false, 10373, new Class[]{RedPacketDialog.class, RedPacket.class}, void.class);
            return;
        }
        dialog.setAmount(RedPacket.formatAmount(redPacket.amount));
        dialog.setOpenClickListener(new RedPacketDialogClickListener(this, dialog));
        dialog.setCloseClickListener(new BigPacketCloseListener(this, dialog));
        dialog.show();
        EventLogger.onEvent("big_red_packet_show");
        ShortVideoRedPacketSettings.getInstance().setBigRedPacketShown(true);
    }

    /**
     * 显示小红包
     */
    public void showFloatingIcon() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10375, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10375, new Class[0], void.class);
            return;
        }
        MainTabIndicator indicator = tabManager.getTabIndicatorByTag("tab_task");
        if (indicator != null && !ShortVideoRedPacketSettings.getInstance().isRedpacketHasGuided()) {
            floatingIcon = host.titleIcon;
            floatingIcon.setVisibility(View.VISIBLE);
            // Measured first because the icon may not be laid out yet, and its measured width is
            // needed to centre it.
            floatingIcon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            floatingIcon.setOnClickListener(new TaskTabTrackListener(this));
            int tabWidth = indicator.getWidth();
            int iconWidth = floatingIcon.getMeasuredWidth();
            // Centres the icon over the middle of the task tab, treating the task tab's width as
            // every tab's width, then shifts it 8 px left. For a 200 px tab at index 3 and a 60 px
            // icon: 200 × 3.5 − 30 − 8 = 662. The icon half-width uses integer division.
            int floatingViewLeft = (int) ((float) tabWidth * (float) (tabManager.getTabIndex("tab_task") + 0.5) - iconWidth / 2 - 8.0F);
            ViewUtils.updateLayoutMargin(floatingIcon, floatingViewLeft, -3, -3, 3);
            translationAnimator = (ObjectAnimator) ViewAnimations.fadeIn(floatingIcon);
            bounceAnimator = ObjectAnimator.ofFloat(floatingIcon, "translationY", 0, -10, 0);
            // The bounce repeats forever, so this set never ends by itself; only cancel or end on
            // animatorSet stop it.
            bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bounceAnimator.setDuration(1000);
            bounceAnimator.setInterpolator(new LinearInterpolator());
            // A fresh set replaces any shake set still held, so later end or cancel calls act on
            // the floating-icon animation; the fade-in plays before the bounce.
            animatorSet = new AnimatorSet();
            animatorSet.play(translationAnimator).before(bounceAnimator);
            animatorSet.start();
            EventLogger.onEvent("big_red_packet_show");
            // After 6 seconds, message 17 hides the icon through hideFloatingIcon.
            handler.sendEmptyMessageDelayed(17, 6000L);
        }
    }

    /**
     * Ends the shake guide by restoring the default task icon, marking the guide shown and setting
     * the count to 6. This stops both showIndicatorShake and message 0 from starting another
     * round.
     */
    public void resetIndicatorIcon() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10377, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10377, new Class[0], void.class);
            return;
        }
        if (indicatorIcon != null) {
            indicatorIcon.setImageDrawable(TabIconHelper.getTaskIcon());
        }
        ShortVideoRedPacketSettings.getInstance().setRedpacketGuideHasShown(true);
        ShortVideoRedPacketSettings.setRedPacketIconShakedTime(6);
        if (animatorSet != null) {
            // end jumps the running animators to their final values, so an interrupted shake
            // leaves the icon at 0 degrees.
            animatorSet.end();
        }
    }

    /**
     * Marks the guide shown, which also stops further shake rounds, stops the current set, and
     * fades the floating icon out if it is still visible.
     */
    public void hideFloatingIcon() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10378, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10378, new Class[0], void.class);
            return;
        }
        ShortVideoRedPacketSettings.getInstance().setRedpacketGuideHasShown(true);
        if (animatorSet != null && animatorSet.isRunning()) {
            // Cancelling is needed because the bounce never finishes on its own.
            animatorSet.cancel();
        }
        // An icon that is not visible, or was never shown, is left untouched.
        if (floatingIcon != null && floatingIcon.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = (ObjectAnimator) ViewAnimations.fadeOut(floatingIcon);
            animator.addListener(new HideViewAnimatorListener(this));
            animator.start();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirectPatch, false, 10376, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirectPatch, false, 10376, new Class[]{Message.class}, void.class);
            return;
        }
        switch (msg.what) {
            // 小红包icon摇完一轮后，未满6次时再摇一轮
            case 0:
                // The count and the guide flag are re-read for each message, since
                // resetIndicatorIcon or hideFloatingIcon may have changed them since the round
                // began.
                int shakedTime = ShortVideoRedPacketSettings.getRedPacketIconShakedTime();
                if (!ShortVideoRedPacketSettings.getInstance().isRedpacketGuideHasShown()) {
                    if (shakedTime < 6) {
                        if (animatorSet != null) {
                            // The rotation steps are built on demand when showIndicatorShake never
                            // created them.
                            if (rotateStep1 == null) {
                                initRotateAnimators();
                            }
                            // The old set is ended and a new one built, so the five steps are
                            // never added a second time to a set that already sequences them.
                            animatorSet.end();
                            animatorSet = new AnimatorSet();
                            animatorSet.playSequentially(rotateStep1, rotateStep2, rotateStep3, rotateStep4, rotateStep5);
                            animatorSet.start();
                            shakedTime++;
                            ShortVideoRedPacketSettings.setRedPacketIconShakedTime(shakedTime);
                        }
                    }
                }
                break;

            // 隐藏小红包
            case 17:
                hideFloatingIcon();
                break;

            default:
                break;
        }
    }
}
