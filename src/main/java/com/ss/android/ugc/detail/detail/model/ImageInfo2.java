/*
 * Image reference with a uri, candidate URLs and size, readable by Gson through the annotated
 * keys. DetailItem.updateFromEntity builds one per cover with a one-URL list. Equality is defined
 * through the JSON-like text that toString produces.
 */
package com.ss.android.ugc.detail.detail.model;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ImageInfo2 {
    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("uri")
    private String uri;
    @SerializedName("url_list")
    private List<String> urlList = new ArrayList<>();
    /** the width of image */
    @SerializedName("width")
    private int width;
    /** the height of image */
    @SerializedName("height")
    private int height;

    /**
     * The given list replaces the default empty list and may be null; width and height stay 0
     * since only Gson or nothing else sets them here.
     */
    public ImageInfo2(String uri, List<String> urlList) {
        this.uri = uri;
        this.urlList = urlList;
    }

    public String getUri() {
        return this.uri;
    }

    @SerializedName("url_list")
    public List<String> getUrlList() {
        return this.urlList;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Example output for uri "a" and URLs x and y: {"uri":"a","url_list":["x","y"]}. A null uri
     * becomes "" and a null list gives [], and width and height are left out.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21063, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21063, new Class[0], String.class);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"uri\":").append("\"");
        String uriText = this.uri == null ? "" : this.uri;
        stringBuilder.append(uriText).append("\",");
        stringBuilder.append("\"url_list\":[");
        if (this.urlList != null) {
            int length = this.urlList.size();
            for (int i = 0; i < length; i++) {
                stringBuilder.append("\"").append(this.urlList.get(i)).append("\"");
                if (i != length - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        stringBuilder.append("]}");
        return stringBuilder.toString();
    }

    /**
     * Two images equal when their toString text matches, so objects that differ only in width or
     * height count as equal; any other object whose toString gives the same text also matches.
     */
    @Override
    public boolean equals(Object obj) {
        return (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 21064, new Class[]{Object.class}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 21064, new Class[]{Object.class}, Boolean.TYPE)).booleanValue() : obj != null ? StringUtils.equal(toString(), obj.toString()) : false;
    }
}
