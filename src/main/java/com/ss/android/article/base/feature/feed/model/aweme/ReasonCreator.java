/*
 * Rebuilds UGCVideoEntity.Reason objects from a Parcel. createFromParcel passes the parcel to
 * Reason's Parcel constructor unless PatchProxy answers first through patchRedirect. newArray
 * returns a null-filled array of the given size. The constructor is package-private, so only code
 * in this package can make a creator.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.Reason;

public final class ReasonCreator implements Parcelable.Creator<Reason> {

    public static ChangeQuickRedirect patchRedirect;

    ReasonCreator() {
    }

    @Override
    public Reason createFromParcel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 9953, new Class[]{Parcel.class}, Reason.class)) {
            return (Reason) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 9953, new Class[]{Parcel.class}, Reason.class);
        }
        return new Reason(in);
    }

    @Override
    public Reason[] newArray(int size) {
        return new Reason[size];
    }
}
