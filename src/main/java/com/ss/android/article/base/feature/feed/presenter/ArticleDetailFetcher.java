/*
 * Fetches article and answer details over the network, checks each JSON reply's err_no, and writes
 * the outcome into the local article store. queryArticleInfo posts one request for answer info and
 * drops the cached item when the reply marks it deleted. loadItemDetail walks a host list, builds
 * a URL for each host and moves to the next host on any transport, parse or content failure; it
 * then saves or deletes the cached detail and returns it. The static host lists are set through
 * the two setters and read on every loadItemDetail call. Load problems are reported through
 * ArticleQueryTask.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.message.HeaderGroup;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailFetcher {

  /**
   * Passed to every PatchProxy check in this class; a method body runs only when its check does
   * not report support.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Host lists that loadItemDetail picks for answer and article requests; both stay null until the
   * setters are called.
   */
  private static List<String> wendaHosts = null;
  private static List<String> articleHosts = null;

  /**
   * Fallback for loadItemDetail when the chosen list is null or empty; the static block fills it
   * once with a single host.
   */
  private static final List<String> defaultHosts = new ArrayList<String>();

  static {
    defaultHosts.add("api.newsfeed.example");
  }

  /**
   * Posts the article's group id as ansid, plus the four optional strings with null turned into an
   * empty string, to the answer-information URL. Returns null for a null article, an empty reply
   * or a reply whose err_no is not 0; a reply that is not valid JSON throws JSONException to the
   * caller. Otherwise it builds an ArticleInfo from the reply and, when that info is marked
   * deleted and a store is given, removes the article from the store.
   */
  public static ArticleInfo queryArticleInfo(final ArticleDBHelper cacheBusiness, final Article article, final String scope, final String enterFrom, final String apiParam, final String gdExtJson) throws Throwable {
    // When PatchProxy reports support for this method, the call and its result go through
    // accessDispatch and the body below is skipped; the same guard heads the other patched
    // methods.
    if (PatchProxy.isSupport(new Object[]{cacheBusiness, article, scope, enterFrom, apiParam, gdExtJson}, null, changeQuickRedirect, true, 9985, new Class[]{ArticleDBHelper.class, Article.class, String.class, String.class, String.class, String.class}, ArticleInfo.class)) {
      return (ArticleInfo) PatchProxy.accessDispatch(new Object[]{cacheBusiness, article, scope, enterFrom, apiParam, gdExtJson}, null, changeQuickRedirect, true, 9985, new Class[]{ArticleDBHelper.class, Article.class, String.class, String.class, String.class, String.class}, ArticleInfo.class);
    }
    if (article == null) {
      return null;
    }
    ArrayList<com.ss.android.http.legacy.message.NameValuePair> paramList = new ArrayList<com.ss.android.http.legacy.message.NameValuePair>();
    paramList.add(new com.ss.android.http.legacy.message.NameValuePair("ansid", String.valueOf(article.mGroupId)));
    paramList.add(new com.ss.android.http.legacy.message.NameValuePair("scope", scope == null ? "" : scope));
    paramList.add(new com.ss.android.http.legacy.message.NameValuePair("enter_from", enterFrom == null ? "" : enterFrom));
    paramList.add(new com.ss.android.http.legacy.message.NameValuePair("api_param", apiParam == null ? "" : apiParam));
    paramList.add(new com.ss.android.http.legacy.message.NameValuePair("gd_ext_json", gdExtJson == null ? "" : gdExtJson));
    // The URL passes through appendWendaVersion, so wd_version=1 is added only if it contains
    // /wenda/v1/.
    String res = NetworkUtils2.executePost(20 * 1024, appendWendaVersion(ApiUrls.answerInformation), paramList);

    if (StringUtils.isEmpty(res)) {
      return null;
    }

    JSONObject jsonObj = new JSONObject(res);
    if (!isResponseOk(jsonObj)) {
      Logger.debug("AnswerQueryUtils", "get article info error: " + jsonObj);
      return null;
    }

    ArticleInfo articleInfo = new ArticleInfo(article.mGroupId, article.mItemId, 0L, 100);
    articleInfo.extractFields(jsonObj, false);

    // Only a reply marked deleted touches the store, and a null store skips the removal.
    if (articleInfo != null && articleInfo.deleted && cacheBusiness != null) {
      cacheBusiness.deleteItem((BaseItem) article);
    }

    return articleInfo;
  }

  /**
   * Tries hosts in order and returns the first detail whose reply parses, has err_no 0, has a data
   * object, and has content, images, a deletion mark or qualifies as a web article. Returns null
   * for a null article, when the hosts run out, or when the third host is reached. In wenda mode
   * it uses the answer-detail path with answerId and also fills an Article from the reply. Every
   * accepted reply is written through cacheBusiness, which is either a delete or a save with the
   * ETag and the response size.
   */
  public static ArticleDetail loadItemDetail(final ArticleDBHelper cacheBusiness, final BaseItem article, final long answerId, final String apiParam,
                                             final boolean isWenda) throws Throwable {
    if (PatchProxy.isSupport(new Object[]{cacheBusiness, article, new Long(answerId), apiParam, new Byte((byte) (isWenda ? 1 : 0))}, null, changeQuickRedirect, true, 9987, new Class[]{ArticleDBHelper.class, BaseItem.class, long.class, String.class, boolean.class}, ArticleDetail.class)) {
      return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{cacheBusiness, article, new Long(answerId), apiParam, new Byte((byte) (isWenda ? 1 : 0))}, null, changeQuickRedirect, true, 9987, new Class[]{ArticleDBHelper.class, BaseItem.class, long.class, String.class, boolean.class}, ArticleDetail.class);
    }
    if (article == null) {
      return null;
    }
    // The mode picks the list, and a null or empty pick falls back to defaultHosts, so at least
    // one host is tried.
    List<String> hosts = articleHosts;
    if (isWenda) {
      hosts = wendaHosts;
    }
    if (hosts == null || hosts.isEmpty()) {
      hosts = defaultHosts;
    }

    // only the first two hosts are tried
    int tryCount = 0;
    for (String host : hosts) {
      tryCount++;
      // With hosts a, b, c, tryCount is 1 at a, 2 at b and 3 at c, so the method returns null
      // before building any URL for c.
      if (tryCount >= 3) {
        return null;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("https://").append(host);
      if (isWenda) {
        // replace swaps the literal segment answer_id in the template, so answerId 42 gives
        // /wenda/v1/answer/detail/42/.
        sb.append("/wenda/v1/answer/detail/answer_id/".replace("answer_id", "" + answerId));
      } else {
        // The group id, item id and aggregation type become path segments, for example
        // /article/content/lite/14/1/100/200/0/ for ids 100 and 200 with type 0.
        sb.append("/article/content/lite/14/1/").append(article.mGroupId).append("/").append(article.mItemId).append("/").append(article.mAggrType).append("/");
      }
      UrlBuilder builder = new UrlBuilder(sb.toString());
      builder.addParam("group_id", article.mGroupId);
      // group_id and api_param are always sent as query parameters, with an empty apiParam sent as
      // an empty value.
      builder.addParam("api_param", StringUtils.isEmpty(apiParam) ? "" : apiParam);
      String url = builder.build();

      String content;

      // executeGet fills this with the response headers, so the ETag and content length can be
      // read when the detail is saved.
      HeaderGroup responseHeaders = new HeaderGroup();
      try {
        // query detail
        long queryTime = System.currentTimeMillis();
        content = NetworkUtils2.executeGet(-1, url, true, true, null, responseHeaders, true, null);
        // A fetch that takes longer than 3000 ms is reported as a slow load, but its content is
        // still used.
        if (System.currentTimeMillis() - queryTime > 3000) {
          ArticleQueryTask.reportDetailLoad("loading", article.mGroupId, null);
        }
      } catch (Exception e) {
        // Only HTTP status failures are reported, with error_type 0 and the status; any other
        // exception moves on to the next host without a report.
        if (e instanceof HttpResponseException) {
          HttpResponseException hre = (HttpResponseException) e;
          int status = hre.getStatusCode();
          JSONObject json = new JSONObject();
          json.put("error_type", 0);
          json.put("status", status);
          ArticleQueryTask.reportDetailLoad("error", article.mGroupId, json);
        }
        continue;
      }

      if (StringUtils.isEmpty(content)) {
        JSONObject json = new JSONObject();
        json.put("error_type", 1);
        json.put("error_msg", "missing response");
        ArticleQueryTask.reportDetailLoad("error", article.mGroupId, json);
        continue; //try next host.
      }

      JSONObject data = null;
      try {
        JSONObject jsonObj = null;
        try {
          // An unparseable body is logged twice as an API error with the URL and raw content, and
          // the next host is tried.
          jsonObj = new JSONObject(content);
        } catch (JSONException e) {
          e.printStackTrace();
          ArticleQueryTask.reportApiError(null, url, content);
          ArticleQueryTask.logApiError("api_error", "json", 0, 0, url, content);
          continue;
        }

        if (!isResponseOk(jsonObj)) {
          Logger.error("AnswerQueryUtils", "get item detail error: " + content);
          JSONObject jsonError = new JSONObject();
          jsonError.put("error_type", 1);
          jsonError.put("error_msg", "api message error");
          ArticleQueryTask.reportDetailLoad("error", article.mGroupId, jsonError);
          continue;
        }
        // getJSONObject throws when data is missing or is not an object, and the outer catch
        // reports that as missing field data before trying the next host.
        data = jsonObj.getJSONObject("data");
        if (data == null) {
          continue;
        }
      } catch (Exception e) {
        JSONObject jsonError = new JSONObject();
        jsonError.put("error_type", 1);
        jsonError.put("error_msg", "missing field data");
        ArticleQueryTask.reportDetailLoad("error", article.mGroupId, jsonError);
        continue;
      }
      // Any positive delete value marks the item deleted; a missing key reads as 0.
      boolean deleted = data.optInt("delete") > 0;
      // Both strings stay empty unless the matching array parses, and they are stored alongside
      // the detail.
      String imageInfoListJson = "";
      String thmbImgListJson = "";

      String articleContent = data.optString("content");
      long currentTime = System.currentTimeMillis();
      ArticleDetail detail = new ArticleDetail();
      detail.groupId = article.mGroupId;
      detail.itemId = article.mItemId;
      detail.aggrType = article.mAggrType;
      detail.groupSource = articleContent;
      detail.fetchTime = currentTime;
      detail.deleted = deleted;

      JSONArray itemImages = data.optJSONArray("image_detail");
      if (itemImages != null) {
        try {
          List<ImageInfo> imageList = ImageInfo.parseImageList(itemImages, false);
          detail.imageList = imageList;

          imageInfoListJson = itemImages.toString();
        } catch (Exception ignored) {
        }
      }

      itemImages = data.optJSONArray("thumb_image");
      if (itemImages != null) {
        try {
          List<ImageInfo> thmbImgList = ImageInfo.parseImageList(itemImages, false);
          detail.thumbImageList = thmbImgList;

          thmbImgListJson = itemImages.toString();
        } catch (Exception e) {
        }
      }

      // Runs after the two image lists are set, with the whole data object.
      detail.fillFromJson(data);

      int article_type = data.optInt("article_type");
      // Counts as a web article only when bit 0x20000 is set in the group id and article_type is
      // 1.
      boolean is_web_article = (detail.groupId & 0x20000L) > 0 && article_type == 1;
      // A reply that is not deleted, has no content, is not a web article and has no images counts
      // as empty; the next host is tried with no report.
      if (!detail.deleted && StringUtils.isEmpty(articleContent) && !is_web_article && (detail.imageList == null || detail.imageList.isEmpty())) {
        continue;
      }
      // This fresh Article with the three ids is the object deleted or saved below; it is filled
      // from the reply only in wenda mode.
      Article thisArticle = new Article(article.mGroupId, article.mItemId, article.mAggrType);
      if (isWenda) {
        // parse the list fields into the article
        JsonUtils.parseFields(data, thisArticle);

        //delete flag
        thisArticle.deleted = deleted;

        // A deleted answer gets a comment count of 0 and no cell; otherwise one CellRef with an
        // empty category and the article's behot time is inserted.
        if (thisArticle.deleted) {
          thisArticle.mCommentCount = 0;
        } else {
          List<CellRef> cellRefs = new ArrayList<CellRef>();
          cellRefs.add(new CellRef("", thisArticle.mBehotTime, thisArticle));
          cacheBusiness.insertCellRefs(cellRefs);
        }

        // update the article's abstract with the latest answer abstract.
        String absContent2 = data.optString("answer_abstract");
        thisArticle.abstractText = StringUtils.isEmpty(absContent2) ? thisArticle.abstractText : absContent2;
        detail.item = thisArticle;
      }

      // Deletion removes the item and reports a delete; otherwise the detail is saved with the
      // ETag value, or null when there is no ETag header.
      if (detail.deleted) {
        cacheBusiness.deleteItem((BaseItem) thisArticle);
        ArticleQueryTask.reportDetailLoad("delete", article.mGroupId, null);
      } else {
        Header etagHeader = responseHeaders.getFirstHeader("ETag");
        String etag = etagHeader != null ? etagHeader.getValue() : null;

        long respSize = NetworkUtils2.getContentLength(responseHeaders);
        // A negative length, such as -1, is stored as 0.
        respSize = respSize >= 0 ? respSize : 0;
        cacheBusiness.saveArticleDetail(thisArticle, detail, etag, imageInfoListJson, thmbImgListJson, respSize);
      }

      // These checks only report, and the detail is returned either way; detail.item is assigned
      // above only in wenda mode.
      if (article_type == 1 && (detail.item == null || StringUtils.isEmpty(detail.item.articleUrl))) {
        JSONObject jsonError = new JSONObject();
        jsonError.put("error_type", 1);
        jsonError.put("error_msg", "webContent with no content");
        ArticleQueryTask.reportDetailLoad("error", article.mGroupId, jsonError);
      } else if (article_type == 0 && StringUtils.isEmpty(detail.groupSource) && (detail.imageList == null || detail.imageList.isEmpty())) {
        JSONObject jsonError = new JSONObject();
        jsonError.put("error_type", 1);
        if (StringUtils.isEmpty(detail.groupSource)) {
          jsonError.put("error_msg", "nativeArticle with no content");
        } else {
          jsonError.put("error_msg", "nativeGallery with no gallery");
        }
        ArticleQueryTask.reportDetailLoad("error", article.mGroupId, jsonError);
      }
      return detail;
    }
    // Reached when every tried host ended in continue.
    return null;
  }

  /**
   * Adds wd_version=1 only to a non-empty URL that contains /wenda/v1/; any other URL, including
   * null or empty, is returned unchanged.
   */
  public static String appendWendaVersion(final String url) {
    if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 9986, new Class[]{String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 9986, new Class[]{String.class}, String.class);
    }
    if (!StringUtils.isEmpty(url) && url.contains("/wenda/v1/")) {
      UrlBuilder builder = new UrlBuilder(url);
      builder.addParam("wd_version", "1");
      return builder.build();
    }
    return url;
  }

  /**
   * Stores the list that loadItemDetail uses for article requests from its next call on; null or
   * an empty list brings back the default host.
   */
  public static void setArticleHosts(final List<String> articleHosts) {
    ArticleDetailFetcher.articleHosts = articleHosts;
  }

  /**
   * Same as setArticleHosts, for answer requests.
   */
  public static void setWendaHosts(final List<String> wendaHosts) {
    ArticleDetailFetcher.wendaHosts = wendaHosts;
  }

  /**
   * A reply counts as OK only when err_no is present and equals 0; a missing key defaults to -1,
   * and a null reply fails.
   */
  private static boolean isResponseOk(final JSONObject response) {
    if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, true, 9988, new Class[]{JSONObject.class}, Boolean.TYPE)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, true, 9988, new Class[]{JSONObject.class}, Boolean.TYPE);
    }
    return response != null && response.optInt("err_no", -1) == 0;
  }

}
