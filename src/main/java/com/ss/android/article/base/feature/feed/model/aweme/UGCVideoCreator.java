/*
 * Recreates UGCVideoEntity.UGCVideo values from a Parcel through UGCVideo's Parcel constructor;
 * newArray gives the framework an empty UGCVideo array of the requested length.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.UGCVideo;

public final class UGCVideoCreator implements Parcelable.Creator<UGCVideo> {

    UGCVideoCreator() {
    }

    @Override
    public UGCVideo createFromParcel(Parcel in) {
        return new UGCVideo(in);
    }

    @Override
    public UGCVideo[] newArray(int size) {
        return new UGCVideo[size];
    }
}
