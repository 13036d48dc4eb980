/*
 * Rebuilds UGCVideoEntity.Music objects from a Parcel. createFromParcel passes the parcel to
 * Music's Parcel constructor unless PatchProxy answers first through patchRedirect. newArray
 * returns a null-filled array of the given size. The constructor is package-private, so only code
 * in this package can make a creator.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.Music;

public final class MusicCreator implements Parcelable.Creator<Music> {

    public static ChangeQuickRedirect patchRedirect;

    MusicCreator() {
    }

    @Override
    public Music createFromParcel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 9951, new Class[]{Parcel.class}, Music.class)) {
            return (Music) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 9951, new Class[]{Parcel.class}, Music.class);
        }
        return new Music(in);
    }

    @Override
    public Music[] newArray(int size) {
        return new Music[size];
    }
}
