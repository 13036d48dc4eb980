/*
 * Rebuilds UGCVideoEntity.ActionData objects from a Parcel. createFromParcel passes the parcel to
 * ActionData's Parcel constructor unless PatchProxy answers first through patchRedirect. newArray
 * returns a null-filled array of the given size. The constructor is package-private, so only code
 * in this package can make a creator.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.ActionData;

/**
 * UGC视频实体
 *
 */
public final class ActionDataCreator implements Parcelable.Creator<ActionData> {

    public static ChangeQuickRedirect patchRedirect;

    ActionDataCreator() {
    }

    @Override
    public ActionData createFromParcel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 9940, new Class[]{Parcel.class}, ActionData.class)) {
            return (ActionData) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 9940, new Class[]{Parcel.class}, ActionData.class);
        }
        return new ActionData(in);
    }

    @Override
    public ActionData[] newArray(int size) {
        return new ActionData[size];
    }
}
