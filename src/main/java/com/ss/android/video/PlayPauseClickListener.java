/*
 * Play/pause button handler for MediaPlayerActivity that handles three cases. After completion, it
 * clears playCompleted, restarts the 104 progress loop and starts playback. While playing, it
 * pauses. In any other state, it starts playback. The button's background is then set to the icon
 * for the action the next tap will take.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayPauseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaPlayerActivity activity;

    PlayPauseClickListener(MediaPlayerActivity mediaPlayerActivity) {
        this.activity = mediaPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 22399, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 22399, new Class[]{View.class}, Void.TYPE);
        } else if (this.activity.playCompleted) {
            this.activity.playCompleted = false;
            // handleMsg stopped rescheduling 104 once playCompleted was set, so the loop has to be
            // kicked off again here.
            this.activity.handler.sendEmptyMessage(104);
            this.activity.start();
            this.activity.playPauseButton.setBackgroundResource(R.drawable.pause_icon);
        } else if (this.activity.isPlaying()) {
            this.activity.pause();
            this.activity.playPauseButton.setBackgroundResource(R.drawable.play_icon);
        } else {
            this.activity.start();
            this.activity.playPauseButton.setBackgroundResource(R.drawable.pause_icon);
        }
    }
}
