/*
 * Carries a user id and that user's list of permission types across Android Parcels. writeToParcel
 * writes the id first and then the types as their enum ordinals in list order. The protected
 * constructor reads them back in the same order, so the writer and the reader must stay in step.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.common.share.entry.UserPermType;

import java.util.ArrayList;
import java.util.List;

public class UserPermission implements Parcelable {
    public long mUserId;
    public List<UserPermType> mPermissions;

    public static final Parcelable.Creator<UserPermission> CREATOR = new UserPermissionCreator();

    protected UserPermission(Parcel in) {
        mUserId = in.readLong();
        List<Integer> list = new ArrayList<Integer>();
        in.readList(list, Integer.class.getClassLoader());
        mPermissions = new ArrayList<UserPermType>();
        // Each stored ordinal indexes UserPermType.values(), so reordering or inserting enum
        // constants changes what an existing parcel decodes to. An out-of-range ordinal throws
        // ArrayIndexOutOfBoundsException.
        for (int j : list)
            mPermissions.add(UserPermType.values()[j]);
    }

    public UserPermission() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // When mPermissions is null a null list is written, which the reading constructor reads
        // back as an empty list.
        out.writeLong(mUserId);
        if (mPermissions != null) {
            List<Integer> list = new ArrayList<Integer>();
            for (UserPermType type : mPermissions)
                list.add(type.ordinal());
            out.writeList(list);
        } else {
            out.writeList(null);
        }
    }
}
