/*
 * Gathers the repost fields into a name/value list when it is built, then on run() posts that list
 * to SpipeData.SHARE_MESSAGE_URL and turns the reply into one handler message. The constructor is
 * the only writer of the list, and run() only reads it. Any exception from the post is logged and
 * counts as failure, the same as a reply that isApiSuccess rejects.
 */
package com.ss.android.article.base.feature.share;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;
import com.ss.android.model.ItemIdentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a repost: the user's text with the item (its ids, title, image, summary, link and extra) to
 * the platform, through the share message api; tells the handler 10 on success, 11 on failure.
 */
public class RepostThread extends JsonUtils {
    /**
     * Held weakly by its own type, and it gets exactly one empty message per run().
     */
    private final WeakHandler handler;
    private final List<NameValuePair> params = new ArrayList<>();

    RepostThread(Context context, WeakHandler handler, String platform, String text, ItemIdentity item,
                 String title, String imageUrl, String summary, String url, String extra) {
        this.handler = handler;
        add("platform", platform);
        add("text", text);
        // item must not be null. Its three ids go in even when zero, since "0" is not empty.
        add("group_id", String.valueOf(item.mGroupId));
        add("item_id", String.valueOf(item.mItemId));
        add("aggr_type", String.valueOf(item.mAggrType));
        add("title", title);
        add("image_url", imageUrl);
        add("summary", summary);
        add("url", url);
        add("extra", extra);
    }

    private void add(String name, String value) {
        // A value that StringUtils.isEmpty reports as empty is left out, not sent blank, so the
        // server sees no such key.
        if (!StringUtils.isEmpty(value)) {
            params.add(new NameValuePair(name, value));
        }
    }

    @Override
    public void run() {
        // Stays false if executePost or isApiSuccess throws, so every exception ends as message
        // 11.
        boolean success = false;
        try {
            success = isApiSuccess(NetworkUtils2.executePost(-1, SpipeData.SHARE_MESSAGE_URL, params));
        } catch (Exception e) {
            Logger.w("RepostThread", "repost error: " + e);
        }
        handler.sendEmptyMessage(success ? 10 : 11);
    }
}
