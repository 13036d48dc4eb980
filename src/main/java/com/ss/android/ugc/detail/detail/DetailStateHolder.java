/*
 * Keeps the context of the current detail session in static fields shared across the process:
 * where it was entered from, the category, group and item ids, whether it came from the feed, a
 * start time, a page source and the autoplay flag. Ids and start time use -1 as their unset value,
 * and strings use the empty string. reset returns every field to those defaults, while clearIds
 * clears only the category and the two ids.
 */
package com.ss.android.ugc.detail.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailStateHolder {
    private static String enterFrom = "";
    private static String categoryName = "";
    private static long groupId = -1;
    private static long itemId = -1;
    private static boolean fromFeed = false;
    private static long startTime = -1;
    /**
     * pageFrom and autoPlay are public, so callers can write them without the setters; reset still
     * restores both.
     */
    public static String pageFrom = "";
    public static boolean autoPlay = true;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getEnterFrom() {
        return enterFrom;
    }

    public static void setGroupId(long groupId) {
        DetailStateHolder.groupId = groupId;
    }

    public static void setEnterFrom(String enterFrom) {
        DetailStateHolder.enterFrom = enterFrom;
    }

    public static void setFromFeed(boolean fromFeed) {
        DetailStateHolder.fromFeed = fromFeed;
    }

    public static String getCategoryName() {
        return categoryName;
    }

    public static void setItemId(long itemId) {
        DetailStateHolder.itemId = itemId;
    }

    public static void setCategoryName(String categoryName) {
        DetailStateHolder.categoryName = categoryName;
    }

    public static void setAutoPlay(boolean autoPlay) {
        DetailStateHolder.autoPlay = autoPlay;
    }

    public static long getGroupId() {
        return groupId;
    }

    public static void setStartTime(long startTime) {
        DetailStateHolder.startTime = startTime;
    }

    public static void setPageFrom(String pageFrom) {
        DetailStateHolder.pageFrom = pageFrom;
    }

    public static long getItemId() {
        return itemId;
    }

    public static boolean isFromFeed() {
        return fromFeed;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Restores all eight fields to the same values as their initializers, including autoPlay back
     * to true.
     */
    public static void reset() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, 20891, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, 20891, new Class[0], Void.TYPE);
        } else {
            setEnterFrom("");
            setCategoryName("");
            setGroupId(-1L);
            setItemId(-1L);
            setStartTime(-1L);
            setAutoPlay(true);
            setFromFeed(false);
            setPageFrom("");
        }
    }

    /**
     * Keeps the enter source, feed flag, start time, autoplay and page source, so only the
     * category and ids of the current content are dropped.
     */
    public static final void clearIds() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, 20892, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, 20892, new Class[0], Void.TYPE);
        } else {
            setCategoryName("");
            setGroupId(-1L);
            setItemId(-1L);
        }
    }
}
