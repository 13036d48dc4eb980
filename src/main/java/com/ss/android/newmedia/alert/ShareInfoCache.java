/*
 * Process-wide cache of share configuration entries (ContentKey), keyed by the joined category and
 * client id. getShareInfo returns an entry while it is fresh; otherwise it asks the ItemLoader to
 * fetch it and returns null for now. The loader calls back through ShareInfoLoader into
 * fetchShareInfo to download and parse the entry, and into cacheShareInfo, which time-stamps and
 * stores the result and notifies JsBridge.
 */
package com.ss.android.newmedia.alert;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.MaxSizeLinkedHashMap;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.NewMediaConfig;
import com.ss.android.newmedia.dialog.ContentKey;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareInfoCache {
    private static ShareInfoCache instance;

    private final Context appContext;

    /**
     * Entries carry lastModified, which cacheShareInfo sets when it stores them.
     */
    private final MaxSizeLinkedHashMap<String, ContentKey> cache;

    /**
     * Returned for an empty joined key, so callers get a non-null entry in that case.
     */
    private final ContentKey emptyInfo;

    private ItemLoader.RequestCallback<String, String, String, Void, ContentKey> loaderCallback;

    private ItemLoader<String, String, String, Void, ContentKey> loader;

    private ShareInfoCache(Context context) {
        appContext = context.getApplicationContext();
        cache = new MaxSizeLinkedHashMap<String, ContentKey>(16, 16);

        emptyInfo = new ContentKey("", null, null);
        loaderCallback = new ShareInfoLoader(this);
        loader = new ItemLoader<String, String, String, Void, ContentKey>(16, 2, loaderCallback);
    }

    /**
     * Keeps the application context of the first caller; contexts passed on later calls are
     * ignored.
     */
    public synchronized static ShareInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new ShareInfoCache(context);
        }
        return instance;
    }

    /**
     * Blank strings are skipped; a null array or list makes this a no-op.
     */
    private void addNonEmptyStrings(JSONArray jsonArray, List<String> list) {
        if (jsonArray == null || list == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            String value = jsonArray.optString(i);
            if (!StringUtils.isEmpty(value)) {
                list.add(value);
            }
        }
    }

    public ContentKey getShareInfo(String category, String clientId) {
        ContentKey result = null;
        String key = ContentKey.joinKeys(category, clientId);
        if (StringUtils.isEmpty(key)) {
            result = emptyInfo;
        } else {
            result = cache.get(key);
            long now = System.currentTimeMillis();
            boolean networkAvailable = NetworkUtils2.isNetworkAvailable(appContext);
            // Fresh means under 10 minutes old, or under 20 minutes while offline; an entry 15
            // minutes old is returned offline but reloaded online.
            if (result != null && ((now - result.lastModified) < 10 * 60 * 1000 //10分钟
                    || (!networkAvailable && (now - result.lastModified) < 20 * 60 * 1000)) //20分钟
                    ) {
                //no need to reload
                return result;
            }

            // Offline with a stale or missing entry, no request is made and null is returned.
            if (networkAvailable) {
                loader.loadData(key, category, clientId, null);
            }
            // stale or missing entries are not handed out
            result = null;
        }

        return result;
    }

    /**
     * clientId is sent as partner_domain and previousResource as client_id. Returns null for a
     * missing id, an empty body, a failed API status, a missing data object, or any exception.
     */
    ContentKey fetchShareInfo(String category, String clientId, String previousResource) {
        ContentKey result = null;

        if (StringUtils.isEmpty(clientId) || StringUtils.isEmpty(previousResource)) {
            return result;
        }

        try {
            String configUrl = NewMediaConfig.JS_SDK_CONFIG_URL;
            UrlBuilder builder = new UrlBuilder(configUrl);
            builder.addParam("client_id", previousResource);
            builder.addParam("partner_domain", clientId);

            String json = NetworkUtils2.executeGet(-1, builder.build());

            if (!StringUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (JsonUtils.isApiSuccess(jsonObject)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // The call, info and event arrays fill tags, keywords and excludes, with
                        // blank items dropped.
                        result = new ContentKey(category, clientId, previousResource);

                        JSONArray call = data.optJSONArray("call");
                        addNonEmptyStrings(call, result.tags);
                        JSONArray info = data.optJSONArray("info");
                        addNonEmptyStrings(info, result.keywords);
                        JSONArray event = data.optJSONArray("event");
                        addNonEmptyStrings(event, result.excludes);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Stores under category, so that value must equal the joined key getShareInfo looks up; a null
     * result is not cached, but JsBridge is still notified with null.
     */
    void cacheShareInfo(String category, ContentKey key, String clientId) {
        if (category == null) return;

        if (key != null) {
            key.lastModified = System.currentTimeMillis();
            cache.put(category, key);
        }

        JsBridge.notifyJsConfigLoaded(category, key, clientId);
    }
}
