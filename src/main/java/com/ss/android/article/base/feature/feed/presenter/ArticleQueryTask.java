/*
 * Loads article feeds, details, related articles and category tips from the server and the local
 * article database, and turns JSON answers into CellRef lists or detail objects. An instance
 * answers one ArticleQueryObj, which carries both the request parameters and the results.
 * run4Local fills that object from the database. run posts a start message, calls queryArticleList
 * and then posts a success or failure message that carries the same object. queryArticleList
 * builds the URL by query type, sends at most two requests as decideRetryAction directs, parses
 * cells by cell_type and stores them under a category key. Static counters, host lists and a
 * cached cell location are shared by every instance and thread.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Handler;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorUtils;
import com.bytedance.article.common.utils.CpParamHelper;
import com.bytedance.article.common.utils.ErrorCodeHelper;
import com.bytedance.common.utility.HexUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.pref.EditorCompat;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.bytedance.retrofit2.HttpResponse;
import com.bytedance.ttnet.config.TtnetConfig;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ttnet.model.ChecksumInfo;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.IArticleApi;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.RequestValidator;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.app.constant.ApiConstants;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.command.CommandHandler;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.feed.factory.FilteredHuoshanFactory;
import com.ss.android.article.base.feature.feed.factory.HuoshanFactory;
import com.ss.android.article.base.feature.feed.model.ErrorCellTypeData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.article.base.feature.model.CachedItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.module.OpenLinkInfo;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.message.HeaderGroup;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.common.RecentAppHelper;
import com.ss.android.newmedia.util.ErrorCodeUtils;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a JsonUtils request. It overrides run, run4Local and needTryLocal, and the constructor
 * gives it IMMEDIATE priority.
 */
public class ArticleQueryTask extends JsonUtils {
    /**
     * Each method first asks PatchProxy.isSupport, passing its own id and this field. When that
     * returns true, the method forwards its arguments to PatchProxy.accessDispatch and returns
     * that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Counts reportable failures in queryArticleList. Every errorReportInterval-th one is sent to
     * AppLog, and the count goes back to 0 after any successfully parsed feed.
     */
    private static final AtomicInteger errorReportCount = new AtomicInteger();
    /**
     * Set through setErrorReportInterval and read in queryArticleList's failure path. A negative
     * value is treated as 3 there, and zero turns off the interval-based reports.
     */
    private static int errorReportInterval = 3;
    /**
     * Counts EOFExceptions seen while the retry service was in use. While it is below 2, any
     * positive connect mode enables the retry service; after that, only mode 2 does.
     */
    private static final AtomicInteger eofRetryCount = new AtomicInteger();
    /**
     * Number of feed requests in this process that carried recent_apps; no more are tried once it
     * reaches 2.
     */
    private static volatile int recentAppsAttemptCount = 0;
    /**
     * -1 means not yet loaded from the "misc_config" preferences. Otherwise it is the persisted
     * count of posts that carried recent apps, and it is raised and saved after each one.
     */
    private static volatile int recentAppSentCount = -1;
    /**
     * Hosts for full-article detail requests. A null or empty list makes fetchArticleDetail fall
     * back to defaultHosts.
     */
    private static List<String> fullArticleHosts = null;
    /**
     * Hosts for plain detail requests, with the same fallback to defaultHosts when null or empty.
     */
    private static List<String> articleHosts = null;
    private static final List<String> defaultHosts;
    /**
     * Cell types that the last parse could not turn into cells, plus the request URL. It is set to
     * null at the start of each successful parse and read by reportUnsupportedCells after run.
     */
    private static ErrorCellTypeData unsupportedCardData;
    /**
     * Time of the last cell-location lookup. getCellLocation2 queries the telephony service again
     * only after 600000 ms (ten minutes) have passed.
     */
    private static AtomicLong lastLocationTime;
    /**
     * Three slots: location mode, network id (LAC) and station id, each -1 when unknown. Reads and
     * writes synchronize on the array itself.
     */
    private static final int[] cellLocationInfo;
    private final CategoryManager categoryManager;
    private final Context context;
    private final Handler handler;
    /**
     * Snapshot from getCellLocation2, taken only for type 1 queries and null for every other type.
     * It feeds the loc_mode, lac and cid parameters.
     */
    private final int[] locationInfo;
    /**
     * Carries the request in and the results out; the handler messages hand this same object back
     * to the caller.
     */
    private final ArticleQueryObj queryObj;

    /**
     * Returns 1 to accept the response, 2 to send again, 3 to rethrow the request error and 4 to
     * give up as hijacked. The caller passes its retryIndex as sendCount. Traces: HTTPS, status 0,
     * fallback enabled, sendCount 0 gives 2; HTTPS with status 500 gives 3; plain HTTP with status
     * 200, hijacked, httpRetry 1, retry enabled and not on 2G gives 2; the same with httpRetry 2
     * gives 4, or 1 when showing hijacks is enabled.
     */
    private static int decideRetryAction(HttpRequestInfo httpInfo, ArticleQueryObj.RequestStat stat, int sendCount, int httpRetry, Context context) {
        if (PatchProxy.isSupport(new Object[]{httpInfo, stat, new Integer(sendCount), new Integer(httpRetry), context}, null, changeQuickRedirect, true, 10046, new Class[]{HttpRequestInfo.class, ArticleQueryObj.RequestStat.class, Integer.TYPE, Integer.TYPE, Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{httpInfo, stat, new Integer(sendCount), new Integer(httpRetry), context}, null, changeQuickRedirect, true, 10046, new Class[]{HttpRequestInfo.class, ArticleQueryObj.RequestStat.class, Integer.TYPE, Integer.TYPE, Context.class}, Integer.TYPE)).intValue();
        } else if (httpInfo.usingHttps) {
            if (stat.status != 200) {
                boolean canSwitchToHttps;
                // An HTTPS failure earns another round only on the first round (sendCount 0) and
                // only when TtnetConfig allows falling back from HTTPS to HTTP.
                if (!TtnetConfig.isHttpsToHttpEnabled() || sendCount != 0) {
                    canSwitchToHttps = false;
                } else if (stat.status < 200) {
                    canSwitchToHttps = true;
                } else {
                    canSwitchToHttps = false;
                }
                if (canSwitchToHttps) {
                    return 2;
                }
                return 3;
            }
        } else if (stat.status != 200) {
            return 3;
        } else {
            if (stat.contentHijack) {
                // A hijacked HTTP body is retried only while fewer than two HTTP sends have
                // happened, hijack retry is enabled and the network is not 2G. Otherwise the body
                // is dropped (4), or it is kept (1) when showing hijacked content is enabled.
                if (httpRetry >= 2 || !TtnetConfig.isHijackRetryEnabled() || NetworkUtils2.is2G(context)) {
                    if (!TtnetConfig.isShowHijackEnabled()) {
                        return 4;
                    }
                    return 1;
                }
                return 2;
            }
        }
        return 1;
    }

