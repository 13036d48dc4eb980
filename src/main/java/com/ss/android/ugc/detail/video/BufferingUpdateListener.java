/*
 * Buffering-percentage callback that TiktokPlayerThread binds to each player it creates; every
 * update is ignored.
 */
package com.ss.android.ugc.detail.video;

import com.ss.android.article.base.feature.video.ITiktokPlayer;

public class BufferingUpdateListener implements ITiktokPlayer.OnBufferingUpdateListener {
    final TiktokPlayerThread playerThread;

    BufferingUpdateListener(TiktokPlayerThread playerThread) {
        this.playerThread = playerThread;
    }

    @Override
    public void onBufferingUpdate(ITiktokPlayer player, int percent) {
    }
}
