/*
 * Drives detail-pager playback through the shared VideoPlayerManager and requests audio focus
 * before a surface is attached. resumePlay and startPlay use the view holder and the flags in
 * DetailState to replay, resume or prepare media, and each returns a needStart flag. pausePlay
 * stores a pause timestamp that resumePlay later adds to enterTime, so pause and resume work as a
 * pair. releasePlayer gives up focus.
 */
package com.ss.android.ugc.detail.detail.slideguide

import android.content.Context
import android.text.TextUtils
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.detail.analytics.DetailEventReporter
import com.ss.android.ugc.detail.analytics.DetailEventReporter2
import com.ss.android.ugc.detail.detail.DetailItemCache
import com.ss.android.ugc.detail.detail.surface.DetailPagerAdapter
import com.ss.android.ugc.detail.detail.surface.TikTokDetailViewHolder
import com.ss.android.ugc.detail.detail.ui.DetailState
import com.ss.android.ugc.detail.detail.ui.v2.DetailEventSubscriber
import com.ss.android.ugc.detail.video.AudioFocusHelper
import com.ss.android.ugc.detail.video.FocusCallback
import com.ss.android.ugc.detail.video.VideoPlayerManager

class DetailPlayController
/**
 * 播放相关控制放在这里
 */
(context: Context, detailParams: DetailState, detailPagerAdapter: DetailPagerAdapter) : FocusCallback {
    private var detailPagerAdapter: DetailPagerAdapter
    private var videoPlayer: AudioFocusHelper? = null
    private var detailParams: DetailState
    private var context: Context

    private val TAG = DetailPlayController::class.java.name

    init {
        this.detailParams = detailParams
        this.context = context
        this.detailPagerAdapter = detailPagerAdapter
        videoPlayer = AudioFocusHelper(this.context.applicationContext, this)
    }


    // Runs before each setSurface, so focus is requested every time playback is attached.
    private fun attachContext() {
        if (videoPlayer != null) {
            videoPlayer!!.requestFocus(context.applicationContext)
        }
    }

    // Focus changes are accepted but do nothing, so playback is not paused when focus is lost.
    override fun onFocusGained() {

    }

    override fun onFocusLost() {

    }

    fun stopPlay(watchTime : Long, duration : Long, detailEventSubscriber : DetailEventSubscriber?) {
        Logger.e(TAG, "stopPlay")
        VideoPlayerManager.getInstance().stop()
        detailEventSubscriber?.reportWatchDuration(watchTime, duration)
    }

    // The pause timestamp is stored only when something is playing. Pausing an idle player leaves
    // playDuration unchanged.
    fun pausePlay(needUpdatePlayTime: Boolean) {
        Logger.e(TAG, "pausePlay = " + needUpdatePlayTime)
        if (VideoPlayerManager.getInstance().isPlaying) {
            VideoPlayerManager.getInstance().pause()
            if (needUpdatePlayTime) {
                detailParams.playDuration = System.currentTimeMillis()
            }
        }
    }

    // Returns false unless the player is idle and vh has started playback. If isFavorite is false
    // it calls tryPlay. If isFavorite is true and the view is full screen, it leaves full screen
    // and calls tryPlay. Otherwise it replays or prepares the holder's own model on its surface
    // and returns true.
    fun resumePlay(vh : TikTokDetailViewHolder?) : Boolean {
        var needStart = false
        if (!VideoPlayerManager.getInstance().isPlaying
                && vh != null) {
            if (vh!!.isPlaybackStarted) {
                // A value of -1 means not yet set, so only the first resume stamps the time.
                if (detailParams.lastRefreshTime == -1L) {
                    detailParams.lastRefreshTime = System.currentTimeMillis()
                }
                if (!detailParams.isFavorite) {
                    Logger.debug(TAG, "resumePlay + tryPlay")
                    tryPlay(null)
                } else if (detailParams.isFullScreen) {
                    detailParams.isFullScreen = false
                    Logger.debug(TAG, "resume play and switch media")
                    tryPlay(null)
                    detailParams.setHasMore(true)
                    if (detailParams.playDuration != 0L) {
                        // Moves enterTime forward by the paused span: paused at 1000 and resumed
                        // at 4000 adds 3000. playDuration is then cleared so the span is not added
                        // twice.
                        detailParams.enterTime += System.currentTimeMillis() - detailParams.playDuration
                        detailParams.playDuration = 0L
                    }
                } else {
                    val media = vh!!.detailModel

                    if (media != null && media?.extraInfo != null) {
                        Logger.debug(TAG, "resumePlay setSurface")
                        attachContext()
                        VideoPlayerManager.getInstance().setSurface(vh!!.surface)
                        // Media the manager already holds is replayed; other media is prepared
                        // from scratch.
                        if (VideoPlayerManager.getInstance().isCurrent(media)) {
                            VideoPlayerManager.getInstance().playItem(media)
                        } else {
                            VideoPlayerManager.getInstance().prepareVideo(media, context)
                        }
                        if (detailParams.playDuration != 0L) {
                            detailParams.enterTime += System.currentTimeMillis() - detailParams.playDuration
                            detailParams.playDuration = 0L
                        }

                        needStart = true
                    }
                }
            }
        }
        return needStart
    }

    // Returns true when vh is null or when the holder is not both started and favorite. Only that
    // combined case resumes the player in place and returns false.
    fun startPlay(vh : TikTokDetailViewHolder?, isClickPlay : Boolean, isAutoPlay : Boolean) : Boolean{
        var needStart : Boolean = false
        if (vh == null) {
            needStart = true
        } else if (vh.isPlaybackStarted && detailParams.isFavorite) {
            if (isClickPlay) {
                DetailEventReporter.reportVideoPlay(detailParams.detailData, detailParams)
                if (detailParams.maxCount == 6L) {
                    DetailEventReporter2.logScroll(detailParams, detailParams.currentGroupId, 0, false, isAutoPlay, detailParams.groupPosition)
                }
            } else {
                // A pending hasMore flag is cleared on the first non-click start and skips the
                // play report for that start only.
                if (detailParams.hasMore()) {
                    detailParams.setHasMore(false)
                } else {
                    DetailEventReporter.reportVideoPlay(detailParams.detailData, detailParams, 274)
                }
            }
            Logger.debug(TAG, "startPlay")
            attachContext()
            VideoPlayerManager.getInstance().setSurface(vh!!.surface)
            VideoPlayerManager.getInstance().resume()
            if (detailParams.lastRefreshTime == -1L) {
                detailParams.lastRefreshTime = System.currentTimeMillis()
            }
            needStart = false
        } else {
            needStart = true
        }
        return needStart
    }

    // Looks up the cached media for the current groupPosition. Without a cached title, it also
    // needs extraInfo with a urlList or it returns false. An empty url prepares the media and
    // returns the manager's result; a non-empty url is set directly and returns true.
    fun tryPlay(url: String?): Boolean {
        var needStart = false
        Logger.debug(TAG, "network ok")
        val mediaId = detailPagerAdapter.getMediaId(detailParams.groupPosition)
        val media = DetailItemCache.getInstance().getDetailItem(detailParams.maxCount, mediaId)
        if (media != null) {
            Logger.debug(TAG, "media ok")
            val title = DetailItemCache.getInstance().getCachedTitle(mediaId)
            if (TextUtils.isEmpty(title)) {
                if (media?.extraInfo == null || media?.extraInfo?.urlList == null) {
                    return needStart
                }
            }
            Logger.debug(TAG, "info ok")
            detailParams.setLastCursor(System.currentTimeMillis())
            if (TextUtils.isEmpty(url)) {
                needStart = VideoPlayerManager.getInstance().prepareVideo(media, context)
            } else {
                needStart = true
                VideoPlayerManager.getInstance().setPlaybackUrl(url)
            }
        }
        return needStart
    }

    fun releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer!!.abandonFocus(context.applicationContext)
        }
    }

}
