/*
 * Serves as Comment's CREATOR: Android's Parcel code calls the untyped createFromParcel and
 * newArray, which forward to typed helpers that build a Comment from the Parcel or allocate an
 * empty Comment array.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CommentCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    CommentCreator() {
    }

    public Comment createComment(Parcel parcel) {
        // A replacement reached through changeQuickRedirect runs instead when present; otherwise
        // the Parcel constructor does the reading.
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, 13471, new Class[]{Parcel.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 13471, new Class[]{Parcel.class}, Comment.class);
        }
        return new Comment(parcel);
    }

    public Comment[] newCommentArray(int size) {
        return new Comment[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createComment(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newCommentArray(size);
    }

}
