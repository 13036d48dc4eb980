/*
 * Holds one parsed ad with image or video media, tracking urls and playback state, and measures
 * how long the ad has been on screen. fromJson fills the fields from a server JSON object, and
 * isAvailable decides whether the ad can be shown at all. startTiming and stopTiming bracket each
 * visible interval; getElapsedTime and isShowOver read the running total. fromJson leaves the
 * counters and flags after clickTrackUrls at their defaults, so the code that plays the ad must
 * set them.
 */
package com.ss.android.ad.model;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean shown;
    public long adId;
    public String type;
    public String logExtra;
    public String downloadUrl;
    public String appName;
    public String packageName;
    public int downloadMode;
    public String openUrl;
    public String webUrl;
    public String webTitle;
    public String title;
    public String buttonText;
    public int titleDisplayTime;
    public int displayTime;
    public boolean enableClick;
    public int autoOpen;
    public int unused;
    public int unused2;
    public boolean hasFlag;
    public ImageInfo imageInfo;
    public AdVideoInfo videoInfo;
    public List<String> trackUrls;
    public List<String> clickTrackUrls;
    /** Extra values sent with the ad's download events; no server key fills it. */
    public JSONObject extraJson;
    /** Seconds of the countdown shown so far, and of the title tip. */
    public int elapsedSeconds;
    public int tipElapsedSeconds;
    /** The show_over event was sent. */
    public boolean showOverSent;
    /** The ad was taken for one play (it is shown once). */
    public boolean consumed;
    /**
     * startTime is the elapsedRealtime value at which the current visible interval began, and 0
     * means timing is stopped.
     */
    private long startTime;
    /**
     * accumulatedTime is the sum of finished intervals, in milliseconds.
     */
    private long accumulatedTime;

    /**
     * The constructor is private, so instances come only from fromJson.
     */
    private AdModel2() {
    }

    public static AdModel2 fromJson(JSONObject json) {
        // If PatchProxy reports a patch, the patch builds the result instead.
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 5505, new Class[]{JSONObject.class}, AdModel2.class)) {
            return (AdModel2) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 5505, new Class[]{JSONObject.class}, AdModel2.class);
        } else if (json == null) {
            return null;
        } else {
            // Missing keys take the opt defaults: empty strings, and 0 for numbers.
            AdModel2 ad = new AdModel2();
            ad.adId = json.optLong("ad_id");
            ad.type = json.optString("type");
            ad.logExtra = json.optString("log_extra");
            ad.openUrl = json.optString("open_url");
            ad.webUrl = json.optString("web_url");
            ad.webTitle = json.optString("web_title");
            ad.buttonText = json.optString("button_text");
            ad.displayTime = json.optInt("display_time");
            // Only the value 1 turns clicks on; an absent key or any other number leaves
            // enableClick false.
            ad.enableClick = json.optInt("enable_click") == 1;
            ad.trackUrls = AdEventUtils.parseUrls(json.opt("track_url_list"), null);
            ad.clickTrackUrls = AdEventUtils.parseUrls(json.opt("click_track_url_list"), null);
            // Only the first entry of image_list is used. An empty or absent list leaves imageInfo
            // null, which hasImage reports as no image.
            JSONArray imageList = json.optJSONArray("image_list");
            if (imageList != null && imageList.length() > 0) {
                ad.imageInfo = ImageInfo.fromJson(imageList.optJSONObject(0), true);
            }
            // An absent video_info makes AdVideoInfo.fromJson return null, so hasVideo reports
            // false.
            ad.videoInfo = AdVideoInfo.fromJson(json.optJSONObject("video_info"));
            ad.downloadUrl = json.optString("download_url");
            ad.appName = json.optString("app_name");
            ad.packageName = json.optString("package");
            ad.title = json.optString("title");
            ad.titleDisplayTime = json.optInt("title_display_time");
            ad.autoOpen = json.optInt("auto_open");
            ad.downloadMode = json.optInt("download_mode");
            return ad;
        }
    }

    public boolean isAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5506, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5506, new Class[0], Boolean.TYPE)).booleanValue();
        } else if ((!hasVideo() && !hasImage()) || displayTime <= 0 || adId <= 0) {
            return false;
        } else {
            return "app".equals(type) || "web".equals(type);
        }
    }

    public boolean hasVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5507, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5507, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.videoInfo != null && this.videoInfo.isValid();
    }

    public boolean hasImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5508, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5508, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.imageInfo != null && this.imageInfo.isValid();
    }

    public boolean isAppDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5509, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5509, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // compareTo returning 0 means an exact match, as equals would. After fromJson, type is an
        // empty string rather than null when the key is missing.
        return !TextUtils.isEmpty(this.downloadUrl) && this.type.compareTo("app") == 0;
    }

    /** The ad was shown for its whole display time. */
    public boolean isShowOver() {
        // displayTime is in seconds and elapsed time is in milliseconds, so a display_time of 5
        // needs 5000 ms on screen.
        return getElapsedTime() >= displayTime * 1000L;
    }

    public void startTiming() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5510, new Class[0], Void.TYPE);
        } else {
            // elapsedRealtime keeps counting through deep sleep and does not change with the wall
            // clock. Calling this again while timing is running moves the start forward, and the
            // time since the earlier start is not added.
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public void stopTiming() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5511, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5511, new Class[0], Void.TYPE);
        } else if (this.startTime > 0) {
            // For example, started at 10000 ms and stopped at 13500 ms, this adds 3500 ms and then
            // clears the start.
            this.accumulatedTime += SystemClock.elapsedRealtime() - this.startTime;
            this.startTime = 0;
        }
    }

    /**
     * For example, with 3500 ms accumulated, a restart at 20000 and the clock now at 21000, this
     * returns 3500 + 21000 - 20000 = 4500.
     */
    public long getElapsedTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5512, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5512, new Class[0], Long.TYPE)).longValue();
        } else if (this.startTime > 0) {
            // Include the running interval when timing is active
            return (this.accumulatedTime + SystemClock.elapsedRealtime()) - this.startTime;
        } else {
            return this.accumulatedTime;
        }
    }
}
