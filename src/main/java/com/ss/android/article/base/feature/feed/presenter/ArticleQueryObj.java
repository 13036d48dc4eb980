package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.module.OpenLinkInfo;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters and results of one feed query; queryType is fixed by the constructor used.
 */
public class ArticleQueryObj {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final int categoryId;
    public boolean isPreload;
    public final String categoryName;
    public final boolean useCache;
    public final long timeStart;
    public final long timeEnd;
    public final int channelId;
    public final String tag;
    public final int offset;
    public boolean isRefresh;
    public final boolean isOffline;
    public final String channel;
    public final String extra;
    public final boolean needLocal;
    public final boolean needCache;
    public final long sinceTime;
    public final long untilTime;
    public final long requestId;
    public long sessionId;
    public boolean isAutoRefresh;
    public String subType;
    public String extraParams;
    public List<CellRef> cellList;
    public List<CellRef> readCells;
    public List<CellRef> pendingCells;
    public boolean isVideo;
    public int actionType;
    public int loadMode;
    public long lastTime;
    public boolean needDetail;
    public boolean hasAd;
    public AdModel adModel;
    public boolean fromCache;
    public long firstTime;
    public long localTime;
    public long behotTime;
    public long fetchTime;
    public int pageSize;
    public final int queryType;
    public String cityName;
    public long nextTime;
    public long prevTime;
    public long startTime;
    public long endTime;
    public boolean refreshRequired;
    public int retryCount;
    public long minBehotTime;
    public long maxBehotTime;
    public boolean hasMoreCells;
    public String queryId;
    public String source;
    public String errorMsg;
    public String tips;
    public final int count;
    public RequestStatList requestStats = new RequestStatList();
    public int queryFlag;
    /**
     * Minus one marks "not yet recorded", so a real zero timestamp stays distinguishable.
     */
    public long sentTime = -1;
    public long cacheTime = -1;
    public EnumSet<CtrlFlag> ctrlFlags;
    public long createTime;
    public List<OpenLinkInfo> openLinks;
    public String strategy;
    public long ttl;
    public long loadTime;
    public boolean isFirstPage;
    public int pageCount;
    public int errorCode;
    public int newCount;
    public boolean isDone = false;
    public boolean isHorizontal;

    /**
     * Shared constructor; channel is always "news" and createTime is taken at construction.
     */
    private ArticleQueryObj(int queryType, int categoryId, String categoryName, boolean useCache,
                            long timeStart, long timeEnd, int channelId, int offset,
                            boolean isOffline, boolean needLocal, boolean needCache, String tag,
                            String extra, long sinceTime, long untilTime, int count, long requestId) {
        this.queryType = queryType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.useCache = useCache;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.channelId = channelId;
        this.offset = offset;
        this.tag = tag;
        this.isOffline = isOffline;
        this.needLocal = needLocal;
        this.needCache = needCache;
        this.channel = "news";
        this.extra = extra;
        this.sinceTime = sinceTime;
        this.untilTime = untilTime;
        this.createTime = System.currentTimeMillis();
        this.openLinks = new ArrayList<OpenLinkInfo>();
        this.count = count;
        this.requestId = requestId;
    }

    public ArticleQueryObj(int categoryId, String categoryName, boolean useCache,
                           long timeStart, long timeEnd, int channelId, int offset,
                           boolean isOffline, boolean needLocal, boolean needCache,
                           String tag, String extra, String subType,
                           EnumSet<CtrlFlag> ctrlFlags, int count, long requestId, String extraParams) {
        // Query type 5 carries a channel id, control flags and extra params; sinceTime is -1 and
        // untilTime 0.
        this(5, categoryId, categoryName, useCache, timeStart, timeEnd, channelId, offset,
                isOffline, needLocal, needCache, tag, extra, -1, 0, count, requestId);
        this.subType = subType;
        this.ctrlFlags = ctrlFlags;
        this.extraParams = extraParams;
    }

    public ArticleQueryObj(int categoryId, String categoryName, boolean useCache,
                           long timeStart, long timeEnd, int offset,
                           boolean isOffline, boolean needLocal, boolean needCache,
                           String tag, String subType, int count, long requestId, String strategy, long ttl) {
        // Query type 7 carries a strategy and ttl; channel id is 0 and no control flags or extra
        // string are set.
        this(7, categoryId, categoryName, useCache, timeStart, timeEnd, 0, offset,
                isOffline, needLocal, needCache, tag, null, -1, 0, count, requestId);
        this.subType = subType;
        this.strategy = strategy;
        this.ttl = ttl;
    }

