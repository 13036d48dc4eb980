/*
 * Parcelable creator for UGCVideoEntity.Video: createFromParcel builds a Video through its Parcel
 * constructor, and newArray gives a null-filled Video array of that length.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.Video;

public final class VideoCreator implements Parcelable.Creator<Video> {

    VideoCreator() {
    }

    @Override
    public Video createFromParcel(Parcel in) {
        return new Video(in);
    }

    @Override
    public Video[] newArray(int size) {
        return new Video[size];
    }
}
