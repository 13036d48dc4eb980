/*
 * Wraps a BaseShareContent and answers the questions a share channel asks, reading the wrapped
 * object anew on each call. The media URL is sorted by ShareBitmapUtils.isHttpUrl: getWebImageUrl
 * returns it for HTTP URLs and getLocalImageUrl for any other. So at most one of the two is
 * non-null, and both are null without media.
 */
package com.ss.android.article.share.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.util.ShareBitmapUtils;

public class ShareContentAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null; no getter checks it before dereferencing.
     */
    private BaseShareContent content;

    public ShareContentAdapter(BaseShareContent content) {
        this.content = content;
    }

    public String getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14034, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14034, new Class[0], String.class);
        }
        return content.getTitle();
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14035, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14035, new Class[0], String.class);
        }
        return content.getText();
    }

    public String getWebImageUrl(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14036, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14036, new Class[0], String.class);
        }
        // No media means no image of either kind.
        if(content.getMedia() == null)
        {
            return null;
        }
        // A URL that isHttpUrl accepts is returned; any other falls through to null and is left
        // for getLocalImageUrl.
        if(ShareBitmapUtils.isHttpUrl(content.getMedia().getUrl())){
            return  content.getMedia().getUrl();
        }
        return null;
    }

    public String getTargetUrl(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14037, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14037, new Class[0], String.class);
        }
        return content.getTargetUrl();
    }

    /**
     * Mirror of getWebImageUrl: returns the media URL only when isHttpUrl rejects it, and null
     * without media.
     */
    public String getLocalImageUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14038, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14038, new Class[0], String.class);
        } else if (content.getMedia() == null) {
            return null;
        } else if (!ShareBitmapUtils.isHttpUrl(content.getMedia().getUrl())) {
            return content.getMedia().getUrl();
        }
        return null;
    }

}