    public ArticleQueryObj(int categoryId, String categoryName, boolean useCache,
                           long timeStart, long timeEnd, int offset,
                           boolean isOffline, boolean needLocal, boolean needCache,
                           String tag, String extra, String subType,
                           EnumSet<CtrlFlag> ctrlFlags, int count, long requestId) {
        // Query type 1 is like type 5 but without channel id or extra params.
        this(1, categoryId, categoryName, useCache, timeStart, timeEnd, 0, offset, isOffline,
                needLocal, needCache, tag, extra, -1, 0, count, requestId);
        this.subType = subType;
        this.ctrlFlags = ctrlFlags;
    }

    public ArticleQueryObj(int categoryId, boolean useCache,
                           long timeStart, long timeEnd, int offset, boolean isOffline, long sinceTime) {
        // Query type 2 has an empty category name, no tag or extra, zero count and request id, and
        // a real sinceTime.
        this(2, categoryId,"", useCache, timeStart, timeEnd, 0, offset,
                isOffline, false, false,
                null, null, sinceTime, 0, 0, 0);
    }

    /**
     * False for a null flag or when no flag set was given, so callers need no null checks.
     */
    public boolean hasCtrlFlag(CtrlFlag flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, 10033, new Class[]{CtrlFlag.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{flag}, this, changeQuickRedirect, false, 10033, new Class[]{CtrlFlag.class}, Boolean.TYPE);
        }
        return flag != null && ctrlFlags != null && ctrlFlags.contains(flag);
    }

    /**
     * Control flags passed in an EnumSet; a constant's name is part of any code that refers to it
     * by name.
     */
    public static enum CtrlFlag {
        onVideoTab,
        onTopHotSoon,
        onTopAweme,
        onHotSoonVideoTab,
        onMoreShortVideo;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Request attempts for one query, kept in the order they were added.
     */
    public static class RequestStatList {

        public static ChangeQuickRedirect changeQuickRedirect;

        private LinkedList<RequestStat> stats = new LinkedList<RequestStat>();

        /**
         * Throws NoSuchElementException when no stat has been added yet.
         */
        public RequestStat getLastStat() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10037, new Class[0], RequestStat.class)) {
                return (RequestStat) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10037, new Class[0], RequestStat.class);
            }
            return stats.getLast();
        }

        public void addStat(RequestStat st) {
            if (PatchProxy.isSupport(new Object[]{st}, this, changeQuickRedirect, false, 10036, new Class[]{RequestStat.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{st}, this, changeQuickRedirect, false, 10036, new Class[]{RequestStat.class}, Void.TYPE);
            } else {
                stats.add(st);
            }
        }

        /**
         * Builds {"stat_list": [...]}; if a stat fails to serialise, the list is left out and the
         * object may be empty.
         */
        public JSONObject toJson() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10038, new Class[0], JSONObject.class)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10038, new Class[0], JSONObject.class);
            }
            if(stats == null)
                return null;
            JSONObject ret = new JSONObject();
            JSONArray arr = new JSONArray();
            try {
                for (RequestStat stat : stats) {
                    arr.put(stat.toJson());
                }
                ret.put("stat_list", arr);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            return ret;
        }
    }

    public static class RequestStat {

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean usingHttps;
        public int status;
        public String remoteIp;
        public long reqTime;
        public long decodeTime;
        public boolean contentHijack = false;
        public String ssSign;
        public String localSign;
        public String rawSign;
        public boolean is2g;
        public int httpsFailTimes;
        public boolean https2Http;
        public int httpQuestTime;
        public boolean httpRetry;
        public boolean showHijack;
        public boolean isStrict;
        public boolean bodyIsJson;
        public String exception, exceptionMsg;

        /**
         * Exception fields are written only when non-empty, so missing ones are absent rather than
         * null.
         */
        JSONObject toJson() throws JSONException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10039, new Class[0], JSONObject.class)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10039, new Class[0], JSONObject.class);
            }
            JSONObject obj = new JSONObject();
            obj.put("using_https", usingHttps);
            obj.put("status", status);
            obj.put("remote_ip", remoteIp);
            obj.put("req_time", reqTime);
            obj.put("content_hijack", contentHijack);
            obj.put("ss_sign", ssSign);
            obj.put("local_sign", localSign);
            obj.put("raw_sign", rawSign);
            obj.put("is_2g", is2g);
            obj.put("https_fail_times", httpsFailTimes);
            obj.put("https2http", https2Http);
            obj.put("http_quest_time", httpQuestTime);
            obj.put("http_retry", httpRetry);
            obj.put("show_hijack", showHijack);
            obj.put("is_strict", isStrict);
            obj.put("body_is_json", bodyIsJson);
            obj.put("decode_time", decodeTime);
            if (!StringUtils.isEmpty(exception))
                obj.put("exception", exception);
            if (!StringUtils.isEmpty(exceptionMsg))
                obj.put("exception_msg", exceptionMsg);
            return obj;
        }
    }
}
