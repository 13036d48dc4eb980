/*
 * Models a user profile with relationship flags, counts and role icons, carries it between
 * components as a Parcelable, and converts it to a BaseUser or a JSON string. An instance made
 * with the no-argument constructor registers itself with AnalyticsLogger for the user-state event
 * type, and onCallback then updates isBlocking and isFollowing when an event names this user's id.
 * The Parcel constructor and writeToParcel share one fixed field order, and UserCreator rebuilds
 * instances through that constructor.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.SparseArrayCompat;

import com.bytedance.common.utility.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.BaseAppData;

import java.util.List;

import org.json.JSONObject;

public class User implements Parcelable, EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<User> CREATOR =
            new UserCreator();
    public String mAvatarUrl;
    public String mDesc;
    public int mFollowerCount;
    public int mFollowingCount;
    public GenderType mGender;
    public long mId;
    public boolean isBlocked;
    public boolean isBlocking;
    public boolean isFollowing;
    public boolean isFollowed;
    public boolean isFriend;
    public String mMobile;

    @Deprecated
    public String mName;
    public List<UserIconStruct> mRoleIconList;
    public String mScreenName;
    public boolean isVerified;
    public String mVerifiedContent;

    public User() {
        // The Parcel constructor does not register, so instances rebuilt from a Parcel get the
        // onCallback updates only if registered elsewhere.
        AnalyticsLogger.registerListener(BaseAppData.userStateChangedType, this);
    }

    /**
     * Reads in writeToParcel's order: the id, six flag bytes, then strings and ints interleaved,
     * and last the role icon list; a null list written there comes back as null.
     */
    public User(Parcel parcel) {
        this.mId = parcel.readLong();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.isFriend = parcel.readByte() != (byte) 0;
        this.isBlocked = parcel.readByte() != (byte) 0;
        this.isBlocking = parcel.readByte() != (byte) 0;
        this.isFollowing = parcel.readByte() != (byte) 0;
        this.isFollowed = parcel.readByte() != (byte) 0;
        this.isVerified = parcel.readByte() != (byte) 0;
        this.mAvatarUrl = parcel.readString();
        this.mDesc = parcel.readString();
        this.mScreenName = parcel.readString();
        this.mFollowingCount = parcel.readInt();
        this.mName = parcel.readString();
        this.mFollowerCount = parcel.readInt();
        this.mVerifiedContent = parcel.readString();
        this.mMobile = parcel.readString();
        this.mRoleIconList = parcel.createTypedArrayList(UserIconStruct.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Expects args as the event type, the user id as a Long and a SparseArrayCompat of states;
     * other event types are ignored, and an event for a different id returns early without
     * touching this user. Wrong argument types raise ClassCastException, and a null id throws on
     * unboxing.
     */
    @Override
    public Object onCallback(Object... args) {
        // Starts true so that only a stored state of 0 clears isFollowing below.
        boolean following = true;
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 13515, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 13515, new Class[]{Object[].class}, Object.class);
        } else {
            AnalyticsLogger.EventType eventType = (AnalyticsLogger.EventType) args[0];
            if (BaseAppData.userStateChangedType.equals(eventType)) {
                Long userId = (Long) args[1];
                if (userId.longValue() != this.mId) {
                    return null;
                }
                // key 1 holds the blocking state, key 2 the following state; a negative value leaves it unchanged
                SparseArrayCompat userStateArray = (SparseArrayCompat) args[2];
                boolean blocking;
                // The -1 default makes an absent key act like a negative state. Example: states
                // {1: 0, 2: 3} give isBlocking false and isFollowing true.
                int state = ((Integer) userStateArray.get(1, Integer.valueOf(-1))).intValue();
                if (state >= 0) {
                    if (state > 0) {
                        blocking = true;
                    } else {
                        blocking = false;
                    }
                    this.isBlocking = blocking;
                }
                // Any positive following state, not only 1, sets isFollowing true.
                state = ((Integer) userStateArray.get(2, Integer.valueOf(-1))).intValue();
                if (state >= 0) {
                    if (state <= 0) {
                        following = false;
                    }
                    this.isFollowing = following;
                }
            }
            // Returns null on every non-patched path, so callers get no result value.
            return null;
        }
    }

    /**
     * Copies only the id and the four block and follow flags into a new BaseUser; names, counts
     * and other fields are not carried over.
     */
    public BaseUser toBaseUser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13516, new Class[0], BaseUser.class)) {
            return (BaseUser) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13516, new Class[0], BaseUser.class);
        }
        BaseUser user = new BaseUser(this.mId);
        user.setIsBlocked(this.isBlocked);
        user.setIsBlocking(this.isBlocking);
        user.setIsFollowed(this.isFollowed);
        user.setIsFollowing(this.isFollowing);
        return user;
    }

    /**
     * Builds a JSONObject with the id, screen name, avatar URL, description and the four relation
     * flags under snake_case keys, then turns it into a string through the util.json JsonUtils;
     * counts, mobile and role icons are left out.
     */
    public String toSpipeUser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13517, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13517, new Class[0], String.class);
        }
        JSONObject object = new JSONObject();
        JsonUtils.putJsonSafely(object, "user_id", this.mId);
        JsonUtils.putJsonSafely(object, "screen_name", this.mScreenName);
        JsonUtils.putJsonSafely(object, "avatar_url", this.mAvatarUrl);
        JsonUtils.putJsonSafely(object, "description", this.mDesc);
        JsonUtils.putJsonSafely(object, "is_blocked", this.isBlocked);
        JsonUtils.putJsonSafely(object, "is_blocking", this.isBlocking);
        JsonUtils.putJsonSafely(object, "is_followed", this.isFollowed);
        JsonUtils.putJsonSafely(object, "is_following", this.isFollowing);
        return com.ss.android.common.util.json.JsonUtils.toJsonString(object);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ends up equal to isVerified, so the byte written below is 1 for verified and 0
        // otherwise.
        boolean verified = true;
        // A replacement found by PatchProxy via changeQuickRedirect performs the write instead,
        // and the writes below are skipped.
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13514, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13514, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeLong(this.mId);
        parcel.writeByte((byte) (this.isFriend ? 1 : 0));
        parcel.writeByte((byte) (this.isBlocked ? 1 : 0));
        parcel.writeByte((byte) (this.isBlocking ? 1 : 0));
        parcel.writeByte((byte) (this.isFollowing ? 1 : 0));
        parcel.writeByte((byte) (this.isFollowed ? 1 : 0));
        if (!this.isVerified) {
            verified = false;
        }
        parcel.writeByte((byte) (verified ? 1 : 0));
        parcel.writeString(this.mAvatarUrl);
        parcel.writeString(this.mDesc);
        parcel.writeString(this.mScreenName);
        parcel.writeInt(this.mFollowingCount);
        parcel.writeString(this.mName);
        parcel.writeInt(this.mFollowerCount);
        parcel.writeString(this.mVerifiedContent);
        parcel.writeString(this.mMobile);
        // Must stay last to match the Parcel constructor, which rebuilds it with
        // UserIconStruct.CREATOR.
        parcel.writeTypedList(this.mRoleIconList);
    }

}
