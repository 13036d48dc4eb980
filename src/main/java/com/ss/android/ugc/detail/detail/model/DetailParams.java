package com.ss.android.ugc.detail.detail.model;

/**
 * The query of a short-video detail URI (sslocal://awemevideo?...), parsed by
 * DetailHelper.parseDetailParams. It is the page's detail model (DetailState.getDetailModel(), a
 * VideoInfo), so the values that the page reads through VideoInfo stand there: the card position
 * as position, the category name as coverUrl (the feed source the presenter reports), the group
 * id as offset, not_show_dislike as hidden, the group source as quality and the app download flag as orientation, as
 * DetailPageChangeListener fills them for later pages.
 */
public class DetailParams extends VideoInfo {
    private long groupId;
    private long userId;
    private long cardId;
    private boolean networkAlert;
    private boolean loadMore;
    private int cardSize;
    private String sourceFrom;
    private String requestId;
    private String enterFrom;
    private String logPb;
    private String listEntrance;
    private String decouplingCategoryName;
    private String videoLoadMoreOption;
    private String videoListEntrance;
    private int enterDetailType;
    private String fromNotification;
    private boolean showVirtualNavbar;

    public void setAppDownloadFlag(int flag) {
        setOrientation(flag);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
        setOffset(groupId);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setCardPosition(long cardPosition) {
        setPosition(cardPosition);
    }

    public void setGroupSource(int groupSource) {
        setQuality(groupSource);
    }

    public void setNetworkAlert(boolean networkAlert) {
        this.networkAlert = networkAlert;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** not_show_dislike: the share dialog leaves out its dislike item (read as isHidden()). */
    public void setNotShowDislike(boolean notShowDislike) {
        setHidden(notShowDislike);
    }

    public void setCardSize(int cardSize) {
        this.cardSize = cardSize;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCategoryName(String categoryName) {
        setCoverUrl(categoryName);
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public String getLogPb() {
        return logPb;
    }

    public void setListEntrance(String listEntrance) {
        this.listEntrance = listEntrance;
    }

    public void setDecouplingCategoryName(String decouplingCategoryName) {
        this.decouplingCategoryName = decouplingCategoryName;
    }

    public void setVideoLoadMoreOption(String videoLoadMoreOption) {
        this.videoLoadMoreOption = videoLoadMoreOption;
    }

    public void setVideoListEntrance(String videoListEntrance) {
        this.videoListEntrance = videoListEntrance;
    }

    public void setEnterDetailType(int enterDetailType) {
        this.enterDetailType = enterDetailType;
    }

    public void setFromNotification(String fromNotification) {
        this.fromNotification = fromNotification;
    }

    public void setShowVirtualNavbar(boolean showVirtualNavbar) {
        this.showVirtualNavbar = showVirtualNavbar;
    }

    /** With the virtual navigation bar shown, the page fits the visible height instead of the real display. */
    public boolean useVisibleHeight() {
        return showVirtualNavbar;
    }
}
