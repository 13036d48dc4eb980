/*
 * Rebuilds UGCVideoEntity.CellCtrlsEntity objects from a Parcel. createFromParcel passes the
 * parcel to CellCtrlsEntity's Parcel constructor unless PatchProxy answers first through
 * patchRedirect. newArray returns a null-filled array of the given size. The constructor is
 * package-private, so only code in this package can make a creator.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.CellCtrlsEntity;

/**
 * UGC视频实体
 *
 */
public final class CellCtrlsCreator implements Parcelable.Creator<CellCtrlsEntity> {

    public static ChangeQuickRedirect patchRedirect;

    CellCtrlsCreator() {
    }

    @Override
    public CellCtrlsEntity createFromParcel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 9944, new Class[]{Parcel.class}, CellCtrlsEntity.class)) {
            return (CellCtrlsEntity) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 9944, new Class[]{Parcel.class}, CellCtrlsEntity.class);
        }
        return new CellCtrlsEntity(in);
    }

    @Override
    public CellCtrlsEntity[] newArray(int size) {
        return new CellCtrlsEntity[size];
    }
}
