/*
 * Carries one video's metadata parsed by Gson: each field takes the JSON key in its
 * SerializedName, and the getters and setters read and write the fields directly. isCacheEnable is
 * the one method that ignores the instance and reads an app-wide setting instead.
 */
package com.ss.android.ugc.detail.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.util.List;

public class VideoInfo2 {
    /**
     * Shared by all instances; when PatchProxy reports a redirect for a method through it, that
     * method returns the redirected result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("duration")
    private double duration;


    @SerializedName("height")
    private int height;
    /**
     * Kept apart from url_list; each list getter returns the stored list itself, so changes made
     * through it show in this object.
     */
    @SerializedName("download_url")
    private List<String> downloadUrl;
    @SerializedName("url_list")
    private List<String> urlList;
    @SerializedName("uri")
    private String uri;
    @SerializedName("width")
    private int width;
    @SerializedName("cover")
    private ImageInfo2 cover;
    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCover(ImageInfo2 cover) {
        this.cover = cover;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setDownloadUrl(List<String> downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Gives the same answer for every instance and reads the app settings fresh on each call, so
     * the result can change between calls.
     */
    public boolean isCacheEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21080, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21080, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return AppData.getInstance4().getAppSettings().isTTDetailVideoCacheEnable();
    }

    public String getUri() {
        return uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public List<String> getDownloadUrl() {
        return downloadUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public double getDuration() {
        return duration;
    }

    public ImageInfo2 getCover() {
        return cover;
    }
}
