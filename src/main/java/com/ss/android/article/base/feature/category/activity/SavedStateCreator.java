/*
 * Rebuilds CategoryTabStrip.SavedState objects from a Parcel through the SavedState constructor,
 * and makes typed arrays of them, as Android's Parcelable creator contract requires.
 */
package com.ss.android.article.base.feature.category.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<CategoryTabStrip.SavedState> {

    SavedStateCreator() {
    }

    @Override
    public CategoryTabStrip.SavedState createFromParcel(Parcel in) {
        return new CategoryTabStrip.SavedState(in);
    }

    @Override
    public CategoryTabStrip.SavedState[] newArray(int size) {
        return new CategoryTabStrip.SavedState[size];
    }
}
