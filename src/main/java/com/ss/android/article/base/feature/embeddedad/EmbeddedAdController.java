/*
 * Drives an inline ad video. It builds an EmbeddedAdView as its player content and answers that
 * view's play-button clicks by pausing or starting playback. It also adjusts the view when the
 * video size changes and when rendering starts. An inner PlayStateListener, installed in the
 * constructor, turns start, pause, release and completion callbacks into embeded_ad log events
 * that carry this controller's adId and logExtras. Methods that cast content rely on createContent
 * having built it. Many methods first offer the call to PatchProxy and run their own body only
 * when no replacement is reported.
 */
package com.ss.android.article.base.feature.embeddedad;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.video.listener.PlayerLogListener;
import com.ss.android.article.base.feature.embeddedad.player.BasePlayer;
import com.ss.android.article.base.feature.video.state.PlayerStateSource;
import com.ss.android.article.base.feature.video.view.PlayerViewConfig;
import com.ss.android.article.base.feature.video.view.PlayerViewHolder;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.common.applog.AppLogNewUtils;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.player.engine.config.EngineConfig;

import org.json.JSONException;

public class EmbeddedAdController extends BasePlayer implements EmbeddedAdView.ClickCallback {
    /**
     * Static redirect handle passed to each PatchProxy check in this class; the inner listener
     * keeps its own separate handle.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmbeddedAdController(Context context) {
        super(context);
        // The listener reads adId, logExtras and mIsCompleted from this instance each time an
        // event fires, so those values can still be set after construction.
        setListener(new PlayStateListener());
    }

    @Override
    public int getPlayerMode() {
        return 65537;
    }

    @Override
    public EngineConfig createConfig() {
        // If PatchProxy reports a replacement for this method, the result comes from
        // accessDispatch and the default config below is never built; the same guard opens the
        // other patched methods here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11963, new Class[0], EngineConfig.class)) {
            return (EngineConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11963, new Class[0], EngineConfig.class);
        }
        return new EmbeddedEngineConfig(1);
    }

    @Override
    public boolean supportFullscreen() {
        return false;
    }

    public EmbeddedAdView createEmbeddedView(PlayerViewConfig config, Context context, PlayerStateSource source) {
        if (PatchProxy.isSupport(new Object[]{config, context, source}, this, changeQuickRedirect, false, 11964, new Class[]{PlayerViewConfig.class, Context.class, PlayerStateSource.class}, EmbeddedAdView.class)) {
            return (EmbeddedAdView) PatchProxy.accessDispatch(new Object[]{config, context, source}, this, changeQuickRedirect, false, 11964, new Class[]{PlayerViewConfig.class, Context.class, PlayerStateSource.class}, EmbeddedAdView.class);
        }
        // This changes the caller's own config object before the view is built, so anything else
        // holding that config also sees usePushSurface as false.
        config.usePushSurface = false;
        // Passing this as the ClickCallback routes play-button clicks in the view back to
        // onPlayClicked.
        return new EmbeddedAdView(config, context, this, source);
    }

    @Override
    public PlayerViewHolder createContent(PlayerViewConfig playerViewConfig, Context context, PlayerStateSource playerStateSource) {
        // The view holder is always an EmbeddedAdView, which is why the methods below cast
        // content without checking.
        return createEmbeddedView(playerViewConfig, context, playerStateSource);
    }

    @Override
    public void onVideoSizeChanged(int w, int h) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 11965, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 11965, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        // The base handling runs first. setCoverVisible(true) then also hides the overlay and
        // shows the control layer with its shadow background; only onRenderStart hides that layer
        // again.
        super.onVideoSizeChanged(w, h);
        ViewUtils.setViewVisibility(((EmbeddedAdView) content).getSurfaceView(), View.VISIBLE);
        ((EmbeddedAdView) content).setCoverVisible(true);
    }

    public boolean isErrorState() {
        return state == 207;
    }

    @Override
    public void onRenderStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11966, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11966, new Class[0], Void.TYPE);
            return;
        }
        // Removing the control layer once frames render also lets showOverlay work, since it
        // returns early while the control layer is visible.
        super.onRenderStart();
        ((EmbeddedAdView) content).hideControlLayer();
    }

    @Override
    public void onPlayClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11967, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11967, new Class[0], Void.TYPE);
            return;
        }
        // Clicks that arrive with no content, or after release, are ignored, so a late click
        // cannot start a released player.
        if (content != null && !isReleased()) {
            // isPlayable() being true is treated as playing. Example: while playing, a click sets
            // the play icon and pauses. While paused, a click sets the pause icon, drops the cover
            // and overlay, and starts playback.
            final boolean isPlayable = controller.isPlayable();
            if (isPlayable) {
                ((EmbeddedAdView) content).setPlayIcon(R.drawable.play_icon);
            } else {
                ((EmbeddedAdView) content).setPlayIcon(R.drawable.pause_icon);
            }
            if (isPlayable) {
                ((EmbeddedAdView) content).cancelHideOverlay();
                pause();
            } else {
                ((EmbeddedAdView) content).setCoverVisible(false);
                ((EmbeddedAdView) content).hideOverlay();
                startPlayback(false);
            }
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11968, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11968, new Class[0], Void.TYPE);
            return;
        }
        super.release();
        pauseAndStop();
    }

    /**
     * Adds ad logging on top of PlayerLogListener. Each callback runs the base handling first and
     * sends an event only when the controller has a positive adId.
     */
    public class PlayStateListener extends PlayerLogListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart(boolean contextChanged) {
            if (PatchProxy.isSupport(new Object[]{new Byte(contextChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11969, new Class[]{boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(contextChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11969, new Class[]{boolean.class}, Void.TYPE);
                return;
            }
            super.onStart(contextChanged);
            // contextChanged chooses the event: true sends detail_play and false sends
            // detail_continue, so each logged start is counted under one of the two names.
            if (hasAdId()) {
                if (contextChanged) {
                    AppLogNewUtils.onEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_play", EmbeddedAdController.this.adId, 0L, EmbeddedAdController.this.logExtras);
                } else {
                    AppLogNewUtils.onEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_continue", EmbeddedAdController.this.adId, 0L, EmbeddedAdController.this.logExtras);
                }
            }
        }

        @Override
        public void onPause(boolean complete) {
            if (PatchProxy.isSupport(new Object[]{new Byte(complete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11970, new Class[]{boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(complete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11970, new Class[]{boolean.class}, Void.TYPE);
                return;
            }
            super.onPause(complete);
            // Pauses flagged complete send no detail_pause event; completion is reported
            // separately by onCompletion as detail_over.
            if (hasAdId() && !complete) {
                AppLogNewUtils.onEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_pause", EmbeddedAdController.this.adId, 0L, EmbeddedAdController.this.logExtras);
            }
        }

        @Override
        public void onRelease(boolean isQuit) {
            if (PatchProxy.isSupport(new Object[]{new Byte(isQuit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11971, new Class[]{boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(isQuit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11971, new Class[]{boolean.class}, Void.TYPE);
                return;
            }
            super.onRelease(isQuit);
            // detail_break is sent only for a release on quit while mIsCompleted is false; any
            // other release logs nothing here.
            if (hasAdId() && !EmbeddedAdController.this.mIsCompleted && isQuit) {
                // Position and percent are written into the shared logExtras. putOpt replaces
                // earlier values for the same key, and the keys stay in the object for later
                // events that reuse it. If a put throws, the event below is still sent with
                // whatever was written.
                try {
                    final long currentPosition = EmbeddedAdController.this.controller.getCurrentPosition();
                    final long duration = EmbeddedAdController.this.controller.getDuration();
                    EmbeddedAdController.this.logExtras.putOpt("duration", EmbeddedAdController.this.controller.getCurrentPosition());
                    EmbeddedAdController.this.logExtras.putOpt("percent", MediaHelper.timeToPercent(currentPosition, duration));
                } catch (JSONException e) {
                }
                AppLogNewUtils.onEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_break", EmbeddedAdController.this.adId, 0L, EmbeddedAdController.this.logExtras);
            }
        }

        @Override
        public void onCompletion() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11972, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11972, new Class[0], Void.TYPE);
                return;
            }
            super.onCompletion();
            // Completion is logged whenever an adId is set, with no quit or completed check, and
            // it carries the same position and percent keys as detail_break.
            if (hasAdId()) {
                try {
                    final long currentPosition = EmbeddedAdController.this.controller.getCurrentPosition();
                    final long duration = EmbeddedAdController.this.controller.getDuration();
                    EmbeddedAdController.this.logExtras.putOpt("duration", EmbeddedAdController.this.controller.getCurrentPosition());
                    EmbeddedAdController.this.logExtras.putOpt("percent", MediaHelper.timeToPercent(currentPosition, duration));
                } catch (JSONException e) {
                }
                AppLogNewUtils.onEvent(NewMediaApp.getInstance(), "embeded_ad", "detail_over", EmbeddedAdController.this.adId, 0L, EmbeddedAdController.this.logExtras);
            }
        }

        private boolean hasAdId() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11973, new Class[0], Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11973, new Class[0], Boolean.TYPE);
            }
            // Zero or negative ids count as absent. For example, an adId of 0 suppresses every
            // event this listener would send.
            return EmbeddedAdController.this.adId > 0;
        }
    }
}
