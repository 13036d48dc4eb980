/*
 * Describes a linked item by id, title, thumbnail and open URL plus a MediaType, and passes it
 * between components as a Parcelable. The enum travels as its ordinal, with -1 standing for null,
 * so writer and reader both depend on MediaType keeping its constant order.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Group implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<Group> CREATOR =
            new GroupCreator();
    public long mId;
    public MediaType mMediaType;
    public String mOpenUrl;
    public String mThumbUrl;
    public String mTitle;

    public Group() {
    }

    public Group(Parcel parcel) {
        this.mId = parcel.readLong();
        this.mTitle = parcel.readString();
        this.mThumbUrl = parcel.readString();
        this.mOpenUrl = parcel.readString();
        int mediaTypeIndex = parcel.readInt();
        // For example VIDEO_ARTICLE is written as 1 and read back as MediaType.values()[1]; any
        // index other than -1 outside the constant range throws ArrayIndexOutOfBoundsException.
        this.mMediaType = mediaTypeIndex == -1 ? null : MediaType.values()[mediaTypeIndex];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13504, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13504, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeLong(this.mId);
        parcel.writeString(this.mTitle);
        parcel.writeString(this.mThumbUrl);
        parcel.writeString(this.mOpenUrl);
        // Writing -1 for null keeps the reader from indexing values() with a missing type.
        parcel.writeInt(this.mMediaType == null ? -1 : this.mMediaType.ordinal());
    }

}
