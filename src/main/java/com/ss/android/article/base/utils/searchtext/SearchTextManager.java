/*
 * Manages a single process-wide instance that asks a search service for a homepage search hint.
 * fetchSuggest checks connectivity, and then requestHint builds the JSON query parameter and an
 * item count from A/B settings. It enqueues an asynchronous call whose body SearchTextCallback
 * parses and forwards to the SuggestListener. The instance keeps the application context and the
 * Retrofit service that were built when it was created.
 */
package com.ss.android.article.base.utils.searchtext;

import android.content.Context;

import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTextManager {
    public static ChangeQuickRedirect changeRedirect;
    private static volatile SearchTextManager instance;
    private Context context;
    private SearchTextApi searchApi;

    public interface SuggestListener {
        void onResult(SearchHint searchHint);
    }

    /**
     * The instance is created at most once under the class lock. The first caller's context
     * supplies the stored application context, and the context argument of every later call is
     * ignored.
     */
    public static synchronized SearchTextManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, 13036, new Class[]{Context.class}, SearchTextManager.class)) {
            return (SearchTextManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, 13036, new Class[]{Context.class}, SearchTextManager.class);
        }
        if (instance == null) {
            synchronized (SearchTextManager.class) {
                if (instance == null) {
                    instance = new SearchTextManager(context);
                }
            }
        }
        return instance;
    }

    private SearchTextManager(Context context) {
        // Storing the application context keeps the long-lived singleton from holding on to an
        // activity.
        this.context = context.getApplicationContext();
        this.searchApi = RetrofitUtils.createService(RetrofitUtils.createRetrofit("http://search.example", null, null), SearchTextApi.class);
    }

    public void fetchSuggest(String from, String category, SuggestListener suggestListener) {
        if (PatchProxy.isSupport(new Object[]{from, category, suggestListener}, this, changeRedirect, false, 13037, new Class[]{String.class, String.class, SuggestListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{from, category, suggestListener}, this, changeRedirect, false, 13037, new Class[]{String.class, String.class, SuggestListener.class}, Void.TYPE);
        } else if (NetworkUtils2.isNetworkAvailable(this.context)) {
            requestHint(from, category, suggestListener);
        }
    }

    private void requestHint(String from, String category, SuggestListener suggestListener) {
        if (PatchProxy.isSupport(new Object[]{from, category, suggestListener}, this, changeRedirect, false, 13038, new Class[]{String.class, String.class, SuggestListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{from, category, suggestListener}, this, changeRedirect, false, 13038, new Class[]{String.class, String.class, SuggestListener.class}, Void.TYPE);
            return;
        }
        JSONObject params = new JSONObject();
        // If from or category is null, params stays empty and is sent as "{}".
        if (from != null && category != null) {
            try {
                JSONObject suggestWord = new JSONObject();
                suggestWord.put("from", from);
                suggestWord.put("sug_category", category);
                params.put("suggest_word", suggestWord);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The service is asked for 3 hints only when web search is enabled and the
        // recommend-number setting is exactly 3; any other value, such as 5, falls back to 1.
        int count = 1;
        if (AppData.getInstance().getAbSettings().isWebSearchEnable() && AppData.getInstance().getAbSettings().getSearchRecommendNum() == 3) {
            count = 3;
        }
        // The callback keeps from and category so that the returned SearchHint can be tied back to
        // this request.
        this.searchApi.getSearchHint(params.toString(), count).enqueue(new SearchTextCallback(this, from, category, suggestListener));
    }
}
