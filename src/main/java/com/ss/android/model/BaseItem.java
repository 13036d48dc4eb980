/*
 * Holds the shared state of one feed item: its inherited identity, its type, counters for
 * comments, digg, bury, repin, share and likes, the viewer's own flags, and read, impression and
 * stats timestamps. extractFields fills counters and flags from a server JSON object.
 * updateBasicField merges another copy of the same item into this one. applyStatsRefresh and
 * StatsUpdate.applyTo overwrite counters from smaller updates, and needRefreshStats uses
 * mStatsTimestamp and mTryStatsTime, which callers keep, to decide when to ask again. Several
 * methods first ask PatchProxy whether to dispatch the call elsewhere and, if so, return that
 * result instead of running their own body.
 */
package com.ss.android.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.json.KeyName;

import org.json.JSONObject;

/**
 * Abstract although it declares no abstract method; subclasses can override isPhony, which drives
 * skipDedup, and getTopCommentId, which both return fixed defaults here.
 */
public abstract class BaseItem extends ItemIdentity {
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_IMPRESSION_TIMESTAMP = "impression_timestamp";

    /**
     * JSON key names; extractFields reads tag, behot_time, share_url, the five counters,
     * like_count and the user_digg, user_bury and user_like flags through them.
     */
    public static final String KEY_BEHOT_TIME = "behot_time";
    public static final String KEY_TAG = "tag";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_MEDIA_ID = "media_id";
    public static final String KEY_PGC_USER = "media_info";
    public static final String KEY_UGC_USER = "user_info";
    public static final String KEY_ZZ_COMMENT_LIST = "zzcomment";
    public static final String KEY_COMMENT_LIST = "comments";

    public static final String KEY_GALLARY_FLAG = "gallary_flag";
    public static final String KEY_GALLARY_IMAGE_COUNT = "gallary_image_count";

    public static final String KEY_COMMENT_COUNT = "comment_count";
    public static final String KEY_DIGG_COUNT = "digg_count";
    public static final String KEY_BURY_COUNT = "bury_count";
    public static final String KEY_REPIN_COUNT = "repin_count";
    public static final String KEY_SHARE_COUNT = "share_count";

    public static final String KEY_USER_DIGG = "user_digg";
    public static final String KEY_USER_BURY = "user_bury";
    public static final String KEY_USER_LIKE = "user_like";
    public static final String KEY_USER_REPIN = "user_repin";
    public static final String KEY_USER_REPIN_TIME = "user_repin_time";
    public static final String LEVEL = "level";

    public static final String KEY_INFO_FLAG = "info_flag";

    public static final String KEY_AGGR_TYPE = "aggr_type";

    public static final String KEY_ALERT_TEXT = "alert_text";
    public static final String KEY_SHARE_URL = "share_url";

    public static final int ACTION_ID_DIGG = 1;
    public static final int ACTION_ID_BURY = 2;
    public static final int ACTION_ID_DOWNLOAD = 3;
    public static final int ACTION_ID_REPIN = 4;
    public static final int ACTION_ID_UNREPIN = 5;
    public static final int ACTION_ID_PLAY = 6;
    public static final int ACTION_ID_SHARE = 7;
    public static final int ACTION_ID_COMMENT = 8;
    public static final int ACTION_ID_DISLIKE = 9;
    public static final int ACTION_ID_UNDISLIKE = 10;
    public static final int ACTION_ID_SHARE_WEIXIN = 11;
    public static final int ACTION_ID_SHARE_WX_MOMENTS = 12;
    public static final int ACTION_ID_SHARE_SYSTEM = 13;
    public static final int ACTION_ID_SHARE_QQ = 15;
    public static final int ACTION_ID_SHARE_QZONE = 17;
    public static final int ACTION_ID_SHARE_DINGDING = 20;
    public static final int ACTION_ID_LIKE = 18;

    public static final int ACTION_ID_UNLIKE = 19;

