/*
 * Parcelable.Creator for AccountResult. createFromParcel passes to readFromParcel, which builds
 * the object with the Parcel constructor, and newArray passes to newAccountResultArray. The raw
 * Creator type is why the overridden methods return Object and Object[].
 */
package com.ss.android.article.base.feature.user.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountResultCreator implements Parcelable.Creator {

    public static ChangeQuickRedirect changeQuickRedirect;

    AccountResultCreator() {
    }

    public AccountResult readFromParcel(Parcel parcel) {
        // Unless a patch takes over, this just calls the AccountResult Parcel constructor, which
        // consumes the fields in write order.
        return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, 11504, new Class[]{Parcel.class}, AccountResult.class) ? (AccountResult) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 11504, new Class[]{Parcel.class}, AccountResult.class) : new AccountResult(parcel);
    }

    public AccountResult[] newAccountResultArray(int size) {
        // For example, a size of 3 returns an array of three null slots for the framework to fill.
        return new AccountResult[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newAccountResultArray(size);
    }
}
