/*
 * Turns parcel data into SimpleQuestion objects, and SimpleQuestion.CREATOR holds an instance.
 * createFromParcel uses readFromParcel, which builds through the SimpleQuestion Parcel constructor
 * unless PatchProxy redirects. newArray uses newTypedArray to allocate a correctly typed array.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SimpleQuestionCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  SimpleQuestionCreator() {}

  /** Reusable converter from parcel data to model object */
  public SimpleQuestion readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23878, new Class[]{Parcel.class}, SimpleQuestion.class) ? (SimpleQuestion) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23878, new Class[]{Parcel.class}, SimpleQuestion.class) : new SimpleQuestion(source);
  }

  /**
   * Every slot in the returned array is null; the caller fills it.
   */
  public SimpleQuestion[] newTypedArray(int size) {
    return new SimpleQuestion[size];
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
