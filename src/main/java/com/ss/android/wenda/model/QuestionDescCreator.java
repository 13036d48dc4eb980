/*
 * Parcel creator held by QuestionDesc.CREATOR, which Parcel finds when Question reads its
 * description. Both framework overrides forward to typed methods, and readFromParcel calls
 * QuestionDesc's Parcel constructor unless PatchProxy provides a redirect.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QuestionDescCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  QuestionDescCreator() {}

  /** Reusable converter from parcel data to model object */
  public QuestionDesc readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23876, new Class[]{Parcel.class}, QuestionDesc.class) ? (QuestionDesc) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23876, new Class[]{Parcel.class}, QuestionDesc.class) : new QuestionDesc(source);
  }

  /**
   * Gives the platform a QuestionDesc array of the requested length.
   */
  public QuestionDesc[] newTypedArray(int size) {
    return new QuestionDesc[size];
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
