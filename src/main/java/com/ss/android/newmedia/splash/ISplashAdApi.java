/*
 * Declares the three GET requests the splash layer can send, each taking its full target through
 * @Url. SplashAdNetwork uses getSplashAd, and the other two let the caller choose whether common
 * parameters are added.
 */
package com.ss.android.newmedia.splash;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.body.ResponseBody;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;

public interface ISplashAdApi {

    @GET
    Call<String> sendSplashTrackUrl(@Url String url, @AddCommonParam boolean addCommonParams);

    @GET
    @Streaming
    Call<ResponseBody> preloadSplashFile(@Url String url, @AddCommonParam boolean addCommonParams);

    @GET
    Call<String> getSplashAd(@Url String url);
}
