/*
 * Gson-mapped node of the profile's bottom tab tree: each JSON key binds to a field through
 * @SerializedName, and children holds nested tabs of the same type, so menus can nest to any
 * depth. Accessors are plain get/set pairs with no checks.
 */
package com.ss.android.article.base.feature.user.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BottomTab implements Serializable {
    /**
     * Static, so Gson and Java serialization both skip it; it never appears in tab JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("name")
    private String mName;
    @SerializedName("schema_href")
    private String mSchemaHref;
    @SerializedName("type")
    private String mType;
    @SerializedName("value")
    private String mValue;
    /**
     * Null when the JSON has no children key, since Gson leaves absent fields at their default;
     * code walking the tree must check before recursing.
     */
    @SerializedName("children")
    private List<BottomTab> mChildren;

    public List<BottomTab> getChildren() {
        return mChildren;
    }

    public String getName() {
        return mName;
    }

    public String getSchemaHref() {
        return mSchemaHref;
    }

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    public void setChildren(List<BottomTab> mChildren) {
        this.mChildren = mChildren;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setSchemaHref(String mSchemaHref) {
        this.mSchemaHref = mSchemaHref;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }
}
