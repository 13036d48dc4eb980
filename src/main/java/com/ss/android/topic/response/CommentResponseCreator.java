package com.ss.android.topic.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for CommentResponse: builds it through its Parcel constructor.
 */
public final class CommentResponseCreator implements Parcelable.Creator<CommentResponse> {
    CommentResponseCreator() {
    }

    @Override
    public CommentResponse createFromParcel(Parcel parcel) {
        return new CommentResponse(parcel);
    }

    @Override
    public CommentResponse[] newArray(int size) {
        return new CommentResponse[size];
    }
}
