/*
 * Gson model of the star chart block held in ProfileInfoModel: three numeric fields and a url,
 * each with a plain getter and setter.
 */
package com.ss.android.article.base.feature.user.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StarChart implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys Rate, RateChangeStatus and Score are capitalized; Gson matches names case-sensitively,
     * so the annotations must keep that spelling, and a missing key leaves 0.
     */
    @SerializedName("Rate")
    private long mRate;
    @SerializedName("RateChangeStatus")
    private long mRateChangeStatus;
    @SerializedName("Score")
    private long mScore;
    @SerializedName("url")
    private String mUrl;

    public long getRate() {
        return mRate;
    }

    public long getRateChangeStatus() {
        return mRateChangeStatus;
    }

    public long getScore() {
        return mScore;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setRate(long mRate) {
        this.mRate = mRate;
    }

    public void setRateChangeStatus(long mRateChangeStatus) {
        this.mRateChangeStatus = mRateChangeStatus;
    }

    public void setScore(long mScore) {
        this.mScore = mScore;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
