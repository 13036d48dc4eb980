/*
 * Holds the outcome of one action on a BaseItem. The action name, time, item and platform list are
 * fixed at construction, while the result flags, error codes and counters are public mutable
 * fields filled in afterwards. The counters start at -1, so an unset value stays distinct from a
 * real zero.
 */
package com.ss.android.account.model;

import com.ss.android.model.BaseItem;

import java.util.List;

public class ActionData {
    public final String mAction;
    public long mAdId;
    public int mBuryCount = -1;
    public int mCommentCount = -1;
    public int mDiggCount = -1;
    public int mError;
    public String mExistAction;
    public String mExpiredPlatform;
    public int mLikeCount = -1;
    public final BaseItem mItem;
    public int mMsgValue;
    public final List<PlatformItem> mPlats;
    public int mPostError;
    public int mRepinCount = -1;
    public boolean mRepostSuccess;
    public boolean mSuccess;
    public final long mTimeMillis;

    public ActionData(String action, long updateTime, BaseItem item, List<PlatformItem> plats) {
        this.mAction = action;
        this.mTimeMillis = updateTime;
        this.mItem = item;
        this.mPlats = plats;
    }
}
