/*
 * Rebuilds Question objects from a Parcel and is the instance held by Question.CREATOR. Framework
 * calls reach readFromParcel, which defers to PatchProxy when a redirect exists and otherwise runs
 * Question's Parcel constructor; newArray builds a Question array through newTypedArray.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QuestionCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Package-private; Question creates its instance.
   */
  QuestionCreator() {}

  /** Reusable converter from parcel data to model object */
  public Question readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23874, new Class[]{Parcel.class}, Question.class) ? (Question) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23874, new Class[]{Parcel.class}, Question.class) : new Question(source);
  }

  public Question[] newTypedArray(int size) {
    return new Question[size];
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
