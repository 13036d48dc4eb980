/*
 * Gson model for the data block of the video list response, holding a has-more flag, sort type,
 * sequence number and video entities; every field is settable only inside the class.
 */
package com.ss.android.ugc.detail.detail.api

import com.google.gson.annotations.SerializedName
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity

class DetailListData {
    @SerializedName("has_more")
    public var hasMore: Int = 0
        private set
    @SerializedName("sort_type")
    public var sortType: Int = 0
        private set
    @SerializedName("seq")
    public var seq: Int = 0
        private set
    @SerializedName("video_list")
    public lateinit var videoList: List<UGCVideoEntity>
        private set
}
