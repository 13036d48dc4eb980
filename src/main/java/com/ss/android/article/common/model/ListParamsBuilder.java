/*
 * Fluent holder for list-request parameters: a time window and a duration, paging values, a source
 * id and type, a view type, a sort order, a label and a visibility flag. Setters store values
 * unchanged and return this, and getters read them back. Several ints and startTime start at -1
 * rather than 0, so an unset value reads back as -1, which differs from an explicit 0.
 */
package com.ss.android.article.common.model;

public class ListParamsBuilder {
    /**
     * startTime starts at -1 while endTime starts at 0, so a fresh builder reports a startTime of
     * -1 and an endTime of 0.
     */
    private long startTime = -1;
    private long endTime;
    private long duration;
    private boolean visible;
    private String label;
    /**
     * The five page fields default to -1. For example, getPageSize() returns -1 until setPageSize
     * is called, and setPageSize(0) makes it return 0.
     */
    private int pageIndex = -1;
    private int pageSize = -1;
    private int pageCount = -1;
    private int pageOffset = -1;
    private int pageTotal = -1;
    private String sourceId;
    /**
     * sourceType has no -1 default, so an unset value reads as 0, the same as an explicit 0.
     */
    private int sourceType;
    private int viewType = -1;
    private int sortOrder = -1;

    public long getEndTime() {
        return this.endTime;
    }

    /**
     * The argument named viewSettings is stored in viewType, which starts at -1.
     */
    public ListParamsBuilder setViewType(int viewSettings) {
        this.viewType = viewSettings;
        return this;
    }

    public ListParamsBuilder setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public ListParamsBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public ListParamsBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ListParamsBuilder setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public ListParamsBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ListParamsBuilder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public ListParamsBuilder setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ListParamsBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getLabel() {
        return this.label;
    }

    public int getViewType() {
        return this.viewType;
    }

    public ListParamsBuilder setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public ListParamsBuilder setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
        return this;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public ListParamsBuilder setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
        return this;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public ListParamsBuilder setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    /**
     * The argument named sortType is stored in sortOrder, which starts at -1.
     */
    public ListParamsBuilder setSortOrder(int sortType) {
        this.sortOrder = sortType;
        return this;
    }

    public int getPageOffset() {
        return this.pageOffset;
    }

    public int getPageTotal() {
        return this.pageTotal;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }
}
