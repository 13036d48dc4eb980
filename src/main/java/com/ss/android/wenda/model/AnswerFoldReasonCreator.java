/*
 * Supplies the Parcelable.Creator for AnswerFoldReason, the type Question parcels as its fold
 * reason. createFromParcel goes through readFromParcel, which builds the object with its Parcel
 * constructor unless PatchProxy redirects the call; newArray goes through newTypedArray.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnswerFoldReasonCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  AnswerFoldReasonCreator() {}

  /** Reusable converter from parcel data to model object */
  public AnswerFoldReason readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23865, new Class[]{Parcel.class}, AnswerFoldReason.class) ? (AnswerFoldReason) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23865, new Class[]{Parcel.class}, AnswerFoldReason.class) : new AnswerFoldReason(source);
  }

  public AnswerFoldReason[] newTypedArray(int size) {
    return new AnswerFoldReason[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return this.readFromParcel(parcel);
  }

  /**
   * Goes through the typed helper so the array really has AnswerFoldReason as its element type,
   * not just Object.
   */
  @Override
  public Object[] newArray(int size) {
    return this.newTypedArray(size);
  }
}
