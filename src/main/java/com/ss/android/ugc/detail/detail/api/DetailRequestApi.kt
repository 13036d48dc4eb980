/*
 * Retrofit-style interface that posts a form-encoded request for a forum's video activity list,
 * paged by cursor and top cursor, returning a call that yields DetailListResponse.
 */
package com.ss.android.ugc.detail.detail.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST

interface DetailRequestApi {
    /**
     * The count field defaults to 10 when callers omit it.
     */
    @FormUrlEncoded
    @POST(value = "/ugc/video/activity/list/v1/")
    fun requestList(@Field(value = "forum_id") forumId: Long,
                    @Field(value = "sort_type") sortType: Int,
                    @Field(value = "cursor") cursor: Long,
                    @Field(value = "top_cursor") topCursor: Long,
                    @Field(value = "seq") seq: Int,
                    @Field(value = "count") count: Int = 10): Call<DetailListResponse>
}
