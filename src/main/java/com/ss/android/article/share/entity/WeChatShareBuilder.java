/*
 * Turns a BaseShareContent into the pieces of a WeChat WXMediaMessage: a media object, title, text
 * and image bytes. Every getter reads the wrapped content on each call. Image bytes come from
 * ShareImageBean.getImageBytes, so the compressing or loading happens only when getImageBytes2 is
 * called.
 */
package com.ss.android.article.share.entity;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WeChatShareBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null; no method checks it.
     */
    private BaseShareContent content;
    
    public WeChatShareBuilder(BaseShareContent content) {
        this.content = content;
    }

    /**
     * An app-extend object carrying the extra string is built only when shareType is 0,
     * preferExtra is true and the extra string is non-empty. Every other case yields a webpage
     * object pointing at the target URL; for example, shareType 1 with an extra string still gives
     * a webpage.
     */
    public WXMediaMessage.IMediaObject createMediaObject(int shareType, boolean preferExtra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(shareType), new Byte(preferExtra ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14051, new Class[]{Integer.TYPE, Boolean.TYPE}, WXMediaMessage.IMediaObject.class)) {
            return (WXMediaMessage.IMediaObject) PatchProxy.accessDispatch(new Object[]{new Integer(shareType), new Byte(preferExtra ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14051, new Class[]{Integer.TYPE, Boolean.TYPE}, WXMediaMessage.IMediaObject.class);
        }
        WXMediaMessage.IMediaObject object;
        if(shareType == 0){
            if (preferExtra && !TextUtils.isEmpty(content.getExtraString())) {// 有扩展信息时使用扩展对象
                object = new WXAppExtendObject();
                ((WXAppExtendObject) object).extInfo = content.getExtraString();
            } else {
               object = new WXWebpageObject();
                ((WXWebpageObject) object).webpageUrl = content.getTargetUrl();
            }
        }else {
            object = new WXWebpageObject();
            ((WXWebpageObject) object).webpageUrl = content.getTargetUrl();
        }
        return object;
    }

    public String getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14046, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14046, new Class[0], String.class);
        }
        return content.getTitle();
    }

    /**
     * Returns the raw media URL whether or not it is HTTP, unlike ShareContentAdapter, which sorts
     * it.
     */
    @Deprecated
    public String getImageUrl(){
        return  content.getMedia() == null ? null:content.getMedia().getUrl();
    }

    /**
     * Null without media; otherwise the media decides between compressing its bytes and loading
     * its URL, and may itself return null.
     */
    public byte[] getImageBytes2(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14052, new Class[]{Context.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14052, new Class[]{Context.class}, byte[].class);
        }
        return content.getMedia() == null ? null:content.getMedia().getImageBytes(context);
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14047, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14047, new Class[0], String.class);
        }
        return content.getText();
    }

}
