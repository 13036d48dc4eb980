package com.ss.android.article.base.feature.embeddedad.player;

import android.content.Context;
import android.view.View;

import com.ss.android.article.base.feature.player.PlayStatsTracker;
import com.ss.android.article.base.feature.video.view.PlayerViewHolder;

/**
 * Base of the players that show a view of their own (the embedded ad player): the play-statistics
 * player with the hooks its subclasses take, video size known (once prepared) and first frame
 * drawn (player info 3), and whether the current video played to its end.
 */
public abstract class BasePlayer extends PlayStatsTracker<PlayerViewHolder> {
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    /** The current video played to its end; a new source clears it. */
    protected boolean mIsCompleted;

    public BasePlayer(Context context) {
        super(context);
    }

    public abstract boolean supportFullscreen();

    /**
     * The statistics' ad_exist flag: set while the player plays an ad (an ad id is known).
     */
    @Override
    public boolean isLiveStream() {
        return adId > 0;
    }

    /** The video is prepared; width and height are those of the view it plays in. */
    public void onVideoSizeChanged(int width, int height) {
    }

    /** The first frame is drawn. */
    public void onRenderStart() {
    }

    @Override
    public void playSourceAsync(String url, boolean foreground) {
        mIsCompleted = false;
        super.playSourceAsync(url, foreground);
    }

    @Override
    public void notifyPrepared() {
        super.notifyPrepared();
        View view = content != null ? content.getView() : null;
        if (view != null) {
            onVideoSizeChanged(view.getWidth(), view.getHeight());
        }
    }

    @Override
    public void notifyInfo(int what, int extra) {
        super.notifyInfo(what, extra);
        if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
            onRenderStart();
        }
    }

    @Override
    public void notifyCompletion() {
        mIsCompleted = true;
        super.notifyCompletion();
    }
}
