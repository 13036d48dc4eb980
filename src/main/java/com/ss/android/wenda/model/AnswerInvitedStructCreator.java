/*
 * Lets Android rebuild AnswerInvitedStruct objects from a Parcel.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for AnswerInvitedStruct: builds it through its Parcel constructor.
 */
public final class AnswerInvitedStructCreator implements Parcelable.Creator<AnswerInvitedStruct> {
    /**
     * Package-private, so only classes in this package can create the creator.
     */
    AnswerInvitedStructCreator() {
    }

    @Override
    public AnswerInvitedStruct createFromParcel(Parcel parcel) {
        return new AnswerInvitedStruct(parcel);
    }

    @Override
    public AnswerInvitedStruct[] newArray(int size) {
        // Returns an array whose every slot is null.
        return new AnswerInvitedStruct[size];
    }
}
