package com.ss.android.newmedia.download.uploadInfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

/**
 * Retrofit-style API that POSTs form-encoded fields to the root path and returns a Call typed as
 * String; maxLength is passed as a MaxLength-annotated parameter.
 */
public abstract interface IDownloadApi {
  @POST(value="/")
  @FormUrlEncoded
  abstract Call<String> postFormUrl(@MaxLength int maxLength, @FieldMap Map<String, Object> fields);
}
