/*
 * Turns one ad's JSON into this mutable model, checks whether it is valid and reports show, click
 * and hide events for it. extractFields fills the public fields, and for the two track lists it
 * calls getTrackUrls and getClickTrackUrls, which share parseTrackUrl and pass the raw track text
 * back through a one-element array. isValid gates getAdExtraInfo and both event senders, which log
 * through AdEventLogger and then pass the matching track URL list to AdServiceProxy.preloadAds.
 * checkHide tells a caller, for app ads only, whether to drop the ad. Most methods first ask
 * PatchProxy for a replacement and return its result if one exists.
 */
package com.ss.android.ad.model;

import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.NetworkUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseAd {
    public static final String STR_TYPE_APP = "app";
    public static final String STR_TYPE_WEB = "web";
    public static final String STR_TYPE_ACTION = "action";
    public static final int TYPE_ARTICLE_AD = 0;
    public static final int TYPE_APP = 1;
    public static final int TYPE_WEB = 2;
    public static final int TYPE_ACTION = 3;
    public static final int TYPE_SDK = 4;
    public static final int TYPE_FORM = 5;
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mAlertText;
    public String mAppName;
    public boolean mHideIfExists;
    /**
     * Holds one of the TYPE_* ints; a new object starts at 0 (TYPE_ARTICLE_AD), which isValid
     * rejects.
     */
    @Type
    public int mType;
    public long mId;
    public String mTaobaoAdId;
    public String mDownloadUrl;
    public String mVersionCode;
    public String mWebUrl;
    public String mWebTitle;
    public String mButton_text;
    /**
     * Always the raw ad_id value, even when mId was taken from id.
     */
    public long mAdIdForCreative;
    /**
     * Read by checkHide: a value above zero marks the ad as clicked, and that turns off the
     * installed-app check.
     */
    public long mClickTimeStamp;
    public String mPackage;
    public List<String> mTrackUrl;
    public List<String> mClickTrackUrl;
    /**
     * Raw track value from the JSON (one URL, or an array's JSON text), stored next to mTrackUrl
     * so parseTrackUrlStr can rebuild the list.
     */
    public String mTrackUrlStr;
    public String mClickTrackUrlStr;
    public String mOpenUrl;
    public boolean mWifiOnly;
    public String mLogExtra;
    public int mOrientation = Configuration.ORIENTATION_UNDEFINED; // screen orientation
    public boolean mIsDataValid = true;

    /**
     * Maps the JSON type string to a TYPE_* constant and returns -1 for anything else, including a
     * missing key (optString gives an empty string); unlike extractFields it has no sdk case, so
     * "sdk" maps to -1.
     */
    public static int extractType(JSONObject data) {
        // If PatchProxy reports a replacement for this method, the call is dispatched there and
        // its result returned; the same check opens most methods below.
        if (PatchProxy.isSupport(new Object[] {data}, null, changeQuickRedirect, true, 5496,
                        new Class[] {JSONObject.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[] {data}, null, changeQuickRedirect, true, 5496,
                    new Class[] {JSONObject.class}, Integer.TYPE)).intValue();
        }
        int type = TYPE_APP;
        String sType = data.optString("type");
        if (STR_TYPE_APP.equals(sType)) {
            type = TYPE_APP;
        } else if (STR_TYPE_WEB.equals(sType)) {
            type = TYPE_WEB;
        } else if (STR_TYPE_ACTION.equals(sType)) {
            type = TYPE_ACTION;
        } else if ("form".equals(sType)) {
            type = TYPE_FORM;
        } else {
            type = -1;
        }

        return type;
    }

    /**
     * Returns null for a null or invalid ad, otherwise an object holding log_extra only when it is
     * non-empty, so an empty object is a normal result.
     */
    public static JSONObject getAdExtraInfo(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[] {ad}, null, changeQuickRedirect, true, 5504,
                        new Class[] {BaseAd.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[] {ad}, null, changeQuickRedirect, true, 5504,
                    new Class[] {BaseAd.class}, JSONObject.class);
        }

        if (ad == null || !ad.isValid()) {
            return null;
        }

        JSONObject object = new JSONObject();
        try {
            if (!StringUtils.isEmpty(ad.mLogExtra)) {
                object.put("log_extra", ad.mLogExtra);
            }
        } catch (Exception e) {
        }

        return object;
    }

    /**
     * Prefers click_track_url_list and falls back to click_track_url only when opt finds nothing
     * for the list key; slot 0 of strTrackUrlBox gets the raw text as parseTrackUrl describes.
     */
    public static List<String> getClickTrackUrls(JSONObject data, String[] strTrackUrlBox) {
        if (PatchProxy.isSupport(new Object[] {data, strTrackUrlBox}, null, changeQuickRedirect, true, 5500,
                        new Class[] {JSONObject.class, String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[] {data, strTrackUrlBox}, null, changeQuickRedirect,
                    true, 5500, new Class[] {JSONObject.class, String[].class}, List.class);
        }

        if (data == null) {
            return null;
        }
        Object result = data.opt("click_track_url_list");
        if (result == null) {
            result = data.opt("click_track_url");
        }

        return parseTrackUrl(result, strTrackUrlBox);
    }

    public static List<String> getTrackUrls(JSONObject data, String[] strTrackUrlBox) {
        if (PatchProxy.isSupport(
                    new Object[] {data, strTrackUrlBox}, null, changeQuickRedirect, true, 5499, new Class[] {JSONObject.class, String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[] {data, strTrackUrlBox}, null, changeQuickRedirect,
                    true, 5499, new Class[] {JSONObject.class, String[].class}, List.class);
        }

        if (data == null) {
            return null;
        }

        // opt returns null only for a missing key, so a list key holding JSON null or a number
        // still wins and then parses to null without trying track_url.
        Object result = data.opt("track_url_list");
        if (result == null) {
            result = data.opt("track_url");
        }

        return parseTrackUrl(result, strTrackUrlBox);
    }

    /**
     * Accepts one URL string or a JSON array of strings. A string becomes a one-element list, even
     * when empty, and is echoed into slot 0; an array drops empty entries, and its full JSON text
     * goes to slot 0 only if at least one URL is left. Example: ["a",""] gives ["a"] with slot 0
     * set to the array text; [""] gives null and slot 0 stays null. Any other type, an empty array
     * or an exception gives null.
     */
    public static List<String> parseTrackUrl(Object result, String[] strPatchBox) {
        if (PatchProxy.isSupport(new Object[] {result, strPatchBox}, null, changeQuickRedirect, true, 5498,
                        new Class[] {Object.class, String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[] {result, strPatchBox}, null, changeQuickRedirect, true,
                    5498, new Class[] {Object.class, String[].class}, List.class);
        }

        if (strPatchBox != null && strPatchBox.length > 0) {
            // Clear the out slot first so a caller that reuses one box, as extractFields does,
            // never sees a value from an earlier call.
            strPatchBox[0] = null;
        }

        if (result == null) {
            return null;
        }

        try {
            if (result instanceof String) {
                List<String> urlList = new ArrayList<>();
                String trackUrlStr = (String) result;
                urlList.add(trackUrlStr);

                if (strPatchBox != null && strPatchBox.length > 0) {
                    strPatchBox[0] = trackUrlStr;
                }

                return urlList;
            } else if (result instanceof JSONArray) {
                JSONArray array = (JSONArray) result;
                int length = array.length();
                if (length == 0) {
                    return null;
                }

                List<String> urlList = new ArrayList<>();
                String url;
                for (int i = 0; i < length; i++) {
                    // If reading an element throws, the catch below abandons the whole array and
                    // the method returns null.
                    url = array.getString(i);
                    if (!StringUtils.isEmpty(url)) {
                        urlList.add(url);
                    }
                }

                if (!urlList.isEmpty()) {
                    if (strPatchBox != null && strPatchBox.length > 0) {
                        strPatchBox[0] = array.toString();
                    }

                    return urlList;
                }
            }
        } catch (Exception e) {
            //do nothing
        }

        return null;
    }

    /**
     * Rebuilds a list from text stored by parseTrackUrl: when AdServiceProxy.isAdBlocked accepts
     * the text it is kept as a single entry, otherwise the text is parsed as a JSON array. A plain
     * URL that isn't array text therefore ends in the catch and returns null.
     */
    public static List<String> parseTrackUrlStr(String trackUrlStr) {
        if (PatchProxy.isSupport(new Object[] {trackUrlStr}, null, changeQuickRedirect, true, 5497,
                        new Class[] {String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[] {trackUrlStr}, null, changeQuickRedirect, true, 5497,
                    new Class[] {String.class}, List.class);
        }

        if (StringUtils.isEmpty(trackUrlStr)) {
            return null;
        }

        try {
            List<String> urlList = new ArrayList<>();
            if (AdServiceProxy.getInstance().isAdBlocked(trackUrlStr)) {
                urlList.add(trackUrlStr);
                return urlList;
            }

            return parseTrackUrl(new JSONArray(trackUrlStr), null);
        } catch (Exception e) {
            //do nothing
        }

        return null;
    }

    /**
     * Does nothing for a null context or an invalid ad; otherwise it logs the click with mId,
     * ext_value and the extra info on the application context, then hands mClickTrackUrl to
     * preloadAds.
     */
    public static void sendClickAdEvent(Context ctx, String tag, String label, BaseAd ad, long ext_value,
            int event_type) {
        if (PatchProxy.isSupport(new Object[] {ctx, tag, label, ad, ext_value, event_type}, null, changeQuickRedirect,
                        true, 5503,
                        new Class[] {Context.class, String.class, String.class, BaseAd.class, Long.TYPE, Integer.TYPE},
                        Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {ctx, tag, label, ad, ext_value, event_type}, null,
                    changeQuickRedirect, true, 5503,
                    new Class[] {Context.class, String.class, String.class, BaseAd.class, Long.TYPE, Integer.TYPE},
                    Void.TYPE);
            return;
        }

        if (ad == null || !ad.isValid() || ctx == null) {
            return;
        }

        Context appCtx = ctx.getApplicationContext();
        JSONObject extraInfo = getAdExtraInfo(ad);
        AdEventLogger.sendEvent(appCtx, tag, label, ad.mId, ext_value, extraInfo, event_type);

        AdServiceProxy.getInstance().preloadAds(ad.mClickTrackUrl, appCtx);
    }

    public static void sendShowAdEvent(Context ctx, String tag, BaseAd ad) {
        if (PatchProxy.isSupport(new Object[] {ctx, tag, ad}, null, changeQuickRedirect, true, 5501,
                        new Class[] {Context.class, String.class, BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {ctx, tag, ad}, null, changeQuickRedirect, true, 5501,
                    new Class[] {Context.class, String.class, BaseAd.class}, Void.TYPE);
            return;
        }

        // Same as the four-argument form with event_type 0.
        sendShowAdEvent(ctx, tag, ad, 0);
    }

    /**
     * Uses the same guards as sendClickAdEvent, with the label fixed to show and the value to 0.
     * Unlike getAdExtraInfo it puts log_extra even when empty; with a null value org.json's put
     * removes the key instead. mTrackUrl goes to preloadAds after the event.
     */
    public static void sendShowAdEvent(Context ctx, String tag, BaseAd ad, int event_type) {
        if (PatchProxy.isSupport(new Object[] {ctx, tag, ad, event_type}, null, changeQuickRedirect, true, 5502,
                        new Class[] {Context.class, String.class, BaseAd.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {ctx, tag, ad, event_type}, null, changeQuickRedirect, true, 5502,
                    new Class[] {Context.class, String.class, BaseAd.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        if (ad == null || !ad.isValid() || ctx == null) {
            return;
        }
        Context appCtx = ctx.getApplicationContext();
        JSONObject extInfo = null;
        try {
            extInfo = new JSONObject();
            extInfo.put("log_extra", ad.mLogExtra);
        } catch (Exception e) {
            // If building the extra info fails, the show event is still sent, only without extra
            // info.
            extInfo = null;
        }
        AdEventLogger.sendEvent(appCtx, tag, "show", ad.mId, 0, extInfo, event_type);
        AdServiceProxy.getInstance().preloadAds(ad.mTrackUrl, appCtx);
    }

    /**
     * 是否需要隐藏此广告
     * 如果此方法返回true，则调用方需要移除此广告
     *
     * @param context 用于判断广告是否存在，并发出监测数据
     * @param tag     广告发源地
     */
    public boolean checkHide(Context context, String tag) {
        if (PatchProxy.isSupport(new Object[] {context, tag}, this, changeQuickRedirect, false, 5495,
                        new Class[] {Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] {context, tag}, this, changeQuickRedirect, false,
                    5495, new Class[] {Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }

        if (mType != TYPE_APP) {
            return false;
        }
        // Only for app ads.
        // 如果需要检测下载完成后隐藏 或者 需要检测wifi环境时
        if (mHideIfExists || mWifiOnly) {
            // ad has not been clicked and the app is already installed
            boolean mAdExists =
                    mClickTimeStamp <= 0 && AdServiceProxy.getInstance().isAdAvailable(context, mPackage, mOpenUrl);
            // Hide when mHideIfExists is set and an unclicked ad's app is found, or when mWifiOnly
            // is set, no such app is found and the device is not on Wi-Fi. Example: mWifiOnly
            // true, mHideIfExists false, app not found, on mobile data gives true; the same on
            // Wi-Fi gives false.
            if ((mHideIfExists && mAdExists) ||
                    (mWifiOnly && !mAdExists && !NetworkUtils2.isWifi(context))) { // 如果不是wifi环境下，则隐藏下载广告
                // send hide ad event
                AdEventLogger.sendEventWithLogExtra(context, tag, "hide_app", mId, 0, mLogExtra, 2);
                return true;
            }
        }
        return false;
    }

    /**
     * 从 JSON 中解析广告字段
     */
    public void extractFields(JSONObject data) {
        if (PatchProxy.isSupport(new Object[] {data}, this, changeQuickRedirect, false, 5494,
                        new Class[] {JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {data}, this, changeQuickRedirect, false, 5494,
                    new Class[] {JSONObject.class}, Void.TYPE);
            return;
        }

        if (data == null) {
            return;
        }

        // isNull is true for a missing key or JSON null, so id wins whenever it has a value and
        // ad_id is the fallback; when both are missing optLong gives 0 and isValid then fails.
        if (data.isNull("id")) {
            mId = data.optLong("ad_id");
        } else {
            mId = data.optLong("id");
        }

        mAdIdForCreative = data.optLong("ad_id");
        // An unknown type string leaves mType as it was, so a second call on the same object keeps
        // the earlier type.
        String typeStr = data.optString("type");
        if (STR_TYPE_APP.equals(typeStr)) {
            mType = TYPE_APP;
        } else if (STR_TYPE_WEB.equals(typeStr)) {
            mType = TYPE_WEB;
        } else if (STR_TYPE_ACTION.equals(typeStr)) {
            mType = TYPE_ACTION;
        } else if ("form".equals(typeStr)) {
            mType = TYPE_FORM;
        } else if ("sdk".equals(typeStr)) {
            mType = TYPE_SDK;
        }

        // Both track calls share one box; each call clears slot 0 first, so its value is copied
        // out right after each call.
        String[] track_url_box = new String[1];
        mTrackUrl = getTrackUrls(data, track_url_box);
        mTrackUrlStr = track_url_box[0];

        mClickTrackUrl = getClickTrackUrls(data, track_url_box);
        mClickTrackUrlStr = track_url_box[0];

        mOpenUrl = AdModel.resolveLocalScheme(data.optString("open_url"));
        mWebTitle = data.optString("web_title");
        mWebUrl = data.optString("web_url");
        mOrientation = data.optInt("orientation", Configuration.ORIENTATION_UNDEFINED);

        // App-only fields are read only for app ads; for other types they keep whatever they held
        // before.
        if (mType == TYPE_APP) {
            mPackage = data.optString("package");
            mDownloadUrl = data.optString("download_url");
            mAlertText = data.optString("alert_text");
            mAppName = data.optString("app_name");

            mHideIfExists = JsonUtils.optBoolean(data, "hide_if_exists", false);
            mWifiOnly = JsonUtils.optBoolean(data, "wifi_only", false);
            mVersionCode = data.optString("version");
            mButton_text = data.optString("button_text");
        }

        // A missing log_extra becomes an empty string, which getAdExtraInfo leaves out.
        mLogExtra = data.optString("log_extra");
    }

    public boolean isTypeOf(int type) {
        return type == mType;
    }

    /**
     * Valid means a positive id and one of the five ad types; TYPE_ARTICLE_AD (0) and -1 both
     * fail.
     */
    public boolean isValid() {
        if (mId <= 0) {
            return false;
        }
        return (mType == TYPE_APP || mType == TYPE_WEB || mType == TYPE_ACTION || mType == TYPE_SDK
                || mType == TYPE_FORM);
    }

    /**
     * Source-retained marker on mType; it lists no allowed values, so the compiler checks nothing
     * with it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

}
