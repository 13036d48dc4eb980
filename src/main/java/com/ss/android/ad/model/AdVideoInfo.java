/*
 * Holds the video part of an ad, parsed from a video_info object: ids, three lists of tracking
 * urls, the effective-play threshold and two playback flags. AdModel2.fromJson builds it, and
 * AdModel2.hasVideo accepts the video only when isValid finds a non-empty video id. fromJson does
 * not touch the two flags, so they start true and only callers change them.
 */
package com.ss.android.ad.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdEventUtils;

import java.util.List;

import org.json.JSONObject;

public class AdVideoInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * videoId alone decides validity; videoGroupId and the url lists are not checked.
     */
    public String videoId;
    public String videoGroupId;
    public List<String> playTrackUrls;
    public List<String> playOverTrackUrls;
    public List<String> effectivePlayTrackUrls;
    /**
     * effectivePlayTime is in seconds, and a missing effective_play_time key gives 0.
     */
    public int effectivePlayTime;
    public boolean enabled = true;
    /** The effective-play track urls are still to be sent (once, after effectivePlayTime seconds). */
    public boolean playedTrackPending = true;

    /**
     * The constructor is private, so instances come only from fromJson. fromJson returns null for
     * a null object, and AdModel2 then treats the ad as having no video.
     */
    private AdVideoInfo() {
    }

    public static AdVideoInfo fromJson(JSONObject jsonObject) {
        // If PatchProxy reports a patch, the patch builds the result instead.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, true, 5513, new Class[]{JSONObject.class}, AdVideoInfo.class)) {
            return (AdVideoInfo) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, true, 5513, new Class[]{JSONObject.class}, AdVideoInfo.class);
        } else if (jsonObject == null) {
            return null;
        } else {
            AdVideoInfo info = new AdVideoInfo();
            info.videoId = jsonObject.optString("video_id");
            info.videoGroupId = jsonObject.optString("video_group_id");
            info.effectivePlayTime = jsonObject.optInt("effective_play_time");
            // Each list goes through AdEventUtils.parseUrls with null as the second argument. An
            // absent key makes opt return null, and the list is then whatever parseUrls gives for
            // null.
            info.playTrackUrls = AdEventUtils.parseUrls(jsonObject.opt("play_track_url_list"), null);
            info.playOverTrackUrls = AdEventUtils.parseUrls(jsonObject.opt("playover_track_url_list"), null);
            info.effectivePlayTrackUrls = AdEventUtils.parseUrls(jsonObject.opt("effective_play_track_url_list"), null);
            return info;
        }
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5514, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5514, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A video that has a group id and urls but an empty or missing video_id still counts as
        // invalid.
        return !TextUtils.isEmpty(this.videoId);
    }
}