    public static final int MASK_SHOW_LIKE = 1;
    public static final int MASK_SHOW_WEIXIN = 2;
    public static final int MASK_SHOW_MOMENTS = 4;
    /**
     * In milliseconds, 600,000; needRefreshStats requires strictly more than this since
     * mStatsTimestamp before a new refresh.
     */
    public static final long STATS_REFRESH_INTERVAL = 10 * 60 * 1000; // 10 minutes
    /**
     * In milliseconds, 20,000; the minimum gap after the last attempt in mTryStatsTime before
     * needRefreshStats allows another.
     */
    public static final long STATS_RETRY_INTERVAL = 20 * 1000;
    public static final String KEY_USER_LIKE_COUNT = "like_count";
    public static final String KEY_USER_LIKE_DESC = "like_desc";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set by both constructors, so getItemType never changes for an instance.
     */
    public final ItemType mItemType;
    public int mLevel;
    public String mTag;
    public long mBehotTime;
    public String mShareUrl;
    public int mCommentCount;
    public int mDiggCount;
    public int mBuryCount;
    public int mRepinCount;
    public int mShareCount;
    @KeyName(value = "ban_comment")
    public boolean mBanComment = false;
    public boolean mUserDigg;
    public boolean mUserBury;
    public boolean mUserRepin;
    public long mUserRepinTime;
    @KeyName(value = KEY_USER_LIKE)
    public boolean mUserLike;
    @KeyName(value = KEY_USER_LIKE_COUNT)
    public int mLikeCount;
    public long mReadTimestamp;
    public long mImpressionTimestamp;
    public boolean mDeleted = false;
    public boolean mUserDislike;
    /**
     * Both are compared against the currentTime passed to needRefreshStats; a mTryStatsTime of 0
     * or less means no attempt is pending. updateBasicField only ever raises mStatsTimestamp.
     */
    public long mStatsTimestamp;
    public long mTryStatsTime;

    /**
     * Only a group id is given, so the inherited item id is 0 and getItemKey falls back to the
     * group id.
     */
    public BaseItem(ItemType itemType, long id) {
        super(id);
        mItemType = itemType;
    }

    public BaseItem(ItemType itemType, long groupId, long mItemId, int aggrType) {
        super(groupId, mItemId, aggrType);
        mItemType = itemType;
    }

    /**
     * Always 0 here; subclasses may override it.
     */
    public long getTopCommentId() {
        return 0;
    }

    /** How often the item was shared (share_count; 0 when the server sends none). */
    public int getShareCount() {
        return mShareCount;
    }

    /**
     * Overwrites every field it reads, so a key missing from data resets that field: counters
     * become 0, flags false, mShareUrl and mTag empty. Fields such as mLevel, mUserRepin and the
     * timestamps are left as they were.
     */
    public void extractFields(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 18207, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 18207, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        mTag = data.optString(KEY_TAG, "");
        mBehotTime = data.optLong(KEY_BEHOT_TIME);
        mShareUrl = data.optString(KEY_SHARE_URL);
        mCommentCount = data.optInt(KEY_COMMENT_COUNT);
        mDiggCount = data.optInt(KEY_DIGG_COUNT);
        mBuryCount = data.optInt(KEY_BURY_COUNT);
        mRepinCount = data.optInt(KEY_REPIN_COUNT);
        mShareCount = data.optInt(KEY_SHARE_COUNT);
        mLikeCount = data.optInt(KEY_USER_LIKE_COUNT);
        // A flag is true only for a positive number; 0, a negative value or a missing key give
        // false.
        mUserDigg = data.optInt(KEY_USER_DIGG) > 0;
        mUserBury = data.optInt(KEY_USER_BURY) > 0;
        mUserLike = data.optInt(KEY_USER_LIKE) > 0;
    }

