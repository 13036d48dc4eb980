/*
 * Holds a question that is passed between Android components as a Parcelable and offered to
 * sharing through ShareTitleProvider. The Parcel constructor and writeToParcel must stay in step:
 * both move qid, title, create time, user, description, the two answer counts, share data, fold
 * reason, status and finally the concern tag list, in that order. Fields outside that list, such
 * as mFollowCount, mIsFollow and the edit and delete flags, keep their Java defaults in an
 * unparcelled copy. The sharing getters read mShareData and give an empty string when it is null.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ShareData;
import com.ss.android.article.common.share.info.ShareTitleProvider;

import java.util.List;

/**
 * 问题实体类
 */
public class Question implements Parcelable, ShareTitleProvider {

    /**
     * Parcel finds this public CREATOR field when it rebuilds Question objects.
     */
    public static final Parcelable.Creator<Question> CREATOR = new QuestionCreator();
    /**
     * Values for mStatus, which travels through the parcel as a plain int with no range check.
     */
    public static final int NORMAL = 0;
    public static final int AUDITING = 1;
    public static final int RECOMMEND_MODIFY = 2;
    public static final int DENY = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mQid;
    public String mTitle;
    public List<ConcernTag> mConcernTags;
    public long mCreateTime;
    public User mUser;
    public QuestionDesc mQuestionDesc;
    public int mFollowCount;
    public int mNiceAnswerCount;
    public int mNormalAnswerCount;
    public boolean mCanEdit;
    public boolean mIsFollow;
    public ShareData mShareData;
    public AnswerFoldReason mAnswerFoldReason;
    public boolean mShowDelete;
    public boolean mShowEdit;
    public boolean mCanDelete;
    public int mStatus;
    //        . 0：正常
    //        . 1：审核中
    //        . 2：建议修改
    //        . 3：问题被拒绝

    public Question() {

    }

    public Question(Parcel in) {
        mQid = in.readString();
        mTitle = in.readString();
        mCreateTime = in.readLong();
        // Each nested parcelable is read with its own class loader; a null written by
        // writeParcelable comes back as null.
        mUser = in.readParcelable(User.class.getClassLoader());
        mQuestionDesc = in.readParcelable(QuestionDesc.class.getClassLoader());
        mNiceAnswerCount = in.readInt();
        mNormalAnswerCount = in.readInt();
        mShareData = in.readParcelable(ShareData.class.getClassLoader());
        mAnswerFoldReason = in.readParcelable(AnswerFoldReason.class.getClassLoader());
        mStatus = in.readInt();
        // The tag list is read last to match writeTypedList at the end of writeToParcel; a null
        // list written there reads back as null.
        mConcernTags = in.createTypedArrayList(ConcernTag.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports a redirect, it does the writing and the field sequence below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23872, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23872, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(mQid);
        dest.writeString(mTitle);
        dest.writeLong(mCreateTime);
        dest.writeParcelable(mUser, flags);
        dest.writeParcelable(mQuestionDesc, flags);
        dest.writeInt(mNiceAnswerCount);
        dest.writeInt(mNormalAnswerCount);
        dest.writeParcelable(mShareData, flags);
        dest.writeParcelable(mAnswerFoldReason, flags);
        dest.writeInt(mStatus);
        dest.writeTypedList(mConcernTags);
    }

    public boolean isValid() {
        // True only when both qid and title are non-empty; for example, a question with a qid but
        // a null title is invalid.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23873, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23873, new Class[0], Boolean.TYPE)).booleanValue() : !StringUtils.isEmpty(this.mQid) && !StringUtils.isEmpty(this.mTitle);
    }

    @Override
    public String getTitle() {
        // The share title comes from mShareData, not mTitle; with no share data the result is an
        // empty string.
        return this.mShareData == null ? "" : this.mShareData.mTitle;
    }

    public String getContent() {
        return this.mShareData == null ? "" : this.mShareData.mContent;
    }

    public String getImageUrl() {
        return this.mShareData == null ? "" : this.mShareData.mImageUrl;
    }

    @Override
    public String getShareUrl() {
        return this.mShareData == null ? "" : this.mShareData.mShareUrl;
    }

    public String getShareSource() {
        return this.mShareData == null ? "" : this.mShareData.mShareSource;
    }

    public String getId() {
        return this.mShareData == null ? "" : this.mQid;
    }
}
