/*
 * Parcel creator held by UserPrivilege.CREATOR. createFromParcel and newArray call readFromParcel
 * and newTypedArray. readFromParcel builds a UserPrivilege by reading its three flag bytes through
 * the Parcel constructor, unless PatchProxy reports a redirect and produces the result instead.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserPrivilegeCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Package-private; UserPrivilege creates the instance.
   */
  UserPrivilegeCreator() {}

  /** Reusable converter from parcel data to model object */
  public UserPrivilege readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23882, new Class[]{Parcel.class}, UserPrivilege.class) ? (UserPrivilege) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23882, new Class[]{Parcel.class}, UserPrivilege.class) : new UserPrivilege(source);
  }

  public UserPrivilege[] newTypedArray(int size) {
    return new UserPrivilege[size];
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
