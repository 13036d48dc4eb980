/*
 * Video player screen built on BaseVideoActivity. onCreate reads the play URL and metadata from
 * the intent, binds the controls, creates the player and starts either a VideoInfoLoader or a
 * UrlRedirectResolver to obtain the stream. Handler message 104 refreshes the time labels and both
 * seek bars once a second until playback completes. Message 105 hides the controls bar 4 seconds
 * after a touch or after completion. onResume and onPause add up watched time, which is logged as
 * a "play_done" event when the activity finishes. Each method first lets PatchProxy run a
 * registered replacement instead.
 */
package com.ss.android.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerActivity extends BaseVideoActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    AppData appInstance;
    private View controlsBar;
    /**
     * Zero, the intent default, turns off both watch-time tracking and the play_done event.
     */
    private long groupId = 0;
    boolean isPortrait = true;
    private long itemId = 0;
    private View loadingView;
    private int aggregateType = 0;
    /**
     * Sum of resume-to-pause intervals in milliseconds across the activity's lifetime.
     */
    private long playedMillis = 0;
    View playPauseButton;
    /**
     * Set by onCompletion to stop the 104 refresh loop; PlayPauseClickListener clears it and
     * restarts the loop.
     */
    boolean playCompleted = false;
    /**
     * Wall-clock time of the last onResume, reset to 0 by onPause so one interval is counted only
     * once.
     */
    private long resumeTimeMillis = 0;
    private TextView fullscreenTotalTime;
    private TextView fullscreenRemainingTime;
    private SeekBar fullscreenSeekBar;
    private TextView portraitTotalTime;
    private TextView portraitRemainingTime;
    private View portraitControls;
    private View fullscreenControls;
    private SeekBar portraitSeekBar;
    /**
     * One listener instance serves both the portrait and fullscreen seek bars.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new ProgressListener(this);
    View backButton;

    private String formatTime(long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 22391, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 22391, new Class[]{Long.TYPE}, String.class);
        }
        // Whole seconds split into zero-padded minutes and seconds, e.g. 125000 ms gives "02:05".
        // Minutes are not capped at 59, so 3723000 ms gives "62:03".
        long totalSeconds = millis / 1000;
        int minutes = (int) (totalSeconds / 60);
        int seconds = (int) (totalSeconds % 60);
        String minuteText = minutes > 9 ? String.valueOf(minutes) : "0" + minutes;
        return minuteText + ":" + (seconds > 9 ? String.valueOf(seconds) : "0" + seconds);
    }

    private void updateSurfaceSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22390, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22390, new Class[0], Void.TYPE);
            return;
        }
        // Binds every control the handler and callbacks later use. It must run after
        // setContentView and before any 104 message or onCompletion, because those dereference
        // these fields.
        this.portraitTotalTime = (TextView) findViewById(R.id.portrait_total_time);
        this.portraitRemainingTime = (TextView) findViewById(R.id.portrait_remaining_time);
        this.portraitSeekBar = (SeekBar) findViewById(R.id.portrait_seek_bar);
        this.fullscreenTotalTime = (TextView) findViewById(R.id.fullscreen_total_time);
        this.fullscreenRemainingTime = (TextView) findViewById(R.id.fullscreen_remaining_time);
        this.fullscreenSeekBar = (SeekBar) findViewById(R.id.fullscreen_seek_bar);
        this.portraitSeekBar.setOnSeekBarChangeListener(this.seekListener);
        this.fullscreenSeekBar.setOnSeekBarChangeListener(this.seekListener);
        this.playPauseButton = findViewById(R.id.play_pause_button);
        this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        this.backButton = findViewById(R.id.back_button);
        this.backButton.setOnClickListener(new PlayModeClickListener(this));
        this.portraitControls = findViewById(R.id.portrait_controls);
        this.fullscreenControls = findViewById(R.id.fullscreen_controls);
        this.controlsBar = findViewById(R.id.controls_bar);
        this.loadingView = findViewById(R.id.loading_view);
        // The close button gets BackClickListener2, while the button bound as backButton gets
        // PlayModeClickListener.
        findViewById(R.id.close_button).setOnClickListener(new BackClickListener2(this));
    }

    private void updateProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22392, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22392, new Class[0], Void.TYPE);
            return;
        }
        // Both control sets get identical values, so whichever set is visible after an orientation
        // switch is already current.
        long duration = getDuration();
        long currentPosition = getCurrentPosition();
        this.portraitTotalTime.setText(formatTime(duration));
        this.fullscreenTotalTime.setText(formatTime(duration));
        // Remaining time is duration minus position, e.g. 90000 and 30000 ms give "-01:00".
        this.portraitRemainingTime.setText("-" + formatTime(duration - currentPosition));
        this.fullscreenRemainingTime.setText("-" + formatTime(duration - currentPosition));
        // Seek bars use milliseconds as units, narrowed to int.
        this.portraitSeekBar.setMax((int) duration);
        this.portraitSeekBar.setProgress((int) currentPosition);
        this.fullscreenSeekBar.setMax((int) duration);
        this.fullscreenSeekBar.setProgress((int) currentPosition);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22397, new Class[0], SurfaceView.class) ? (SurfaceView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22397, new Class[0], SurfaceView.class) : (SurfaceView) findViewById(R.id.surface_view);
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullScreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22388, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullScreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22388, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A true argument shows the portrait controls and requests portrait orientation; false
        // shows the fullscreen controls in landscape. isPortrait records which set is active.
        if (fullScreen) {
            this.portraitControls.setVisibility(View.VISIBLE);
            this.fullscreenControls.setVisibility(View.GONE);
            this.isPortrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.portraitControls.setVisibility(View.GONE);
            this.fullscreenControls.setVisibility(View.VISIBLE);
            this.isPortrait = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.setFullScreen(fullScreen);
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 22393, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 22393, new Class[]{Message.class}, Void.TYPE);
        } else if (isViewValid()) {
            super.handleMsg(message);
            switch (message.what) {
                case 104:
                    // Each pass reschedules itself 1000 ms later, so the refresh runs once a
                    // second until playCompleted is set.
                    if (!this.playCompleted) {
                        updateProgress();
                        handler.sendMessageDelayed(handler.obtainMessage(104), 1000);
                        return;
                    }
                    return;
                case 105:
                    // Message 105 is the delayed auto-hide of the controls bar.
                    this.controlsBar.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22398, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22398, new Class[0], Void.TYPE);
        } else {
            // finish() makes the following onPause see isFinishing, which is what triggers the
            // play_done event.
            finish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (PatchProxy.isSupport(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 22395, new Class[]{MediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 22395, new Class[]{MediaPlayer.class}, Void.TYPE);
            return;
        }
        // Setting this flag stops the 104 loop, so the bars stay at 0 instead of being overwritten
        // by the final position.
        this.playCompleted = true;
        this.playPauseButton.setBackgroundResource(R.drawable.play_icon);
        long duration = getDuration();
        this.portraitSeekBar.setMax((int) duration);
        this.fullscreenSeekBar.setMax((int) duration);
        this.portraitSeekBar.setProgress(0);
        this.fullscreenSeekBar.setProgress(0);
        // Any pending hide is cancelled first, so the bar shown here stays up for the full 4000 ms
        // before the new 105 hides it.
        this.handler.removeMessages(105);
        if (this.isPrepared) {
            this.controlsBar.setVisibility(View.VISIBLE);
        }
        this.handler.sendEmptyMessageDelayed(105, 4000);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 22385, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 22385, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        this.appInstance = AppData.getInstance4();
        Intent intent = getIntent();
        // Without an intent there is no URL to play, so the user gets an error toast and the
        // activity closes.
        if (intent == null) {
            ViewUtils.showToastWithIcon(this, R.drawable.error_icon, R.string.play_url_invalid);
            finish();
            return;
        }
        this.videoUrl = intent.getStringExtra("play_url");
        // Stays 0 when the extra is missing or not a number, since Integer.parseInt throws on null
        // or bad text and the exception is swallowed.
        int playJson = 0;
        try {
            playJson = Integer.parseInt(intent.getStringExtra("play_json"));
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(this.videoUrl)) {
            ViewUtils.showToastWithIcon(this, R.drawable.error_icon, R.string.play_url_invalid);
            finish();
            return;
        }
        // Missing ids default to 0, which disables watch-time logging in onPause.
        this.groupId = intent.getLongExtra("group_id", 0);
        this.itemId = intent.getLongExtra("item_id", 0);
        this.aggregateType = intent.getIntExtra("aggr_type", 0);
        // The layout must exist before updateSurfaceSize binds views and initPlayer obtains the
        // surface.
        setContentView(R.layout.media_player_activity);
        updateSurfaceSize();
        initPlayer();
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ViewUtils.showToastWithIcon(this, R.drawable.error_icon, R.string.network_unavailable);
            finish();
        } else if (playJson == 1) {
            new VideoInfoLoader(this.videoUrl).start();
        } else {
            String referer = intent.getStringExtra("referer_url");
            String userAgent = intent.getStringExtra("user_agent");
            HashMap<String, String> headers = null;
            // The header map is built only if a referer or user agent was supplied; otherwise null
            // is passed.
            if (!StringUtils.isEmpty(referer) || !StringUtils.isEmpty(userAgent)) {
                headers = new HashMap<>();
                if (!StringUtils.isEmpty(referer)) {
                    headers.put("Referer", referer);
                }
                if (!StringUtils.isEmpty(userAgent)) {
                    headers.put("User-Agent", userAgent);
                }
            }
            new UrlRedirectResolver(this.handler, this.videoUrl, headers).start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 22394, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 22394, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (!isViewValid() || isFinishing()) {
            return false;
        } else {
            // Clearing isPrepared stops onTouchEvent from toggling the controls until the player
            // is prepared again.
            this.isPrepared = false;
            switch (what) {
                // When the media server died, the old player is released and a fresh one is
                // created.
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.release();
                        this.mediaPlayer = null;
                    }
                    initPlayer();
                    break;
            }
            // Result 103 is dispatched for every error code, not only server death.
            dispatchResult(103, null);
            return true;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22387, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22387, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (this.resumeTimeMillis > 0 && this.groupId > 0) {
            long currentTimeMillis = System.currentTimeMillis() - this.resumeTimeMillis;
            // Only positive intervals are added, so a wall clock set backwards cannot reduce the
            // total.
            if (currentTimeMillis > 0) {
                this.playedMillis += currentTimeMillis;
            }
        }
        // Logged only when the activity is finishing, belongs to a group and has some watch time.
        // A JSONException while filling the extras still lets the event go out.
        if (isFinishing() && this.groupId > 0 && this.playedMillis > 0) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", this.itemId);
                extra.put("aggr_type", this.aggregateType);
            } catch (JSONException e) {
            }
            EventLogger2.logEvent(this, "video", "play_done", this.groupId, this.playedMillis, extra);
        }
        this.resumeTimeMillis = 0;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.isSupport(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 22396, new Class[]{MediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 22396, new Class[]{MediaPlayer.class}, Void.TYPE);
            return;
        }
        super.onPrepared(mediaPlayer);
        // Playback starts as soon as the player is prepared, and the loading view is then hidden.
        mediaPlayer.start();
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22386, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22386, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Restarts the once-a-second refresh loop and starts a new watch-time interval.
        this.handler.sendEmptyMessage(104);
        this.resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, 22389, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, 22389, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Taps toggle the controls only after loading has finished and the player is prepared.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.loadingView.getVisibility() == View.GONE && this.isPrepared) {
            // Any pending hide is cleared first, so an older timer cannot hide a bar that was just
            // shown.
            this.handler.removeMessages(105);
            if (this.controlsBar.getVisibility() == View.GONE) {
                this.controlsBar.setVisibility(View.VISIBLE);
                this.handler.sendEmptyMessageDelayed(105, 4000);
            } else {
                this.controlsBar.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
