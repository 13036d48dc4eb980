/*
 * Holds one page of users for a post's digg list: error fields, a has-more flag, total and
 * anonymous counts, the post id and the users. It exposes these through Page, so paging code can
 * read the items and decide whether to load more. It can also be written to and read from a
 * Parcel.
 */
package com.ss.android.topic.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.common.model.User;
import com.ss.android.topic.data.paging.Page;

import java.util.List;

public class DiggUserResponse implements Parcelable, Page<User> {

    public int mErrorCode;

    public String mErrorTips;

    public boolean mHasMore;

    public int mTotalCount;

    public int mAnonymousCount;

    public long mPostId;

    public List<User> mUsers;

    @Override
    public List<User> getItems() {
        return mUsers;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorTips() {
        return mErrorTips;
    }

    @Override
    public boolean hasMore() {
        return mHasMore;
    }

    public DiggUserResponse() {
    }

    protected DiggUserResponse(Parcel in) {
        this.mErrorCode = in.readInt();
        this.mErrorTips = in.readString();
        // Booleans travel as a byte: true is written as 1, and any nonzero byte reads back as
        // true.
        this.mHasMore = in.readByte() != 0;
        this.mTotalCount = in.readInt();
        this.mAnonymousCount = in.readInt();
        this.mPostId = in.readLong();
        // Must follow the same order as writeToParcel. User.CREATOR rebuilds each element, and a
        // list written as null comes back as null rather than empty.
        this.mUsers = in.createTypedArrayList(User.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mErrorCode);
        dest.writeString(this.mErrorTips);
        dest.writeByte(this.mHasMore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mTotalCount);
        dest.writeInt(this.mAnonymousCount);
        dest.writeLong(this.mPostId);
        // Written last, so any field added later must go into both methods at the same position.
        dest.writeTypedList(this.mUsers);
    }

    public static final Parcelable.Creator<DiggUserResponse> CREATOR = new DiggUserResponseCreator();
}
