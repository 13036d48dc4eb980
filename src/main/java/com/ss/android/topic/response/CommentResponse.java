/*
 * Holds a comment request's error code and tips, the post id and the returned Comment. It exposes
 * the error fields through ErrorBody and can be written to and read from a Parcel.
 */
package com.ss.android.topic.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.common.model.Comment;

public class CommentResponse implements Parcelable, com.ss.android.article.common.http.ErrorBody {

    public int mErrorCode;

    public String mErrorTips;

    public long mPostId;

    public Comment mComment;

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorTips() {
        return mErrorTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so this order (int, String, long, then the Comment) must
        // match the Parcel constructor exactly.
        dest.writeInt(this.mErrorCode);
        dest.writeString(this.mErrorTips);
        dest.writeLong(this.mPostId);
        dest.writeParcelable(this.mComment, 0);
    }

    public CommentResponse() {
    }

    protected CommentResponse(Parcel in) {
        this.mErrorCode = in.readInt();
        this.mErrorTips = in.readString();
        this.mPostId = in.readLong();
        // Comment's class loader is needed to create the nested parcelable; a comment written as
        // null reads back as null.
        this.mComment = in.readParcelable(Comment.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentResponse> CREATOR = new CommentResponseCreator();
}
