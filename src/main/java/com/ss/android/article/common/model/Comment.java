/*
 * Models a comment with its text, author, counts and flags, an optional reply that is itself a
 * Comment, and a list of UserPosition ranges, and moves it across Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order; nested
 * User, Comment and UserPosition values are written by their own writeToParcel and rebuilt through
 * their CREATOR objects.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Comment implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<Comment> CREATOR =
            new CommentCreator();

    public String mContent;
    public long mCreateTime;
    public int mDiggCount;
    /**
     * Parceling is recursive: a reply parcels its own reply in turn, so the chain ends only at a
     * null mReplyComment.
     */
    public Comment mReplyComment;
    public boolean isDigged;
    public long mId;
    public User mUser;
    public boolean isCanDelete;
    public List<UserPosition> mUserPosition;

    public Comment() {
    }

    public Comment(Parcel parcel) {
        this.mId = parcel.readLong();
        this.mContent = parcel.readString();
        this.mCreateTime = parcel.readLong();
        this.mDiggCount = parcel.readInt();
        // A byte of 0 means false and any other value true, matching the 1 or 0 that writeToParcel
        // writes.
        this.isDigged = parcel.readByte() != 0;
        this.mUser = parcel.readParcelable(User.class.getClassLoader());
        this.mReplyComment = parcel.readParcelable(Comment.class.getClassLoader());
        this.isCanDelete = parcel.readByte() != 0;
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.mUserPosition = parcel.createTypedArrayList(UserPosition.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13470, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13470, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeLong(this.mId);
        parcel.writeString(this.mContent);
        parcel.writeLong(this.mCreateTime);
        parcel.writeInt(this.mDiggCount);
        parcel.writeByte((byte) (this.isDigged ? 1 : 0));
        parcel.writeParcelable(this.mUser, flags);
        parcel.writeParcelable(this.mReplyComment, flags);
        parcel.writeByte((byte) (this.isCanDelete ? 1 : 0));
        parcel.writeTypedList(this.mUserPosition);
    }
}
