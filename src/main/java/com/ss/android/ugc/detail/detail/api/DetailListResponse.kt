/*
 * Gson model for the list response envelope, holding a message string and the DetailListData
 * payload.
 */
package com.ss.android.ugc.detail.detail.api

import com.google.gson.annotations.SerializedName

class DetailListResponse {
    @SerializedName("message")
    public lateinit var message: String
        private set

    @SerializedName("data")
    public lateinit var data: DetailListData
        private set
}
