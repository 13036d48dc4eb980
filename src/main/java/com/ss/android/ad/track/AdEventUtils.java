/*
 * Turns an AdTrackInfo into logged ad events through AdEventLogger and passes the info's track
 * URLs to AdServiceProxy.preloadAds after show and click events. Click and log events share
 * buildEventJson, which adds is_ad_event, log_extra and the ad_extra_data copied by copyExtraData.
 * Realtime state lives on the AdTrackInfo: markRealtimeAd sets it, sendClickEventWithExtras reads
 * it to emit an extra realtime_click event, then clearRealtimeAd resets it, so sendEvent and
 * sendRealtimeEvent log two events per call while sendClickEvent logs one unless the info was
 * marked earlier. Every method first lets an installed redirect handle the call; parseUrls
 * separately turns a String or JSONArray into a URL list.
 */
package com.ss.android.ad.track;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.ad.AdEvent;
import com.ss.android.common.app.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报辅助类
 */
public class AdEventUtils {
    /**
     * Static hook checked at the top of every method; these static calls pass null as the target
     * object.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * 解析上报url
     */
    public static List<String> parseUrls(Object object, String[] outJson) {
        if (PatchProxy.isSupport(new Object[]{object, outJson}, null, redirect, true, 5451, new Class[]{Object.class, String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{object, outJson}, null, redirect, true, 5451, new Class[]{Object.class, String[].class}, List.class);
        }
        // Clears the out slot first so every path that returns null also leaves it null.
        if (outJson != null && outJson.length > 0) {
            outJson[0] = null;
        }
        if (object == null) {
            return null;
        }
        try {
            // A String becomes a one-element list with no emptiness check, and the same string is
            // echoed into outJson.
            if (object instanceof String) {
                List<String> listUrl = new ArrayList<>();
                String url = (String) object;
                listUrl.add(url);
                if (outJson != null && outJson.length > 0) {
                    outJson[0] = url;
                }
                return listUrl;
            } else if (object instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) object;
                int length = jsonArray.length();
                // An empty array returns null rather than an empty list.
                if (length == 0) {
                    return null;
                }
                List<String> listUrl = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // Empty entries are skipped: an array of "a", "", "b" yields [a, b], while
                    // outJson receives the whole array text including the empty entry.
                    String url = jsonArray.getString(i);
                    if (!StringUtils.isEmpty(url)) {
                        listUrl.add(url);
                    }
                }
                // If every entry was empty, control falls through to return null and outJson stays
                // null.
                if (!listUrl.isEmpty()) {
                    if (outJson != null && outJson.length > 0) {
                        outJson[0] = jsonArray.toString();
                    }
                    return listUrl;
                }
            }
        } catch (Exception e) {
        }
        // Also reached when reading the array throws or when the object is neither a String nor a
        // JSONArray.
        return null;
    }

    /**
     * Builds the ext JSON shared by click and log events: is_ad_event is always "1", log_extra
     * appears only when non-empty, and ad_extra_data holds the copied extras as a string rather
     * than a nested object. Any exception makes it return null.
     */
    private static JSONObject buildEventJson(AdTrackInfo info, Map<String, Object> extraData) {
        if (PatchProxy.isSupport(new Object[]{info, extraData}, null, redirect, true, 5446, new Class[]{AdTrackInfo.class, Map.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{info, extraData}, null, redirect, true, 5446, new Class[]{AdTrackInfo.class, Map.class}, JSONObject.class);
        }
        try {
            JSONObject json = new JSONObject();
            json.put("is_ad_event", "1");
            if (!TextUtils.isEmpty(info.getLogExtra())) {
                json.put("log_extra", info.getLogExtra());
            }
            JSONObject extraDataJson = new JSONObject();
            copyExtraData(extraData, extraDataJson);
            // ad_extra_data is omitted when nothing was copied, for example when extraData is null
            // or lacks that key.
            if (extraDataJson.length() > 0) {
                json.put("ad_extra_data", extraDataJson.toString());
            }
            return json;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 开启实时上传广告事件
     */
    public static void markRealtimeAd(AdTrackInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, redirect, true, 5437, new Class[]{AdTrackInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, null, redirect, true, 5437, new Class[]{AdTrackInfo.class}, Void.TYPE);
            return;
        }
        // Null or invalid info is ignored; the realtime_ad tag becomes the label of the
        // realtime_click event logged next.
        if (info != null && info.isValid()) {
            info.setRealtime(true);
            info.setTag("realtime_ad");
        }
    }

    /**
     * 关闭实时上传广告事件
     */
    public static void clearRealtimeAd(AdTrackInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, redirect, true, 5438, new Class[]{AdTrackInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, null, redirect, true, 5438, new Class[]{AdTrackInfo.class}, Void.TYPE);
            return;
        }
        // The tag becomes an empty string rather than null, and the cleared flag stops the next
        // click on this info from producing a realtime event.
        if (info != null && info.isValid()) {
            info.setRealtime(false);
            info.setTag("");
        }
    }

    /**
     * 上报广告show事件
     *
     * @param tag 标签
     */
    public static void reportShow(AdTrackInfo info, String tag) {
        if (PatchProxy.isSupport(new Object[]{info, tag}, null, redirect, true, 5439, new Class[]{AdTrackInfo.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, tag}, null, redirect, true, 5439, new Class[]{AdTrackInfo.class, String.class}, Void.TYPE);
            return;
        }
        // A show uses the tag as category, show as label, the ad id as value and log_extra as the
        // event tag, then passes the track URLs on; no ext JSON is built.
        if (info != null && info.isValid()) {
            AdEventLogger.logAdEvent(new AdEvent.Builder().setCategory(tag).setLabel("show").setValue(info.getAdId()).setTag(info.getLogExtra()).build());
            AdServiceProxy.getInstance().preloadAds(info.getTrackUrls(), BaseApplication.getAppContext());
        }
    }

    /**
     * 发送广告的自定义事件
     *
     * @param tag 事件标签
     */
    public static void sendEvent(AdTrackInfo info, String tag, long value) {
        if (PatchProxy.isSupport(new Object[]{info, tag, new Long(value)}, null, redirect, true, 5440, new Class[]{AdTrackInfo.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, tag, new Long(value)}, null, redirect, true, 5440, new Class[]{AdTrackInfo.class, String.class, Long.TYPE}, Void.TYPE);
        } else {
            // Always takes the realtime path, so each call logs both a realtime_click event and a
            // normal click event.
            sendRealtimeEvent(info, tag, value, null);
        }
    }

    /**
     * 发送realtime 类型的广告事件，并且可以发送 realtime 标识
     */
    public static void sendRealtimeEvent(AdTrackInfo info, String tag, long value, Map<String, Object> extraData) {
        if (PatchProxy.isSupport(new Object[]{info, tag, new Long(value), extraData}, null, redirect, true, 5441, new Class[]{AdTrackInfo.class, String.class, Long.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, tag, new Long(value), extraData}, null, redirect, true, 5441, new Class[]{AdTrackInfo.class, String.class, Long.TYPE, Map.class}, Void.TYPE);
            return;
        }
        // Marking must come before sending, because sendClickEventWithExtras reads the flag and
        // clears it after logging.
        markRealtimeAd(info);
        sendClickEventWithExtras(info, tag, value, extraData);
    }

    public static void sendClickEvent(AdTrackInfo info, String tag, long value) {
        if (PatchProxy.isSupport(new Object[]{info, tag, new Long(value)}, null, redirect, true, 5442, new Class[]{AdTrackInfo.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, tag, new Long(value)}, null, redirect, true, 5442, new Class[]{AdTrackInfo.class, String.class, Long.TYPE}, Void.TYPE);
        } else {
            // Without earlier marking the info produces only the normal click event.
            sendClickEventWithExtras(info, tag, value, null);
        }
    }

    public static void sendClickEventWithExtras(AdTrackInfo info, String tag, long value, Map<String, Object> extraData) {
        if (PatchProxy.isSupport(new Object[]{info, tag, new Long(value), extraData}, null, redirect, true, 5443, new Class[]{AdTrackInfo.class, String.class, Long.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, tag, new Long(value), extraData}, null, redirect, true, 5443, new Class[]{AdTrackInfo.class, String.class, Long.TYPE, Map.class}, Void.TYPE);
            return;
        }
        if (info != null && info.isValid()) {
            // The event object is built once and used by both events logged below.
            JSONObject event = buildEventJson(info, extraData);
            if (info.isRealtime()) {
                try {
                    // The realtime event uses category realtime_click and the info tag as label,
                    // with the same ad id, value and ext JSON.
                    AdEventLogger.logAdEvent(new AdEvent.Builder().setCategory("realtime_click").setLabel(info.getTag()).setValue(info.getAdId()).setExtValue(value).setExtJson(event).build());
                    // has_v3 is added to the shared event object after the realtime event is
                    // built, so the click event logged next carries has_v3 "1".
                    event.put("has_v3", "1");
                    // Clearing here means a repeated call on the same info is not realtime again
                    // unless it is marked again.
                    clearRealtimeAd(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The click event is logged in every valid case, realtime or not, and the info's track
            // URLs are then passed to the proxy.
            AdEventLogger.logAdEvent(new AdEvent.Builder().setCategory(tag).setLabel("click").setValue(info.getAdId()).setExtValue(value).setExtraMap(extraData).setExtJson(event).build());
            AdServiceProxy.getInstance().preloadAds(info.getTrackUrls(), BaseApplication.getAppContext());
        }
    }

    public static void sendLogEvent(AdTrackInfo info, String tag, String label, long value, Map<String, Object> extraData) {
        if (PatchProxy.isSupport(new Object[]{info, tag, label, new Long(value), extraData}, null, redirect, true, 5445, new Class[]{AdTrackInfo.class, String.class, String.class, Long.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, tag, label, new Long(value), extraData}, null, redirect, true, 5445, new Class[]{AdTrackInfo.class, String.class, String.class, Long.TYPE, Map.class}, Void.TYPE);
            return;
        }
        if (info != null && info.isValid()) {
            // Unlike clicks, log events carry a caller-chosen label and trigger neither URL
            // preloading nor realtime handling.
            JSONObject event = buildEventJson(info, extraData);
            AdEventLogger.logAdEvent(new AdEvent.Builder().setCategory(tag).setLabel(label).setValue(info.getAdId()).setExtValue(value).setExtJson(event).setExtraMap(extraData).build());
        }
    }

    private static void copyExtraData(Map<String, Object> originalData, JSONObject resultData) {
        if (PatchProxy.isSupport(new Object[]{originalData, resultData}, null, redirect, true, 5447, new Class[]{Map.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{originalData, resultData}, null, redirect, true, 5447, new Class[]{Map.class, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (originalData != null) {
                // Only the ad_extra_data entry is read here; other map keys reach the event
                // through setExtraMap instead.
                if (originalData.get("ad_extra_data") == null) {
                    return;
                }
                // The value is stringified and parsed as a JSON object: the string {"pos":2}
                // copies key pos with value 2 into resultData. A parse failure is swallowed and
                // leaves resultData unchanged.
                String json = originalData.get("ad_extra_data").toString();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    Iterator<String> iter = jsonObject.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        resultData.put(key, jsonObject.opt(key));
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
