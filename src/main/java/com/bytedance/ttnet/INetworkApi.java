package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.body.ResponseBody;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * The generic request service: a path under the service's base URL with its query (and form)
 * parameters, and the header list the callers pass; the request's extra info is not sent.
 */
public interface INetworkApi {
    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String path,
                       @QueryMap Map<String, String> queryMap, List<Header> headers, Object extraInfo);

    @FormUrlEncoded
    @POST
    Call<String> doPost(@MaxLength int maxLength, @Url String path, @QueryMap Map<String, String> queryMap,
                        @FieldMap Map<String, String> fields, List<Header> headers, Object extraInfo);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String path,
                                    @QueryMap Map<String, String> queryMap, List<Header> headers, Object extraInfo);
}
