/*
 * Keeps a question being written: its id, title, body and tags, plus thumbnail, full-size and
 * locally compressed image lists, and passes itself between components as a Parcelable.
 * getNeedUploadImage merges the full-size and compressed lists into the images to send, preferring
 * a compressed copy wherever one was made from the same local file.
 */
package com.ss.android.wenda.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.image.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuestionDraft
  implements Parcelable
{
  public static final String COMMIT_EVENT = "question_commit";
  public static final Parcelable.Creator<QuestionDraft> CREATOR = new QuestionDraftCreator();
  public static final String EDIT_EVENT = "question_edit";
  /**
   * A fresh draft starts with empty strings and empty lists and no nulls; a draft read from a
   * parcel holds whatever was written.
   */
  public String mContent = "";
  public List<Image> mLargeImages = new ArrayList();
  public List<CompressedImageInfo> mLocalCompressedImages = new ArrayList();
  public String mQid = "";
  public List<Image> mThumbImages = new ArrayList();
  public List<ConcernTag> mTags = new ArrayList();
  public String mTitle = "";

  public QuestionDraft()
  {
  }

  protected QuestionDraft(Parcel parcel)
  {
    this.mQid = parcel.readString();
    this.mTitle = parcel.readString();
    this.mContent = parcel.readString();
    this.mThumbImages = parcel.createTypedArrayList(Image.CREATOR);
    this.mLargeImages = parcel.createTypedArrayList(Image.CREATOR);
    this.mLocalCompressedImages = parcel.createTypedArrayList(CompressedImageInfo.CREATOR);
    this.mTags = parcel.createTypedArrayList(ConcernTag.CREATOR);
  }

  public int describeContents()
  {
    return 0;
  }

  public List<Image> getNeedUploadImage()
  {
    ArrayList result = new ArrayList();
    if ((this.mLocalCompressedImages != null) && (this.mLocalCompressedImages.size() > 0))
    {
      // Large images without a locally compressed copy are uploaded as they are
      Iterator largeIterator = this.mLargeImages.iterator();
      while (largeIterator.hasNext())
      {
        Image image = (Image)largeIterator.next();
        Iterator compressedIterator = this.mLocalCompressedImages.iterator();
        boolean matched = false;
        while (compressedIterator.hasNext())
        {
          CompressedImageInfo info = (CompressedImageInfo)compressedIterator.next();
          if ((info.mOriginUrl != null) && (Uri.fromFile(new File(info.mOriginUrl)).toString().equals(image.local_uri)))
          {
            matched = true;
            break;
          }
        }
        if (!matched)
          result.add(image);
      }
      if ((this.mLocalCompressedImages != null) && (this.mLocalCompressedImages.size() > 0))
      {
        Iterator compressedIterator = this.mLocalCompressedImages.iterator();
        while (compressedIterator.hasNext())
        {
          CompressedImageInfo info = (CompressedImageInfo)compressedIterator.next();
          // An entry with a null mImage adds nothing here, while its matching large image was
          // still left out above.
          if (info.mImage != null)
            result.add(info.mImage);
        }
      }
    }
    else if ((this.mLargeImages != null) && (this.mLargeImages.size() != 0))
    {
      result.addAll(this.mLargeImages);
    }
    return result;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.mQid);
    parcel.writeString(this.mTitle);
    parcel.writeString(this.mContent);
    parcel.writeTypedList(this.mThumbImages);
    parcel.writeTypedList(this.mLargeImages);
    parcel.writeTypedList(this.mLocalCompressedImages);
    parcel.writeTypedList(this.mTags);
  }
}
