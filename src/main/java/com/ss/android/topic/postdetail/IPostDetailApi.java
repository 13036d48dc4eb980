/*
 * Declares five network calls that all have the same shape, each returning a Call typed to its own
 * response entity. The caller passes the HTTP method name as a string, the full URL as an
 * argument, an encoded query map and a request body. Because the method and URL come from the
 * caller, each call can reach whatever endpoint is supplied, as long as the reply fits its entity.
 */
package com.ss.android.topic.postdetail;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.Method;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.ss.android.topic.entity.CommentResponseEntity;
import com.ss.android.topic.entity.DiggUserResponseEntity;
import com.ss.android.topic.entity.PostDetailCommentResponseEntity;
import com.ss.android.topic.entity.PostDetailContentResponseEntity;
import com.ss.android.topic.entity.PostDetailInfoResponseEntity;

import java.util.Map;

public interface IPostDetailApi {

    /**
     * The query map is marked encoded, so keys and values must already be URL-encoded before they
     * are passed in.
     */
    @HTTP(method = "{CUSTOM}")
    Call<PostDetailContentResponseEntity> postDetailContent(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput typedOutput);

    @HTTP(method = "{CUSTOM}")
    Call<PostDetailInfoResponseEntity> postDetailInfo(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput typedOutput);

    @HTTP(method = "{CUSTOM}")
    Call<PostDetailCommentResponseEntity> postDetailComment(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput typedOutput);

    /**
     * Same parameters as the other calls; the reply is parsed as a page of digg users.
     */
    @HTTP(method = "{CUSTOM}")
    Call<DiggUserResponseEntity> diggUser(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput typedOutput);

    @HTTP(method = "{CUSTOM}")
    Call<CommentResponseEntity> comment(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput typedOutput);

}
