/*
 * Recreates User objects from a Parcel and is the instance held by User.CREATOR, which Parcel
 * finds when Question reads its mUser. The Parcelable overrides forward to typed helpers, and
 * readFromParcel either hands off to PatchProxy or calls User's Parcel constructor.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Package-private, so only this package creates it.
   */
  UserCreator() {}

  /** Reusable converter from parcel data to model object */
  public User readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23880, new Class[]{Parcel.class}, User.class) ? (User) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23880, new Class[]{Parcel.class}, User.class) : new User(source);
  }

  public User[] newTypedArray(int size) {
    return new User[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return this.readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return this.newTypedArray(size);
  }
}
