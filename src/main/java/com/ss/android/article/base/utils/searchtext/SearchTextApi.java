package com.ss.android.article.base.utils.searchtext;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

/**
 * The search host's hint-word request of the home search bar (SearchTextManager): the suggest_word
 * JSON ({from, sug_category}) and how many words to recommend; the answer's
 * data.homepage_search_suggest is the hint (SearchTextCallback).
 */
public interface SearchTextApi {
    @GET(value = "/search/suggest/homepage_suggest/")
    Call<String> getSearchHint(@Query(value = "suggest_word") String suggestWord, @Query(value = "recom_cnt") int recommendCount);
}
