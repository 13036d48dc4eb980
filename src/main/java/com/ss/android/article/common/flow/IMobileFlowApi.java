/*
 * Retrofit service for the carrier flow endpoints. A GET returns the flow state for one carrier,
 * parsed into a MobileFlowBean. A form-encoded POST sends its fields from a map and returns the
 * raw response body as a string.
 */
package com.ss.android.article.common.flow;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;

import java.util.Map;

public interface IMobileFlowApi {

    @GET(value = "/activity/carrier_flow/query_flow/")
    Call<MobileFlowBean> getCarrierFlow(@Query(value = "carrier") String carrier);

    /**
     * Each map entry becomes one form field of the POST body.
     */
    @FormUrlEncoded
    @POST(value = "/activity/carrier_flow/update_flow/")
    Call<String> updateCarrierFlow(@FieldMap Map<String, String> params);

}
