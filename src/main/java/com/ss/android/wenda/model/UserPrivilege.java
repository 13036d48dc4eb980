/*
 * Holds three answer permission flags that Gson fills from the JSON keys named in SerializedName,
 * and carries them between components as a Parcelable. Each flag is stored as one byte, 1 for true
 * and 0 for false, in the order delete, comment, digg. That order differs from the order the
 * fields are declared in, so the Parcel constructor has to follow writeToParcel, not the
 * declarations.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 问答对用户的权限
 */

public class UserPrivilege implements Parcelable {

    public static final Creator<UserPrivilege> CREATOR = new UserPrivilegeCreator();
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("can_comment_answer")
    public boolean isCanCommentAnswer;
    @SerializedName("can_delete_answer")
    public boolean isCanDeleteAnswer;
    @SerializedName("can_digg_answer")
    public boolean isCanDiggAnswer;

    public UserPrivilege() {
    }

    public UserPrivilege(Parcel in) {
        // Any non-zero byte reads as true, so the 1 written for true comes back true and 0 comes
        // back false.
        isCanDeleteAnswer = in.readByte() != 0;
        isCanCommentAnswer = in.readByte() != 0;
        isCanDiggAnswer = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23881, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23881, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeByte((byte) (this.isCanDeleteAnswer ? 1 : 0));
        dest.writeByte((byte) (this.isCanCommentAnswer ? 1 : 0));
        dest.writeByte((byte) (this.isCanDiggAnswer ? 1 : 0));
    }
}
