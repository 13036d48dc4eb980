/*
 * Gson model for one entry of a profile's top_tab list in ProfileInfoModel; each field maps to its
 * JSON key, and the accessors are plain get/set pairs.
 */
package com.ss.android.article.base.feature.user.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TopTab implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false when the key is absent, so a list where no entry sends it has every entry
     * false.
     */
    @SerializedName("is_default")
    private boolean mIsDefault;
    @SerializedName("show_name")
    private String mShowName;
    /**
     * Filled from native_index_url, not a template_url key; search by the JSON key when tracing
     * where this value comes from.
     */
    @SerializedName("native_index_url")
    private String mTemplateUrl;
    @SerializedName("type")
    private String mType;
    /**
     * Separate from mTemplateUrl: the two come from different keys and either may be null on its
     * own.
     */
    @SerializedName("url")
    private String mUrl;

    public boolean getIsDefault() {
        return mIsDefault;
    }

    public String getShowName() {
        return mShowName;
    }

    public String getTemplateUrl() {
        return mTemplateUrl;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setIsDefault(boolean mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

    public void setShowName(String mShowName) {
        this.mShowName = mShowName;
    }

    public void setTemplateUrl(String mTemplateUrl) {
        this.mTemplateUrl = mTemplateUrl;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
