/*
 * Fetches one patch ad on a background thread and hands it to a callback. run builds an HTTPS GET
 * URL from the supplied parameters, and parseAdResponse walks the JSON reply down to the first
 * entry of data.ad_item. The resulting AdModel2 is kept only if it reports itself available. Every
 * outcome, including an empty reply or an exception, ends in one onResult call, with null meaning
 * no usable ad.
 */
package com.ss.android.video.ttplayer.ads;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.thread.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.common.util.NetworkUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴片广告数据请求线程
 */
public class AdPatchRequest extends NamedThread {

    public static ChangeQuickRedirect patchRedirect;
    private final Callback callback;
    private final Map<String, String> params;

    /**
     * Called on the request thread itself, so any UI work needs its own hand-off.
     */
    public interface Callback {
        void onResult(AdModel2 adModel2);
    }

    /**
     * The map is kept by reference and read only when run executes.
     */
    public AdPatchRequest(Callback callback, Map<String, String> params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        // If patchRedirect holds a replacement for this method, PatchProxy runs it and the body
        // below is skipped; the same guard opens both methods here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23231, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23231, new Class[0], Void.TYPE);
            return;
        }
        AdModel2 adModel2 = null;
        try {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("https").authority("api.example").path("api/ad/post_patch/v1/");
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with an empty or null key or value are dropped, so {"a":"1","b":""}
                    // yields only a=1 in the query.
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }

            // The request is a blocking GET run on this thread. Any network or parse failure is
            // caught below, and the callback then receives null.
            String response = NetworkUtils2.executeGet(20480, builder.build().toString());
            adModel2 = parseAdResponse(response);
            // An ad that reports itself unavailable is treated the same as no ad.
            if (adModel2 != null && !adModel2.isAvailable()) {
                adModel2 = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            adModel2 = null;
        }

        if (callback != null) {
            callback.onResult(adModel2);
        }
    }

    /**
     * Returns null at the first missing level: empty text, text that is not a JSON object, no
     * "data" object, an absent or empty "ad_item" array, or a first element that is not an object.
     * Only element 0 is read, and any further ads are ignored.
     */
    private AdModel2 parseAdResponse(String response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 23232, new Class[]{String.class}, AdModel2.class)) {
            return (AdModel2) PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, 23232, new Class[]{String.class}, AdModel2.class);
        }
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject resJSON = null;
        try {
            resJSON = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (resJSON == null) {
            return null;
        }

        JSONObject dataJSON = resJSON.optJSONObject("data");
        if (dataJSON == null) {
            return null;
        }

        JSONArray adArray = dataJSON.optJSONArray("ad_item");
        if (adArray == null || adArray.length() < 1) {
            return null;
        }

        JSONObject adJSON = adArray.optJSONObject(0);
        if (adJSON == null) {
            return null;
        }

        return AdModel2.fromJson(adJSON);
    }

}
