/*
 * Describes a share image by one source chosen at construction (a URL, a Bitmap or raw bytes),
 * with an isVideo flag that defaults to false. getImageBytes turns the bytes or the URL into
 * payload bytes through ShareBitmapUtils and passes isVideo along. getOriginBytes and the getters
 * hand back the stored values unchanged.
 */
package com.ss.android.article.share.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.util.ShareBitmapUtils;

import java.io.Serializable;

public class ShareImageBean implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mUrl;
    private Bitmap mBitmap;
    private byte[] mBytes;
    private boolean isVideo;

    public ShareImageBean(String url) {
        this.mUrl = url;
    }

    public ShareImageBean(String url,boolean isVideo){
        this.mUrl = url;
        this.isVideo = isVideo;
    }

    public ShareImageBean(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public ShareImageBean(byte[] bytes){
        this.mBytes = bytes;
    }

    public ShareImageBean(byte[] bytes,boolean isVideo){
        this.mBytes = bytes;
        this.isVideo = isVideo;
    }


    /**
     * 优先使用字节数据，否则根据url获取图片数据
     */
    public byte[] getImageBytes(Context context) {
        // Bytes win only when non-empty. An empty array falls to the URL, which the byte
        // constructors leave null, so the result is null. A Bitmap-only bean also yields null, as
        // neither branch reads mBitmap.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14044, new Class[]{Context.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14044, new Class[]{Context.class}, byte[].class);
        }
        byte[] result = null;
        if (null != mBytes && mBytes.length > 0) {
            result = ShareBitmapUtils.compressImageBytes(context, mBytes,isVideo);
        } else if (!TextUtils.isEmpty(mUrl)) {
            result = ShareBitmapUtils.loadImageAsJpeg(context, mUrl,isVideo);
        }
        return result;
    }

    /**
     * 获取没有经过压缩的原数据
     */
    public byte[] getOriginBytes(){
        return mBytes;
    }

    public String getUrl() {
        return mUrl;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
