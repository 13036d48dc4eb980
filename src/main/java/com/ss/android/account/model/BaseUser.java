/*
 * Models a user's relationship flags (following, followed, blocking, blocked, parsed) plus a few
 * loose fields such as message and media ids. BaseUser does not hold the flags itself: every flag
 * getter and setter delegates to a SpipeUserStatus obtained per user id from a static cache, so
 * BaseUser objects built for the same id read and write the same flags. Data comes in from JSON
 * through extractFields or from another BaseUser through updateFields, and goes out through
 * toJson. Nearly every method first asks PatchProxy whether to route the call elsewhere, and runs
 * its own body only when it does not.
 */
package com.ss.android.account.model;

import com.bytedance.common.utility.collection.WeakValueCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.newmedia.listener.DedupItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a DedupItem, its identity for deduplication is the string key built in the constructor, and
 * skipDedup never opts out.
 */
public class BaseUser implements DedupItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long mMediaId;
    /**
     * Starts at 0, and updateFields overwrites it only with a positive value, so a later zero from
     * another user never clears it.
     */
    public long mMessageUserId = 0;
    public String mFailReason;
    public String mNewReason;
    public String mNewSource;
    public int mReasonType = 0;
    /**
     * Also the key for the shared SpipeUserStatus, so it fixes which flag set this object sees for
     * its whole lifetime.
     */
    public final long mUserId;
    public boolean mIsLoading;
    private final String mKey;
    /**
     * Shared, not owned: other BaseUser instances with the same id may hold the same status
     * object, so a setter here changes what they report too.
     */
    protected final SpipeUserStatus mStatus;

    public BaseUser(long userId) {
        mUserId = userId;
        // A negative id gets an empty key, so every user with a negative id looks like the same
        // item to deduplication; id 42 gives the key "42".
        mKey = userId >= 0 ? String.valueOf(userId) : "";
        mIsLoading = false;
        // Fetched after mUserId is assigned; for example, two new BaseUser(42) calls made while
        // the cache still holds the status share one SpipeUserStatus.
        mStatus = SpipeUserStatus.obtain(userId);
    }

    public boolean extractFields(JSONObject obj) {
        // When PatchProxy reports support for this method, the result of its dispatch is returned
        // and the body below is skipped; the same guard opens most methods in this class.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4930, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4930, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        // A null object changes nothing and returns false; any non-null object returns true even
        // when none of the keys are present.
        if (obj != null) {
            extractIsFollowed(obj);
            extractIsBlocking(obj);
            extractIsFollowing(obj);
            extractIsBlocked(obj);
            // media_id is not read here; callers that need it must call extractMediaId separately.
            extractMessageUserId(obj);
            return true;
        }
        return false;
    }

    /**
     * Touches the flag only when the key exists, so an object without is_blocked keeps the current
     * value instead of resetting it; the other extract methods follow the same rule.
     */
    public void extractIsBlocked(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4923, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4923, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null && obj.has("is_blocked")) {
            setIsBlocked(JsonUtils.optBoolean(obj, "is_blocked", false));
        }
    }

    public void extractIsBlocking(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4920, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4920, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null && obj.has("is_blocking")) {
            setIsBlocking(JsonUtils.optBoolean(obj, "is_blocking", false));
        }
    }

    public void extractIsFollowed(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4916, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4916, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null && obj.has("is_followed")) {
            setIsFollowed(JsonUtils.optBoolean(obj, "is_followed", false));
        }
    }

    public void extractIsFollowing(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4913, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4913, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null && obj.has("is_following")) {
            setIsFollowing(JsonUtils.optBoolean(obj, "is_following", false));
        }
    }

    /**
     * Not part of extractFields; when the key is present mMediaId is replaced, with 0 used if the
     * value cannot be read as a number.
     */
    public void extractMediaId(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4917, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4917, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null && obj.has("media_id")) {
            try {
                mMediaId = obj.optLong("media_id", 0L);
            } catch (Exception ignored) {
            }
        }
    }

    public void extractMessageUserId(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4927, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4927, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null && obj.has("message_user_id")) {
            // With no default given, org.json's optLong yields 0 for a value that is not a number,
            // and that 0 overwrites any earlier id.
            mMessageUserId = obj.optLong("message_user_id");
        }
    }

    @Override
    public String getItemKey() {
        return mKey;
    }

    /**
     * Either direction counts: the user is blocked, or is blocking, according to the shared
     * status.
     */
    public boolean hasBlockRelation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], Boolean.TYPE);
        } else {
            return mStatus.isBlocked() || mStatus.isBlocking();
        }
    }

    public boolean isBlocked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4925, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4925, new Class[0], Boolean.TYPE);
        } else {
            return this.mStatus.isBlocked();
        }
    }

    public boolean isBlocking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4922, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4922, new Class[0], Boolean.TYPE);
        } else {
            return this.mStatus.isBlocking();
        }
    }

    //关注我的人返回isFollow是true，否则是false
    public boolean isFollowed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4919, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4919, new Class[0], Boolean.TYPE);
        } else {
            return this.mStatus.isFollowed();
        }
    }

    //我是否关注该用户返回为true，否则是false
    public boolean isFollowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4915, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4915, new Class[0], Boolean.TYPE);
        } else {
            return this.mStatus.isFollowing();
        }
    }

    /**
     * No extract method sets this flag, and updateFields does not copy it; it changes only through
     * setIsParsed on this or another BaseUser sharing the status.
     */
    public boolean isParsed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4931, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4931, new Class[0], Boolean.TYPE);
        } else {
            return this.mStatus.isParsed();
        }
    }

    public void setIsBlocked(boolean mIsBlocked) {
        // The boolean is passed to PatchProxy as a byte, 1 for true and 0 for false, in both the
        // check and the dispatch.
        if (PatchProxy.isSupport(new Object[]{mIsBlocked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4924, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mIsBlocked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4924, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.mStatus.setIsBlocked(mIsBlocked);
        }
    }

    public void setIsBlocking(boolean mIsBlocking) {
        if (PatchProxy.isSupport(new Object[]{mIsBlocking ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4921, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mIsBlocking ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4921, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.mStatus.setIsBlocking(mIsBlocking);
        }
    }

    public void setIsFollowed(boolean isFollowed) {
        if (PatchProxy.isSupport(new Object[]{isFollowed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4918, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isFollowed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4918, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.mStatus.setIsFollowed(isFollowed);
        }
    }

    public void setIsFollowing(boolean isFollowing) {
        if (PatchProxy.isSupport(new Object[]{isFollowing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4914, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isFollowing ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4914, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.mStatus.setIsFollowing(isFollowing);
        }
    }

    public void setIsParsed(boolean isParsed) {
        if (PatchProxy.isSupport(new Object[]{isParsed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4932, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isParsed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4932, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.mStatus.setIsParsed(isParsed);
        }
    }

    @Override
    public boolean skipDedup() {
        return false;
    }

    /**
     * Writes the same keys extractFields reads, so passing the result back through extractFields
     * restores those four flags and the message user id; media id and the parsed flag are not
     * written.
     */
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], JSONObject.class);
        } else {
            JSONObject obj = new JSONObject();
            obj.put("is_following", isFollowing());
            obj.put("is_followed", isFollowed());
            obj.put("is_blocking", isBlocking());
            obj.put("is_blocked", isBlocked());
            obj.put("message_user_id", mMessageUserId);
            return obj;
        }
    }

    /**
     * Copies the four relationship flags from user. When both objects share one status, as they do
     * for equal ids, the copy changes nothing. A null user is ignored, and the parsed flag is
     * never copied.
     */
    public void updateFields(BaseUser user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 4928, new Class[]{BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, 4928, new Class[]{BaseUser.class}, Void.TYPE);
        } else if (user != null) {
            this.setIsBlocked(user.isBlocked());
            this.setIsBlocking(user.isBlocking());
            this.setIsFollowed(user.isFollowed());
            this.setIsFollowing(user.isFollowing());
            // Only a positive id is taken, so a source holding 0 leaves this object's value alone;
            // for example, 0 from user leaves 17 here untouched.
            if (user.mMessageUserId > 0) {
                mMessageUserId = user.mMessageUserId;
            }
        }
    }

    /**
     * Holds the five flags for one user id; instances come only from obtain because the
     * constructor is private.
     */
    public static class SpipeUserStatus {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keyed by user id; obtain reads and fills it, and nothing in this class removes entries.
         */
        protected static WeakValueCache<Long, SpipeUserStatus> sCache = new WeakValueCache<>();
        boolean mIsBlocked;
        boolean mIsBlocking;
        boolean mIsFollowed;
        boolean mIsFollowing;
        boolean mIsParsed;
        final long mUserId;

        private SpipeUserStatus(long userId) {
            mUserId = userId;
        }

        /**
         * Synchronized on the class so the lookup and the insert happen as one step, and
         * concurrent calls for the same id cannot each create their own status. The flag setters
         * below are not synchronized.
         */
        public static synchronized SpipeUserStatus obtain(long userId) {
            if (PatchProxy.isSupport(new Object[]{new Long(userId)}, null, changeQuickRedirect, true, 4933, new Class[]{Long.TYPE}, SpipeUserStatus.class)) {
                return (SpipeUserStatus) PatchProxy.accessDispatch(new Object[]{new Long(userId)}, null, changeQuickRedirect, true, 4933, new Class[]{Long.TYPE}, SpipeUserStatus.class);
            } else {
                SpipeUserStatus status = sCache.get(userId);
                // A miss creates a status with every flag false and stores it, so later calls for
                // that id get this instance back while the cache still holds it.
                if (status == null) {
                    status = new SpipeUserStatus(userId);
                    sCache.put(userId, status);
                }
                return status;
            }
        }

        public boolean isBlocked() {
            return mIsBlocked;
        }

        public boolean isBlocking() {
            return mIsBlocking;
        }

        public boolean isFollowed() {
            return mIsFollowed;
        }

        public boolean isFollowing() {
            return mIsFollowing;
        }

        public boolean isParsed() {
            return mIsParsed;
        }

        public void setIsBlocked(boolean isBlocked) {
            mIsBlocked = isBlocked;
        }

        public void setIsBlocking(boolean isBlocking) {
            mIsBlocking = isBlocking;
        }

        public void setIsFollowed(boolean isFollowed) {
            mIsFollowed = isFollowed;
        }

        public void setIsFollowing(boolean isFollowing) {
            mIsFollowing = isFollowing;
        }

        public void setIsParsed(boolean isParsed) {
            mIsParsed = isParsed;
        }
    }
}
