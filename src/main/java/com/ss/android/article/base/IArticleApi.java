package com.ss.android.article.base;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.Map;

/**
 * The feed's requests on the content host (ArticleQueryTask): the article list of a channel
 * (path given by the caller, e.g. /api/news/feed/v46/; posted as a form when recent apps go with
 * it), an article's related articles and a channel's tip. The last argument of the list calls
 * is the request's info, which the retrofit stand-in does not send but fills with what the
 * answer reports (headers, https). The related and tip paths
 * are not in the sources: they are this file's.
 */
public interface IArticleApi {
    @GET
    Call<String> getArticleList(@MaxLength int maxLength, @Url String path, @QueryMap Map<String, String> params,
                                Object requestInfo);

    @FormUrlEncoded
    @POST
    Call<String> postArticleList(@MaxLength int maxLength, @Url String path, @FieldMap Map<String, String> params,
                                 Object requestInfo);

    @GET(value = "/2/article/related/")
    Call<String> getArticleRelated(@MaxLength int maxLength, @QueryMap Map<String, String> params);

    @GET(value = "/2/article/category_tip/")
    Call<String> articleTip(@MaxLength int maxLength, @QueryMap Map<String, String> params);
}
