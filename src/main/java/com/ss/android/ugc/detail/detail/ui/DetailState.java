/*
 * Holds the mutable state of one short-video detail page: launch parameters parsed from the
 * opening URI, paging cursors, the list of media cells, the current item and its group id,
 * playback bookkeeping and logging extras. Most members only get and set fields. The few with
 * logic derive answers from stored fields: whether the current group is the last cell, whether
 * feed mode is on (maxCount equal to 5), and which JSON extras go with events. resetDetailState
 * clears only the current item, maxCount and group id. setCellList copies into the list this
 * object owns.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.UriParamUtils;
import com.ss.android.ugc.detail.cache.model.MediaItem;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pageUrl;
    private String fromType;
    private int groupPosition;
    private int itemPosition;
    private int pageIndex;
    private long playDuration;
    private boolean newLaunch = false;
    private String enterFrom;
    private boolean loadMoreEnabled;
    private boolean swipeEnabled;
    /**
     * -1 means no refresh time has been recorded yet.
     */
    private long lastRefreshTime = -1;
    private boolean favorite;
    private long lastCursor;
    private long enterTime;
    private String categoryName;
    private long forumId;
    private int sortType;
    /**
     * cursor and topCursor start at -1, the same value parseSchemaParams stores when the URI lacks
     * the parameter, so -1 stands for "not given".
     */
    private long cursor = -1;
    private long topCursor = -1;
    private int seq;
    /**
     * -1 means no item is selected.
     */
    private int selectedIndex = -1;
    /* 播放的最后位置 */
    private long lastPlayPosition = -1;
    private VideoInfo detailModel;
    /* tab for bottom bar */
    private String tabName = "detail_bottom_bar";
    private boolean autoPlay = false;
    private boolean hasMore = false;
    private boolean fullScreen = false;
    /**
     * Public and writable directly. isFeedMode compares it with 5, so the default 3 means not feed
     * mode, and resetDetailState puts 3 back.
     */
    public long maxCount = 3;//feed模式阈值
    private boolean preloaded;
    /**
     * Stays -1 until a group is set; isLastItemCurrent compares the last cell's group id with it.
     */
    private long currentGroupId = -1;
    private boolean showBottomBar = true;
    private boolean recommend = false;
    /**
     * This object owns the list. setCellList copies into it, and getCellList returns the same live
     * instance, so changes made through the returned list change this state.
     */
    private List<MediaItem> cellList = new ArrayList<>();
    private DetailItem detailData;
    private String commentSource;
    private String subCategoryName;
    private int umengCategoryType = 16;
    private long pausedDuration;
    /**
     * firstPlay and firstStay start true and change only through their setters.
     */
    private boolean firstPlay = true;
    private boolean firstStay = true;
    private boolean pageVisible;
    private boolean paused;
    private String gdExtJson;
    private boolean transitionEnabled;
    private com.ss.android.article.common.model.LogParamKeys logParams;

    /**
     * Repeats most defaults already given at the declarations. lastCursor (-1) and fromType
     * ("unknown") are set only here.
     */
    public DetailState() {
        lastCursor = -1;
        enterTime = 0L;
        playDuration = 0L;
        autoPlay = false;
        showBottomBar = true;
        loadMoreEnabled = true;
        lastPlayPosition = -1;
        tabName = "detail_bottom_bar";
        fromType = "unknown";
        pageIndex = 0;
        fullScreen = false;
        hasMore = false;
        recommend = false;
        cellList = new ArrayList<>();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isDetailDigged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21195, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21195, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // With no detail data, for example after resetDetailState, this answers false.
            if(null != detailData) {
                return detailData.isDeleted();
            } else {
                return false;
            }
        }
    }

    public boolean isDetailCollected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21196, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21196, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            if(null != detailData) {
                return detailData.allowComment();
            } else {
                return false;//防止研空指针
            }
        }
    }

    /**
     * Cursors, page index and cellList are kept. Only the current item is cleared, maxCount goes
     * back to 3 so isFeedMode turns false, and the group id returns to -1.
     */
    public void resetDetailState() {
        detailData = null;
        maxCount = 3;
        currentGroupId = -1;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public List<MediaItem> getCellList() {
        return cellList;
    }

    public boolean isLastItemCurrent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21199, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21199, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // True only when the list is not empty, the last cell's data is a DetailItem, and that
            // item's group id equals currentGroupId. An empty list, null data or a non-DetailItem
            // cell gives false.
            if(!cellList.isEmpty()) {
                MediaItem cellRef = cellList.get(cellList.size() - 1);
                if(cellRef.getData() != null) {
                    if(cellRef.getData() instanceof DetailItem) {
                        if(((DetailItem)cellRef.getData()).getGroupId() == currentGroupId) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    public long getForumId() {
        return forumId;
    }

    public int getSortType() {
        return sortType;
    }

    public int getSeq() {
        return seq;
    }

    public long getCursor() {
        return cursor;
    }

    public long getTopCursor() {
        return topCursor;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setItemPosition(int value) {
        itemPosition = value;
    }

    public void setLastRefreshTime(long value) {
        lastRefreshTime = value;
    }

    /**
     * A null uri leaves every field as it was. For a present uri, forum_id and sort_type are read
     * without a default, while cursor and top_cursor fall back to -1 and seq to 0 when absent. For
     * example, a URI with only cursor=100 gives cursor 100, topCursor -1 and seq 0.
     */
    public void parseSchemaParams(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 21200, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 21200, new Class[]{Uri.class}, Void.TYPE);
        } else {
            if (uri != null) {
                forumId = UriParamUtils.getLongQueryParam(uri, "forum_id");
                sortType = UriParamUtils.getIntQueryParam(uri, "sort_type");
                cursor = UriParamUtils.getLongQueryParamOrDefault(uri, "cursor", -1L);
                topCursor = UriParamUtils.getLongQueryParamOrDefault(uri, "top_cursor", -1L);
                seq = UriParamUtils.getIntQueryParamOrDefault(uri, "seq", 0);
            }
        }
    }

    public void setDetailData(DetailItem value) {
        detailData = value;
    }

    public void setDetailModel(VideoInfo value) {
        detailModel = value;
    }

    public void setPageUrl(String value) {
        pageUrl = value;
    }

    public void setCellList(List<MediaItem> value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 21197, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 21197, new Class[]{List.class}, Void.TYPE);
        } else {
            // Clearing and refilling keeps the owned list instance, so references previously
            // obtained from getCellList see the new contents. The caller's list itself is not
            // kept.
            cellList.clear();
            cellList.addAll(value);
        }
    }

    public void setRecommend(boolean value) {
        recommend = value;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }

    public void setLastCursor(long value) {
        lastCursor = value;
    }

    public void setTabName(String value) {
        tabName = value;
    }

    public void setHasMore(boolean value) {
        hasMore = value;
    }

    public void setGroupPosition(int value) {
        groupPosition = value;
    }

    public void setEnterTime(long value) {
        enterTime = value;
    }

    public void setFromType(String value) {
        fromType = value;
    }

    public void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setSortType(int value) {
        sortType = value;
    }

    public void setPlayDuration(long value) {
        playDuration = value;
    }

    public void setCategoryName(String value) {
        categoryName = value;
    }

    public void setShowBottomBar(boolean value) {
        showBottomBar = value;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setSeq(int value) {
        seq = value;
    }

    public void setLastPlayPosition(long value) {
        lastPlayPosition = value;
    }

    public void setEnterFrom(String value) {
        enterFrom = value;
    }

    public void setLoadMoreEnabled(boolean value) {
        loadMoreEnabled = value;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setSelectedIndex(int value) {
        selectedIndex = value;
    }

    public void setMaxCount(long value) {
        maxCount = value;
    }

    public void setFavorite(boolean value) {
        favorite = value;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setSwipeEnabled(boolean value) {
        swipeEnabled = value;
    }

    public void setCurrentGroupId(long value) {
        currentGroupId = value;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setNewLaunch(boolean value) {
        newLaunch = value;
    }

    public void setCursor(long value) {
        cursor = value;
    }

    public void setTopCursor(long value) {
        topCursor = value;
    }

    public boolean isShowBottomBar() {
        return showBottomBar;
    }

    public void setPreloaded(boolean value) {
        preloaded = value;
    }

    public void setFullScreen(boolean value) { fullScreen = value; }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public long getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void resetLastPlayPosition() {
        lastPlayPosition = -1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * pageIndex starts at 0 in the constructor and is only moved by this method or setPageIndex.
     */
    public void incrementPageIndex () {
        pageIndex++;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public String getFromType() {
        return fromType;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public VideoInfo getDetailModel() {
        return detailModel;
    }

    public long getMaxCount() {
        return maxCount;
    }

    public long getCurrentGroupId() {
        return currentGroupId;
    }

    public DetailItem getDetailData() { return detailData; }

    /** The item the page shows now. */
    public DetailItem getCurrentItem() { return detailData; }

    public DetailItem getMedia() { return detailData; }

    public void setCommentSource(String value) { commentSource = value; }

    /** Extra params of the page's events: the source of the comment list when one was set. */
    public org.json.JSONObject getEventExtra() {
        // A new object is built on every call, so callers can add their own keys without affecting
        // later calls.
        org.json.JSONObject extra = new org.json.JSONObject();
        if (commentSource != null) {
            // JSONObject.put declares the checked JSONException; if it were thrown, the returned
            // object would simply lack comment_source.
            try {
                extra.put("comment_source", commentSource);
            } catch (org.json.JSONException ignored) {
            }
        }
        return extra;
    }

    /** Sub category of the page's category (the short-video tab's sub tab); the scroll event's label. */
    public String getSubCategoryName() { return subCategoryName; }

    public void setSubCategoryName(String value) { subCategoryName = value; }

    /** Category type of the page's events: the short-video type (16) unless set otherwise. */
    public int getUmengCategoryType() { return umengCategoryType; }

    /** Detail type sent under the decouple strategy; this page has no other type than its own. */
    public long getDecoupledDetailType() { return maxCount; }

    /** The page was opened from the mixed feed (detail type 5, feed mode). */
    public boolean isMixed() { return isFeedMode(); }

    /** The display options of the detail URI (show_virtual_navbar); null when the page was not opened from one. */
    public com.ss.android.ugc.detail.detail.model.DetailParams getDisplayConfig() {
        // Only a detailModel that is a DetailParams carries display options; any other VideoInfo,
        // or null, gives null.
        return detailModel instanceof com.ss.android.ugc.detail.detail.model.DetailParams
                ? (com.ss.android.ugc.detail.detail.model.DetailParams) detailModel : null;
    }

    /** log_pb of the detail URI the page was opened with. */
    public String getLogPb() {
        // Same type check as getDisplayConfig, so a plain VideoInfo model yields a null log_pb.
        return detailModel instanceof com.ss.android.ugc.detail.detail.model.DetailParams
                ? ((com.ss.android.ugc.detail.detail.model.DetailParams) detailModel).getLogPb() : null;
    }

    public long getPausedDuration() { return pausedDuration; }

    public void setPausedDuration(long value) { pausedDuration = value; }

    public boolean isFirstPlay() { return firstPlay; }

    public void setFirstPlay(boolean value) { firstPlay = value; }

    /** True while the user stays on the page the screen was opened on. */
    public boolean isFirstStay() { return firstStay; }

    public void setFirstStay(boolean value) { firstStay = value; }

    public boolean isPageVisible() { return pageVisible; }

    public void setPageVisible(boolean value) { pageVisible = value; }

    public boolean isPaused() { return paused; }

    public void setPaused(boolean value) { paused = value; }

    /** gd_ext_json of the detail URI: the "source" of the page's events. */
    public String getGdExtJson() { return gdExtJson; }

    public void setGdExtJson(String value) { gdExtJson = value; }

    /** The screen was opened from a cover, so leaving it animates back to the list. */
    public boolean isTransitionEnabled() { return transitionEnabled; }

    public void setTransitionEnabled(boolean value) { transitionEnabled = value; }

    /** A comment was posted (its count is raised by the comment loader): the comment list's source is used up. */
    public void onCommentPosted() {
        // From here on, getEventExtra returns an empty object until setCommentSource is called
        // again.
        commentSource = null;
    }

    /** Stay-event params handed in by the opener of the page (group and item ids); null when none were. */
    public com.ss.android.article.common.model.LogParamKeys getLogParams() { return logParams; }

    /**
     * Gives -1 when no detail data is set.
     */
    public long getUserId() { return detailData != null ? detailData.getUserId() : -1; }

    public boolean isNewLaunch() {
        return newLaunch;
    }

    public boolean isFeedMode() {//feed模式
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21194, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21194, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // True for exactly maxCount 5, whether it came from setMaxCount or from a direct write
            // to the public field.
            return getMaxCount() == 5;
        }
    }

    public String getCategoryName() {
        return categoryName;
    }
}
