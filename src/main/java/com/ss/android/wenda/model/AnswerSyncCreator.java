/*
 * Recreates Answer.Sync, a type nested in Answer, from Parcel data. Framework calls to
 * createFromParcel and newArray fall through to readFromParcel and newTypedArray; the first builds
 * through Answer.Sync's Parcel constructor unless PatchProxy supplies a redirect.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnswerSyncCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  AnswerSyncCreator() {}

  /** Reusable converter from parcel data to model object */
  public Answer.Sync readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23861, new Class[]{Parcel.class}, Answer.Sync.class) ? (Answer.Sync) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23861, new Class[]{Parcel.class}, Answer.Sync.class) : new Answer.Sync(source);
  }

  /**
   * A size of zero gives an empty array; a negative size throws NegativeArraySizeException.
   */
  public Answer.Sync[] newTypedArray(int size) {
    return new Answer.Sync[size];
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
