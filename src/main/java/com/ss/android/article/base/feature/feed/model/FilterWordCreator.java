/*
 * Rebuilds FilterWord objects from a Parcel for FilterWord.CREATOR. createFromParcel hands the
 * parcel to FilterWord's Parcel constructor, which reads the fields in the order writeToParcel
 * wrote them, unless PatchProxy answers first. newArray returns an array of nulls of the given
 * size.
 */
package com.ss.android.article.base.feature.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <各种过滤原因>
 *
 */
public final class FilterWordCreator implements Parcelable.Creator<FilterWord> {

    public static ChangeQuickRedirect patchRedirect;

    FilterWordCreator() {
    }

    @Override
    public FilterWord createFromParcel(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 9921, new Class[]{Parcel.class}, FilterWord.class)) {
            return (FilterWord) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 9921, new Class[]{Parcel.class}, FilterWord.class);
        }
        return new FilterWord(in);
    }

    @Override
    public FilterWord[] newArray(int size) {
        return new FilterWord[size];
    }
}
