/*
 * Tracks the "play next video" flow on a video detail page and reports it as analytics events. A
 * single shared instance holds weak references to the detail page and share helper, the current
 * and next article, counters of videos played in a row, and queues of played group ids. The
 * expected order is: shouldAutoPlayNext sets the pending flag, showNextVideo reads the next
 * article from the detail page and shows its end cover, and onPlayCompleted moves the page to that
 * article and updates the counters and history. The send*Event methods read that shared state, and
 * endAutoPlay, endAutoPlayWithStop and setAutoPlayActive(false) reset the counters and the played
 * history.
 */
package com.ss.android.article.base.feature.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.video.DialogShowHelper;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.model.ItemIdentity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoPlayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; the constructor is private, so every caller shares this one
     * object's state.
     */
    private static AutoPlayManager instance;
    /**
     * Upper bound on playedGroupIds; onPlayCompleted drops the oldest id before adding a new one
     * once this size is reached.
     */
    private static int maxQueueSize = 25;
    /**
     * Weak, so this long-lived shared instance does not keep a closed detail page alive; readers
     * treat a cleared reference like an unset one and skip the page work.
     */
    private WeakReference<DetailControls> detailPageRef;
    /**
     * Consulted only by isPlayBlocked; a null or cleared reference means the helper is not
     * blocking playback.
     */
    private WeakReference<ArticleShareHelper> listenerRef;
    private Article currentModel;
    /**
     * Set only by showNextVideo, which clears it first and then reads it from the detail page; the
     * show, click and cancel events return false while it is null.
     */
    private Article nextModel;
    /**
     * True unless updateAutoPlayState found fullscreen auto-play allowed; when false,
     * showNextCover always shows the cover and enterFullScreenAutoPlay may keep the player
     * fullscreen.
     */
    private boolean autoPlayDisabled;
    /**
     * Gates the video_over_auto, stay_page_auto and toggle_fullscreen events; set by
     * onPlayCompleted and setAutoPlayActive.
     */
    private boolean autoPlayActive;
    private boolean enabledFlag;
    private boolean stopFlag;
    private boolean holdFlag;
    /**
     * Videos advanced to automatically since the last reset; sent as the event value of
     * auto_play_stop.
     */
    private int autoPlayCount;
    /**
     * Like autoPlayCount, but also zeroed after each toggle_fullscreen report, so each report
     * covers only the videos since the previous one.
     */
    private int fullScreenCount;
    private boolean albumMode;
    /**
     * A value of 1 selects the "album" label in the fullscreen toggle events; any other value
     * selects "detail".
     */
    private int sourceType;
    /**
     * 1 means the next video comes from an album and 0 from related videos; the show, click and
     * cancel events return false for any other value.
     */
    private int nextPosition;
    /**
     * Lets stopAutoPlayAnimation run once per shown end cover: showNextCover clears it and
     * stopAutoPlayAnimation sets it.
     */
    private boolean endCoverShown;
    /**
     * Result of the last shouldAutoPlayNext call; showNextVideo looks for a next article only
     * while it is true.
     */
    private boolean autoPlayPending;
    private boolean pendingFlag;
    /**
     * Bounded history of the group ids that auto-play moved to, cleared whenever the auto-play
     * streak ends.
     */
    private Queue<Long> playedGroupIds;
    /**
     * Group ids for which stay_page_auto may be sent; it gains the whole played history on each
     * completion and is emptied only by clearAvailableGroupIds.
     */
    private Queue<Long> availableGroupIds;

    /**
     * Starts with auto-play disabled and inactive, so no auto-play events fire and no fullscreen
     * auto-advance happens until updateAutoPlayState and onPlayCompleted change the state.
     */
    private AutoPlayManager() {
        this.autoPlayDisabled = true;
        this.autoPlayActive = false;
        this.autoPlayCount = 0;
        this.fullScreenCount = 0;
        this.albumMode = false;
        this.sourceType = 0;
        this.nextPosition = 0;
        this.endCoverShown = false;
        this.autoPlayPending = false;
        this.pendingFlag = false;
        this.enabledFlag = true;
        this.stopFlag = false;
        this.holdFlag = false;
        this.playedGroupIds = new LinkedList();
        this.availableGroupIds = new LinkedList();
    }

    private void showNextCover(IMediaLayout iMediaLayout, int position, boolean isFullScreen) {
        // When PatchProxy.isSupport returns true, the call is handed to PatchProxy.accessDispatch
        // with the same arguments and the body below does not run; every method with this guard
        // follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{iMediaLayout, new Integer(position), new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10981, new Class[]{IMediaLayout.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMediaLayout, new Integer(position), new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10981, new Class[]{IMediaLayout.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (this.currentModel != null && this.nextModel != null && iMediaLayout != null) {
            // Recorded even when neither branch below shows a cover, so the later event methods
            // still know whether the candidate came from an album or from related videos.
            this.nextPosition = position;
            // With fullscreen auto-play allowed, the cover is shown in any mode; otherwise it is
            // shown only outside fullscreen and only when the detail auto-play setting is on.
            if (!this.autoPlayDisabled) {
                iMediaLayout.showEndCover(null, this.nextModel);
                // Reset for the new cover, so the next stopAutoPlayAnimation call goes through.
                this.endCoverShown = false;
            } else if (!isFullScreen && AppData.getInstance4().getAbSettings().isDetailAutoPlayNext()) {
                iMediaLayout.showEndCover(null, this.nextModel);
                this.endCoverShown = false;
            }
        }
    }

    /**
     * Takes the class lock only while no instance exists; the second null check inside the lock
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static AutoPlayManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 10975, new Class[0], AutoPlayManager.class)) {
            return (AutoPlayManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 10975, new Class[0], AutoPlayManager.class);
        }
        if (instance == null) {
            synchronized (AutoPlayManager.class) {
                if (instance == null) {
                    instance = new AutoPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live queue itself, so changes a caller makes affect the history and size limit
     * used here.
     */
    public Queue<Long> getPlayedGroupIds() {
        return this.playedGroupIds;
    }

    /**
     * Uses the overload without the JSON argument when extJson is null, so callers may pass null
     * for events that have no extra fields.
     */
    public void sendAutoPlayEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label, new Long(value), new Long(extValue), extJson}, this, changeQuickRedirect, false, 10996, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label, new Long(value), new Long(extValue), extJson}, this, changeQuickRedirect, false, 10996, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        if (extJson == null) {
            com.ss.android.common.event.EventLogger2.onEvent(context, tag, label, value, extValue);
        } else {
            com.ss.android.common.event.EventLogger2.onEvent(context, tag, label, value, extValue, extJson);
        }
    }

    public void setDetailPage(DetailControls detailControls) {
        if (PatchProxy.isSupport(new Object[]{detailControls}, this, changeQuickRedirect, false, 10976, new Class[]{DetailControls.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailControls}, this, changeQuickRedirect, false, 10976, new Class[]{DetailControls.class}, Void.TYPE);
            return;
        }
        // Replaces any earlier page. A null argument still creates a reference whose get() returns
        // null, which later reads treat as no page.
        this.detailPageRef = new WeakReference(detailControls);
    }

    public void setListener(ArticleShareHelper articleShareHelper) {
        if (PatchProxy.isSupport(new Object[]{articleShareHelper}, this, changeQuickRedirect, false, 10973, new Class[]{ArticleShareHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleShareHelper}, this, changeQuickRedirect, false, 10973, new Class[]{ArticleShareHelper.class}, Void.TYPE);
        } else if (articleShareHelper != null) {
            this.listenerRef = new WeakReference(articleShareHelper);
        }
    }

    /**
     * Runs without the PatchProxy guard. The article is the one whose cover showNextVideo shows
     * when no next article exists.
     */
    public void setCurrentModel(Article article, int sourceType) {
        this.currentModel = article;
        this.sourceType = sourceType;
    }

    public void onPlayCompleted(IMediaCallback iMediaCallback) {
        if (PatchProxy.isSupport(new Object[]{iMediaCallback}, this, changeQuickRedirect, false, 10982, new Class[]{IMediaCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMediaCallback}, this, changeQuickRedirect, false, 10982, new Class[]{IMediaCallback.class}, Void.TYPE);
        } else if (AppData.getInstance4().getAbSettings().isDetailAutoPlayNext() && iMediaCallback != null) {
            DetailControls detailControls = this.detailPageRef == null ? null : this.detailPageRef.get();
            if (detailControls != null) {
                // Both counters and the active flag change only when the detail page is still
                // reachable, because only then does the page actually move on.
                this.autoPlayCount++;
                this.fullScreenCount++;
                this.autoPlayActive = true;
                // Called even when nextModel is null; only the history update below requires an
                // article.
                detailControls.setArticle(this.nextModel, this.nextPosition);
                if (this.nextModel != null) {
                    // keep only the most recent group ids
                    if (this.playedGroupIds.size() >= maxQueueSize) {
                        // With 25 ids stored, the oldest is removed before the new id is added, so
                        // the queue stays at 25.
                        this.playedGroupIds.poll();
                    }
                    this.playedGroupIds.offer(Long.valueOf(this.nextModel.mGroupId));
                }
                // Copies the whole current history each time, so ids from earlier completions stay
                // present; sendStayPageAutoEvent only tests membership, so repeated entries don't
                // change its answer.
                this.availableGroupIds.addAll(this.playedGroupIds);
            }
            // Runs even when the page is gone, so later event methods fall back to the
            // related-video branch until showNextCover records a new position.
            this.nextPosition = 0;
        }
    }

    /**
     * Null layouts are ignored.
     */
    public void hideControls(IMediaLayout iMediaLayout, boolean hideLayout) {
        if (PatchProxy.isSupport(new Object[]{iMediaLayout, new Byte(hideLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10986, new Class[]{IMediaLayout.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMediaLayout, new Byte(hideLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10986, new Class[]{IMediaLayout.class, Boolean.TYPE}, Void.TYPE);
        } else if (iMediaLayout != null) {
            iMediaLayout.dismissVolume();
            iMediaLayout.dismissTouchProgress();
            // The volume and progress overlays are always dismissed; the layout is hidden
            // only when the flag is true.
            if (hideLayout) {
                iMediaLayout.setVisibility(View.GONE);
            }
        }
    }

    public void enterFullScreenAutoPlay(IMediaLayout iMediaLayout, boolean isFeed, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{iMediaLayout, new Byte(isFeed ? (byte) 1 : (byte) 0), viewGroup}, this, changeQuickRedirect, false, 10984, new Class[]{IMediaLayout.class, Boolean.TYPE, ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMediaLayout, new Byte(isFeed ? (byte) 1 : (byte) 0), viewGroup}, this, changeQuickRedirect, false, 10984, new Class[]{IMediaLayout.class, Boolean.TYPE, ViewGroup.class}, Void.TYPE);
        } else if (!this.autoPlayDisabled && iMediaLayout != null && !isFeed) {
            // Set before entering fullscreen, so the layout already has the keep-fullscreen flag
            // when the switch happens.
            iMediaLayout.setDetailAutoPlayKeepFullScreen(true);
            iMediaLayout.enterFullScreen(viewGroup);
        }
    }

    public void stopAutoPlayAnimation(IVideoController iVideoController) {
        if (PatchProxy.isSupport(new Object[]{iVideoController}, this, changeQuickRedirect, false, 10980, new Class[]{IVideoController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iVideoController}, this, changeQuickRedirect, false, 10980, new Class[]{IVideoController.class}, Void.TYPE);
        } else if (iVideoController != null && !this.endCoverShown) {
            this.endCoverShown = true;
            iVideoController.stopAutoPlayAnimation();
        }
    }

    public void showNextVideo(IVideoController iVideoController, Context context, boolean isFullScreen) {
        if (PatchProxy.isSupport(new Object[]{iVideoController, context, new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10979, new Class[]{IVideoController.class, Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iVideoController, context, new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10979, new Class[]{IVideoController.class, Context.class, Boolean.TYPE}, Void.TYPE);
        } else if (iVideoController != null) {
            // Cleared first so an article from an earlier video is never shown or logged; if the
            // page is gone it stays null and the show, click and cancel events return false.
            this.nextModel = null;
            DetailControls detailControls;
            IMediaLayout mediaViewLayout;
            if (this.autoPlayPending) {
                detailControls = this.detailPageRef == null ? null : this.detailPageRef.get();
                if (detailControls != null) {
                    this.nextModel = detailControls.getArticle();
                    if (this.nextModel != null) {
                        mediaViewLayout = iVideoController.getMediaViewLayout();
                        // Album mode records position 1 and otherwise 0; the event methods later
                        // turn this into the album or related labels.
                        if (this.albumMode) {
                            showNextCover(mediaViewLayout, 1, isFullScreen);
                        } else {
                            showNextCover(mediaViewLayout, 0, isFullScreen);
                        }
                    } else if (iVideoController.isFullScreen()) {
                        iVideoController.handleFullScreenBackClick(null, null, false);
                        detailControls.clearState();
                        mediaViewLayout = iVideoController.getMediaViewLayout();
                        if (mediaViewLayout != null) {
                            mediaViewLayout.showNewCover(this.currentModel);
                        }
                    } else {
                        detailControls.clearState();
                        mediaViewLayout = iVideoController.getMediaViewLayout();
                        if (mediaViewLayout != null) {
                            mediaViewLayout.showNewCover(this.currentModel);
                        }
                    }
                }
            } else if (AppData.getInstance4().getAbSettings().isDetailAutoPlayNext()) {
                endAutoPlay(context);
            }
        }
    }

    public void setHoldFlag(boolean hold) {
        // While true, isPlayBlocked returns true.
        this.holdFlag = hold;
    }

    public void setAlbumMode(boolean album, IVideoController iVideoController) {
        if (PatchProxy.isSupport(new Object[]{new Byte(album ? (byte) 1 : (byte) 0), iVideoController}, this, changeQuickRedirect, false, 10978, new Class[]{Boolean.TYPE, IVideoController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(album ? (byte) 1 : (byte) 0), iVideoController}, this, changeQuickRedirect, false, 10978, new Class[]{Boolean.TYPE, IVideoController.class}, Void.TYPE);
            return;
        }
        // Stored before the controller is used, so the next showNextVideo call chooses the album
        // position.
        this.albumMode = album;
        if (iVideoController != null) {
            applyController(iVideoController);
        }
    }

    public void updateAutoPlayState(boolean isFullScreen, boolean cellType, boolean isLiveVideo) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(cellType ? (byte) 1 : (byte) 0), new Byte(isLiveVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10983, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(cellType ? (byte) 1 : (byte) 0), new Byte(isLiveVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10983, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        boolean disabled;
        // Enabled only when both settings are on, the player is fullscreen, and the video is
        // neither a cell type nor live. For example, fullscreen with both settings on but a live
        // video leaves auto-play disabled.
        if (AppData.getInstance4().getAbSettings().isDetailAutoPlayNext() && AppData.getInstance4().getAbSettings().isFullScreenAutoPlayNext() && isFullScreen && !cellType && !isLiveVideo) {
            disabled = false;
        } else {
            disabled = true;
        }
        this.autoPlayDisabled = disabled;
    }

    public boolean endAutoPlay(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 10992, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 10992, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null || !AppData.getInstance4().getAbSettings().isDetailAutoPlayNext() || this.autoPlayCount <= 0) {
            return false;
        } else {
            // The label shows which list the streak came from; with three videos auto-played the
            // event value is 3, and then all counters and the history are cleared.
            if (this.albumMode) {
                sendAutoPlayEvent(context, "auto_play_stop", "album_quit_auto", (long) this.autoPlayCount, 0, null);
            } else {
                sendAutoPlayEvent(context, "auto_play_stop", "detail_quit_auto", (long) this.autoPlayCount, 0, null);
            }
            this.autoPlayCount = 0;
            this.fullScreenCount = 0;
            this.playedGroupIds.clear();
            return true;
        }
    }

    public boolean sendVideoOverAutoEvent(Context context, String label, long groupId, long adId, JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{context, label, new Long(groupId), new Long(adId), extJson}, this, changeQuickRedirect, false, 10989, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, label, new Long(groupId), new Long(adId), extJson}, this, changeQuickRedirect, false, 10989, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            // Sent only during an auto-play streak; otherwise returns false and leaves extJson
            // unchanged.
            if (this.autoPlayActive) {
                if (extJson != null) {
                    try {
                        // Written into the caller's own object. A JSONException is ignored and the
                        // event is still sent.
                        extJson.put("version_type", "high");
                    } catch (JSONException e) {
                    }
                }
                sendAutoPlayEvent(context, "video_over_auto", label, groupId, adId, extJson);
                return true;
            }
            return false;
        }
    }

    public boolean sendStayPageAutoEvent(Context context, String label, ItemIdentity itemIdentity, long stayTime, JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{context, label, itemIdentity, new Long(stayTime), extJson}, this, changeQuickRedirect, false, 10990, new Class[]{Context.class, String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, label, itemIdentity, new Long(stayTime), extJson}, this, changeQuickRedirect, false, 10990, new Class[]{Context.class, String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            JSONObject extra = extJson;
            // A null identity passes this check; otherwise the group must have been recorded by
            // onPlayCompleted since the last clearAvailableGroupIds. For example, group 42 is
            // logged only if 42 was auto-played to.
            if (itemIdentity == null || this.availableGroupIds.contains(Long.valueOf(itemIdentity.mGroupId))) {
                if (this.autoPlayActive) {
                    long itemId;
                    if (itemIdentity != null) {
                        itemId = itemIdentity.mItemId;
                    } else {
                        itemId = 0;
                    }
                    int aggrType;
                    if (itemIdentity != null) {
                        aggrType = itemIdentity.mAggrType;
                    } else {
                        aggrType = 0;
                    }
                    try {
                        if (extra == null) {
                            extra = new JSONObject();
                        }
                        // Only missing keys are filled in, so values already set by the caller are
                        // kept; when extJson is given, the caller's object is changed.
                        if (!extra.has("item_id")) {
                            extra.put("item_id", itemId);
                        }
                        if (!extra.has("aggr_type")) {
                            extra.put("aggr_type", aggrType);
                        }
                        if (!extra.has("page_type")) {
                            extra.put("page_type", "video");
                        }
                    } catch (Exception e) {
                    }

                    sendAutoPlayEvent(context, "stay_page_auto", label,
                            itemIdentity != null ? itemIdentity.mGroupId : 0, stayTime, extra);
                    return true;
                }
            }
            return false;
        }
    }

    public boolean sendFullScreenToggleEvent(Context context, boolean isFullScreen) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10988, new Class[]{Context.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10988, new Class[]{Context.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            // Requires both auto-play settings, an active streak and at least one completion since
            // the last report; a second toggle with no new completion returns false.
            if (AppData.getInstance4().getAbSettings().isDetailAutoPlayNext() && AppData.getInstance4().getAbSettings().isFullScreenAutoPlayNext() && this.autoPlayActive && this.fullScreenCount != 0) {
                if (isFullScreen) {
                    // Entering and leaving fullscreen use different tags but the same album/detail
                    // label rule, and each report resets the fullscreen counter.
                    if (this.sourceType == 1) {
                        sendAutoPlayEvent(context, "toggle_fullscreen", "album", (long) this.fullScreenCount, 0, null);
                    } else {
                        sendAutoPlayEvent(context, "toggle_fullscreen", "detail", (long) this.fullScreenCount, 0, null);
                    }
                    this.fullScreenCount = 0;
                } else {
                    if (this.sourceType == 1) {
                        sendAutoPlayEvent(context, "toggle_fullscreen_exit", "album", (long) this.fullScreenCount, 0, null);
                    } else {
                        sendAutoPlayEvent(context, "toggle_fullscreen_exit", "detail", (long) this.fullScreenCount, 0, null);
                    }
                    this.fullScreenCount = 0;
                }
                return true;
            }
            return false;
        }
    }

    public boolean sendAutoNextShowEvent(Context context, boolean isFullScreen, boolean autoPlayOn) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(autoPlayOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10993, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(autoPlayOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10993, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (context == null || this.nextModel == null) {
            return false;
        } else {
            // The object is built here, so the caller's data is never changed. A JSONException
            // from put makes the method return false without logging.
            JSONObject extJson = new JSONObject();
            try {
                if (autoPlayOn) {
                    extJson.put("auto_type", "auto_play");
                } else {
                    extJson.put("auto_type", "unauto_play");
                }
                // Position 1 yields the "show_album" label with the album or fullscreen position;
                // 0 yields "show_related" with detail or fullscreen; any other value logs nothing.
                if (this.nextPosition == 1) {
                    if (isFullScreen) {
                        extJson.put("position", "fullscreen");
                    } else {
                        extJson.put("position", "album");
                    }
                    sendAutoPlayEvent(context, "auto_next", "show_album", this.nextModel.mGroupId, 0, extJson);
                    return true;
                } else if (this.nextPosition == 0) {
                    if (isFullScreen) {
                        extJson.put("position", "fullscreen");
                    } else {
                        extJson.put("position", "detail");
                    }
                    sendAutoPlayEvent(context, "auto_next", "show_related", this.nextModel.mGroupId, 0, extJson);
                    return true;
                } else {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }
    }

    public boolean sendAutoNextClickEvent(Context context, boolean isFullScreen, boolean isAutomatic, boolean autoPlayOn) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(isAutomatic ? (byte) 1 : (byte) 0), new Byte(autoPlayOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10994, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(isAutomatic ? (byte) 1 : (byte) 0), new Byte(autoPlayOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10994, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            // With no next article nothing is logged; in debug mode the caller's stack is written
            // to the log, joined with no separator between frames.
            if (this.nextModel == null) {
                // log where the missing next video was requested from
                if (AppData.getInstance4().isDebugMode()) {
                    Throwable trace = new Throwable();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (StackTraceElement element : trace.getStackTrace()) {
                        stringBuffer.append(element.toString());
                    }
                    com.bytedance.common.utility.Logger.d("NullNextVideo", stringBuffer.toString());
                }
                return false;
            }
            JSONObject extJson = new JSONObject();
            try {
                // Automatic advances log play_album or play_related without auto_type; user clicks
                // log click_album or click_related and add auto_type.
                if (this.nextPosition == 1) {
                    if (isFullScreen) {
                        extJson.put("position", "fullscreen");
                    } else {
                        extJson.put("position", "album");
                    }
                    if (isAutomatic) {
                        sendAutoPlayEvent(context, "auto_next", "play_album", this.nextModel.mGroupId, 0, extJson);
                    } else {
                        if (autoPlayOn) {
                            extJson.put("auto_type", "auto_play");
                        } else {
                            extJson.put("auto_type", "unauto_play");
                        }
                        sendAutoPlayEvent(context, "auto_next", "click_album", this.nextModel.mGroupId, 0, extJson);
                    }
                    return true;
                } else if (this.nextPosition == 0) {
                    if (isFullScreen) {
                        extJson.put("position", "fullscreen");
                    } else {
                        extJson.put("position", "detail");
                    }
                    if (isAutomatic) {
                        sendAutoPlayEvent(context, "auto_next", "play_related", this.nextModel.mGroupId, 0, extJson);
                    } else {
                        if (autoPlayOn) {
                            extJson.put("auto_type", "auto_play");
                        } else {
                            extJson.put("auto_type", "unauto_play");
                        }
                        sendAutoPlayEvent(context, "auto_next", "click_related", this.nextModel.mGroupId, 0, extJson);
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }
    }

    public boolean shouldAutoPlayNext(boolean isFullScreen, boolean isAd, ThirdVideoPartnerData thirdVideoPartnerData) {
        boolean shouldPlay = false;
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(isAd ? (byte) 1 : (byte) 0), thirdVideoPartnerData}, this, changeQuickRedirect, false, 10985, new Class[]{Boolean.TYPE, Boolean.TYPE, ThirdVideoPartnerData.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(isAd ? (byte) 1 : (byte) 0), thirdVideoPartnerData}, this, changeQuickRedirect, false, 10985, new Class[]{Boolean.TYPE, Boolean.TYPE, ThirdVideoPartnerData.class}, Boolean.TYPE)).booleanValue();
        } else if (isAd || thirdVideoPartnerData != null) {
            this.autoPlayPending = false;
            return false;
        } else {
            // In fullscreen both settings are required; outside fullscreen only the detail
            // setting. For example, fullscreen with only the detail setting on gives false.
            if (isFullScreen && AppData.getInstance4().getAbSettings().isFullScreenAutoPlayNext() && AppData.getInstance4().getAbSettings().isDetailAutoPlayNext()) {
                shouldPlay = true;
            } else if (!isFullScreen && AppData.getInstance4().getAbSettings().isDetailAutoPlayNext()) {
                shouldPlay = true;
            }
            // Stored as well as returned, because showNextVideo relies on this value rather than
            // its own arguments.
            this.autoPlayPending = shouldPlay;
            return this.autoPlayPending;
        }
    }

    public void clearAvailableGroupIds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10972, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10972, new Class[0], Void.TYPE);
        } else {
            // After this, stay_page_auto is sent only for a null identity until the next
            // completion refills the set.
            this.availableGroupIds.clear();
        }
    }

    public void applyController(IVideoController iVideoController) {
        if (PatchProxy.isSupport(new Object[]{iVideoController}, this, changeQuickRedirect, false, 10987, new Class[]{IVideoController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iVideoController}, this, changeQuickRedirect, false, 10987, new Class[]{IVideoController.class}, Void.TYPE);
            return;
        }
        if (iVideoController != null) {
            if (iVideoController.getMediaViewLayout() == null) {
                return;
            }
        }
    }

    public void setEnabledFlag(boolean enabled) {
        this.enabledFlag = enabled;
    }

    /**
     * Unlike endAutoPlay, this skips the settings and count checks, so it logs even when the count
     * is 0. The flag picks the album_last label over detail_no_related.
     */
    public boolean endAutoPlayWithStop(Context context, boolean reachedAlbumEnd) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(reachedAlbumEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10991, new Class[]{Context.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Byte(reachedAlbumEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10991, new Class[]{Context.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            if (reachedAlbumEnd) {
                sendAutoPlayEvent(context, "auto_play_stop", "album_last", (long) this.autoPlayCount, 0, null);
            } else {
                sendAutoPlayEvent(context, "auto_play_stop", "detail_no_related", (long) this.autoPlayCount, 0, null);
            }
            this.autoPlayCount = 0;
            this.fullScreenCount = 0;
            this.playedGroupIds.clear();
            return true;
        }
    }

    public boolean sendAutoNextCancelEvent(Context context, boolean isFullScreen, boolean autoPlayOn) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(autoPlayOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10995, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(autoPlayOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10995, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (context == null || this.nextModel == null) {
            return false;
        } else {
            JSONObject extJson = new JSONObject();
            try {
                if (autoPlayOn) {
                    extJson.put("auto_type", "auto_play");
                } else {
                    extJson.put("auto_type", "unauto_play");
                }
                // Same position and label rule as the show event, with cancel_album and
                // cancel_related tags; positions other than 0 or 1 return false.
                if (this.nextPosition == 1) {
                    if (isFullScreen) {
                        extJson.put("position", "fullscreen");
                    } else {
                        extJson.put("position", "album");
                    }
                    sendAutoPlayEvent(context, "auto_next", "cancel_album", this.nextModel.mGroupId, 0, extJson);
                    return true;
                } else if (this.nextPosition == 0) {
                    if (isFullScreen) {
                        extJson.put("position", "fullscreen");
                    } else {
                        extJson.put("position", "detail");
                    }
                    sendAutoPlayEvent(context, "auto_next", "cancel_related", this.nextModel.mGroupId, 0, extJson);
                    return true;
                } else {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }
    }

    public int getAutoPlayCount() {
        // Resets to 0 when either end method runs or setAutoPlayActive(false) is called.
        return this.autoPlayCount;
    }

    public void setPendingFlag(boolean pending) {
        this.pendingFlag = pending;
    }

    public void setAutoPlayActive(boolean active) {
        if (PatchProxy.isSupport(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10977, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10977, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Deactivating also clears both counters and the played history; activating leaves them as
        // they are.
        this.autoPlayActive = active;
        if (!this.autoPlayActive) {
            this.autoPlayCount = 0;
            this.fullScreenCount = 0;
            this.playedGroupIds.clear();
        }
    }

    public boolean isPlayBlocked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10974, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10974, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Checked in order: a visible share helper, then any dialog tracked by DialogShowHelper,
        // then holdFlag; the first one that applies returns true.
        ArticleShareHelper articleShareHelper = this.listenerRef == null ? null : this.listenerRef.get();
        if (articleShareHelper != null && articleShareHelper.isShown()) {
            return true;
        }
        if (DialogShowHelper.getInst().isDlgShow()) {
            return true;
        }
        if (this.holdFlag) {
            return true;
        }
        return false;
    }

    public boolean isAutoPlayActive() {
        return this.autoPlayActive;
    }

    /**
     * Set by updateAutoPlayState, and true until that method allows fullscreen auto-play.
     */
    public boolean isAutoPlayDisabled() {
        return this.autoPlayDisabled;
    }
}
