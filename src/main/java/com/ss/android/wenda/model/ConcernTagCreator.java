/*
 * Parcel creator for ConcernTag, the element type of Question's concern tag list. Each framework
 * call forwards to a typed method, and objects come from ConcernTag's Parcel constructor unless
 * PatchProxy takes over the call.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConcernTagCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  ConcernTagCreator() {}

  /** Reusable converter from parcel data to model object */
  public ConcernTag readFromParcel(Parcel source) {
    // The result is whatever the Parcel constructor or the redirect produced; nothing is checked
    // here.
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23871, new Class[]{Parcel.class}, ConcernTag.class) ? (ConcernTag) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23871, new Class[]{Parcel.class}, ConcernTag.class) : new ConcernTag(source);
  }

  public ConcernTag[] newTypedArray(int size) {
    return new ConcernTag[size];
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