    /**
     * Fetches article info with a synchronous GET and returns an ArticleInfo built from the
     * response's "data" object. It returns null for a null article, an empty response or an API
     * failure. JSON errors propagate to the caller. When the server marks the article deleted, the
     * Article is flagged and removed from the cache before the info is returned.
     */
    public static ArticleInfo fetchArticleInfo(ArticleDBHelper cache, Article article, long adId, String category, int flag, String from, int flags, int articlePage, boolean fullInfo) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{cache, article, new Long(adId), category, new Integer(flag), from, new Integer(flags), new Integer(articlePage), new Byte(fullInfo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10053, new Class[]{ArticleDBHelper.class, Article.class, Long.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, ArticleInfo.class)) {
            return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{cache, article, new Long(adId), category, new Integer(flag), from, new Integer(flags), new Integer(articlePage), new Byte(fullInfo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10053, new Class[]{ArticleDBHelper.class, Article.class, Long.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, ArticleInfo.class);
        } else if (article == null) {
            return null;
        } else {
            String baseUrl;
            // fullInfo picks the full-info endpoint and is also passed to extractFields, so the
            // URL and the parsing stay matched.
            if (fullInfo) {
                baseUrl = ApiConstants.ARTICLE_FULL_INFO_URL;
            } else {
                baseUrl = ApiConstants.ARTICLE_INFO_URL;
            }
            UrlBuilder urlBuilder = new UrlBuilder(baseUrl);
            urlBuilder.addParam("group_id", article.mGroupId);
            urlBuilder.addParam("item_id", article.mItemId);
            urlBuilder.addParam("aggr_type", article.mAggrType);
            // context=1 is sent on every request, while the optional values below are added only
            // when positive or non-empty.
            urlBuilder.addParam("context", 1);
            if (flag > 0) {
                urlBuilder.addParam("flag", flag);
            }
            if (!StringUtils.isEmpty(from)) {
                urlBuilder.addParam("from", from);
            }
            if (adId > 0) {
                urlBuilder.addParam("ad_id", adId);
            }
            if (flags > 0) {
                urlBuilder.addParam("flags", flags);
            }
            if (article.videoSubjectId > 0) {
                urlBuilder.addParam("video_subject_id", article.videoSubjectId);
            }
            if (!StringUtils.isEmpty(category)) {
                // Local channels are sent under one name, for example "news_local_beijing" becomes
                // "news_local".
                if (category.startsWith("news_local_")) {
                    category = "news_local";
                }
                urlBuilder.addParam("from_category", category);
            }
            urlBuilder.addParam("article_page", articlePage);
            String response = NetworkUtils2.executeGet(-1, urlBuilder.build());
            if (StringUtils.isEmpty(response)) {
                return null;
            }
            // Any non-empty response must parse as JSON, or the JSONException leaves this method.
            JSONObject jsonObj = new JSONObject(response);
            if (!JsonUtils.isApiSuccess(jsonObj)) {
                Logger.debug("ArticleQueryThread", "get article info error: " + jsonObj);
                return null;
            }
            ArticleInfo articleInfo = new ArticleInfo(article.mGroupId, article.mItemId, adId, 100);
            articleInfo.extractFields(jsonObj.getJSONObject("data"), fullInfo);
            // A live article is returned at once. A deleted one is marked deleted on the caller's
            // Article and removed from the cache when a cache is given.
            if (!articleInfo.deleted) {
                return articleInfo;
            }
            article.deleted = true;
            if (cache == null) {
                return articleInfo;
            }
            cache.deleteItem((BaseItem) article);
            return articleInfo;
        }
    }

    /**
     * Tries the hosts in order and returns the first response that parses, matches the item and
     * has usable content. Any failure moves on to the next host, and at most three hosts are ever
     * tried. A 304 for a cached plain article refreshes the cache's timing and returns null. It
     * also returns null when every host fails. Timing and errors are reported through
     * reportDetailLoad.
     */
    public static ArticleDetail fetchArticleDetail(ArticleDBHelper cache, BaseItem item, boolean fullArticle, String saveDir) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{cache, item, new Byte(fullArticle ? (byte) 1 : (byte) 0), saveDir}, null, changeQuickRedirect, true, 10049, new Class[]{ArticleDBHelper.class, BaseItem.class, Boolean.TYPE, String.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{cache, item, new Byte(fullArticle ? (byte) 1 : (byte) 0), saveDir}, null, changeQuickRedirect, true, 10049, new Class[]{ArticleDBHelper.class, BaseItem.class, Boolean.TYPE, String.class}, ArticleDetail.class);
        } else if (item == null) {
            return null;
        } else {
            // Full articles use fullArticleHosts, others use articleHosts, and either falls back
            // to the one default host when null or empty.
            List<String> hosts = articleHosts;
            if (fullArticle) {
                hosts = fullArticleHosts;
            }
            if (hosts == null || hosts.isEmpty()) {
                hosts = defaultHosts;
            }
            // hostCount lets the timeout rule below know whether another host is left to try.
            int hostCount = hosts.size();
            int sendCount = 0;
            for (String host : hosts) {
                sendCount++;
                // The counter rises before this check, so with five hosts only the first three are
                // requested and the fourth iteration returns null.
                if (sendCount > 3) {
                    return null;
                }
                String body;
                StringBuilder builder = new StringBuilder("http://");
                builder.append(host);
                if (fullArticle) {
                    builder.append("/article/full/lite/14/1/");
                } else {
                    builder.append("/article/content/lite/14/1/");
                }
                builder.append(item.mGroupId).append("/").append(item.mItemId).append("/").append(item.mAggrType).append("/");
                if (fullArticle) {
                    // A negative id from CommandHandler is sent as 0, so the URL always has a
                    // non-negative segment.
                    long groupId = CommandHandler.getGroupId(new Article(item.mGroupId, item.mItemId, item.mAggrType).getItemKey());
                    if (groupId < 0) {
                        groupId = 0;
                    }
                    builder.append(groupId).append("/");
                }
                String formatedUrl = builder.toString();
                HeaderGroup headers = new HeaderGroup();
                ArrayList<Header> arrayList = null;
                // Cache headers are added only for plain articles with a saveDir. This lets the
                // server answer 304 when the saved copy is still current.
                if (!fullArticle) {
                    if (!StringUtils.isEmpty(saveDir)) {
                        arrayList = new ArrayList<>();
                        NetworkUtils2.addCacheHeaders(arrayList, saveDir, null);
                    }
                }
                try {
                    long begin = System.currentTimeMillis();
                    HttpRequestInfo httpInfo = new HttpRequestInfo();
                    // Short 7000 ms timeouts apply only to attempts that still have a later host
                    // to fall back on, and never on 2G. For example, with two hosts the first
                    // attempt may be shortened and the second keeps the default timeouts.
                    if (sendCount < 3 && sendCount < hostCount && !NetworkUtils2.is2G(NewMediaApp.getInstance().getApplicationContext())) {
                        if (AppData.getInstance().isShortTimeoutEnabled()) {
                            httpInfo.writeTimeout = 7000L;
                            httpInfo.connectTimeout = 7000L;
                            httpInfo.readTimeout = 7000L;
                        }
                    }
                    // The attempt number, starting at 1, is passed along with the request.
                    httpInfo.retryCount = sendCount;
                    body = NetworkUtils2.executeGet(-1, formatedUrl, true, true, arrayList, headers, true, httpInfo);
                    // A fetch that took over three seconds is reported as "loading" even though it
                    // succeeded.
                    if (System.currentTimeMillis() - begin > 3000) {
                        reportDetailLoad("loading", item.mGroupId, null);
                    }
                } catch (Exception e) {
                    // Only HTTP status failures are reported here. Other exceptions just move on
                    // to the next host.
                    if (e instanceof HttpResponseException) {
                        int status = ((HttpResponseException) e).getStatusCode();
                        JSONObject params = new JSONObject();
                        params.put("error_type", 0);
                        params.put("status", status);
                        reportDetailLoad("error", item.mGroupId, params);
                        // A 304 means the saved copy is still current. The cache entry gets the
                        // new ETag, the current time and the max-age (negative values become 0),
                        // and null is returned so the caller keeps the cached detail.
                        if (status == 304 && !fullArticle && !StringUtils.isEmpty(saveDir)) {
                            long stale_date_time = System.currentTimeMillis();
                            Header etag = headers.getFirstHeader("ETag");
                            String etagValue = etag == null ? null : etag.getValue();
                            long max_age = NetworkUtils2.getMaxAge(headers);
                            if (max_age < 0) {
                                max_age = 0;
                            }
                            if (cache != null) {
                                cache.updateDetailCacheTime(item.mGroupId, item.mItemId, item.mAggrType, etagValue, stale_date_time, max_age);
                            }
                            if (Logger.isDebugEnabled()) {
                                Logger.verbose("ArticleQueryThread", "item detail get 304 " + item.mGroupId + " " + saveDir);
                            }
                            return null;
                        }
                    }
                    continue;
                }
                // An empty body is reported as "missing response" and the next host is tried.
                if (StringUtils.isEmpty(body)) {
                    JSONObject errorParams = new JSONObject();
                    errorParams.put("error_type", 1);
                    errorParams.put("error_msg", "missing response");
                    reportDetailLoad("error", item.mGroupId, errorParams);
                    continue;
                }
                JSONObject data;
                try {
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        reportApiError(null, formatedUrl, body);
                        logApiError("api_error", "json", 0, 0, formatedUrl, body);
                        continue;
                    }
                    if (!JsonUtils.isApiSuccess(jsonObj)) {
                        Logger.warn("ArticleQueryThread", "get item detail error: " + body);
                        JSONObject errorParams = new JSONObject();
                        errorParams.put("error_type", 1);
                        errorParams.put("error_msg", "api message error");
                        reportDetailLoad("error", item.mGroupId, errorParams);
                        continue;
                    }
                    data = jsonObj.getJSONObject("data");
                    long groupId2 = data.optLong("group_id");
                    // A response for a different group id is not used; the loop moves on to the
                    // next host.
                    if (item.mGroupId != groupId2) {
                        Logger.debug("ArticleQueryThread", "detail error: group_id unmatch: " + item.mGroupId + " " + groupId2);
                        continue;
                    }
                } catch (Exception ignored) {
                    JSONObject errorParams = new JSONObject();
                    errorParams.put("error_type", 1);
                    errorParams.put("error_msg", "missing field data");
                    reportDetailLoad("error", item.mGroupId, errorParams);
                    continue;
                }
                // Any positive "delete" value marks the detail deleted.
                boolean deleted = data.optInt("delete") > 0;
                String realBody = data.optString("content");
                long stale_date_time2 = System.currentTimeMillis();
                ArticleDetail articleDetail = new ArticleDetail();
                articleDetail.groupId = item.mGroupId;
                articleDetail.itemId = item.mItemId;
                articleDetail.aggrType = item.mAggrType;
                articleDetail.groupSource = realBody;
                articleDetail.etag = saveDir;
                articleDetail.timestamp = stale_date_time2;
                articleDetail.deleted = deleted;
                // These hold the raw image arrays as JSON text for saveArticleDetail. Each stays
                // "" when its array is absent or fails to parse.
                String string = "";
                String merge_thumb_image = "";
                JSONArray images = data.optJSONArray("image_detail");
                if (images != null) {
                    try {
                        articleDetail.imageList = ImageInfo.parseImageList(images, false);
                        string = images.toString();
                    } catch (Exception ignored) {
                    }
                }
                JSONArray thumbImage = data.optJSONArray("thumb_image");
                if (thumbImage != null) {
                    try {
                        articleDetail.thumbImageList = ImageInfo.parseImageList(thumbImage, false);
                        merge_thumb_image = thumbImage.toString();
                    } catch (Exception ignored) {
                    }
                }
                articleDetail.fillFromJson(data);
                int article_type = data.optInt("article_type");
                boolean allowWebPage;
                // Web-page articles are accepted only when bit 0x20000 of the group id is set and
                // article_type is 1.
                if ((articleDetail.groupId & 0x20000L) <= 0 || article_type != 1) {
                    allowWebPage = false;
                } else {
                    allowWebPage = true;
                }
                // A response is kept when it is deleted, has content text, is an allowed web page
                // or has a non-empty gallery. Anything else falls through to the next host.
                if (!(articleDetail.deleted || !StringUtils.isEmpty(realBody) || allowWebPage)) {
                    if (articleDetail.galleryItems == null) {
                        continue;
                    } else if (articleDetail.galleryItems.isEmpty()) {
                        continue;
                    }
                }
                // a2 is always built, because the delete and save calls below need it. It is
                // filled from data only for full articles.
                Article a2 = new Article(item.mGroupId, item.mItemId, item.mAggrType);
                // For a full article, a live result is also stored as a feed cell with an empty
                // category key, while a deleted one gets its comment count cleared.
                if (fullArticle) {
                    JsonMapper.extractFields(data, a2);
                    a2.deleted = deleted;
                    if (a2.deleted) {
                        a2.mCommentCount = 0;
                    } else {
                        ArrayList<CellRef> cells = new ArrayList<>();
                        cells.add(new CellRef("", a2.mBehotTime, a2));
                        if (cache != null) cache.saveCellRefs(cells);
                    }
                    articleDetail.item = a2;
                }
                // A deleted item is removed from the cache and reported as "delete". A live one is
                // saved with the response's ETag and max-age, where a negative max-age is stored
                // as 0.
                if (articleDetail.deleted) {
                    if (cache != null) cache.deleteItem((BaseItem) a2);
                    reportDetailLoad("delete", item.mGroupId, null);
                } else {
                    Header etag2 = headers.getFirstHeader("ETag");
                    String etagValue2 = etag2 != null ? etag2.getValue() : null;
                    long maxAge = NetworkUtils2.getMaxAge(headers);
                    if (cache != null) cache.saveArticleDetail(a2, articleDetail, etagValue2, string, merge_thumb_image, maxAge < 0 ? 0 : maxAge);
                }
                JSONObject errorParams;
                // These content checks only report errors. The detail is returned either way.
                if (article_type == 1 && (articleDetail.item == null || StringUtils.isEmpty(articleDetail.item.articleUrl))) {
                    errorParams = new JSONObject();
                    errorParams.put("error_type", 1);
                    errorParams.put("error_msg", "webContent with no content");
                    reportDetailLoad("error", item.mGroupId, errorParams);
                } else if (article_type == 0 && StringUtils.isEmpty(articleDetail.groupSource)) {
                    if (articleDetail.imageList == null || articleDetail.imageList.isEmpty()) {
                        errorParams = new JSONObject();
                        errorParams.put("error_type", 1);
                        if (StringUtils.isEmpty(articleDetail.groupSource)) {
                            errorParams.put("error_msg", "nativeArticle with no content");
                        } else {
                            errorParams.put("error_msg", "nativeGallery with no gallery");
                        }
                        reportDetailLoad("error", item.mGroupId, errorParams);
                    }
                }
                return articleDetail;
            }
            // Reached when the host list runs out with fewer than three tries and none succeeded.
            return null;
        }
    }

    /**
     * Fetches related news for a block and returns ArticleInfo's relatedNews list, or null.
     * blockKey also reports status: flag false and level 18 at the start, level 12 when there is
     * no network, and flag true once the API reports success, even if "data" turns out to be
     * missing.
     */
    public static List<ArticleInfo.RelatedNews> fetchRelatedArticles(Context context, BlockKey blockKey, int relatedCount, String position) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, blockKey, new Integer(relatedCount), position}, null, changeQuickRedirect, true, 10055, new Class[]{Context.class, BlockKey.class, Integer.TYPE, String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, blockKey, new Integer(relatedCount), position}, null, changeQuickRedirect, true, 10055, new Class[]{Context.class, BlockKey.class, Integer.TYPE, String.class}, List.class);
        } else if (blockKey == null) {
            return null;
        } else {
            blockKey.flag = false;
            blockKey.level = 18;
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                blockKey.level = 12;
                return null;
            }
            HttpUrlBuilder requestParams = new HttpUrlBuilder();
            if (!StringUtils.isEmpty(position)) {
                requestParams.addParam("from_category", position);
            }
            requestParams.addParam("article_page", relatedCount);
            requestParams.addParam("group_id", blockKey.key);
            requestParams.addParam("item_id", blockKey.itemId);
            requestParams.addParam("aggr_type", blockKey.aggrType);
            // The synchronous Retrofit call takes the body as a string, and network errors
            // propagate to the caller.
            String response = RetrofitUtils.createService("http://content.api.example", IArticleApi.class).getArticleRelated(-1, requestParams.getParams()).execute().body();
            if (StringUtils.isEmpty(response)) {
                return null;
            }
            JSONObject data = new JSONObject(response);
            if (!JsonUtils.isApiSuccess(data)) {
                Logger.warn("ArticleQueryThread", "query article related error: " + response);
                return null;
            }
            blockKey.flag = true;
            JSONObject relatedData = data.optJSONObject("data");
            if (relatedData == null) {
                return null;
            }
            // The "related_news" unit of the answer's ordered_info is read by ArticleInfo.
            ArticleInfo relatedInfo = new ArticleInfo(blockKey.key, blockKey.itemId, System.currentTimeMillis(), 0);
            relatedInfo.extractFields(relatedData, false);
            return relatedInfo.relatedNews;
        }
    }

    static {
        // The default host list has a single entry. The cell location starts as all -1 until the
        // first lookup.
        defaultHosts = new ArrayList<>();
        defaultHosts.add("content.api.example");
        lastLocationTime = new AtomicLong();
        cellLocationInfo = new int[]{-1, -1, -1};
    }

    /**
     * Keeps the application context rather than the one passed in. For type 1 queries it reads the
     * cell location here, on the constructing thread, before run starts.
     */
    public ArticleQueryTask(Context context, Handler handler, ArticleQueryObj queryObj) {
        super(IRequest.Priority.IMMEDIATE);
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.queryObj = queryObj;
        if (queryObj == null || queryObj.type != 1) {
            this.locationInfo = null;
        } else {
            this.locationInfo = getCellLocation2(context);
        }
        this.categoryManager = CategoryManager.getInstance(context);
    }

    /**
     * Sends the parse's unsupported cell types as a "unsupport_feed_card" status 0 event, and only
     * when at least one was recorded. The Gson output is turned back into a JSONObject, and a
     * JSONException from that is ignored.
     */
    private void reportUnsupportedCells() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10043, new Class[0], Void.TYPE);
        } else if (unsupportedCardData != null && unsupportedCardData.errorContentList != null && !unsupportedCardData.errorContentList.isEmpty()) {
            String json = new Gson().toJson(unsupportedCardData);
            try {
                MonitorUtils.monitorStatus("unsupport_feed_card", 0, new JSONObject(json));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Logs an "api_error" event for a non-empty body, with the URL and the hex of at most the
     * first 16 UTF-8 bytes. For example, a 7-byte body gives 14 hex digits. A null context falls
     * back to the app's context, and any exception is only printed.
     */
    public static void reportApiError(Context context, String url, String body) {
        if (PatchProxy.isSupport(new Object[]{context, url, body}, null, changeQuickRedirect, true, 10052, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, body}, null, changeQuickRedirect, true, 10052, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(body)) {
            try {
                Context eventContext = context == null ? AppData.getInstance().getApp().getContext() : context;
                JSONObject params = new JSONObject();
                if (!StringUtils.isEmpty(url)) {
                    params.put("url", url);
                }
                byte[] b = body.getBytes("UTF-8");
                params.put("data", HexUtils.toHexString(b, 0, Math.min(b.length, 16)));
                EventLogger2.onEvent(eventContext, "api_error", "json", 0L, 0L, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logApiError(String type, String formatedUrl, long groupId, long itemId, String url, String body) {
        if (PatchProxy.isSupport(new Object[]{type, formatedUrl, new Long(groupId), new Long(itemId), url, body}, null, changeQuickRedirect, true, 10051, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, formatedUrl, new Long(groupId), new Long(itemId), url, body}, null, changeQuickRedirect, true, 10051, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            if (!StringUtils.isEmpty(url)) {
                params.put("url", url);
            }
            byte[] b = body.getBytes("UTF-8");
            params.put("data", HexUtils.toHexString(b, 0, Math.min(b.length, 16)));
        } catch (Exception e) {
        }
    }

    /**
     * Sends an "article"/"detail_load" event labelled by action, with the group id as its value;
     * an empty action sends nothing.
     */
    public static void reportDetailLoad(String action, long groupId, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{action, new Long(groupId), params}, null, changeQuickRedirect, true, 10050, new Class[]{String.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, new Long(groupId), params}, null, changeQuickRedirect, true, 10050, new Class[]{String.class, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(action)) {
            EventLogger2.onEvent(NewMediaApp.getInstance(), "article", "detail_load", action, groupId, 0L, params);
        }
    }

    /**
     * Favorites (type 2) always try the database first. Feeds (type 1) and type 7 with refer 0 try
     * it only when preferLocal or localFirst is set. For example, type 7 with refer 2 returns
     * false.
     */
    @Override
    public boolean needTryLocal() {
        return ((this.queryObj.type == 1 || (this.queryObj.type == 7 && this.queryObj.refer == 0)) && (this.queryObj.preferLocal || this.queryObj.localFirst)) || this.queryObj.type == 2;
    }

    /**
     * Posts 10012 with the query, runs the network query, logs request statistics, posts 10 on
     * success or 11 on failure, and finally reports unsupported cells. Every message carries
     * queryObj.
     */
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10042, new Class[0], Void.TYPE);
        } else {
            // A preload request notifies BaseAppData before anything else.
            if (this.queryObj.isPreload) {
                BaseAppData.getInstance3().onPreLoad();
            }
            this.handler.sendMessage(this.handler.obtainMessage(10012, this.queryObj));
            boolean success = queryArticleList(this.context, this.queryObj, this.locationInfo, this.categoryManager);
            try {
                // The "stream_req_stat" event is labelled "feed" for "__all__" and "channel"
                // otherwise. Its result is 1 when the last status was 200 and 2 otherwise, and its
                // status is -2 when no attempt was recorded.
                if (this.queryObj.requestStats != null) {
                    String label = "__all__".equals(this.queryObj.category) ? "feed" : "channel";
                    ArticleQueryObj.RequestStat lastStat = this.queryObj.requestStats.getLast();
                    int result = lastStat != null && lastStat.status == 200 ? 1 : 2;
                    int status = lastStat != null ? lastStat.status : -2;
                    EventLogger2.onEvent(this.context, "stream_req_stat", label, result, status, this.queryObj.requestStats.toJson());
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // When the first and last behot times are equal, as with one cell at 1000, the last is
            // lowered to 999 so the two times always differ.
            if (this.queryObj.firstBehotTime > 0 && this.queryObj.firstBehotTime == this.queryObj.lastBehotTime) {
                this.queryObj.lastBehotTime -= 1;
            }
            Message message = this.handler.obtainMessage(success ? 10 : 11);
            message.obj = this.queryObj;
            this.handler.sendMessage(message);
            reportUnsupportedCells();
        }
    }

    /**
     * Reads cached cells and records how long that took in localQueryCost. It posts 10 or 11 only
     * when the read succeeded or preferLocal is set, so a failed localFirst read posts nothing.
     * The return value reports whether the database answered.
     */
    @Override
    public boolean run4Local() {
        boolean success;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10041, new Class[0], Boolean.TYPE)) {
            success = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10041, new Class[0], Boolean.TYPE);
        } else {
            long begin = System.currentTimeMillis();
            success = queryLocalArticles(this.context, this.queryObj, this.categoryManager);
            this.queryObj.localQueryCost = System.currentTimeMillis() - begin;
            if (this.queryObj.firstBehotTime > 0 && this.queryObj.firstBehotTime == this.queryObj.lastBehotTime) {
                this.queryObj.lastBehotTime -= 1;
            }
            if (success || this.queryObj.preferLocal) {
                Message message = this.handler.obtainMessage(success ? 10 : 11);
                message.obj = this.queryObj;
                this.handler.sendMessage(message);
            }
        }
        return success;
    }

    /**
     * Acts only when preferLocal or localFirst is set. clearCache empties the category and returns
     * false. Favorites come straight from the cache, and feeds come from the category's cached
     * cells. Exceptions are logged. When nothing was found, preferLocal still yields true with
     * hasResult set and no cells.
     */
    private static boolean queryLocalArticles(Context context, ArticleQueryObj queryObj, CategoryManager categoryManager) {
        if (PatchProxy.isSupport(new Object[]{context, queryObj, categoryManager}, null, changeQuickRedirect, true, 10045, new Class[]{Context.class, ArticleQueryObj.class, CategoryManager.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, queryObj, categoryManager}, null, changeQuickRedirect, true, 10045, new Class[]{Context.class, ArticleQueryObj.class, CategoryManager.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            ArticleDBHelper cache = ArticleDBHelper.getInstance(context);
            boolean isWidget = "widget".equals(queryObj.from) || "widget_m".equals(queryObj.from);
            boolean isWidgetAll = queryObj.type == 1 && "__all__".equals(queryObj.category) && isWidget;
            boolean permanentNotify = "permanent_notify".equals(queryObj.from);
            boolean permanentFollowChannel = queryObj.type == 1 && "__all__".equals(queryObj.category) && permanentNotify;
            // Cached results carry no sub entrances, so they are marked missing before any branch
            // returns.
            queryObj.subEntranceMissing = true;
            // One-element arrays act as out parameters that queryCategoryCells fills with the
            // has-more flag and the stored timestamp.
            boolean[] hasMoreHolder = new boolean[1];
            long[] localTimeStamp = new long[1];
            if (queryObj.preferLocal || queryObj.localFirst) {
                if (queryObj.clearCache) {
                    cache.clearCategory(queryObj.category);
                    return false;
                }
                if (queryObj.type == 2) {
                    queryObj.setCells(cache.queryFavorites(queryObj.maxBehotTime, queryObj.count));
                    queryObj.hasResult = true;
                    // The device's copy answers first; on a first look (localFirst) the favorites
                    // screen then asks the server (FavoriteFragment's trycache).
                    queryObj.hasCachedData = true;
                    queryObj.shouldRefetch = queryObj.localFirst;
                    return true;
                }
                if (queryObj.type == 1 || queryObj.type == 7) {
                    String cateString;
                    // Builds the same cache key queryArticleList saves under. The onTopHotSoon
                    // flag gives "top_hotsoon". "news_local" with localCity "Hangzhou" gives
                    // "news_local_Hangzhou". The widget and permanent-notify forms of "__all__"
                    // read their own keys.
                    if (queryObj.hasFlag(ArticleQueryObj.CtrlFlag.onTopHotSoon)) {
                        cateString = "top_hotsoon";
                    } else {
                        cateString = queryObj.category;
                    }
                    if ("news_local".equals(cateString)) {
                        cateString = queryObj.category + "_" + queryObj.localCity;
                    }
                    if (isWidgetAll) {
                        cateString = "__widget__";
                    } else if (permanentFollowChannel) {
                        cateString = "__permanent__";
                    }
                    List<CellRef> cachedCells = cache.queryCategoryCells(queryObj.maxBehotTime, queryObj.count, cateString, hasMoreHolder, localTimeStamp);
                    if (cachedCells != null && !cachedCells.isEmpty()) {
                        queryObj.hasResult = true;
                        // The first and last behot times come from list order, so the list's first
                        // cell gives firstBehotTime.
                        queryObj.firstBehotTime = cachedCells.get(0).behotTime;
                        queryObj.lastBehotTime = cachedCells.get(cachedCells.size() - 1).behotTime;
                        queryObj.setCells(cachedCells);
                        queryObj.localHasMore = hasMoreHolder[0];
                        queryObj.localTimeStamp = localTimeStamp[0];
                        queryObj.feedFlag = AppData.getInstance().getFeedFlag(queryObj.localCity);
                        // Sticky cells (stickStyle > 0) are also appended to topCells, which is
                        // created on first use and not cleared here.
                        for (CellRef ref : cachedCells) {
                            if (ref.stickStyle > 0) {
                                if (queryObj.topCells == null) {
                                    queryObj.topCells = new ArrayList<>();
                                }
                                queryObj.topCells.add(ref);
                            }
                        }
                        boolean etStatusEnabled = AppData.getInstance().isEtStatusEnabled();
                        // Refer 1 reads the status and post hint by category key. Refer 2 first
                        // prepares the concern record and then reads both by concern id.
                        if (etStatusEnabled && queryObj.refer == 1) {
                            queryObj.showEtStatus = cache.getShowEtStatus(cateString, queryObj.refer);
                            queryObj.postContentHint = cache.getPostContentHint(cateString, queryObj.refer);
                        } else if (etStatusEnabled && queryObj.refer == 2) {
                            cache.prepareConcernRecord(String.valueOf(queryObj.concernId), queryObj.refer);
                            queryObj.showEtStatus = cache.getShowEtStatus(String.valueOf(queryObj.concernId), queryObj.refer);
                            queryObj.postContentHint = cache.getPostContentHint(String.valueOf(queryObj.concernId), queryObj.refer);
                        }
                        queryObj.lastConcernId = queryObj.concernId;
                        queryObj.fromCache = true;
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.throwable(t);
        }
        if (queryObj.preferLocal) {
            queryObj.hasResult = true;
            return true;
        }
        return false;
    }

    /**
     * Builds the request for the query type, sends it with at most one retry, checks the response
     * signature and parses cells. It then stores them by type, fills queryObj and returns true.
     * Any failure sets errorCode and errorSubCode and returns false. Unknown types, and type 7
     * with an unsupported refer, return false without touching error codes.
     */
    private static boolean queryArticleList(Context context, ArticleQueryObj queryObj, int[] baseStationInfo, CategoryManager categoryManager) {
        if (PatchProxy.isSupport(new Object[]{context, queryObj, baseStationInfo, categoryManager}, null, changeQuickRedirect, true, 10047, new Class[]{Context.class, ArticleQueryObj.class, int[].class, CategoryManager.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, queryObj, baseStationInfo, categoryManager}, null, changeQuickRedirect, true, 10047, new Class[]{Context.class, ArticleQueryObj.class, int[].class, CategoryManager.class}, Boolean.TYPE)).booleanValue();
        }
        int netMode = AppData.getRetryConnectMode();
        // While fewer than two EOFs have been seen, any positive connect mode enables the retry
        // service; after that, only mode 2 does. For example, mode 1 is on for the first attempts
        // and off after the second EOF.
        boolean retry_connect = eofRetryCount.get() < 2 ? netMode > 0 : netMode == 2;
        String httpUrl = null;
        int errorCode;
        int subErrorCode;
        try {
            ArticleDBHelper cache = ArticleDBHelper.getInstance(context);
            queryObj.fromCache = false;
            // Both cache clears happen before the request, so they take effect even if the request
            // then fails.
            if (queryObj.forceReload) {
                cache.clearAllCache();
            }
            if (queryObj.clearCache) {
                cache.clearCategory(queryObj.category);
            }
            boolean isWidget = "widget".equals(queryObj.from) || "widget_m".equals(queryObj.from);
            boolean isWidgetAll = queryObj.type == 1 && "__all__".equals(queryObj.category) && isWidget;
            boolean permanentNotify = "permanent_notify".equals(queryObj.from);
            boolean permanentFollowChannel = queryObj.type == 1 && "__all__".equals(queryObj.category) && permanentNotify;
            // When true, the feed is sent with POST and the persisted recent-app count is raised.
            boolean postRecentApps = false;
            HttpUrlBuilder paramsBuilder = new HttpUrlBuilder();
            String api;
            String api_pc;
            // Favorites page backwards from max_repin_time, newest first.
            if (queryObj.type == 2) {
                api = "http://user.api.example";
                api_pc = "/2/data/v46/favorites/";
                paramsBuilder.addParam("order", "desc");
                if (queryObj.refreshReason >= 0) {
                    paramsBuilder.addParam("refresh_reason", queryObj.refreshReason);
                }
                if (queryObj.maxBehotTime > 0) {
                    paramsBuilder.addParam("max_repin_time", queryObj.maxBehotTime);
                }
                if (queryObj.count > 0) {
                    paramsBuilder.addParam("count", queryObj.count);
                }
            } else if (queryObj.type == 8 || queryObj.type == 9) {
                api = "http://user.api.example";
                api_pc = "/2/data/v46/history/list";
                paramsBuilder.addParam("order", "desc");
                if (queryObj.maxBehotTime > 0) {
                    paramsBuilder.addParam("max_time", queryObj.maxBehotTime);
                }
                if (queryObj.count > 0) {
                    paramsBuilder.addParam("count", queryObj.count);
                }
                if (!TextUtils.isEmpty(queryObj.historyType)) {
                    paramsBuilder.addParam("history_type", queryObj.historyType);
                }
                if (ShortVideoRedPacketSettings.isHuoshanEnable()) {
                    paramsBuilder.addParam("plugin_enable", 4);
                }
            } else if (queryObj.type == 5) {
                api_pc = "/vertical/video/1/";
                api = "http://content.api.example";
                paramsBuilder.addParam("offset", queryObj.offset);
                paramsBuilder.addParam("concern_id", queryObj.concernId);
                if (queryObj.refreshReason >= 0) {
                    paramsBuilder.addParam("refresh_reason", queryObj.refreshReason);
                }
                if (queryObj.minBehotTime > 0) {
                    paramsBuilder.addParam("min_behot_time", queryObj.minBehotTime);
                }
                if (queryObj.maxBehotTime > 0) {
                    paramsBuilder.addParam("max_behot_time", queryObj.maxBehotTime);
                }
                if (!StringUtils.isEmpty(queryObj.extraJson)) {
                    try {
                        JSONObject json = new JSONObject(queryObj.extraJson);
                        Iterator<String> iterator = json.keys();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            paramsBuilder.addParam(name, json.optString(name));
                        }
                    } catch (JSONException e) {
                        if (Logger.isDebugEnabled()) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (queryObj.type == 1 || queryObj.type == 4) {
                boolean isAllCategory = "__all__".equals(queryObj.category);
                if (queryObj.type == 4) {
                    paramsBuilder.addParam("entry_id", queryObj.entryId);
                } else {
                    // The category is left out for an empty value, "__all__" or the concern id's
                    // own string. For example, category "6213" with concernId 6213 sends only
                    // concern_id.
                    if (!(StringUtils.isEmpty(queryObj.category) || isAllCategory)) {
                        if (!queryObj.category.equals(String.valueOf(queryObj.concernId))) {
                            paramsBuilder.addParam("category", queryObj.category);
                        }
                    }
                    if (queryObj.concernId > 0) {
                        paramsBuilder.addParam("concern_id", queryObj.concernId);
                    }
                    if (queryObj.movieId > 0) {
                        paramsBuilder.addParam("movie_id", queryObj.movieId);
                    }
                    paramsBuilder.addParam("refer", queryObj.refer);
                    // cold_start=1 goes on only the first feed request of a cold start; the
                    // settings flag stops repeats.
                    if (AppData.getInstance().isColdStart() && !ShortVideoRedPacketSettings.getInstance().isStreamColdStart()) {
                        ShortVideoRedPacketSettings.getInstance().markStreamColdStart();
                        paramsBuilder.addParam("cold_start", 1);
                    }
                }
                if (queryObj.refreshReason >= 0) {
                    paramsBuilder.addParam("refresh_reason", queryObj.refreshReason);
                }
                paramsBuilder.addParam("count", queryObj.count);
                if (!StringUtils.isEmpty(queryObj.extra)) {
                    paramsBuilder.addParam("extra", queryObj.extra);
                }
                if (queryObj.minBehotTime > 0) {
                    paramsBuilder.addParam("min_behot_time", queryObj.minBehotTime);
                }
                if (queryObj.maxBehotTime > 0) {
                    paramsBuilder.addParam("max_behot_time", queryObj.maxBehotTime);
                }
                // "main_tab" is sent from the video tab when it is the main entrance, or from the
                // hotsoon video tab. Otherwise the first flag that is set among top hotsoon, top
                // aweme and more short video picks the entrance, and no flag sends none.
                if (!(queryObj.hasFlag(ArticleQueryObj.CtrlFlag.onVideoTab) && AppData.getInstance().isVideoTabMainEntrance()) && !queryObj.hasFlag(ArticleQueryObj.CtrlFlag.onHotSoonVideoTab)) {
                    if (queryObj.hasFlag(ArticleQueryObj.CtrlFlag.onTopHotSoon)) {
                        paramsBuilder.addParam("list_entrance", "top_hotsoon");
                    } else if (queryObj.hasFlag(ArticleQueryObj.CtrlFlag.onTopAweme)) {
                        paramsBuilder.addParam("list_entrance", "top_aweme");
                    } else if (queryObj.hasFlag(ArticleQueryObj.CtrlFlag.onMoreShortVideo)) {
                        paramsBuilder.addParam("list_entrance", "more_shortvideo");
                    }
                } else {
                    paramsBuilder.addParam("list_entrance", "main_tab");
                }
                // Seconds since saveSubEntrances last stored a non-empty list for this category.
                // With no stored time the value is seconds since the epoch.
                synchronized ("app_setting") {
                    long lastLoadTime = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getLong(queryObj.category + "sub_channel_time", 0L);
                    paramsBuilder.addParam("last_refresh_sub_entrance_interval", (System.currentTimeMillis() - lastLoadTime) / 1000L);
                }
                LocationHelper locationHelper = LocationHelper.getInstance(context);
                // Baidu coordinates go out whenever a location exists. The time is converted from
                // milliseconds to seconds and sent only when positive.
                JSONObject locInfo = locationHelper.getBaiduLocation();
                long loc_android_time = locationHelper.getBaiduLocTime();
                if (locInfo != null) {
                    Double latitude = locInfo.optDouble("latitude");
                    Double longitude = locInfo.optDouble("longitude");
                    String city = locInfo.optString("city");
                    if (!StringUtils.isEmpty(city)) {
                        paramsBuilder.addParam("bd_city", city);
                    }
                    paramsBuilder.addParam("bd_latitude", latitude.doubleValue());
                    paramsBuilder.addParam("bd_longitude", longitude.doubleValue());
                    if (loc_android_time > 0) {
                        loc_android_time /= 1000;
                    }
                    if (loc_android_time > 0) {
                        paramsBuilder.addParam("bd_loc_time", loc_android_time);
                    }
                }
                Address address = locationHelper.getAddress();
                long loc_time = locationHelper.getLocTime();
                // loc_mode comes from the cell snapshot and is sent only when known (>= 0).
                if (baseStationInfo != null && baseStationInfo.length > 0 && baseStationInfo[0] >= 0) {
                    paramsBuilder.addParam("loc_mode", baseStationInfo[0]);
                }
                // Device coordinates need both latitude and longitude, and the locality is added
                // as city when present.
                if (address != null && address.hasLatitude() && address.hasLongitude()) {
                    if (loc_time > 0) {
                        loc_time /= 1000;
                    }
                    if (loc_time > 0) {
                        paramsBuilder.addParam("loc_time", loc_time);
                    }
                    paramsBuilder.addParam("latitude", address.getLatitude());
                    paramsBuilder.addParam("longitude", address.getLongitude());
                    String city2 = address.getLocality();
                    if (!StringUtils.isEmpty(city2)) {
                        paramsBuilder.addParam("city", city2);
                    }
                }
                if (!StringUtils.isEmpty(queryObj.from)) {
                    paramsBuilder.addParam("tt_from", queryObj.from);
                }
                if ("news_local".equals(queryObj.category) && !StringUtils.isEmpty(queryObj.localCity)) {
                    paramsBuilder.addParam("user_city", queryObj.localCity);
                }
                // Slots 1 and 2 of the snapshot become lac and cid, each sent only when
                // non-negative.
                if (baseStationInfo != null) {
                    int base_station;
                    int network_id = -1;
                    if (baseStationInfo.length > 1) {
                        network_id = baseStationInfo[1];
                    }
                    if (baseStationInfo.length > 2) {
                        base_station = baseStationInfo[2];
                    } else {
                        base_station = -1;
                    }
                    if (network_id >= 0) {
                        paramsBuilder.addParam("lac", network_id);
                    }
                    if (base_station >= 0) {
                        paramsBuilder.addParam("cid", base_station);
                    }
                }
                // The persisted count is loaded once per process. Recent apps are sent only while
                // none has ever been posted and fewer than two attempts were made here, and an
                // attempt counts only when the helper returned a list.
                synchronized ("misc_config") {
                    if (recentAppSentCount < 0) {
                        recentAppSentCount = 0;
                        int rAppSendCount = context.getSharedPreferences("misc_config", Context.MODE_PRIVATE).getInt("article_recent_app_sent_cnt", 0);
                        if (rAppSendCount > 0) {
                            recentAppSentCount = rAppSendCount;
                        }
                    }
                    if (recentAppSentCount <= 0 && recentAppsAttemptCount < 2) {
                        String recentApps = RecentAppHelper.getRecentApps(context);
                        if (recentApps != null) {
                            paramsBuilder.addParam("recent_apps", recentApps);
                            postRecentApps = true;
                            recentAppsAttemptCount++;
                        }
                    }
                }
                paramsBuilder.addParam("cp", CpParamHelper.getCp());
                if (ShortVideoRedPacketSettings.isHuoshanEnable()) {
                    paramsBuilder.addParam("plugin_enable", 4);
                }
                api_pc = "/api/news/feed/v46/";
                api = "http://content.api.example";
            } else if (queryObj.type == 3) {
                if (StringUtils.isEmpty(queryObj.category)) {
                    queryObj.errorMessage = "query params category is null.";
                    return false;
                }
                api = "http://content.api.example";
                api_pc = "/2/article/v46/search/";
                paramsBuilder.addParam("keyword", queryObj.category);
                paramsBuilder.addParam("offset", queryObj.offset);
                paramsBuilder.addParam("count", queryObj.count);
                if (!StringUtils.isEmpty(queryObj.from)) {
                    paramsBuilder.addParam("from", queryObj.from);
                }
            } else if (queryObj.type == 7) {
                api = "http://content.api.example";
                switch (queryObj.refer) {
                    case 0:
                        api_pc = "/wenda/v1/native/feedbrow/";
                        if (!StringUtils.isEmpty(queryObj.category)) {
                            paramsBuilder.addParam("category", queryObj.category);
                        }
                        break;
                    case 1:
                        api_pc = null;
                        break;
                    case 2:
                        api_pc = "/wenda/v1/concern/brow/?version=40";
                        if (queryObj.concernId > 0) {
                            paramsBuilder.addParam("concern_id", queryObj.concernId);
                        }
                        break;
                    default:
                        api_pc = null;
                        break;
                }
                if (TextUtils.isEmpty(api_pc)) {
                    return false;
                }
                paramsBuilder.addParam("wd_version", "1");
                if (!TextUtils.isEmpty(queryObj.apiParam)) {
                    paramsBuilder.addParam("api_param", queryObj.apiParam);
                }
                if (queryObj.refreshReason >= 0) {
                    paramsBuilder.addParam("refresh_reason", queryObj.refreshReason);
                }
                if (queryObj.count > 0) {
                    paramsBuilder.addParam("count", queryObj.count);
                }
                if (queryObj.minBehotTime > 0) {
                    paramsBuilder.addParam("min_behot_time", queryObj.minBehotTime);
                }
                if (queryObj.maxBehotTime > 0) {
                    paramsBuilder.addParam("max_behot_time", queryObj.maxBehotTime);
                }
            } else {
                return false;
            }
            paramsBuilder.setUrl(api + api_pc);
            httpUrl = paramsBuilder.build();

            long requestTime = System.currentTimeMillis();
            queryObj.requestTime = requestTime;
            boolean firstRequest = true;
            int httpRetry = 0;
            boolean strict = false;
            JSONObject signResult = null;
            long fetchStartTime = System.currentTimeMillis();
            IArticleApi articleApi = RetrofitUtils.createService(api, IArticleApi.class);
            if (retry_connect) {
                articleApi = RetrofitUtils.createRetryService(api, IArticleApi.class);
            }
            // retryIndex rises only on action 2, so at most two requests are sent. If the second
            // also asks for a retry, the loop ends and whatever respData holds is parsed.
            int retryIndex = 0;
            int sendCount = 0;
            boolean contentHijack = false;
            String respData = null;
            boolean lastUsingHttps = false;
            String responseUrl = httpUrl;
            while (retryIndex < 2) {
                sendCount++;
                ArticleQueryObj.RequestStat requestStat = new ArticleQueryObj.RequestStat();
                HttpRequestInfo httpInfo = new HttpRequestInfo();
                // Every send after the first is marked as a retry.
                httpInfo.isRetry = !firstRequest;
                httpInfo.needVerifySign = true;
                // When the previous send used HTTPS, the next one is marked as a protocol
                // downgrade.
                if (lastUsingHttps) {
                    httpInfo.protocolDowngrade = 1;
                }
                firstRequest = false;
                long requestStart = System.currentTimeMillis();
                int status;
                Throwable requestError;
                try {
                    // The builder keeps the strict flag, so once strict mode is set every later
                    // send carries strict=1.
                    if (strict) {
                        paramsBuilder.addParam("strict", 1);
                    }
                    HttpResponse<String> execute;
                    if (postRecentApps) {
                        // Each POST that carried recent apps raises the persisted count right
                        // away. That count then stops recent_apps from being sent again.
                        execute = articleApi.postArticleList(-1, api_pc, paramsBuilder.getParams(), httpInfo).execute();
                        AppData.getInstance().setFirstFeedRequest(false);
                        synchronized ("misc_config") {
                            recentAppSentCount++;
                            SharedPreferences.Editor editor = context.getSharedPreferences("misc_config", Context.MODE_PRIVATE).edit();
                            editor.putInt("article_recent_app_sent_cnt", recentAppSentCount);
                            EditorCompat.apply(editor);
                        }
                    } else {
                        execute = articleApi.getArticleList(-1, api_pc, paramsBuilder.getParams(), httpInfo).execute();
                        AppData.getInstance().setFirstFeedRequest(false);
                    }
                    // The final URL after any redirect is kept for error reports about the body.
                    responseUrl = execute.raw().getUrl();
                    respData = execute.body();
                    status = 200;
                    requestError = null;
                } catch (Throwable e) {
                    status = AppLog.getHttpErrorCode(e, null);
                    requestStat.exception = e.getClass().getName();
                    requestStat.exceptionMsg = e.getMessage();
                    requestError = e;
                }
                // httpRetry counts only plain HTTP sends, which is what limits hijack retries in
                // decideRetryAction.
                if (!httpInfo.usingHttps) {
                    httpRetry++;
                }
                String contentType = "";
                // Only a plain HTTP 200 body is checked, by comparing the X-SS-SIGN header, or ""
                // when absent, with a checksum of the body.
                if (status == 200 && !httpInfo.usingHttps) {
                    if (httpInfo.responseHeaders == null) {
                        httpInfo.responseHeaders = new JSONObject();
                    }
                    contentType = httpInfo.responseHeaders.optString("CONTENT-TYPE");
                    String ssSign = httpInfo.responseHeaders.optString("X-SS-SIGN");
                    if (StringUtils.isEmpty(ssSign)) {
                        ssSign = "";
                    }
                    ChecksumInfo checksumInfo = new ChecksumInfo();
                    requestStat.contentHijack = !RequestValidator.verifyChecksum(httpUrl, ssSign, respData, checksumInfo);
                    requestStat.rawSign = ssSign;
                    requestStat.ssSign = checksumInfo.computedChecksum;
                    requestStat.localSign = checksumInfo.expectedChecksum;
                    requestStat.bodyIsJson = checksumInfo.jsonValid;
                    requestStat.signCheckResult = httpInfo.signCheckResult;
                    // The check results are added to the response-header JSON, which becomes
                    // signResult for sign-sample reports.
                    httpInfo.responseHeaders.put("raw_sign", ssSign);
                    httpInfo.responseHeaders.put("ss_sign", checksumInfo.computedChecksum);
                    httpInfo.responseHeaders.put("local_sign", checksumInfo.expectedChecksum);
                    httpInfo.responseHeaders.put("body_is_json", checksumInfo.jsonValid);
                    httpInfo.responseHeaders.put("is_strict", strict);
                    signResult = httpInfo.responseHeaders;
                }
                requestStat.is2g = NetworkUtils2.is2G(context);
                requestStat.https2Http = TtnetConfig.isHttpsToHttpEnabled();
                requestStat.httpsFailTimes = TtnetConfig.isHijackRetryEnabled();
                requestStat.showHijack = TtnetConfig.isShowHijackEnabled();
                requestStat.httpRetry = httpRetry;
                requestStat.decodeTime = System.currentTimeMillis() - requestStart;
                requestStat.status = status;
                requestStat.isStrict = strict;
                requestStat.transportInfo = httpInfo.transportInfo;
                requestStat.usingHttps = httpInfo.usingHttps;
                requestStat.remoteIp = httpInfo.remoteIp;
                queryObj.requestStats.add(requestStat);
                contentHijack = requestStat.contentHijack;
                // A sample is reported for a hijacked HTTP body outside strict mode, unless the
                // content type mentions html.
                if (!httpInfo.usingHttps && contentHijack && !strict && !contentType.contains("html")) {
                    RequestValidator.reportSignSample(httpUrl, respData, signResult, null);
                }
                int action = decideRetryAction(httpInfo, requestStat, retryIndex, httpRetry, context);
                // On a retry, the protocol is remembered for the downgrade flag, and API URLs
                // switch to strict mode for the next send.
                if (action == 2) {
                    lastUsingHttps = httpInfo.usingHttps;
                    if (RequestValidator.isApiUrl(httpUrl)) {
                        strict = true;
                    }
                    retryIndex++;
                    continue;
                }
                // A dropped hijacked response ends with errorCode 23 and the timing filled in, and
                // errorSubCode is left as it was.
                if (action == 4) {
                    queryObj.endTime = System.currentTimeMillis();
                    queryObj.costTime = queryObj.endTime - requestTime;
                    queryObj.errorCode = 23;
                    return false;
                }
                // Action 3 rethrows the send's error into the outer catch, which derives the error
                // codes.
                if (action != 1) {
                    throw requestError;
                }
                break;
            }
            queryObj.endTime = System.currentTimeMillis();
            queryObj.costTime = queryObj.endTime - requestTime;
            queryObj.multiRequest = sendCount > 1;

            // These are the codes kept when the body is empty, is not JSON or does not say
            // "success".
            errorCode = 17;
            subErrorCode = 1;
            if (StringUtils.isEmpty(respData)) {
                queryObj.errorMessage = "response is null.";
            } else {
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(respData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    reportApiError(context, responseUrl, respData);
                    queryObj.errorMessage = e.getMessage();
                }
                if (jSONObject != null) {
                    // getString throws when "message" is absent, so such a body fails through the
                    // outer catch instead of these codes.
                    if ("success".equals(jSONObject.getString("message"))) {
                        // has_more_to_refresh defaults to true for "__all__" and to false for
                        // other categories.
                        if ("__all__".equals(queryObj.category)) {
                            queryObj.hasMoreToRefresh = optBoolean(jSONObject, "has_more_to_refresh", true);
                        } else {
                            queryObj.hasMoreToRefresh = optBoolean(jSONObject, "has_more_to_refresh", false);
                        }
                        queryObj.loginStatus = jSONObject.optInt("login_status", 0) > 0;
                        queryObj.hasMore = getHasMore(jSONObject, false);
                        queryObj.totalCount = jSONObject.optInt("total_count", 0);
                        queryObj.feedFlag = jSONObject.optInt("feed_flag", 0);
                        queryObj.showTopPgcList = optBoolean(jSONObject, "show_top_pgc_list", false);
                        queryObj.actionToLastStick = jSONObject.optInt("action_to_last_stick", 0);
                        queryObj.showEtStatus = jSONObject.optInt("show_et_status");
                        queryObj.postContentHint = jSONObject.optString("post_content_hint");
                        queryObj.offsetResult = jSONObject.optInt("offset");
                        AppData.getInstance().setFeedFlag(queryObj.localCity, queryObj.feedFlag);
                        // Sub entrances are stored before the cells are parsed, so they are kept
                        // even if cell parsing later throws.
                        saveSubEntrances(context, queryObj, jSONObject);
                        long parseStartTime = System.currentTimeMillis();
                        queryObj.parseStartTime = parseStartTime;
                        JSONArray dataArray = jSONObject.getJSONArray("data");
                        int dataSize = dataArray.length();
                        List<CellRef> datas2 = new ArrayList<>();
                        // Storage key for the parsed cells. For feeds a non-empty category_name
                        // from the server overrides the category, and the local, widget and
                        // permanent forms match queryLocalArticles. Search uses "__search__", type
                        // 4 uses "__pgc__", type 7 uses the category, and all other types use "".
                        String key = "";
                        if (queryObj.type == 1) {
                            if (queryObj.hasFlag(ArticleQueryObj.CtrlFlag.onTopHotSoon)) {
                                key = "top_hotsoon";
                            } else {
                                key = queryObj.category;
                            }
                            if (!StringUtils.isEmpty(jSONObject.optString("category_name"))) {
                                key = jSONObject.optString("category_name");
                            }
                            if ("news_local".equals(key)) {
                                key = queryObj.category + "_" + queryObj.localCity;
                            }
                            if (isWidgetAll) {
                                key = "__widget__";
                            } else if (permanentFollowChannel) {
                                key = "__permanent__";
                            }
                        } else if (queryObj.type == 3) {
                            key = "__search__";
                        } else if (queryObj.type == 4) {
                            key = "__pgc__";
                        } else if (queryObj.type == 7) {
                            key = queryObj.category;
                        }
                        // An empty favorites page means no more pages.
                        boolean fetchContact = queryObj.type == 2;
                        if (fetchContact && dataSize <= 0) {
                            queryObj.hasMore = false;
                        }
                        // false when the last checked body failed its signature; strict parsing
                        // then checks each item.
                        boolean statusEnable = !contentHijack;
                        JSONArray abTimes = new JSONArray();
                        JSONArray abIndexes = new JSONArray();
                        // The shared unsupported-cell record starts fresh for this parse.
                        unsupportedCardData = null;
                        if (queryObj.type != 8 && queryObj.type != 9) {
                            for (int dataIndex = 0; dataIndex < dataSize; dataIndex++) {
                                JSONObject json = dataArray.getJSONObject(dataIndex);
                                // API feeds wrap each item's JSON in a "content" string. In strict
                                // mode after a hijack, each wrapper is checked first, and a
                                // failing item is skipped with its index and check time recorded.
                                if (RequestValidator.isApiUrl(httpUrl)) {
                                    if (!statusEnable && strict) {
                                        long decodeStart = System.currentTimeMillis();
                                        boolean valid = RequestValidator.verifyBodyChecksum(json);
                                        abTimes.put(System.currentTimeMillis() - decodeStart);
                                        if (!valid) {
                                            abIndexes.put(dataIndex);
                                            continue;
                                        }
                                    }
                                    json = new JSONObject(json.optString("content"));
                                } else if (!TextUtils.isEmpty(httpUrl) && httpUrl.contains("/wenda/v1/")) {
                                    json = new JSONObject(json.optString("content"));
                                }
                                int cellType = json.optInt("cell_type", -1);
                                JSONObject logPb = json.optJSONObject("log_pb");
                                int videoChannelAdType = json.optInt("video_channel_ad_type", 0);
                                // Items without cell_type are typed from is_ad: 1 for a positive
                                // value, otherwise 0.
                                if (cellType == -1) {
                                    cellType = json.optInt("is_ad", 0) > 0 ? 1 : 0;
                                }
                                long behotTime = json.optLong("behot_time");
                                // Items without a positive behot_time are dropped and not counted
                                // as unsupported.
                                if (behotTime > 0) {
                                    long cursor = json.optLong("cursor");
                                    String disCategory;
                                    // Only the hotsoon factories receive this display category;
                                    // other cells keep the storage key.
                                    if (TextUtils.equals(key, "top_hotsoon")) {
                                        disCategory = "hotsoon_video";
                                    } else {
                                        disCategory = key;
                                    }
                                    CellRef cellRef = null;
                                    // Type 48 and 49 cells come from their factories, and a null
                                    // result counts as unsupported. Types 0, 10, 16, 30 and 36 are
                                    // parsed in place, and a failed extraction drops the item
                                    // without counting it. Every other type stays null and is
                                    // recorded as unsupported.
                                    if (cellType == 48) {
                                        cellRef = HuoshanFactory.createFeedItem(cellType, json, disCategory, behotTime, queryObj);
                                    }
                                    if (cellType == 49) {
                                        cellRef = FilteredHuoshanFactory.createFilteredItem(cellType, json, disCategory, behotTime, queryObj);
                                    }
                                    if (cellType == 0) {
                                        cellRef = new CellRef(cellType, key, behotTime);
                                        cellRef.videoChannelAdType = videoChannelAdType;
                                        if (!CellRef.extractArticle(cellRef, json)) {
                                            continue;
                                        }
                                        // Favorites also carry the user's repin flag and a
                                        // positive repin time.
                                        if (fetchContact && cellRef.article != null) {
                                            cellRef.article.mUserRepin = json.optInt("user_repin", 0) == 1;
                                            long repinTime = json.optLong("user_repin_time", 0L);
                                            if (repinTime > 0) {
                                                cellRef.article.mUserRepinTime = repinTime;
                                            }
                                        }
                                    } else if (cellType == 10) {
                                        cellRef = new CellRef(cellType, key, behotTime);
                                        cellRef.videoChannelAdType = videoChannelAdType;
                                        if (!CellRef.extractAd(cellRef, json, true)) {
                                            continue;
                                        }
                                        CellRef.extractCommonFields(cellRef, json, true);
                                    } else if (cellType == 16) {
                                        cellRef = new CellRef(cellType, key, behotTime);
                                        if (!CellRef.extractAd(cellRef, json, true)) {
                                            continue;
                                        }
                                        CellRef.extractCommonFields(cellRef, json, true);
                                    } else if (cellType == 30) {
                                        cellRef = new CellRef(cellType, key, behotTime);
                                        if (!CellRef.extractLbsAd(cellRef, json, true)) {
                                            continue;
                                        }
                                    } else if (cellType == 36) {
                                        cellRef = new CellRef(cellType, key, behotTime);
                                        if (!CellRef.extractWenda(cellRef, json)) {
                                            continue;
                                        }
                                        CellRef.extractCommonFields(cellRef, json, true);
                                    }
                                    if (cellRef != null) {
                                        cellRef.cursor = cursor;
                                        cellRef.logPb = logPb;
                                        datas2.add(cellRef);
                                    } else {
                                        // The first unsupported item creates the record with the
                                        // request URL; each one adds its cell type.
                                        if (unsupportedCardData == null) {
                                            unsupportedCardData = new ErrorCellTypeData();
                                            unsupportedCardData.requestUrl = paramsBuilder.toString();
                                        }
                                        unsupportedCardData.errorContentList.add(new ErrorCellTypeData.ErrorContent(cellType));
                                    }
                                }
                            }
                        } else {
                            // History answers group cells by day. Each day has a date, a count, a
                            // head text and a data array, and these day values are copied onto
                            // every cell for "read" or "push" history.
                            for (int dayIndex = 0; dayIndex < dataSize; dayIndex++) {
                                JSONObject dayJsonObj = dataArray.getJSONObject(dayIndex);
                                long timeStamp = dayJsonObj.optLong("date");
                                long count = dayJsonObj.optLong("count");
                                String headStr = dayJsonObj.optString("head_text");
                                JSONArray arrayOfDatas = dayJsonObj.optJSONArray("data");
                                if (arrayOfDatas != null) {
                                    int child = arrayOfDatas.length();
                                    for (int subIndex = 0; subIndex < child; subIndex++) {
                                        JSONObject jsonObj = arrayOfDatas.optJSONObject(subIndex);
                                        int cellType = jsonObj.optInt("cell_type", -1);
                                        if (cellType == -1) {
                                            cellType = jsonObj.optInt("is_ad", 0) > 0 ? 1 : 0;
                                        }
                                        long behotTime = jsonObj.optLong("behot_time");
                                        if (behotTime > 0) {
                                            long cursor2 = jsonObj.optLong("cursor");
                                            String disCategory;
                                            if (TextUtils.equals(key, "top_hotsoon")) {
                                                disCategory = "hotsoon_video";
                                            } else {
                                                disCategory = key;
                                            }
                                            CellRef cellRef;
                                            if (cellType == 48) {
                                                cellRef = HuoshanFactory.createFeedItem(cellType, jsonObj, disCategory, behotTime, queryObj);
                                            } else if (cellType == 49) {
                                                cellRef = FilteredHuoshanFactory.createFilteredItem(cellType, jsonObj, disCategory, behotTime, queryObj);
                                            } else {
                                                cellRef = new CellRef(cellType, key, behotTime);
                                                if (!CellRef.extractArticle(cellRef, jsonObj)) {
                                                    continue;
                                                }
                                            }
                                            if (cellRef != null) {
                                                cellRef.cursor = cursor2;
                                                if ("read".equals(queryObj.historyType)) {
                                                    cellRef.readDate = timeStamp;
                                                    cellRef.readCount = (int) count;
                                                    cellRef.readHeadText = headStr;
                                                } else if ("push".equals(queryObj.historyType)) {
                                                    cellRef.pushDate = timeStamp;
                                                    cellRef.pushCount = count;
                                                    cellRef.pushHeadText = headStr;
                                                }
                                                datas2.add(cellRef);
                                            } else {
                                                if (unsupportedCardData == null) {
                                                    unsupportedCardData = new ErrorCellTypeData();
                                                    unsupportedCardData.requestUrl = paramsBuilder.toString();
                                                }
                                                unsupportedCardData.errorContentList.add(new ErrorCellTypeData.ErrorContent(cellType));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        queryObj.parseEndTime = System.currentTimeMillis();
                        queryObj.parseCost = queryObj.parseEndTime - parseStartTime;
                        // Strict mode logs parse_time measured from before the first send, so it
                        // includes network time. It also logs 1 when a hijack was seen and the
                        // number of items that failed the check, and reports a sign sample with
                        // those indexes.
                        if (strict) {
                            long parseEnd = System.currentTimeMillis();
                            JSONObject strictStat = new JSONObject();
                            strictStat.put("parse_time", parseEnd - fetchStartTime);
                            if (abTimes.length() > 0) {
                                strictStat.put("decode_times", abTimes);
                            }
                            EventLogger2.onEvent(context, "strict_http_stat", "feed", statusEnable ? 0L : 1L, abIndexes.length(), strictStat);
                            if (!statusEnable) {
                                RequestValidator.reportSignSample(httpUrl, respData, signResult, abIndexes);
                            }
                        }
                        // Sticky cells are appended to topCells only when the query asked for top
                        // cells.
                        if (queryObj.hasTopCells) {
                            for (CellRef ref2 : datas2) {
                                if (ref2.stickStyle > 0) {
                                    if (queryObj.topCells == null) {
                                        queryObj.topCells = new ArrayList<>();
                                    }
                                    queryObj.topCells.add(ref2);
                                }
                            }
                        }
                        boolean[] hasMore = new boolean[1];
                        // Favorites are saved, and lastBehotTime becomes the smallest repin time
                        // among articles. For example, repin times 300, 200 and 500 give 200.
                        if (queryObj.type == 2) {
                            if (!datas2.isEmpty()) {
                                long minRepinTime = 0L;
                                List<Article> articles = new ArrayList<>();
                                for (CellRef ref22 : datas2) {
                                    if (ref22.cellType == 0 && ref22.article != null) {
                                        articles.add(ref22.article);
                                        if (minRepinTime <= 0L || minRepinTime > ref22.article.mUserRepinTime) {
                                            minRepinTime = ref22.article.mUserRepinTime;
                                        }
                                    }
                                }
                                if (!datas2.isEmpty()) {
                                    cache.saveFavorites(articles);
                                }
                                queryObj.lastBehotTime = minRepinTime;
                            }
                            // An empty server page falls back to cached favorites since sinceTime,
                            // up to count of them while more exist or 5000 otherwise.
                            int localCount = queryObj.hasMore ? queryObj.count : 5000;
                            datas2 = !datas2.isEmpty() && datas2.size() != 0 ? datas2 : cache.queryFavorites(queryObj.sinceTime, localCount);
                        } else if (queryObj.type != 1 && (queryObj.type != 7 || queryObj.refer != 0)) {
                            if ((queryObj.type == 3 || queryObj.type == 4) && !datas2.isEmpty()) {
                                cache.saveCellRefs(datas2);
                            }
                        } else {
                            // Feeds store the range their cells cover. For example, with cells
                            // from 900 down to 500, a refresh with minBehotTime 400 and no more
                            // pages widens the low end to 400, and a load-more with maxBehotTime
                            // 1000 widens the high end to 1000. Old cells are cleared only when
                            // neither bound was given.
                            if (!datas2.isEmpty()) {
                                long[] behotTimes = new long[]{datas2.get(0).behotTime, datas2.get(datas2.size() - 1).behotTime};
                                long largeBehotTime = behotTimes[0];
                                long smallBehotTime = behotTimes[1];
                                if (queryObj.minBehotTime > 0) {
                                    if (!queryObj.hasMore && queryObj.minBehotTime < smallBehotTime) {
                                        smallBehotTime = queryObj.minBehotTime;
                                    }
                                } else if (queryObj.maxBehotTime > 0 && queryObj.maxBehotTime > largeBehotTime) {
                                    largeBehotTime = queryObj.maxBehotTime;
                                }
                                queryObj.firstBehotTime = behotTimes[0];
                                queryObj.lastBehotTime = behotTimes[1];
                                boolean clearOld = queryObj.minBehotTime <= 0 && queryObj.maxBehotTime <= 0;
                                cache.updateQueryInfo(queryObj);
                                long storeStartTime = System.currentTimeMillis();
                                queryObj.storeStartTime = storeStartTime;
                                // hasMore is an out parameter filled by the save. Its value later
                                // becomes the tips AdModel's hasMore, and it stays false when
                                // nothing was saved.
                                cache.saveCategoryCells(datas2, key, largeBehotTime, smallBehotTime, clearOld, hasMore);
                                queryObj.storeEndTime = System.currentTimeMillis();
                                queryObj.storeCost = queryObj.storeEndTime - storeStartTime;
                            } else {
                                // An empty page still marks the category as refreshed.
                                cache.markCategoryRefreshed(key);
                            }
                            boolean etStatusEnabled = AppData.getInstance().isEtStatusEnabled();
                            // With top cells requested, refer 1 saves the status by key and refer
                            // 2 saves it by the last concern id.
                            if (etStatusEnabled && queryObj.hasTopCells && queryObj.refer == 1) {
                                cache.saveEtStatus(key, queryObj.showEtStatus, queryObj.postContentHint);
                            } else if (etStatusEnabled && queryObj.hasTopCells && queryObj.refer == 2) {
                                cache.saveConcernEtStatus(queryObj.lastConcernId, null, queryObj.showEtStatus, queryObj.postContentHint);
                            }
                        }
                        // Tips become an AdModel on queryObj. A parse failure is ignored so the
                        // feed still succeeds.
                        try {
                            JSONObject tipsJson = jSONObject.optJSONObject("tips");
                            if (tipsJson != null) {
                                AdModel adDataObj = AdModel.fromJson(tipsJson);
                                if (adDataObj != null) {
                                    adDataObj.hasMore = hasMore[0];
                                }
                                queryObj.adModel = adDataObj;
                            }
                        } catch (Exception ignored) {
                        }
                        queryObj.setCells(datas2);
                        // A successful parse resets the error-report counter, so the interval
                        // counts only consecutive failures.
                        errorReportCount.set(0);
                        return true;
                    }
                    // A parsed body whose message is not "success" keeps the default codes and
                    // records the raw response.
                    queryObj.errorMessage = "error response: " + respData;
                    Logger.debug("ArticleQueryThread", "get article list error: " + respData);
                }
            }
        } catch (Throwable th) {
            // The error code, sub code and tag are derived from the throwable. Stack traces are
            // printed only for code 18 with debug logging on.
            errorCode = ErrorCodeHelper.getErrorCode(context, th);
            String[] tag = new String[1];
            subErrorCode = AppLog.getHttpErrorCode(th, tag);
            queryObj.errorTag = tag[0];
            if (th != null) {
                queryObj.errorMessage = th.getMessage();
                queryObj.errorDetail = th.toString();
            }
            if (th != null && errorCode == 18 && Logger.isDebugEnabled()) {
                th.printStackTrace();
            }
            try {
                boolean report = false;
                // With the retry service in use, an EOF raises the shared counter. Only the first
                // EOF is reported, and the second also turns the retry service off for later
                // queries.
                if (retry_connect && th instanceof EOFException) {
                    eofRetryCount.incrementAndGet();
                    if (eofRetryCount.get() < 2) {
                        report = true;
                    }
                }
                // With an interval of 3, the 3rd, 6th and 9th reportable failures in a row are
                // sent. Any report failure is ignored.
                int reportInterval = errorReportInterval;
                if (reportInterval < 0) {
                    reportInterval = 3;
                }
                if (reportInterval > 0 && ErrorCodeUtils.isReportableError(errorCode) && errorReportCount.incrementAndGet() % reportInterval == 0) {
                    report = true;
                }
                if (report) {
                    AppLog.reportError(th, httpUrl, "api_error_report");
                }
            } catch (Exception ignored) {
            }
        }
        queryObj.errorCode = errorCode;
        queryObj.errorSubCode = subErrorCode;
        return false;
    }

    /**
     * Looks up the cell location at most once per ten minutes and otherwise returns the last
     * result. The location mode is always overwritten, while the network and station ids are kept
     * from before when the new value is negative. The caller gets a new three-slot copy, so
     * changing it leaves the shared array untouched.
     */
    private static int[] getCellLocation2(Context context) {
        int networkId = -1;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 10040, new Class[]{Context.class}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 10040, new Class[]{Context.class}, int[].class);
        }
        long t = System.currentTimeMillis();
        if (t - lastLocationTime.get() > 600000) {
            lastLocationTime.set(t);
            int locMode = -1;
            int stationId;
            try {
                locMode = AppInstallUtils.getLocationMode(context);
                // A GSM cell gives LAC and cell id, and a CDMA cell gives network id and base
                // station id. Any other type, or an exception, leaves the station unknown.
                CellLocation cellLoc = ((TelephonyManager) context.getSystemService("phone")).getCellLocation();
                if (cellLoc instanceof GsmCellLocation) {
                    networkId = ((GsmCellLocation) cellLoc).getLac();
                    stationId = ((GsmCellLocation) cellLoc).getCid();
                } else if (cellLoc instanceof CdmaCellLocation) {
                    networkId = ((CdmaCellLocation) cellLoc).getNetworkId();
                    stationId = ((CdmaCellLocation) cellLoc).getBaseStationId();
                } else {
                    stationId = -1;
                }
            } catch (Throwable th) {
                Logger.warn("ArticleQueryThread", "get loc info exception: " + th);
                stationId = -1;
            }
            synchronized (cellLocationInfo) {
                cellLocationInfo[0] = locMode;
                if (networkId >= 0) {
                    cellLocationInfo[1] = networkId;
                }
                if (stationId >= 0) {
                    cellLocationInfo[2] = stationId;
                }
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("ArticleQueryThread", "loc info " + locMode + " " + networkId + " " + stationId);
            }
        }
        synchronized (cellLocationInfo) {
            int[] store = new int[3];
            System.arraycopy(cellLocationInfo, 0, store, 0, 3);
            return store;
        }
    }

    /**
     * The list is stored as given, and later detail fetches read it directly.
     */
    public static void setFullArticleHosts(List<String> fullArticleHosts) {
        ArticleQueryTask.fullArticleHosts = fullArticleHosts;
    }

    public static void setArticleHosts(List<String> articleHosts) {
        ArticleQueryTask.articleHosts = articleHosts;
    }

    /**
     * A negative value means 3 at use, and 0 stops the interval-based error reports.
     */
    public static void setErrorReportInterval(int sendInterval) {
        errorReportInterval = sendInterval;
    }

    /**
     * Handles type 1 queries only. A null "sub_entrance_list" marks the entrances missing.
     * Otherwise the list's JSON is saved under category+"sub_channel", with the current time, or 0
     * for an empty list, under category+"sub_channel_time" for queryArticleList's interval.
     * queryObj.openLinks is then replaced with the parsed entries.
     */
    private static void saveSubEntrances(Context context, ArticleQueryObj queryObj, JSONObject message) {
        if (PatchProxy.isSupport(new Object[]{context, queryObj, message}, null, changeQuickRedirect, true, 10048, new Class[]{Context.class, ArticleQueryObj.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, queryObj, message}, null, changeQuickRedirect, true, 10048, new Class[]{Context.class, ArticleQueryObj.class, JSONObject.class}, Void.TYPE);
        } else if (context != null && queryObj != null && message != null && queryObj.type == 1) {
            if (message.isNull("sub_entrance_list")) {
                queryObj.subEntranceMissing = true;
                return;
            }
            queryObj.subEntranceMissing = false;
            // A present value that is not an array clears the missing flag but changes nothing
            // else.
            JSONArray subEntranceList = message.optJSONArray("sub_entrance_list");
            if (subEntranceList != null) {
                synchronized ("app_setting") {
                    SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                    editor.putString(queryObj.category + "sub_channel", subEntranceList.toString());
                    EditorCompat.apply(editor);
                }
                synchronized ("app_setting") {
                    SharedPreferences.Editor editor2 = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                    if (subEntranceList.length() > 0) {
                        editor2.putLong(queryObj.category + "sub_channel_time", System.currentTimeMillis());
                    } else {
                        editor2.putLong(queryObj.category + "sub_channel_time", 0L);
                    }
                    EditorCompat.apply(editor2);
                }
                List<OpenLinkInfo> entranceList = new ArrayList<>();
                for (int index = 0; index < subEntranceList.length(); index++) {
                    OpenLinkInfo openLinkInfo = new OpenLinkInfo();
                    openLinkInfo.bindFromJson(subEntranceList.optJSONObject(index));
                    entranceList.add(openLinkInfo);
                }
                queryObj.openLinks.clear();
                queryObj.openLinks.addAll(entranceList);
            }
        }
    }

    /**
     * Fetches the tip for a category newer than catItem.endTime and fills success, tag and the url
     * badge. An empty key only sets success to false. Network and JSON errors propagate to the
     * caller.
     */
    public static void fetchCategoryTip(Context context, CachedItem catItem) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, catItem}, null, changeQuickRedirect, true, 10054, new Class[]{Context.class, CachedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, catItem}, null, changeQuickRedirect, true, 10054, new Class[]{Context.class, CachedItem.class}, Void.TYPE);
        } else if (catItem != null) {
            if (StringUtils.isEmpty(catItem.key)) {
                catItem.success = false;
                return;
            }
            catItem.requestTime = catItem.endTime;
            HttpUrlBuilder params = new HttpUrlBuilder();
            boolean globalCategory = "__all__".equals(catItem.key);
            boolean localCategory = catItem.key.startsWith("news_local");
            // "__all__" sends no category. Any key starting with "news_local" is sent as
            // "news_local", with the item's city as user_city.
            if (!(StringUtils.isEmpty(catItem.key) || globalCategory)) {
                params.addParam("category", localCategory ? "news_local" : catItem.key);
            }
            if (catItem.endTime > 0) {
                params.addParam("min_behot_time", catItem.endTime);
            }
            Address address = LocationHelper.getInstance(context).getAddress();
            if (address != null && address.hasLatitude() && address.hasLongitude()) {
                String city = address.getLocality();
                if (!StringUtils.isEmpty(city)) {
                    params.addParam("city", city);
                }
            }
            if (localCategory && !StringUtils.isEmpty(catItem.city)) {
                params.addParam("user_city", catItem.city);
            }
            String response = RetrofitUtils.createService("http://content.api.example", IArticleApi.class).articleTip(-1, params.getParams()).execute().body();
            // success stays false unless the API reports success, and a non-success answer returns
            // with only the warning logged.
            catItem.success = false;
            if (!StringUtils.isEmpty(response)) {
                JSONObject responseJson = new JSONObject(response);
                if (!JsonUtils.isApiSuccess(responseJson)) {
                    Logger.warn("ArticleQueryThread", "query category tip error: " + response);
                    return;
                }
                catItem.success = true;
                JSONObject data = responseJson.optJSONObject("data");
                if (data != null) {
                    catItem.tag = data.optString("tip");
                    int style = data.optInt("style");
                    int count = data.optInt("count", -1);
                    // Badge rules: style 1 with a positive count shows ".", a count over 99 shows
                    // "···", and 1 to 99 shows the number. For example, 120 with style 0 gives
                    // "···", 7 gives "7", and a count of 0 or less leaves url unchanged.
                    if (style == 1 && count > 0) {
                        catItem.url = ".";
                    } else if (count > 99) {
                        catItem.url = "···";
                    } else if (count > 0) {
                        catItem.url = String.valueOf(count);
                    }
                }
            }
        }
    }
}
