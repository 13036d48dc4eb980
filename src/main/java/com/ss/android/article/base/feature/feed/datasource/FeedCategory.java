package com.ss.android.article.base.feature.feed.datasource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * model, store parameters need to load data, and the info to describe a category
 */
public class FeedCategory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plain model with public fields; the setters return this so calls can be chained.
     */
    public int priority = 1;
    public long expireTime;
    /**
     * -1 is the default when no maximum count is set.
     */
    public int maxCount = -1;
    public boolean enabled = true;
    public String taskName;
    public String sourceTag;
    public boolean forceLoad;
    public int loadCount = 0;
    public String apiUrl;
    public String extraParam;
    public boolean useCache;
    public String subTag;
    public String pageType;

    public FeedCategory(String category) {
        this.taskName = category;
    }

    public static FeedCategory forKey(String taskKey) {
        if (PatchProxy.isSupport(new Object[] { taskKey }, null, changeQuickRedirect, true, 9431,
                new Class[] { String.class }, FeedCategory.class)) {
            return ((FeedCategory)PatchProxy.accessDispatch(new Object[] { taskKey }, null, changeQuickRedirect,
                    true, 9431, new Class[] { String.class }, FeedCategory.class));
        }
        FeedCategory c;
        // Only "__all__" gets a source tag and a load count of 1; every other key keeps the field
        // defaults. A null key throws here.
        if (taskKey.equals("__all__")) {
            c = new FeedCategory("__all__");
            c.setSourceTag("__all__");
            c.setLoadCount(1);
        } else {
            c = new FeedCategory(taskKey);
        }
        return c;
    }

    public FeedCategory setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public FeedCategory setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public FeedCategory setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public FeedCategory setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
        return this;
    }

    public FeedCategory setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FeedCategory setApiUrl(String url) {
        this.apiUrl = url;
        return this;
    }

    public FeedCategory setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public FeedCategory setSubTag(String tag) {
        this.subTag = tag;
        return this;
    }

    public FeedCategory setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public FeedCategory setLoadCount(int count) {
        this.loadCount = count;
        return this;
    }

    public FeedCategory setPageType(String type) {
        this.pageType = type;
        return this;
    }

    /*
     * The feed screen names the same fields by what it passes in: the category it refreshes
     * (sourceTag), the refer type (priority), whether it is a concern video list paged by offset
     * (forceLoad), the forum id (expireTime), the extra params, whether it is on the video tab
     * (useCache), the concern video query (subTag), the Q&A refer type (maxCount), the api params
     * (apiUrl), whether the last-read cell is shown in the feed (enabled) and the list type
     * (loadCount).
     */
    public FeedCategory setCategory(String category) {
        return setSourceTag(category);
    }

    public FeedCategory setReferType(int referType) {
        return setPriority(referType);
    }

    public FeedCategory setFromConcernVideo(boolean fromConcernVideo) {
        return setForceLoad(fromConcernVideo);
    }

    public FeedCategory setMovieId(long movieId) {
        return setExpireTime(movieId);
    }

    public FeedCategory setExtra(String extra) {
        this.extraParam = extra;
        return this;
    }

    public FeedCategory setOnVideoTab(boolean onVideoTab) {
        return setUseCache(onVideoTab);
    }

    public FeedCategory setConcernVideoQuery(String query) {
        return setSubTag(query);
    }

    public FeedCategory setWendaReferType(int referType) {
        return setMaxCount(referType);
    }

    public FeedCategory setApiParam(String apiParam) {
        return setApiUrl(apiParam);
    }

    public FeedCategory setInFeedView(boolean inFeedView) {
        return setEnabled(inFeedView);
    }

    public FeedCategory setListType(int listType) {
        return setLoadCount(listType);
    }
}
