/*
 * Turns Parcel data back into Answer objects for the Parcelable framework. The untyped
 * createFromParcel and newArray overrides forward to readFromParcel and newTypedArray, so callers
 * in the package can also use the typed forms directly.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnswerCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  AnswerCreator() {}

  /** Reusable converter from parcel data to model object */
  public Answer readFromParcel(Parcel source) {
    // Unless PatchProxy reports a redirect for this method, the Answer's own Parcel constructor
    // builds it and consumes the fields.
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23858, new Class[]{Parcel.class}, Answer.class) ? (Answer) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23858, new Class[]{Parcel.class}, Answer.class) : new Answer(source);
  }

  public Answer[] newTypedArray(int size) {
    return new Answer[size];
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
