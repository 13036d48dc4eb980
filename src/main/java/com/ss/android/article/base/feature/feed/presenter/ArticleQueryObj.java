/*
 * Carries one feed query from the caller that builds it to the code that runs it, and back with
 * its results. Four public constructors each fix a query type (5, 7, 1 or 2) and delegate to one
 * private constructor that fills the shared fields. Afterwards callers set request options and
 * read results through public fields. The cell list is attached by setCells under three field
 * names, and hasFlag tests the optional control flags. Per-request network stats go in
 * requestStats and can be dumped as JSON through RequestStatList and RequestStat.
 */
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

public class ArticleQueryObj {

    /**
     * When a patch is registered here, the guarded methods hand their call to
     * PatchProxy.accessDispatch and return its result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Also copied into pageIndex and queryCounter at construction, so the three start equal and
     * only the two mutable ones can drift.
     */
    public final int requestSeq;
    public boolean isPreload;
    public final String category;
    /**
     * Also copied into isLocal, which callers may later change while preferLocal stays fixed.
     */
    public final boolean preferLocal;
    public final int offset;
    public final String from;
    public final int count;
    public boolean isRefresh;
    public final boolean localFirst;
    /**
     * Always "news" for every constructor.
     */
    public final String channel;
    public final String extra;
    public final boolean needLocal;
    public final boolean clearCache;
    /**
     * Only the type 2 constructor passes a real sinceTime; every other type stores -1, and
     * untilTime is always 0.
     */
    public final long sinceTime;
    public final long untilTime;
    public long concernId;
    public long sessionId;
    public boolean isAutoRefresh;
    public String apiParam;
    public String extraJson;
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
    /**
     * 5, 7, 1 or 2, chosen by which public constructor was called.
     */
    public final int type;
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
    public int refer;
    /**
     * Each query gets its own empty stats list, so getLast on a fresh query throws.
     */
    public RequestStatList requestStats = new RequestStatList();
    public int queryFlag;
    /**
     * sentTime and cacheTime start at -1 rather than 0.
     */
    public long sentTime = -1;
    public long cacheTime = -1;
    /**
     * Left null by the type 7 and type 2 constructors; hasFlag copes with that.
     */
    public EnumSet<CtrlFlag> ctrlFlags;
    /**
     * Set once from the wall clock when the object is built.
     */
    public long createTime;
    /**
     * Starts as an empty list, never null, right after construction.
     */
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
    // Request-side settings that the callers fill in after construction.
    public int pageIndex;
    public int queryCounter;
    public boolean isLocal;
    /**
     * Defaults to -1 rather than 0 until a caller sets it.
     */
    public int refreshReason = -1;
    public boolean auto;
    public boolean loaded;
    public boolean refreshMode;
    public List<CellRef> pendingRemovals;
    public boolean isCardQuery;
    public boolean forceReload;
    public boolean hasTopCells;
    public String localCity;
    public long entryId;
    public long movieId;
    public String historyType;
    // Results, filled in by ArticleQueryTask and the feed's data provider.
    public List<CellRef> items;
    public List<CellRef> data;
    public List<CellRef> topCells;
    public List<CellRef> pendingCards;
    public Object extraData;
    public boolean hasMore;
    public boolean hasResult;
    public boolean hasMoreToRefresh;
    public boolean localHasMore;
    public boolean loginStatus;
    public boolean showTopPgcList;
    public boolean subEntranceMissing;
    public boolean multiRequest;
    public boolean categoryHasRug;
    public boolean hasCachedData;
    public boolean shouldRefetch;
    public boolean hasRetried;
    public boolean headFetch;
    public boolean needUpdate;
    public boolean localEmpty;
    public boolean skipHeaderCards;
    public boolean clickable;
    public boolean hasMoreCache;
    public boolean noMoreData;
    public int totalCount;
    public int feedFlag;
    public int actionToLastStick;
    public int showEtStatus;
    public int offsetResult;
    public int errorSubCode;
    public int flags;
    public int updateType;
    public int prefetchLimit;
    public String postContentHint;
    public String errorMessage;
    public String errorDetail;
    public String errorTag;
    public String errorIp;
    public String exception;
    public String exceptionMsg;
    public String settingKey;
    public long lastConcernId;
    public long firstBehotTime;
    public long lastBehotTime;
    public long localTimeStamp;
    public long localQueryCost;
    public long requestTime;
    public long costTime;
    public long parseStartTime;
    public long parseEndTime;
    public long parseCost;
    public long storeStartTime;
    public long storeEndTime;
    public long storeCost;
    public long networkTime;
    public long netEndTime;
    public long netRequestTime;
    public long localLoadTime;
    public long parseDuration;
    public long dbStartTime;
    public long dbEndTime;
    public long dbDuration;
    public long loadDuration;
    public long readTime;
    public long cursor;
    public long refreshTime;
    public long groupId;

    /**
     * Every public constructor funnels through here; fields not passed in keep Java defaults or
     * their field initializers, such as requestStats and refreshReason.
     */
    private ArticleQueryObj(int type, int requestSeq, String category, boolean preferLocal,
                            long minBehotTime, long maxBehotTime, int offset, int count,
                            boolean localFirst, boolean needLocal, boolean clearCache, String from,
                            String extra, long sinceTime, long untilTime, int refer, long concernId) {
        this.type = type;
        this.requestSeq = requestSeq;
        this.pageIndex = requestSeq;
        this.queryCounter = requestSeq;
        this.category = category;
        this.preferLocal = preferLocal;
        this.isLocal = preferLocal;
        this.minBehotTime = minBehotTime;
        this.maxBehotTime = maxBehotTime;
        this.offset = offset;
        this.count = count;
        this.from = from;
        this.localFirst = localFirst;
        this.needLocal = needLocal;
        this.clearCache = clearCache;
        this.channel = "news";
        this.extra = extra;
        this.sinceTime = sinceTime;
        this.untilTime = untilTime;
        this.createTime = System.currentTimeMillis();
        this.openLinks = new ArrayList<OpenLinkInfo>();
        this.refer = refer;
        this.concernId = concernId;
    }

