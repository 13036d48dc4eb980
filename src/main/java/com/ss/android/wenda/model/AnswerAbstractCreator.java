/*
 * Rebuilds AnswerAbstract objects from a Parcel for the Android Parcelable framework.
 * createFromParcel and newArray forward to typed helpers, and readFromParcel either builds the
 * object through its Parcel constructor or, when PatchProxy reports a redirect, returns whatever
 * PatchProxy.accessDispatch produces.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnswerAbstractCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Package-private, so only code in this package can create an instance.
   */
  AnswerAbstractCreator() {}

  /** Reusable converter from parcel data to model object */
  public AnswerAbstract readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23863, new Class[]{Parcel.class}, AnswerAbstract.class) ? (AnswerAbstract) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23863, new Class[]{Parcel.class}, AnswerAbstract.class) : new AnswerAbstract(source);
  }

  public AnswerAbstract[] newTypedArray(int size) {
    return new AnswerAbstract[size];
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
