/*
 * Builds DiggUserResponse from a Parcel. The Parcel constructor it calls must read fields in the
 * order the object wrote them. Only code in this package can create this creator, because its
 * constructor is package-private.
 */
package com.ss.android.topic.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for DiggUserResponse: builds it through its Parcel constructor.
 */
public final class DiggUserResponseCreator implements Parcelable.Creator<DiggUserResponse> {
    DiggUserResponseCreator() {
    }

    @Override
    public DiggUserResponse createFromParcel(Parcel parcel) {
        return new DiggUserResponse(parcel);
    }

    @Override
    public DiggUserResponse[] newArray(int size) {
        return new DiggUserResponse[size];
    }
}
