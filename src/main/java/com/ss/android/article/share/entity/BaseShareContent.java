/*
 * Mutable Serializable bean carrying one share's title, text, target URL, extra string and URI,
 * and optional ShareImageBean media. Wrappers such as ShareContentAdapter and WeChatShareBuilder
 * keep a reference and read fields on every call, so a setter used after wrapping still shows
 * through.
 */
package com.ss.android.article.share.entity;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BaseShareContent implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mTitle;
    private String mText;
    private String mExtraString;
    private Uri mExtraUri;
    /**
     * May stay null; every reader in this package checks it before touching the image.
     */
    private ShareImageBean mMedia;
    private String mTargetUrl;

    public String getExtraString() {
        return mExtraString;
    }

    public Uri getExtraUri() {
        return mExtraUri;
    }

    public ShareImageBean getMedia() {
        return mMedia;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setExtraString(String extraString) {
        this.mExtraString = extraString;
    }

    public void setExtraUri(Uri extraUri) {
        this.mExtraUri = extraUri;
    }

    public void setMedia(ShareImageBean media) {
        this.mMedia = media;
    }

    public void setTargetUrl(String mTargetUrl) {
        this.mTargetUrl = mTargetUrl;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }


}
