/*
 * Rebuilds UGCVideoEntity.AppDownload objects from a Parcel. createFromParcel passes the parcel to
 * AppDownload's Parcel constructor unless PatchProxy answers first through patchRedirect. newArray
 * returns a null-filled array of the given size. The constructor is package-private, so only code
 * in this package can make a creator.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.AppDownload;

/**
 * UGC视频实体
 *
 */
public final class AppDownloadCreator implements Parcelable.Creator<AppDownload> {

    public static ChangeQuickRedirect patchRedirect;

    AppDownloadCreator() {
    }

    @Override
    public AppDownload createFromParcel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 9942, new Class[]{Parcel.class}, AppDownload.class)) {
            return (AppDownload) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 9942, new Class[]{Parcel.class}, AppDownload.class);
        }
        return new AppDownload(in);
    }

    @Override
    public AppDownload[] newArray(int size) {
        return new AppDownload[size];
    }
}
