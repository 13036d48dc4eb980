/*
 * Parcelable user record whose id is fixed at construction, either passed in or read first from a
 * Parcel. writeToParcel writes id, name, avatar URL and intro in that order, matching the Parcel
 * constructor. mIsVerify is not part of that stream, so an unparcelled User has it at 0.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class User implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mAvatarUrl;
    public String mUserName;
    public String mUserIntro;
    public int mIsVerify;
    /**
     * Final, so each constructor must assign it exactly once, and it cannot change after creation.
     */
    public final String mUserId;

    public User(Parcel in) {
        mUserId = in.readString();
        mUserName = in.readString();
        mAvatarUrl = in.readString();
        mUserIntro = in.readString();
    }

    public User(String userId) {
        mUserId = userId;
    }

    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23879, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23879, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(mUserId);
        dest.writeString(mUserName);
        dest.writeString(mAvatarUrl);
        dest.writeString(mUserIntro);
    }
}
