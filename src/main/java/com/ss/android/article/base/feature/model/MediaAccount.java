/*
 * Models a media account that a user can subscribe to, pairing account details with an EntryItem
 * obtained for the same media id that holds subscription and loading state. fromJson builds an
 * account from JSON and, when the subscription flag is present, copies the flag and the non-empty
 * name, avatar and description into the entry. Accounts compare by sortOrder with the highest
 * first, and are equal and hash by mediaId alone, so two accounts with the same id but different
 * names are equal.
 */
package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.common.JsonUtils;

import org.json.JSONObject;

public class MediaAccount implements Comparable {
    public static ChangeQuickRedirect quickRedirect;
    public final EntryItem entryItem;
    public long mediaId; // 账号ID
    public long userId; // 用户ID
    public String name;
    public String description;
    public String avatarUrl;
    public String openUrl;
    public long sortOrder; // 排序weight
    public boolean userVerified; // 是否认证过

    public MediaAccount(long id) {
        mediaId = id;
        // The entry is fetched by id, and both isSubscribed and isLoading answer from it rather
        // than from fields of this class.
        entryItem = EntryItem.obtain(id);
    }

    public static MediaAccount fromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 10645, new Class[]{JSONObject.class}, MediaAccount.class)) {
            return (MediaAccount) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 10645, new Class[]{JSONObject.class}, MediaAccount.class);
        }
        // Returns null for a null json or for a media_id that is missing, zero or negative.
        // sortOrder is not read from JSON and stays 0.
        MediaAccount account = null;
        if (json != null) {
            long mediaId = json.optLong("media_id");
            if (mediaId > 0) {
                account = new MediaAccount(mediaId);
                account.userId = json.optLong("user_id");
                account.avatarUrl = json.optString("avatar_url");
                account.name = json.optString("name");
                account.openUrl = json.optString("open_url");
                account.description = json.optString("description");
                account.userVerified = json.optBoolean("user_verified");
                // The has check means an absent "subcribed" key leaves the entry's current
                // subscription state untouched. The fields above are set first because syncEntry
                // copies them.
                if (json.has("subcribed")) {
                    if (account.entryItem != null) {
                        account.syncEntry(JsonUtils.optBoolean(json, "subcribed", false));
                    }
                }
            }
        }
        return account;
    }

    private void syncEntry(boolean subscribed) {
        if (PatchProxy.isSupport(new Object[]{subscribed ? (byte) 1 : (byte) 0}, this, quickRedirect, false, 10647, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscribed ? (byte) 1 : (byte) 0}, this, quickRedirect, false, 10647, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        this.entryItem.setSubscribed(subscribed);
        this.entryItem.mType = 1;
        // An empty name, avatar or description never overwrites what the entry already holds.
        if (!StringUtils.isEmpty(this.name)) {
            this.entryItem.mName = this.name;
        }

        if (!StringUtils.isEmpty(this.avatarUrl)) {
            this.entryItem.mIconUrl = this.avatarUrl;
        }
        if (!StringUtils.isEmpty(this.description)) {
            this.entryItem.mDescription = this.description;
        }
    }

    public int compareSortOrder(MediaAccount o) {
        // A higher sortOrder sorts first: this 10 against 5 gives -1, equal values give 0, a lower
        // value gives 1, and a null argument also gives 1.
        int result = 1;
        if (o != null) {
            if (sortOrder > o.sortOrder) {
                result = -1;
            } else if (sortOrder == o.sortOrder) {
                result = 0;
            }
        }
        return result;
    }

    public boolean isLoading() {
        return entryItem.mIsLoading;
    }

    public boolean isSubscribed() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10646, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10646, new Class[0], Boolean.TYPE)).booleanValue() : entryItem.isSubscribed();
    }

    public String getSummary() {
        return "";
    }

    @Override
    public int compareTo(Object o) {
        // An argument that is not a MediaAccount throws ClassCastException at the cast.
        return compareSortOrder((MediaAccount) o);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 10648, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 10648, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Requires the exact same class, so a subclass instance never equals a MediaAccount
            // with the same id.
            if (o != null && getClass() == o.getClass()) {
                MediaAccount account = (MediaAccount) o;
                return this.mediaId == account.mediaId;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, which matches equals
        // comparing only mediaId.
        return (int) (this.mediaId ^ (this.mediaId >>> 32));
    }

    @Override
    public String toString() {
        return !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10649, new Class[0], String.class) ? "id:" + this.mediaId + ";name: " + this.name : (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10649, new Class[0], String.class);
    }
}
