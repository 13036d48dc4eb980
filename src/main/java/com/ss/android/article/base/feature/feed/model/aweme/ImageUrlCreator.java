/*
 * Rebuilds UGCVideoEntity.ImageUrl objects from a Parcel. createFromParcel passes the parcel to
 * ImageUrl's Parcel constructor unless PatchProxy answers first through patchRedirect. newArray
 * returns a null-filled array of the given size. The constructor is package-private, so only code
 * in this package can make a creator.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.ImageUrl;

public final class ImageUrlCreator implements Parcelable.Creator<ImageUrl> {

    public static ChangeQuickRedirect patchRedirect;

    ImageUrlCreator() {
    }

    @Override
    public ImageUrl createFromParcel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 9947, new Class[]{Parcel.class}, ImageUrl.class)) {
            return (ImageUrl) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 9947, new Class[]{Parcel.class}, ImageUrl.class);
        }
        return new ImageUrl(in);
    }

    @Override
    public ImageUrl[] newArray(int size) {
        return new ImageUrl[size];
    }
}
