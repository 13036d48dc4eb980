/*
 * Holds the editable profile fields of an account (avatar, name, description, gender, birthday and
 * location) in a Parcelable form so they can be passed between Android components. The Parcel
 * constructor and writeToParcel must handle the fields in the same order. Instances are rebuilt
 * through the AccountResultCreator in CREATOR.
 */
package com.ss.android.article.base.feature.user.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountResult implements Parcelable {

    /**
     * Android looks up this static field by name to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<AccountResult> CREATOR = new AccountResultCreator();
    public static ChangeQuickRedirect changeQuickRedirect;
    public String avatarUrl;
    public String userName;
    public String description;
    /**
     * Stored as an int and carried through the Parcel with readInt/writeInt, unlike the String
     * fields.
     */
    public int gender;
    public String birthday;
    public String location;

    public AccountResult() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: avatar, name, description,
     * gender, birthday, location. Reordering either side makes every later field read the wrong
     * value.
     */
    public AccountResult(Parcel parcel) {
        this.avatarUrl = parcel.readString();
        this.userName = parcel.readString();
        this.description = parcel.readString();
        this.gender = parcel.readInt();
        this.birthday = parcel.readString();
        this.location = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six fields in the order the Parcel constructor reads them back, with gender as
     * the one int among five strings.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 11503, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 11503, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.avatarUrl);
        parcel.writeString(this.userName);
        parcel.writeString(this.description);
        parcel.writeInt(this.gender);
        parcel.writeString(this.birthday);
        parcel.writeString(this.location);
    }
}
