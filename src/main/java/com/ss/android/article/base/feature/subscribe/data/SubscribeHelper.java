/*
 * Turns subscription-API JSON into entry models. One method fetches a single entry profile over
 * the network. Three package-level parsers convert arrays of entries, subscriptions and entry
 * groups, with parseEntryGroups handing each group's "list" to parseEntryItems. Entries are
 * created through EntryItem.obtain with their id and then filled by extractFields. Each parser
 * returns a new list, which is empty when the array is null.
 */
package com.ss.android.article.base.feature.subscribe.data;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅号帮助类
 */
public class SubscribeHelper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Returns null when the id is not positive, the response is empty, the API reports failure,
     * the returned id differs, or anything is thrown. For example, asking for 42 and receiving
     * data with id 41 yields null.
     */
    public static EntryItem fetchEntryItem(long entryId) {
        if (PatchProxy.isSupport(new Object[]{new Long(entryId)}, null, quickRedirect, true, 11188, new Class[]{long.class}, EntryItem.class)) {
            return (EntryItem) PatchProxy.accessDispatch(new Object[]{new Long(entryId)}, null, quickRedirect, true, 11188, new Class[]{long.class}, EntryItem.class);
        }

        EntryItem item = null;
        if (entryId > 0) {
            try {
                final UrlBuilder builder = new UrlBuilder(ApiUrls.entryProfile);
                builder.addParam("entry_id", entryId);
                final String jsonString = NetworkUtils2.executeGet(-1, builder.build());
                if (!StringUtils.isEmpty(jsonString)) {
                    final JSONObject jsonData = new JSONObject(jsonString);
                    boolean success = JsonUtils.isApiSuccess(jsonData);
                    if (!success) {
                        Logger.w("SubscribeHelper", "get entry profile error: " + jsonData);
                    } else {
                        final JSONObject data = jsonData.getJSONObject("data");
                        // Keeps a profile for another entry from being stored under the requested
                        // id.
                        if (data.optLong("id") == entryId) {
                            item = EntryItem.obtain(entryId);
                            item.extractFields(data);
                        }
                    }
                }
            } catch (Throwable t) {
                Logger.d("SubscribeHelper", "get entry profile exception: " + t);
            }
        }

        return item;
    }

    static List<EntryItem> parseEntryItems(final JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, quickRedirect, true, 11185, new Class[]{JSONArray.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{array}, null, quickRedirect, true, 11185, new Class[]{JSONArray.class}, List.class);
        }

        List<EntryItem> results = new ArrayList<EntryItem>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                // Non-object elements are skipped, but an object without "id" still yields an item
                // with id 0.
                if (json != null) {
                    final EntryItem item = EntryItem.obtain(json.optLong("id"));
                    item.extractFields(json);
                    results.add(item);
                }
            }
        }
        return results;
    }

    static List<EntryItemWrapper> parseSubscriptions(final JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, quickRedirect, true, 11186, new Class[]{JSONArray.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{array}, null, quickRedirect, true, 11186, new Class[]{JSONArray.class}, List.class);
        }

        List<EntryItemWrapper> results = new ArrayList<EntryItemWrapper>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    final long id = json.optLong("id");
                    // Unlike parseEntryItems, this drops subscriptions without a positive id.
                    if (id > 0) {
                        EntryItem item = EntryItem.obtain(id);
                        item.extractFields(json);

                        EntryItemWrapper wrapper = new EntryItemWrapper(item);
                        // Missing fields fall back to org.json defaults: 0 for badge and
                        // last_time, and an empty string for item_description.
                        wrapper.count = json.optInt("badge");
                        wrapper.label = json.optString("item_description");
                        wrapper.sortOrder = json.optLong("last_time");
                        results.add(wrapper);
                    }
                }
            }
        }
        return results;
    }

    static List<EntryGroup> parseEntryGroups(final JSONArray jsonData) {
        if (PatchProxy.isSupport(new Object[]{jsonData}, null, quickRedirect, true, 11187, new Class[]{JSONArray.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{jsonData}, null, quickRedirect, true, 11187, new Class[]{JSONArray.class}, List.class);
        }

        List<EntryGroup> results = new ArrayList<EntryGroup>();
        if (jsonData != null) {
            for (int i = 0; i < jsonData.length(); i++) {
                final JSONObject json = jsonData.optJSONObject(i);
                // Every index yields one group, so the result is as long as the array.
                EntryGroup group = new EntryGroup();
                group.id = json.optLong("id");
                group.title = json.optString("name");
                // A group without "list" gets an empty item list, because parseEntryItems returns
                // an empty list for null.
                group.items = parseEntryItems(json.optJSONArray("list"));
                results.add(group);
            }
        }
        return results;
    }
}