    @Override
    public String getItemKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18206, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18206, new Class[0], String.class);
        }
        // The key is the numeric id followed by the tag, with no separator; for item id 0, group
        // id 42 and tag "news" the result is "42news". A null tag counts as "".
        String tag = mTag == null ? "" : mTag;
        long prefix = mItemId > 0 ? mItemId : mGroupId;
        return prefix + tag;
    }

    /**
     * Both tests must hold. For example, with mStatsTimestamp 0, currentTime 1,000,000 and
     * mTryStatsTime 990,000, the first test passes (1,000,000 > 600,000), but the last try was
     * only 10,000 ms ago, below 20,000, so the result is false.
     */
    public boolean needRefreshStats(long currentTime) {
        return (currentTime - mStatsTimestamp) > STATS_REFRESH_INTERVAL
                && (mTryStatsTime <= 0 || currentTime - mTryStatsTime >= STATS_RETRY_INTERVAL);
    }

    /**
     * stats must not be null, since its fields are read directly. Digg, bury and like counts only
     * move up: a stored 5 against a snapshot 3 stays 5. Repin and share counts are not touched.
     * Returns true if any field changed.
     */
    public boolean applyStatsRefresh(StatsSnapshot stats) {
        boolean update = false;
        if (mDiggCount < stats.diggCount) {
            mDiggCount = stats.diggCount;
            update = true;
        }
        if (mBuryCount < stats.buryCount) {
            mBuryCount = stats.buryCount;
            update = true;
        }
        if (mLikeCount < stats.likeCount) {
            mLikeCount = stats.likeCount;
            update = true;
        }
        // Unlike the counts above, the comment count may drop, say from 10 to 8, but a negative
        // snapshot value is ignored.
        if (mCommentCount != stats.commentCount && stats.commentCount >= 0) {
            mCommentCount = stats.commentCount;
            update = true;
        }
        return update;
    }

    /**
     * Returns "" when there is no share URL. Otherwise it adds tt_from when from is non-empty,
     * utm_source when share_token is non-empty, and always utm_medium and utm_campaign. For from
     * "weixin" and an empty token, it adds wxshare_count=1, tt_from=weixin, utm_medium and
     * utm_campaign.
     */
    public String getShareUrlWithFrom(String from, String share_token) {
        if (PatchProxy.isSupport(new Object[]{from, share_token}, this, changeQuickRedirect, false, 18208, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{from, share_token}, this, changeQuickRedirect, false, 18208, new Class[]{String.class, String.class}, String.class);
        }
        if (StringUtils.isEmpty(mShareUrl))
            return "";

        UrlBuilder url = new UrlBuilder(mShareUrl);
        if (!StringUtils.isEmpty(from)) {
            if ("weixin".equals(from) || "weixin_moments".equals(from)) {
                url.addParam("wxshare_count", 1);
            }
            url.addParam("tt_from", from);
        }
        if (!StringUtils.isEmpty(share_token)) {
            url.addParam("utm_source", share_token);
        }
        url.addParam("utm_medium", "toutiao_android");
        url.addParam("utm_campaign", "client_share");
        return url.build();
    }

    public boolean isPhony() {
        return false;
    }


    /**
     * Merges another copy of the item into this one; a null source does nothing. Level, behot time
     * and share URL are copied as they are, even when empty. Counts for digg, bury, like, read and
     * impression time keep the larger value. Repin, share and comment counts are overwritten.
     */
    public void updateBasicField(BaseItem fromItem) {
        if (fromItem == null)
            return;
        if (fromItem.mStatsTimestamp > mStatsTimestamp)
            mStatsTimestamp = fromItem.mStatsTimestamp;
        mLevel = fromItem.mLevel;
        mBehotTime = fromItem.mBehotTime;
        mShareUrl = fromItem.mShareUrl;
        // The viewer's digg and bury flags are adopted only if this copy has neither, so a vote
        // already recorded here wins over the source.
        if (!mUserDigg && !mUserBury) {
            mUserDigg = fromItem.mUserDigg;
            mUserBury = fromItem.mUserBury;
        }
        if (mBuryCount < fromItem.mBuryCount) {
            mBuryCount = fromItem.mBuryCount;
        }
        if (mDiggCount < fromItem.mDiggCount) {
            mDiggCount = fromItem.mDiggCount;
        }
        if (mUserDigg && mUserBury) {
            // ignore UserBury
            mUserBury = false;
        }
        // Runs after the max-merge, so a set flag always shows a count of at least 1: digg true
        // with both counts 0 gives mDiggCount 1.
        if (mUserDigg && mDiggCount <= 0) {
            mDiggCount = 1;
        }
        if (mUserBury && mBuryCount <= 0) {
            mBuryCount = 1;
        }

        // mUserLike is always taken from the source, unlike digg and bury, and the like count then
        // gets the same at-least-1 floor.
        mUserLike = fromItem.mUserLike;
        if (mLikeCount < fromItem.mLikeCount) {
            mLikeCount = fromItem.mLikeCount;
        }
        if (mUserLike && mLikeCount <= 0) {
            mLikeCount = 1;
        }

        mRepinCount = fromItem.mRepinCount;
        mShareCount = fromItem.mShareCount;
        mCommentCount = fromItem.mCommentCount;
        // Dislike and repin can only be switched on by a merge, never cleared; the repin time is
        // copied only when it is positive.
        if (fromItem.mUserDislike) {
            mUserDislike = fromItem.mUserDislike;
        }
        if (fromItem.mUserRepin) {
            mUserRepin = fromItem.mUserRepin;
            if (fromItem.mUserRepinTime > 0) {
                mUserRepinTime = fromItem.mUserRepinTime;
            }
        }
        if (mReadTimestamp < fromItem.mReadTimestamp) {
            mReadTimestamp = fromItem.mReadTimestamp;
        }
        if (mImpressionTimestamp < fromItem.mImpressionTimestamp) {
            mImpressionTimestamp = fromItem.mImpressionTimestamp;
        }
    }

    /**
     * Items whose isPhony returns true are excluded from deduplication; in this class that is
     * never the case.
     */
    @Override
    public boolean skipDedup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18205, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18205, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return isPhony();
    }

    public ItemType getItemType() {
        return mItemType;
    }

    /**
     * Partial stats change: Integer.MIN_VALUE in a field means "not supplied", so only the fields
     * that were set reach the item.
     */
    public static class StatsUpdate {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int diggCount = Integer.MIN_VALUE;
        public int buryCount = Integer.MIN_VALUE;
        public int userDigg = Integer.MIN_VALUE;
        public int userBury = Integer.MIN_VALUE;
        public int commentCount = Integer.MIN_VALUE;
        public int userRepin = Integer.MIN_VALUE;

        public int userLike = Integer.MIN_VALUE;//点赞
        public int likeCount = Integer.MIN_VALUE;

        /**
         * True only when all eight fields still hold Integer.MIN_VALUE.
         */
        public boolean isEmpty() {
            int[] statsFiled = new int[]{diggCount, buryCount, userDigg, userBury, commentCount, userRepin, userLike, likeCount};
            boolean empty = true;
            for (int anInt : statsFiled) {
                if (anInt != Integer.MIN_VALUE) {
                    empty = false;
                    break;
                }
            }
            return empty;
        }

        /**
         * Returns false for a null item or an empty update. Each supplied field is written when it
         * differs from the item, and the returned flag reports whether anything changed. Unlike
         * applyStatsRefresh, counts may go down: a likeCount of 0 replaces a stored 3.
         */
        public boolean applyTo(BaseItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 18209, new Class[]{BaseItem.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 18209, new Class[]{BaseItem.class}, Boolean.TYPE)).booleanValue();
            }
            if (item == null || isEmpty())
                return false;
            boolean update = false;
            // The int flags map to booleans by sign: 1 turns the flag on, while 0 or a negative
            // value turns it off.
            if (userLike != Integer.MIN_VALUE && ((userLike > 0) != item.mUserLike)) {
                item.mUserLike = userLike > 0;
                update = true;
            }
            if (likeCount != Integer.MIN_VALUE && (likeCount != item.mLikeCount)) {
                item.mLikeCount = likeCount;
                update = true;
            }
            if (diggCount != Integer.MIN_VALUE && (diggCount != item.mDiggCount)) {
                item.mDiggCount = diggCount;
                update = true;
            }
            if (buryCount != Integer.MIN_VALUE && (buryCount != item.mBuryCount)) {
                item.mBuryCount = buryCount;
                update = true;
            }
            if (userDigg != Integer.MIN_VALUE && ((userDigg > 0) != item.mUserDigg)) {
                item.mUserDigg = userDigg > 0;
                update = true;
            }
            if (userBury != Integer.MIN_VALUE && ((userBury > 0) != item.mUserBury)) {
                item.mUserBury = userBury > 0;
                update = true;
            }
            if (commentCount != Integer.MIN_VALUE && (commentCount != item.mCommentCount)) {
                item.mCommentCount = commentCount;
                update = true;
            }
            if (userRepin != Integer.MIN_VALUE && ((userRepin > 0) != item.mUserRepin)) {
                item.mUserRepin = userRepin > 0;
                update = true;
            }
            return update;
        }
    }
}
