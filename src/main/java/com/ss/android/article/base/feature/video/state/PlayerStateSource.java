/*
 * Read-only view of playback progress and playability; PlayerStateProxy implements it and
 * PlayerViewHolder holds it as progressSource.
 */
package com.ss.android.article.base.feature.video.state;

public interface PlayerStateSource {

    public long getCurrentPosition();
    public long getDuration();
    public boolean isPlayable();
}
