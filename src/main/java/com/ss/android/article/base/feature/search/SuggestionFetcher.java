/*
 * Requests search suggestions for a keyword from the search-suggest endpoint and returns the
 * keyword field of each entry in the JSON response. It never returns null: an empty keyword, an
 * empty response, a message other than "success", or any exception gives an empty or partly filled
 * list.
 */
package com.ss.android.article.base.feature.search;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestionFetcher {
   public static ChangeQuickRedirect patchRedirect;
    /**
     * Entry point used by SuggestionFilter; "from" is the current tab name and is sent as cur_tab.
     */
    public static List<String> fetchSuggestions(String keyword, int channel, String from) {
       if (PatchProxy.isSupport(new Object[]{keyword, new Integer(channel), from}, null,
             patchRedirect, true, 10906, new Class[]{String.class, int.class, String.class}, List.class)) {
          return (List) PatchProxy.accessDispatch(new Object[]{keyword, new Integer(channel), from}, null,
                patchRedirect, true, 10906, new Class[]{String.class, int.class, String.class}, List.class);
       } else {
          return requestSuggestions(keyword, channel, from);
       }
    }

    public static List<String> requestSuggestions(String keyword, int channel, String from) {
       if (PatchProxy.isSupport(new Object[]{keyword, new Integer(channel), from}, null,
             patchRedirect, true, 10907, new Class[]{String.class, int.class, String.class}, List.class)) {
          return (List) PatchProxy.accessDispatch(new Object[]{keyword, new Integer(channel), from}, null,
                patchRedirect, true, 10907, new Class[]{String.class, int.class, String.class}, List.class);
       } else {
          List<String> suggestions = new ArrayList<String>();
          // An empty keyword returns the empty list without any request.
          if (!StringUtils.isEmpty(keyword)) {
             try {
                UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.searchSuggest);
                urlBuilder.addParam("keyword", keyword);
                // Channel 2 adds from=media to the request.
                if (channel == 2) {
                   urlBuilder.addParam("from", "media");
                }
                // cur_tab is added even when from is null; what the builder does with a null value
                // depends on UrlBuilder.
                urlBuilder.addParam("cur_tab", from);

                String result = NetworkUtils2.executeGet(-1, urlBuilder.build());

                if (!StringUtils.isEmpty(result)) {
                   JSONObject jsonObject = new JSONObject(result);
                   // getString throws when "message" is missing, so the catch below returns an
                   // empty list in that case.
                   String message = jsonObject.getString("message");
                   if ("success".equals(message)) {
                      JSONArray dataArray = jsonObject.optJSONArray("data");
                      int size = dataArray != null ? dataArray.length() : 0;
                      for (int i = 0; i < size; i++) {
                         // optString gives an empty string for an entry without "keyword", so such
                         // entries still appear in the list.
                         suggestions.add(dataArray.getJSONObject(i).optString("keyword"));
                      }
                   }
                }
             } catch (Exception e) {
                // Any failure is printed and the list is returned with whatever entries were added
                // before it.
                e.printStackTrace();
             }
          }
          return suggestions;
       }
    }
}
