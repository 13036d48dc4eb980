/*
 * Rebuilds UGCVideoEntity.LogPb objects from a Parcel. createFromParcel passes the parcel to
 * LogPb's Parcel constructor unless PatchProxy answers first through patchRedirect. newArray
 * returns a null-filled array of the given size. The constructor is package-private, so only code
 * in this package can make a creator.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.LogPb;

/**
 * UGC视频实体
 *
 */
public final class LogPbCreator implements Parcelable.Creator<LogPb> {

    public static ChangeQuickRedirect patchRedirect;

    LogPbCreator() {
    }

    @Override
    public LogPb createFromParcel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 9949, new Class[]{Parcel.class}, LogPb.class)) {
            return (LogPb) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 9949, new Class[]{Parcel.class}, LogPb.class);
        }
        return new LogPb(in);
    }

    @Override
    public LogPb[] newArray(int size) {
        return new LogPb[size];
    }
}
