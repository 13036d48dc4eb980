/*
 * Shows the second step of the two-step guide on top of the system permission screen: a looping
 * tutorial video, a brand-specific hint and a close button. launch opens the settings first and,
 * only if that worked, starts this activity, directly on OPPO and after a 400 ms main-thread delay
 * on Vivo. onCreate must run setupHintText, bindViews and initVideoPlayer in that order, because
 * bindViews copies hintText into its view and initVideoPlayer needs both videoId and videoView.
 * After that the player follows the activity: play on resume, pause on pause, release on destroy.
 */
package com.ss.android.lockscreen.wrapper.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.common.util.AppInstallUtils;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.wrapper.R;
import com.ss.ttvideoengine.VideoUrlSource;
import com.ss.ttvideoengine.VideoEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Shared activity for the second step in 2-step permission guide for OPPO and Vivo
 */

public class PermissionGuide2SecondActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from LockPermissionGuide.pendingReward; any positive count switches the hint to the
     * red-packet wording.
     */
    int redPacketCount = 0;
    /**
     * Stays at 4 and is used only as guide_type in the show event.
     */
    int guideType = 4;
    /**
     * Empty until setupHintText picks a brand's id, and still empty on other brands when
     * initVideoPlayer runs.
     */
    String videoId = "";

    SurfaceView videoView;
    VideoUrlSource videoSource;
    VideoEngine player;
    VideoUrlBuilder playerHelper;
    SpannableString hintText;

    LinearLayout openLayout;
    LinearLayout skipLayout;
    TextView hintView;
    ImageView closeButton;

    /**
     * Nothing happens unless openPermissionSettings reports that it opened a screen. The
     * application context lets any caller start the activity, and FLAG_ACTIVITY_NEW_TASK is
     * required because that context is not an activity.
     */
    public static void launch(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17966, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17966, new Class[]{Context.class}, Void.TYPE);
        } else if (PermissionSettingsHelper.openPermissionSettings(context)) {
            if (BrandUtils.isVivo()) {
                // On Vivo the lock-screen reading flag is set as soon as the settings screen
                // opens, before any grant has been seen.
                LockPermissionGuide.setLockScreenReadingEnabled();
            }

            Context appContext = context.getApplicationContext();

            if (BrandUtils.isOppo()) {
                Intent intent = new Intent(appContext, PermissionGuide2SecondActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppInstallUtils.tryStartIntent(appContext, intent);
            } else if(BrandUtils.isVivo()) {
                Handler handler = new Handler(Looper.getMainLooper());
                // toMillis on a millisecond value leaves it unchanged, so the start is delayed by
                // exactly 400 ms.
                handler.postDelayed(new StartSecondActivityRunnable(appContext), TimeUnit.MILLISECONDS.toMillis(400));
            }
        }
    }

    /**
     * Chooses the video id and hint text by brand. Example: on OPPO with pendingReward 2 the hint
     * reads "turn on the floating window permission to get a red packet"; with 0 it promises
     * lock-screen reading instead, and the same highlight span is applied either way.
     */
    private void setupHintText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17968, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17968, new Class[0], Void.TYPE);
            return;
        }
        redPacketCount = LockPermissionGuide.pendingReward;

        if (BrandUtils.isOppo()) {
            videoId = "v02010f50000bbtqspq0ifkv1vk247v0";
            if (redPacketCount > 0) {
                hintText = new SpannableString("开启\"悬浮窗\"权限，即可领取红包");
            } else {
                hintText = new SpannableString("开启\"悬浮窗\"权限，即可锁屏阅读");
            }
            // Span indices count the quote marks. In 开启"悬浮窗"… index 2 is the opening quote and
            // index 6 the closing one, so end 7 (exclusive) colours the quoted name with both
            // quotes. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
            hintText.setSpan(new ForegroundColorSpan(Color.parseColor("#63B8FF")), 2, 7, 18);
        } else if (BrandUtils.isVivo()) {
            videoId = "v02010f00000bc17t0d2v325q7mffg4g";

            if (redPacketCount > 0) {
                hintText = new SpannableString("开启\"锁屏显示\"，即可领取红包");
            } else {
                hintText = new SpannableString("开启\"锁屏显示\"，即可锁屏阅读");
            }
            // Same scheme for the four-character name 锁屏显示: the quotes sit at 2 and 7, so the span
            // ends at 8.
            hintText.setSpan(new ForegroundColorSpan(Color.parseColor("#63B8FF")), 2, 8, 18);
        } else {
            // finish() only schedules the close. onCreate keeps going, so bindViews sets a null
            // hintText and initVideoPlayer gets an empty videoId.
            finish();
        }
    }

    /**
     * Looks up the views of permission_guide2_second_activity and attaches their listeners. It
     * must run after setupHintText, because it copies hintText into hintView.
     */
    void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17969, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17969, new Class[0], Void.TYPE);
            return;
        }
        openLayout = (LinearLayout)findViewById(R.id.guide_root_layout);
        openLayout.setOnClickListener(new FinishOnClickListener(this));
        skipLayout = (LinearLayout)findViewById(R.id.guide_content_layout);
        // Giving the content layout its own click listener makes it consume its taps, so they do
        // not reach the root layout's listener.
        skipLayout.setOnClickListener(new NoOpClickListener(this));
        hintView = (TextView)findViewById(R.id.guide_hint_text);
        hintView.setText(hintText);
        closeButton = (ImageView)findViewById(R.id.guide_close_image);
        closeButton.setOnClickListener(new FinishButtonClickListener(this));
        videoView = (SurfaceView)findViewById(R.id.guide_video_view);
    }

    /**
     * Pass-through to LockPermissionGuide.logEvent.
     */
    public void logEvent(String category, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{category, extra}, this, changeQuickRedirect, false, 17974, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, extra}, this, changeQuickRedirect, false, 17974, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            LockPermissionGuide.logEvent(category, extra);
        }
    }

    /**
     * Needs videoId and videoView already set, so it runs after setupHintText and bindViews. The
     * engine is only configured here; playback starts when onResume calls play.
     */
    void initVideoPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17970, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17970, new Class[0], Void.TYPE);
            return;
        }
        playerHelper = new VideoUrlBuilder();
        videoSource = new VideoUrlProvider(this);
        player = new VideoEngine(getApplicationContext(), 0);
        player.setVideoId(videoId);
        player.setSurfaceHolder(videoView.getHolder());
        // VideoUrlProvider is handed this activity, and the engine asks it for the URL through
        // setDataSource.
        player.setDataSource(videoSource);
        player.setLooping(true);
        player.setIntOption(4, 1);
        videoView.setBackgroundResource(R.drawable.guide2_video_background);
        player.setListener(new TransparentBackgroundPlayerListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17967, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17967, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_guide2_second_activity);

        setupHintText();
        bindViews();
        initVideoPlayer();

        // A JSONException from put is caught and printed, so the show event is still sent,
        // possibly without guide_type.
        JSONObject extra = new JSONObject();
        try {
            extra.put("guide_type", guideType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logEvent("lockscreen_permission_step_show", extra);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17971, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17971, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // player is null once onDestroy has released it, hence the checks here and in onPause.
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17972, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17972, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17973, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17973, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (player != null) {
            // Clearing the field after release makes any later lifecycle call skip the engine
            // instead of using a released one.
            player.release();
            player = null;
        }
    }
}
