/*
 * Tracks a reader's progress toward a read award for one article and reports it to a
 * ProgressListener. Progress is the sum of two halves of up to 50 points each: readProgress from
 * setProgressPercent and timeProgress from AwardTimer ticks. Each change goes through
 * updateProgress, which posts message 101 to the main-looper handler. The first time the sum
 * reaches 100, updateProgress requests the award, and its AwardCallback later triggers onReward
 * and a delayed onRewardTimeout. CountdownFetcher separately asks the server whether to show a
 * countdown.
 */
package com.ss.android.article.base.feature.redpacket.utils;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.model.AwardResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.setting.RedPacketSettings;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.AppUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class NewArticleAwardHelper implements WeakHandler.IHandler {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * 15 when readType is 1, otherwise 25; the number of ticks needed for the time half to reach
     * 50.
     */
    final int maxSeconds;
    /**
     * Built on the main looper, so handleMsg and the timer ticks run there even when
     * CountdownFetcher posts from its own run().
     */
    final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    private Runnable pollTask = new AwardTimer(this);

    private Article article;
    private boolean notifyEnabled;
    /**
     * Set when the award is requested and never cleared, so each helper requests it at most once.
     */
    private boolean awardPending = false;
    /**
     * Makes onCountdownStart fire at most once even if 10024 arrives again.
     */
    private boolean countdownShown = false;
    int elapsedSeconds = 0;
    /**
     * readProgress + timeProgress, read when message 101 is handled.
     */
    private int displayedProgress;
    private int readProgress;
    int timeProgress;

    ProgressListener listener;

    @Retention(RetentionPolicy.SOURCE)
    public @interface REWARD_TYPE {
    }

    public NewArticleAwardHelper(@REWARD_TYPE int readType, boolean shouldAward) {
        this.notifyEnabled = shouldAward;
        this.maxSeconds = readType == 1 ? 15 : 25;
    }

    final void updateProgress() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, 10785, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, 10785, new Class[0], void.class);
            return;
        }

        displayedProgress = readProgress + timeProgress;
        if (listener != null) {
            // Without a listener nothing is posted or requested. Once awardPending is set, later
            // updates at 100 or more send no further progress messages.
            if (displayedProgress >= 100) {
                // request the award only once
                if (!awardPending) {
                    awardPending = true;
                    handler.sendEmptyMessage(101);
                    // The article must be set by now, since its group id is read here;
                    // notifyEnabled is the constructor's shouldAward.
                    Polaris.requestReadAward(article.getGroupId(), notifyEnabled,
                            new AwardCallback(this));
                }
            } else {
                // The listener receives the value current when the message is handled, not when it
                // was posted.
                handler.sendEmptyMessage(101);
            }
        }
    }

    public void scheduleTick() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, 10783, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, 10783, new Class[0], void.class);
            return;
        }

        // Resumes ticking, for example after stopCountdown, without the checks in startCountdown;
        // does nothing once the time share is full.
        if (elapsedSeconds < maxSeconds) {
            handler.postDelayed(pollTask, 1000);
        }
    }

    public void setProgressPercent(int percent) {
        if (PatchProxy.isSupport(new Object[]{percent}, this,
                patchRedirect, false, 10782, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{percent}, this,
                    patchRedirect, false, 10782, new Class[]{int.class}, void.class);
            return;
        }

        // Truncated half of the percentage: 80 gives 40 and 100 gives 50; values over 100 are not
        // clamped, so 120 gives 60.
        readProgress = (int) (percent / 100f * 50f);
        updateProgress();
    }

    public void startCountdown(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this,
                patchRedirect, false, 10781, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    patchRedirect, false, 10781, new Class[]{Context.class}, void.class);
            return;
        }

        // Does nothing unless an article is set, the context is non-null, red packets are enabled,
        // the user is logged in and the network is available.
        if (article != null && context != null && RedPacketSettings.getInstance()
                .isRedPacketEnabled() && SpipeData.getInstance().isLogin()
                && NetworkUtils2.isNetworkAvailable(context)) {
            handler.postDelayed(pollTask, 1000);
            new CountdownFetcher(article.mGroupId).start();
        }
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void stopCountdown() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, 10784, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, 10784, new Class[0], void.class);
            return;
        }

        // Removes only pending ticks; elapsedSeconds and both shares are kept, so scheduleTick
        // continues from where it stopped.
        handler.removeCallbacks(pollTask);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this,
                patchRedirect, false, 10780, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this,
                    patchRedirect, false, 10780, new Class[]{Message.class}, void.class);
            return;
        }

        // Codes: 101 sends the latest displayedProgress, 10024 signals the countdown, 102 the
        // reward timeout; other codes are ignored.
        switch (msg.what) {
            case 101:
                if (listener != null) {
                    listener.onProgress(displayedProgress);
                }
                break;

            case 10024: {
                if (listener != null && !countdownShown) {
                    countdownShown = true;
                    listener.onCountdownStart();
                }
            }
            break;

            case 102: {
                if (listener != null) {
                    listener.onRewardTimeout();
                }
            }
            break;
        }
    }

    /**
     * onReward is called directly by AwardCallback; the other callbacks arrive through handleMsg.
     */
    public interface ProgressListener {

        void onProgress(int percent);

        void onCountdownStart();

        void onReward(AwardResult result);

        void onRewardTimeout();
    }

    /**
     * Queries the read-countdown endpoint for the group id captured at construction.
     */
    private class CountdownFetcher extends JsonUtils {

        public static ChangeQuickRedirect patchRedirect;
        private long groupId;

        public CountdownFetcher(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this,
                    patchRedirect, false, 10788, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        patchRedirect, false, 10788, new Class[0], void.class);
                return;
            }

            // Any failure in building, fetching or parsing is swallowed, so an error just means no
            // countdown message.
            try {
                final StringBuilder sb = new StringBuilder(ApiUrls.readCountdown);
                AppUtil.appendCommonParams(sb, true);
                sb.append("&group_id=").append(groupId);
                String resp = NetworkUtils2.executeGet(5120, sb.toString());

                if (!StringUtils.isEmpty(resp)) {
                    JSONObject jsonObject = new JSONObject(resp);

                    if (AwardResponseChecker.isSuccess(jsonObject)) {
                        jsonObject = jsonObject.optJSONObject("data");
                        // Example: {"err_no":0,"data":{"show_countdown":true}} posts 10024; a
                        // missing data object, or a false or absent show_countdown, sends nothing.
                        if (jsonObject != null
                                && jsonObject.optBoolean("show_countdown", false)) {
                            Message msg = handler
                                    .obtainMessage(10024);
                            handler.sendMessage(msg);
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }
}
