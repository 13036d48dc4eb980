package com.ss.android.ugc.detail.detail.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST

interface DetailRequestApi {
    /**
     * Form-encoded POST. A call that leaves out count asks for 10 items.
     */
    @FormUrlEncoded
    @POST(a = "/ugc/video/activity/list/v1/")
    fun requestList(@Field(a = "forum_id") forumId: Long,
                    @Field(a = "sort_type") sortType: Int,
                    @Field(a = "cursor") cursor: Long,
                    @Field(a = "top_cursor") topCursor: Long,
                    @Field(a = "seq") seq: Int,
                    @Field(a = "count") count: Int = 10): Call<DetailListResponse>
}
