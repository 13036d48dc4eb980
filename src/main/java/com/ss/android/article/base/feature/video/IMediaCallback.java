/*
 * Callback contract through which a media layout passes user actions and surface events to its
 * owner. Many handlers take the IMediaLayout and View that raised the event, while others carry
 * gesture details such as a progress fraction, a direction or a volume. The methods cover playback
 * buttons, full screen and orientation, seek bar tracking, ad and end-cover actions, and the life
 * cycle of both SurfaceHolder and TextureView surfaces.
 */
package com.ss.android.article.base.feature.video;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.ss.android.article.base.feature.share.AutoPlayManager;

public interface IMediaCallback {
    String getCategoryLabel(String category);

    long getGroupId();

    AutoPlayManager getVideoAutoPlayHelperDetail();

    void handleAdGoLandingClick(boolean fromButton);

    void handleAdJumpClick();

    void handleBackClick(IMediaLayout iMediaLayout, View view);

    void handleClarityChange();

    void handleCloseClick(IMediaLayout iMediaLayout, View view);

    void handleFullScreenBackClick(IMediaLayout iMediaLayout, View view);

    /**
     * This overload also states whether leaving full screen was done by the user.
     */
    void handleFullScreenBackClick(IMediaLayout iMediaLayout, View view, boolean byUser);

    void handleFullScreenClick(IMediaLayout iMediaLayout, View view);

    /**
     * This overload also states the direction of the change and whether a gesture caused it.
     */
    void handleFullScreenClick(IMediaLayout iMediaLayout, View view, boolean enterFullScreen, boolean fromGesture);

    void handleFullScreenMoreClick(IMediaLayout iMediaLayout, View view);

    void handleItemShareClick(int shareType);

    void handleNoWifiCancelClick();

    void handleNoWifiPositiveClick();

    void handlePlayClick(IMediaLayout iMediaLayout, View view);

    void handleRelatedVideoClick(IMediaLayout iMediaLayout, View view);

    void handleReplayClick();

    void handleRetryClick(IMediaLayout iMediaLayout, View view);

    void handleRootViewClick(IMediaLayout iMediaLayout, View view, boolean isFullScreen, boolean isInDetail);

    void handleShareClick();

    void handleThirdPartnerClick();

    void handleTopMoreClick(IMediaLayout iMediaLayout, View view);

    /**
     * Reports a drag as a percent together with its direction, while handleTouchUp takes no
     * arguments.
     */
    void handleTouchProgress(float percent, boolean isForward);

    void handleTouchUp();

    void handleTrySkipAdClick();

    void handleVideoCoverGodetail(IMediaLayout iMediaLayout, View view);

    void handleVideoCoverReplay(IMediaLayout iMediaLayout, View view);

    /**
     * Receives both a relative percent with its direction and an absolute volume value.
     */
    void handleVolume(float percent, boolean isIncrease, int volume);

    boolean isAd();

    boolean isCurrentVideoAutoRotatable();

    boolean isPrepared();

    void onEndPatchEnd(boolean completed);

    void onEndPatchFullScreenBtnClicked(boolean fullScreen);

    /**
     * These three mirror SeekBar.OnSeekBarChangeListener, with the reporting IMediaLayout added as
     * the first argument.
     */
    void onProgressChanged(IMediaLayout iMediaLayout, SeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch(IMediaLayout iMediaLayout, SeekBar seekBar);

    void onStopTrackingTouch(IMediaLayout iMediaLayout, SeekBar seekBar);

    /**
     * The register and unregister methods come in pairs, one pair for the reshow end-cover
     * callback and one for the stop end-cover callback.
     */
    void registerReshowEndCoverCallback();

    void registerStopEndCoverCallback();

    void requestOrienation(int orientation);

    /**
     * These three mirror SurfaceHolder.Callback, with the layout added as the first argument.
     */
    void surfaceChanged(IMediaLayout iMediaLayout, SurfaceHolder surfaceHolder, int format, int width, int height);

    void surfaceCreated(IMediaLayout iMediaLayout, SurfaceHolder surfaceHolder);

    void surfaceDestroyed(IMediaLayout iMediaLayout, SurfaceHolder surfaceHolder);

    /**
     * The TextureView path supplies a Surface rather than a SurfaceHolder and has no changed
     * callback.
     */
    void textureViewCreated(IMediaLayout iMediaLayout, Surface surface);

    void textureViewDestroyed(IMediaLayout iMediaLayout, Surface surface);

    void unregisterReshowEndCoverCallback();

    void unregisterStopEndCoverCallback();
}
