package com.ss.android.wenda;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.b.FormUrlEncodedTypedOutput;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Method;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.wenda.entity.response.WDQuestionBrowResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionLoadMoreResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionOtherBrowResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionOtherLoadMoreResponseEntity;

import java.util.Map;

/**
 * The Q&A API. The answer pages take the HTTP method and the path at runtime (GET with the query
 * map, POST with the body); the actions post a form.
 */
public interface IWendaApi {

    /** First page of a question with its answers (/wenda/v1/question/brow/). */
    @HTTP(method = "{CUSTOM}")
    Call<WDQuestionBrowResponseEntity> niceAnswerPage(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput body);

    /** Further answers of a question (/wenda/v1/question/loadmore/). */
    @HTTP(method = "{CUSTOM}")
    Call<WDQuestionLoadMoreResponseEntity> niceAnswer(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput body);

    /** First page of the folded answers (/wenda/v1/questionother/brow/). */
    @HTTP(method = "{CUSTOM}")
    Call<WDQuestionOtherBrowResponseEntity> normalAnswerPage(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput body);

    /** Further folded answers (/wenda/v1/questionother/loadmore/). */
    @HTTP(method = "{CUSTOM}")
    Call<WDQuestionOtherLoadMoreResponseEntity> normalAnswer(@Method(value = "CUSTOM") String method, @Url String url, @QueryMap(encoded = true) Map<String, String> query, @Body TypedOutput body);

    /** An answer action (digg, bury, delete, comment) posted as a form to the given path. */
    @POST(value = "")
    @FormUrlEncoded
    Call<ActionResponse> postFormUrl(@MaxLength int maxLength, @Url String url, @FieldMap Map<String, String> fields);

    /** Follows (follow_type 1) or unfollows (0) a question. */
    @POST(value = "/wenda/v1/commit/followquestion/")
    Call<ActionResponse> followQuestion(@Body FormUrlEncodedTypedOutput body);
}