    public ArticleQueryObj(int requestSeq, String category, boolean preferLocal,
                           long minBehotTime, long maxBehotTime, int offset, int count,
                           boolean localFirst, boolean needLocal, boolean clearCache,
                           String from, String extra, String apiParam,
                           EnumSet<CtrlFlag> ctrlFlags, int refer, long concernId, String extraJson) {
        // Query type 5 carries an offset, control flags and extra JSON params; sinceTime is -1 and
        // untilTime 0.
        this(5, requestSeq, category, preferLocal, minBehotTime, maxBehotTime, offset, count,
                localFirst, needLocal, clearCache, from, extra, -1, 0, refer, concernId);
        // These fields are set after delegation because the private constructor has no parameters
        // for them.
        this.apiParam = apiParam;
        this.ctrlFlags = ctrlFlags;
        this.extraJson = extraJson;
    }

    public ArticleQueryObj(int requestSeq, String category, boolean preferLocal,
                           long minBehotTime, long maxBehotTime, int count,
                           boolean localFirst, boolean needLocal, boolean clearCache,
                           String from, String apiParam, int refer, long concernId, String strategy, long ttl) {
        // Query type 7 carries a strategy and ttl; offset is 0 and no control flags or extra
        // string are set.
        this(7, requestSeq, category, preferLocal, minBehotTime, maxBehotTime, 0, count,
                localFirst, needLocal, clearCache, from, null, -1, 0, refer, concernId);
        this.apiParam = apiParam;
        this.strategy = strategy;
        this.ttl = ttl;
    }

    public ArticleQueryObj(int requestSeq, String category, boolean preferLocal,
                           long minBehotTime, long maxBehotTime, int count,
                           boolean localFirst, boolean needLocal, boolean clearCache,
                           String from, String extra, String apiParam,
                           EnumSet<CtrlFlag> ctrlFlags, int refer, long concernId) {
        // Query type 1 is like type 5 but without offset or extra params.
        this(1, requestSeq, category, preferLocal, minBehotTime, maxBehotTime, 0, count, localFirst,
                needLocal, clearCache, from, extra, -1, 0, refer, concernId);
        this.apiParam = apiParam;
        this.ctrlFlags = ctrlFlags;
    }

    public ArticleQueryObj(int requestSeq, boolean preferLocal,
                           long minBehotTime, long maxBehotTime, int count, boolean localFirst, long sinceTime) {
        // Query type 2 has an empty category name, no source or extra, zero refer and concern id,
        // and a real sinceTime.
        this(2, requestSeq,"", preferLocal, minBehotTime, maxBehotTime, 0, count,
                localFirst, false, false,
                null, null, sinceTime, 0, 0, 0);
    }

    /**
     * The result list is read as cellList, items and data by different screens.
     */
    public void setCells(List<CellRef> cells) {
        // All three fields point to the same list object, so changes made through one are seen by
        // the others, but reassigning just one breaks that link.
        this.cellList = cells;
        this.items = cells;
        this.data = cells;
    }

    /**
     * Returns false for a null flag or a null set, so a type 7 query asked for onVideoTab gives
     * false.
     */
    public boolean hasFlag(CtrlFlag flag) {
        if (PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, 10033, new Class[]{CtrlFlag.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{flag}, this, changeQuickRedirect, false, 10033, new Class[]{CtrlFlag.class}, Boolean.TYPE);
        }
        return flag != null && ctrlFlags != null && ctrlFlags.contains(flag);
    }

    /**
     * Control flags a caller can pass in an EnumSet to the type 5 and type 1 constructors.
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
     * An insertion-ordered log of RequestStat entries, one per network attempt added by the
     * caller.
     */
    public static class RequestStatList {

        public static ChangeQuickRedirect changeQuickRedirect;

        private LinkedList<RequestStat> stats = new LinkedList<RequestStat>();

        /**
         * Throws NoSuchElementException when nothing has been added yet.
         */
        public RequestStat getLast() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10037, new Class[0], RequestStat.class)) {
                return (RequestStat) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10037, new Class[0], RequestStat.class);
            }
            return stats.getLast();
        }

        /**
         * Appends at the end and does not reject null.
         */
        public void add(RequestStat st) {
            if (PatchProxy.isSupport(new Object[]{st}, this, changeQuickRedirect, false, 10036, new Class[]{RequestStat.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{st}, this, changeQuickRedirect, false, 10036, new Class[]{RequestStat.class}, Void.TYPE);
            } else {
                stats.add(st);
            }
        }

        /**
         * Produces {"stat_list": [...]} in insertion order; if a stat fails to serialise, the
         * exception is only printed and the returned object lacks stat_list.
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

    /**
     * Numbers and flags for one request attempt, serialised by toJson into snake_case keys.
     */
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
        public boolean httpsFailTimes;
        public boolean https2Http;
        public int httpQuestTime;
        public int httpRetry;
        public boolean showHijack;
        public boolean isStrict;
        public boolean bodyIsJson;
        public String exception, exceptionMsg;
        public Object signCheckResult;
        public Object transportInfo;

        /**
         * Null string fields such as remoteIp are dropped by JSONObject.put rather than written as
         * null, while exception and exceptionMsg are left out when empty as well.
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
