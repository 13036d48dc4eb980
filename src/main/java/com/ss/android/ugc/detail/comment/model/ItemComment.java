/*
 * Holds one comment on an item: its string id, author, optional parent comment, text, status, sort
 * time, like count, nesting level, and the item and group it belongs to. Callers fill it through
 * setters. equals identifies a comment by its id text and sort time, and also by the author's user
 * id when both sides have an author. getIdValue turns the id text into a number.
 */
package com.ss.android.ugc.detail.comment.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;

public class ItemComment {
    String idStr;
    SpipeUser user;
    private ItemComment parentComment;
    String text;
    int status;
    /**
     * Compared in equals, so two copies of one comment with different sort times are not equal.
     */
    private long sortTime;
    int diggCount;
    private int level;
    int groupId;
    private long itemId;
    private String extraText;
    private Type sortType = Type.Newest;
    /**
     * Hook read by Robust's PatchProxy; when a method finds a patch through it, the patch's result
     * is returned and the method's own body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum Type {
        Newest,
        Hot;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public ItemComment getParentComment() {
        return this.parentComment;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public void setUser(SpipeUser user) {
        this.user = user;
    }

    public void setParentComment(ItemComment parentComment) {
        this.parentComment = parentComment;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getSortTime() {
        return this.sortTime;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public int getLevel() {
        return this.level;
    }

    /** The short video the comment belongs to. */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return this.itemId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public int getDiggCount() {
        return this.diggCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 20845, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 20845, new Class[]{Object.class}, Boolean.TYPE);
        } else if (o != null && o instanceof ItemComment) {
            ItemComment other = (ItemComment) o;
            boolean matches = true;
            // With an author on both sides, user id, id text and sort time must all match; for
            // example, idStr "7" and sortTime 100 on both but user ids 1 and 2 gives false.
            if (this.user != null && other.getUser() != null) {
                result = matches;
                // Both ids are compared as their raw text.
                if (other.getUser().mUserId != this.user.mUserId || !TextUtils.equals(this.idStr, other.idStr) || other.getSortTime() != this.sortTime) {
                    result = false;
                }

                return result;
            } else {
                result = matches;
                if (!TextUtils.equals(this.idStr, other.idStr)) {
                    result = false;
                }

                if (other.getSortTime() != this.sortTime) {
                    result = false;
                }

                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Parses idStr as a decimal long: "42" gives 42, while a null, empty or non-numeric id such as
     * "abc" throws NumberFormatException, which is caught and printed, giving 0.
     */
    public long getIdValue() {
        long defaultId = 0L;
        long id;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20844, new Class[0], Long.TYPE)) {
            id = (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20844, new Class[0], Long.TYPE);
        } else {
            id = defaultId;

            try {
                id = Long.parseLong(this.idStr);
            } catch (Exception e) {
                e.printStackTrace();
                id = defaultId;
            }
        }

        return id;
    }

    public SpipeUser getUser() {
        return this.user;
    }

    /**
     * Widens the int field, so group ids kept here are limited to the int range.
     */
    public long getGroupId() {
        return (long) this.groupId;
    }
}
