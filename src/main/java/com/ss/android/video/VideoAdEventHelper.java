/*
 * Builds and sends analytics events for video ads and video playback. setAdData stores the
 * article, the feed/detail flag, the ad id and the log extra, and prepares extraJson; logAdShow,
 * logAdClickAction and logVideoEvent read that state, so setAdData should run first. The
 * model-based methods take the ad id and log extra from the AdModel2 instead, and most of them go
 * through logAdEvent, which adds play progress for video ads. Events are sent through
 * AdEventLogger or EventLogger2, and tracking URLs through AppUtil.report.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdEventHelper {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Picks trigger_position in logAdShow: "feed" when true, "detail" when false, including before
     * setAdData runs.
     */
    protected boolean isFeed;
    /**
     * Ad id from setAdData. A value of zero or less turns off logAdClickAction and leaves
     * is_ad_event out of extraJson; logVideoEvent passes it as the extra id.
     */
    protected long adId;
    protected Article article;
    /**
     * article.subjectGroupId, or 0 when setAdData received a null article; sent as
     * video_subject_id in logVideoEvent.
     */
    protected long videoSubjectId;
    protected String logExtra;

    /**
     * Built in setAdData and reused by every logAdClickAction call; it stays null until setAdData
     * runs.
     */
    private JSONObject extraJson;

    /**
     * Shared sender for model-based ad events. Null or unavailable models are skipped, and for
     * video models percent, video_length and duration are added. video_length is displayTime times
     * 1000, while duration is the raw elapsed time from getElapsedTime.
     */
    private void logAdEvent(AdModel2 model, String eventName) {
        if (PatchProxy.isSupport(new Object[]{model, eventName}, this, patchRedirect, false, 22883, new Class[]{AdModel2.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, eventName}, this, patchRedirect, false, 22883, new Class[]{AdModel2.class, String.class}, Void.TYPE);
            return;
        }
        if (model == null || !model.isAvailable())
            return;
        BaseApplication baseAppData = NewMediaApp.getInstance();
        JSONObject jsonObj = new JSONObject();
        long currentPositon = model.getElapsedTime();
        // Any Throwable while filling the JSON is swallowed, so the event is still sent with
        // whatever fields were added before the failure.
        try {
            if (model.hasVideo()) {
                // Example: elapsed 15000 and displayTime 30 give ceil(15000 / 30) = 500, then 500
                // / 10 = 50.
                int percent = VideoPercentUtils.calculatePercent(currentPositon, model.displayTime);
                jsonObj.put("percent", percent);
                jsonObj.put("video_length", String.valueOf(model.displayTime * 1000));
                jsonObj.put("duration", String.valueOf(currentPositon));
            }
            // putOpt leaves log_extra out entirely when the model's logExtra is null.
            jsonObj.putOpt("log_extra", model.logExtra);
            jsonObj.putOpt("is_ad_event", "1");
        } catch (Throwable t) {

        }

        // Uses the model's own adId, not the helper's adId field.
        AdEventLogger.onEvent(baseAppData, "embeded_ad", eventName, model.adId, 0, jsonObj, 0);
        // ad_played监控
        if (model.hasVideo() && currentPositon / 1000 >= model.videoInfo.effectivePlayTime && model.videoInfo.playedTrackPending) {
            // The block runs once elapsed / 1000, using integer division, reaches
            // effectivePlayTime while playedTrackPending is set. Clearing the flag before
            // reporting stops later events on this model from sending the same URLs again while it
            // stays clear. Example: elapsed 2999 against effectivePlayTime 3 gives 2, so nothing
            // is sent yet.
            model.videoInfo.playedTrackPending = false;
            AppUtil.report(model.videoInfo.effectivePlayTrackUrls, baseAppData, model.adId, model.logExtra, false);
        }
    }

    /**
     * Sends back_embeded_ad / ad_resp through EventLogger2 with zero ids and only is_ad_event set.
     * It reads no helper state, so it can be called before setAdData.
     */
    public void logBackEmbededAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22875, new Class[0], Void.TYPE);
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("is_ad_event", "1");
        } catch (Throwable t) {

        }
        EventLogger2.onEvent(NewMediaApp.getInstance(), "back_embeded_ad", "ad_resp", 0, 0, jsonObj);
    }

    public void logAdShow(AdModel2 model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 22874, new Class[]{AdModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 22874, new Class[]{AdModel2.class}, Void.TYPE);
            return;
        }

        if (model == null)
            return;
        // hasVideo decides whether the play tracking URLs below are also fired after the show
        // URLs.
        boolean validateActive = model.hasVideo();
        BaseApplication baseAppData = NewMediaApp.getInstance();
        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject extraObj = new JSONObject();
            // ad_extra_data is stored as a JSON string, not a nested object, and its position
            // comes from isFeed.
            extraObj.putOpt("trigger_position", isFeed ? "feed" : "detail");
            jsonObj.putOpt("ad_extra_data", extraObj.toString());
            jsonObj.putOpt("log_extra", model.logExtra);
            jsonObj.putOpt("is_ad_event", "1");
        } catch (Throwable t) {

        }

        AdEventLogger.onEvent(baseAppData, "embeded_ad", "show", model.adId, 0, jsonObj, 0);

        // 发送show监控
        AppUtil.report(model.trackUrls, baseAppData, model.adId, model.logExtra, false);

        // Play tracking URLs are sent only for video models, right after the show tracking URLs.
        if (validateActive){
            // 发送active监控
            AppUtil.report(model.videoInfo.playTrackUrls, baseAppData, model.adId, model.logExtra, false);
        }
    }

    /**
     * Logs ad_click when isAdClick is true and click_screen otherwise, then fires the model's
     * click tracking URLs. The last report argument is true here, while show and play tracking
     * pass false.
     */
    public void logAdClick(AdModel2 model, boolean isAdClick) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(isAdClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22877, new Class[]{AdModel2.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, new Byte(isAdClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22877, new Class[]{AdModel2.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (model == null)
            return;
        BaseApplication baseAppData = NewMediaApp.getInstance();
        AdEventLogger.logEventWithValue(baseAppData, "embeded_ad", isAdClick ? "ad_click" : "click_screen", model.adId, model.logExtra, 0);
        AppUtil.report(model.clickTrackUrls, baseAppData, model.adId, model.logExtra, true);
    }

    /**
     * Replaces all stored ad and article state and rebuilds extraJson on each call.
     */
    public void setAdData(Article article, boolean isFeed, long mMediaAdId, String mMediaAdLogExtra) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(isFeed ? (byte) 1 : (byte) 0), new Long(mMediaAdId), mMediaAdLogExtra}, this, patchRedirect, false, 22872, new Class[]{Article.class, Boolean.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(isFeed ? (byte) 1 : (byte) 0), new Long(mMediaAdId), mMediaAdLogExtra}, this, patchRedirect, false, 22872, new Class[]{Article.class, Boolean.TYPE, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.article = article;
        this.isFeed = isFeed;
        this.adId = mMediaAdId;
        this.logExtra = mMediaAdLogExtra;

        try {
            extraJson = new JSONObject();
            // A null logExtra becomes an empty string, because JSONObject.put with a null value
            // removes the key instead of storing it.
            extraJson.put("log_extra", logExtra != null ? logExtra : "");
            // For example, adId 0 yields only the log_extra key, and logAdClickAction will then
            // send nothing.
            if (adId > 0) {
                extraJson.put("is_ad_event", "1");
            }
        } catch (JSONException e) {
        }
        // Computed here so logVideoEvent does not need to null-check the article for this field.
        videoSubjectId = (article == null) ? 0 : article.subjectGroupId;
    }

    public void logAdClickAction(String appName) {
        if (PatchProxy.isSupport(new Object[]{appName}, this, patchRedirect, false, 22873, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appName}, this, patchRedirect, false, 22873, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Sends ad_click with the prepared extraJson, then reports appName through the
        // three-argument AppUtil.report.
        if (adId > 0) {
            AdEventLogger.onEvent(NewMediaApp.getInstance(), "embeded_ad", "ad_click", adId, 0, extraJson, 0);
            AppUtil.report(appName, NewMediaApp.getInstance(), true);
        }
    }

    public void logAdSkip(AdModel2 model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 22878, new Class[]{AdModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 22878, new Class[]{AdModel2.class}, Void.TYPE);
            return;
        }
        if (model == null)
            return;
        // A skip goes through logAdEvent, so it carries progress for video models and can trigger
        // effective-play tracking.
        logAdEvent(model, "skip");
    }

    public void logAdPlayPause(AdModel2 model, boolean isPause) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(isPause ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22880, new Class[]{AdModel2.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, new Byte(isPause ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22880, new Class[]{AdModel2.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (model == null)
            return;
        // true sends play_pause, false sends play_continue.
        if (isPause) {
            logAdEvent(model, "play_pause");
        } else {
            logAdEvent(model, "play_continue");
        }
    }

    public void logVideoEvent(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, this, patchRedirect, false, 22885, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName}, this, patchRedirect, false, 22885, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Requires an article with a positive mGroupId from setAdData; without one nothing is
        // logged.
        if (article == null || article.mGroupId <= 0) {
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("item_id", article.mItemId);
            obj.put("aggr_type", article.mAggrType);
            obj.put("video_subject_id", videoSubjectId);
        } catch (JSONException e) {

        }
        // The group id is the event value and the helper's adId is the extra value, so it is 0
        // when setAdData was given 0.
        EventLogger2.onEvent(NewMediaApp.getInstance(), "video", eventName, article.mGroupId, adId, obj);
    }

    public void logAdShowOver(AdModel2 model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 22879, new Class[]{AdModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 22879, new Class[]{AdModel2.class}, Void.TYPE);
            return;
        }
        // Only non-video models qualify: video models, unavailable ones and those already marked
        // showOverSent return early. After that, isShowOver must also return true.
        if (model == null || !model.isAvailable() || model.showOverSent || model.hasVideo())
            return;
        if (!model.isShowOver())
            return;
        // The flag is set before logging, so a later call for the same model returns early instead
        // of sending show_over again.
        model.showOverSent = true;
        logAdEvent(model, "show_over");
    }

    public void logAdPlayBreak(AdModel2 model, boolean isBreak) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(isBreak ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22881, new Class[]{AdModel2.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, new Byte(isBreak ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22881, new Class[]{AdModel2.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (model == null)
            return;
        // isBreak true sends play_break and false sends play_over, both with the progress fields
        // from logAdEvent.
        logAdEvent(model, isBreak ? "play_break" : "play_over");
    }

    public void logAdAutoPlay(AdModel2 model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 22882, new Class[]{AdModel2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 22882, new Class[]{AdModel2.class}, Void.TYPE);
            return;
        }
        if (model == null)
            return;
        // Goes through logAdEvent, so an auto play on a video model can also fire the
        // effective-play tracking URLs.
        logAdEvent(model, "auto_play");
    }

    public void logAdFullScreen(AdModel2 model, boolean goFullscreen) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(goFullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22884, new Class[]{AdModel2.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, new Byte(goFullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22884, new Class[]{AdModel2.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (model == null)
            return;
        // full_screen when entering and resize_screen when leaving; no progress fields are added
        // and no tracking URLs are fired.
        AdEventLogger.logEventWithValue(NewMediaApp.getInstance(), "embeded_ad", goFullscreen ? "full_screen" : "resize_screen", model.adId, model.logExtra, 0);
    }
}
