/*
 * Single-video response for Gson: the keys message, err_no, data and err_tips fill the same-named
 * fields, with data holding one video.
 */
package com.ss.android.ugc.detail.detail.model.ugc;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

public class UgcDetailModel {
    @SerializedName("message")
    public String message;
    @SerializedName("err_no")
    public int err_no;
    @SerializedName("data")
    public UGCVideoEntity.UGCVideo data;
    @SerializedName("err_tips")
    public String err_tips;
}
