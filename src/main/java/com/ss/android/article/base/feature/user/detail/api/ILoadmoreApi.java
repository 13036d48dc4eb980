/*
 * Declares a form-encoded POST to the video load-more endpoint; each map entry becomes a form
 * field, and the body returns as a raw String.
 */
package com.ss.android.article.base.feature.user.detail.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface ILoadmoreApi {
    @FormUrlEncoded
    @POST(value = "/ugc/video/v1/load_more/video/")
    Call<String> getProfileLoadMoreData(@FieldMap(encoded = true) Map<String, String> params);
}
