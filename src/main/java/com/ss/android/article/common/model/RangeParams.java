package com.ss.android.article.common.model;

/**
 * Start and end have setters only; nothing here checks that start is before end.
 */
public class RangeParams extends ConfigBuilder {
    private long end;
    private long start;

    public RangeParams setEnd(long end) {
        this.end = end;
        return this;
    }

    public RangeParams setStart(long start) {
        this.start = start;
        return this;
    }

    // The short-video exit event (DetailEventReporter2.logEnterDetail posts it under
    // shortVideoExitType; the huoshan feeds read the category and detail type back).
    private long mediaId;
    private long detailType;
    private String categoryName;
    private String subCategoryName;
    private boolean mixed;
    private String logPb;

    public RangeParams setMediaId(long mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public RangeParams setDetailType(long detailType) {
        this.detailType = detailType;
        return this;
    }

    public RangeParams setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public RangeParams setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
        return this;
    }

    public RangeParams setMixed(boolean mixed) {
        this.mixed = mixed;
        return this;
    }

    public RangeParams setLogPb(String logPb) {
        this.logPb = logPb;
        return this;
    }

    public long getDetailType() {
        return detailType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The sub tab of the category (null when the feed has none: then only the category counts). */
    public String getSubCategoryName() {
        return subCategoryName;
    }

    public boolean isMixed() {
        return mixed;
    }
}
