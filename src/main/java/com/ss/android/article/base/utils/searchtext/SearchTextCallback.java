/*
 * Parses the raw string body of a search-hint request started by SearchTextManager and pulls out
 * the homepage suggestion. It hands that suggestion to the listener as a SearchHint tagged with
 * the query and category of that request. A network failure, a non-success message, missing data
 * or malformed JSON all end with no callback.
 */
package com.ss.android.article.base.utils.searchtext;

import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTextCallback implements Callback<String> {
    public static ChangeQuickRedirect changeRedirect;
    final String category;
    final SearchTextManager.SuggestListener listener;
    final SearchTextManager manager;
    final String query;

    SearchTextCallback(SearchTextManager searchTextManager, String query, String category, SearchTextManager.SuggestListener suggestListener) {
        this.manager = searchTextManager;
        this.query = query;
        this.category = category;
        this.listener = suggestListener;
    }

    /**
     * Failures are dropped silently, and the listener gets no call.
     */
    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeRedirect, false, 13039, new Class[]{Call.class, Response.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeRedirect, false, 13039, new Class[]{Call.class, Response.class}, Void.TYPE);
            return;
        }
        try {
            // A body that is not valid JSON throws JSONException, which the catch at the end
            // swallows.
            JSONObject json = new JSONObject(response.body());
            String message = json.optString("message");
            String suggestion = "";
            // Only a message of exactly "success" lets the suggestion be read; for example,
            // {"message":"success","data":{"homepage_search_suggest":"x"}} yields "x", and any
            // other message leaves it empty.
            if (!TextUtils.isEmpty(message) && message.equals("success")) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    suggestion = data.optString("homepage_search_suggest");
                }
            }
            // optString returns "" for a missing key, so an absent suggestion also skips the
            // callback.
            if (!TextUtils.isEmpty(suggestion)) {
                SearchHint searchHint = new SearchHint();
                searchHint.text = suggestion;
                searchHint.type = 0;
                searchHint.from = this.query;
                searchHint.category = this.category;
                if (this.listener != null) {
                    this.listener.onResult(searchHint);
                }
            }
        } catch (JSONException unused) {
        }
    }
}
