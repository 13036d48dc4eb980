package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for QuestionDraft: builds it through its Parcel constructor.
 */
public final class QuestionDraftCreator implements Parcelable.Creator<QuestionDraft> {
    QuestionDraftCreator() {
    }

    @Override
    public QuestionDraft createFromParcel(Parcel parcel) {
        return new QuestionDraft(parcel);
    }

    @Override
    public QuestionDraft[] newArray(int size) {
        return new QuestionDraft[size];
    }
}
