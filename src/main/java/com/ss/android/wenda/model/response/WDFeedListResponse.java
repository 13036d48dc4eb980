/*
 * Holds one page of a question-and-answer feed and exposes it through Page<CellRef>, whose getters
 * return the error code, error tips, cell list and has_more flag. Parceling covers only the int,
 * boolean and string fields.
 */
package com.ss.android.wenda.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.model.Tips;
import com.ss.android.topic.data.paging.Page;

import java.util.List;

public class WDFeedListResponse
  implements Parcelable, Page<CellRef>
{
  public static final Creator<WDFeedListResponse> CREATOR = new WDFeedListResponseCreator();
  public String api_param;
  /**
   * data and tips are not parceled, so a copy rebuilt through CREATOR has both null and getItems
   * returns null.
   */
  public List<CellRef> data;
  public boolean has_more;
  public int mErrorCode;
  public String mErrorTips;
  public String message;
  public Tips tips;
  public int total_nuber;

  public WDFeedListResponse()
  {
  }

  protected WDFeedListResponse(Parcel parcel)
  {
    this.mErrorCode = parcel.readInt();
    this.mErrorTips = parcel.readString();
    // has_more travels as a byte, 1 for true and 0 for false, matching writeToParcel; each read
    // must follow the write order.
    this.has_more = parcel.readByte() != 0;
    this.message = parcel.readString();
    this.total_nuber = parcel.readInt();
    this.api_param = parcel.readString();
  }

  public int describeContents()
  {
    return 0;
  }

  public int getErrorCode()
  {
    return this.mErrorCode;
  }

  public String getErrorTips()
  {
    return this.mErrorTips;
  }

  public List<CellRef> getItems()
  {
    return this.data;
  }

  public boolean hasMore()
  {
    return this.has_more;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.mErrorCode);
    parcel.writeString(this.mErrorTips);
    parcel.writeByte((byte)(this.has_more ? 1 : 0));
    parcel.writeString(this.message);
    parcel.writeInt(this.total_nuber);
    parcel.writeString(this.api_param);
  }
}
