/*
 * Holds the launch arguments and per-article state for a paged article detail screen.
 * parseArguments reads a Bundle into shared fields and into a first ArticleDetailState, which is
 * stored by group id in innerParamsMap and appended to groupIds. loadNextDetail then appends more
 * states taken from a recommendation feed list, so each page of the pager maps to an index in
 * groupIds. currentOffset and selectedOffset decide which state the current-page getters read. The
 * log-name getters derive source strings from detailSource, listType and category. Until
 * parseArguments succeeds, the state getters return blank states.
 */
package com.ss.android.article.base.feature.detail2.params;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.detail2.article.TrustedDomains;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailParams {
    /**
     * Passed to the PatchProxy check at the top of most methods; when isSupport reports true, the
     * method returns what accessDispatch gives instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AppData app;
    /**
     * Both this and commentJumpPending start from the same is_jump_comment value in
     * parseArguments.
     */
    public boolean jumpToComment;
    public boolean commentJumpPending;
    public boolean showWriteCommentDialog;
    public int listType; // show the article is of which category/type
    /**
     * Defaults to 1; only when the bundle sets it to 0 are previousTaskId and previousTaskIntent
     * read.
     */
    public int stayTt;

    public int previousTaskId;
    public String previousTaskIntent;
    /**
     * Taken from detail_source, or set to click_apn for notification launches; when not empty it
     * overrides the listType mapping in getClickFrom and getEnterFromName.
     */
    public String detailSource;
    /**
     * Packed bits read only in single-id mode; parseArguments translates them into groupFlags and
     * articleType.
     */
    public long flags;
    public boolean fromNotification;
    /**
     * Its query parameters are copied onto detail urls by appendSchemaQuery.
     */
    public Uri schemaUri;
    public String query;
    public long searchResultId;
    public String category;
    public String source;
    public String goldCoin;
    /**
     * Raw JSON text: parseArguments reads search fields and a fallback log_pb from it, and
     * buildExtJson uses it as the base object.
     */
    public String gdExtJson;
    public JSONObject logPb;
    public String enterFrom;
    public String articleUrl;
    /**
     * Read only in single-id mode; buildExtJson adds it only when positive.
     */
    public long fromGid;
    public String growthFrom;

    /**
     * State of each page, keyed by group id; the lookup getters add an empty entry for an unknown
     * id.
     */
    public HashMap<Long, ArticleDetailState> innerParamsMap;
    /**
     * Page order: index 0 is the article opened by parseArguments, and loadNextDetail appends each
     * later page.
     */
    public List<Long> groupIds;
    /**
     * Feed position of the opened article in list mode; stays -1 in single-id mode.
     */
    public int currentOffset;
    public long currentGroupId;
    /**
     * Position of the selected page; getCurrentParams uses selectedOffset minus currentOffset as
     * the index into groupIds.
     */
    public int selectedOffset;
    /**
     * listSize and skippedCount are reset by parseArguments, set and counted up by loadNextDetail,
     * and read by shouldPreload.
     */
    private int listSize;
    private int skippedCount;
    /**
     * When set, each state built in list mode or by loadNextDetail also gets commentGroupId and
     * commentLogPb.
     */
    private boolean viewComments;
    public boolean noHwAcceleration;
    public boolean unusedFlag;

    public DetailParams() {
        jumpToComment = false;
        commentJumpPending = false;
        showWriteCommentDialog = false;
        detailSource = null;
        stayTt = 1;
        gdExtJson = null;
        enterFrom = null;
        fromNotification = false;
        unusedFlag = false;
        noHwAcceleration = false;
        previousTaskId = -1;
        previousTaskIntent = null;
        innerParamsMap = new HashMap<>();
        groupIds = new ArrayList<>();
        currentOffset = -1;
        currentGroupId = -1;
        selectedOffset = -1;
        // The app singleton is used for cached articles, feed presenters and the forced
        // hardware-acceleration setting.
        app = AppData.getInstance4();
    }

    /**
     * Recomputes commentEnabled on the first page's state only. It starts from
     * FeedListMerger.isFlagSet(groupFlags) and is turned off when the article reports no comment
     * support. In single-id mode a null article leaves the flag on, while in list mode a null
     * article turns it off.
     */
    private void updateCommentFlags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7856, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7856, new Class[0], Void.TYPE);
            return;
        }
        ArticleDetailState currentState = getDefaultInnerParams();
        if (currentState != null) {
            currentState.commentEnabled = FeedListMerger.isFlagSet(currentState.groupFlags);
            if (currentState.commentEnabled) {
                if (currentState.viewSingleId) {
                    if (currentState.article != null && !currentState.article.supportsComment()) {
                        currentState.commentEnabled = false;
                    }
                } else if (currentState.article == null || !currentState.article.supportsComment()) {
                    currentState.commentEnabled = false;
                }
            }
        }
    }

    /**
     * Returns the params of the page at the given offset from the first one.
     */
    public ArticleDetailState getInnerParamsWithOffset(int offset) {
        if (PatchProxy.isSupport(new Object[]{offset}, this, changeQuickRedirect, false, 7854, new Class[]{int.class}, ArticleDetailState.class)) {
            return (ArticleDetailState) PatchProxy.accessDispatch(new Object[]{offset}, this, changeQuickRedirect, false, 7854, new Class[]{Integer.TYPE}, ArticleDetailState.class);
        }
        ArticleDetailState state;
        // Offset 0 goes through getDefaultInnerParams. The offset is expected to be zero or more,
        // because List.get throws for a negative index.
        if (offset == 0) {
            state = getDefaultInnerParams();
        } else if (offset >= groupIds.size()) {
            // Past the end of groupIds a new state is returned without being stored, so anything
            // written to it is lost.
            state = new ArticleDetailState();
        } else {
            Long groupId = groupIds.get(offset);
            if (innerParamsMap.containsKey(groupId)) {
                state = innerParamsMap.get(groupId);
            } else {
                if (Logger.debug()) {
                    Logger.v("DetailParams", " <DetailParams> getInnerParamsWithOffset not find, offset is "
                            + offset + ", id is " + groupId);
                }
                // The new state is stored, so later lookups of the same id return this same
                // object.
                state = new ArticleDetailState();
                innerParamsMap.put(groupId, state);
            }
        }
        return state;
    }

    public String appendSchemaQuery(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 7841, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 7841, new Class[]{String.class}, String.class);
        }
        // Without a schema uri, or with an empty url, the url is returned unchanged.
        if (schemaUri != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Only urls whose host is in the set returned by TrustedDomains get the extra
            // parameters.
            if (TrustedDomains.getTrustedDomains().contains(host)) {
                Uri.Builder builder = uri.buildUpon();
                Iterator<String> iter = schemaUri.getQueryParameterNames().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = schemaUri.getQueryParameter(key);
                    // appendQueryParameter adds rather than replaces, so a url with query x=1 and
                    // a schema query of x=2&y=3 becomes one with x=1&x=2&y=3.
                    builder.appendQueryParameter(key, value);
                }
                url = builder.build().toString();
            }
        }
        return url;
    }

    public JSONObject buildExtJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7843, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7843, new Class[0], JSONObject.class);
        }
        JSONObject json = null;
        try {
            // Malformed gdExtJson is ignored, and the code falls back to an empty object.
            if (!StringUtils.isEmpty(gdExtJson)) {
                try {
                    json = new JSONObject(gdExtJson);
                } catch (Exception e) {

                }
            }
            if (json == null) {
                json = new JSONObject();
            }

            if (fromGid > 0) {
                json.put("from_gid", fromGid);
            }
            if (logPb != null) {
                json.put("log_pb", logPb);
            }

            if (category != null) {
                json.put("category_name", category);
            }
            // Reads the selected page's article, so user_id follows the page on screen.
            if (getCurrentParams().article != null) {
                json.put("user_id", getCurrentParams().article.getUserId());
            }
        } catch (JSONException e) {

        }
        return json;
    }

    public void putParamsToIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 7842, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 7842, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        if (intent != null) {
            // The ids come from the selected page, not from the first opened one.
            ArticleDetailState currentState = getCurrentParams();
            intent.putExtra("ad_id", currentState.adId);
            intent.putExtra("bundle_download_app_extra", currentState.downloadAppExtra);
            intent.putExtra("group_id", currentState.groupId);
            intent.putExtra("item_id", currentState.itemId);
        }
    }

    public boolean isCommentEnabledByGroupId(long groupId) {
        if (PatchProxy.isSupport(new Object[]{groupId}, this, changeQuickRedirect, false, 7849, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{groupId}, this, changeQuickRedirect, false, 7849, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // An unknown id gets a new stored state. No comment rule runs here, so the flag is
        // whatever loadNextDetail or updateCommentFlags last set.
        ArticleDetailState state = getInnerParamsWithGroupId(groupId);
        return state.commentEnabled;
    }

    /**
     * Returns false on a null bundle, a non-positive group id in single-id mode, an unsupported
     * list type, or a missing feed or article. Fields set before such a return keep their values.
     * On success the state is stored and its id is appended to groupIds.
     */
    public boolean parseArguments(Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 7840, new Class[]{Bundle.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 7840, new Class[]{Bundle.class}, Boolean.TYPE)).booleanValue();
        }
        if (args == null) {
            return false;
        }
        ArticleDetailState state = new ArticleDetailState();
        // Resets the preload counters that loadNextDetail builds up for this launch.
        skippedCount = 0;
        listSize = 0;

        noHwAcceleration = args.getBoolean("bundle_no_hw_acceleration", false);
        fromNotification = args.getBoolean("from_notification", false);
        gdExtJson = args.getString("gd_ext_json");
        category = args.getString("category");
        enterFrom = args.getString("enter_from");
        commentJumpPending = args.getBoolean("is_jump_comment", false);
        jumpToComment = commentJumpPending;
        showWriteCommentDialog = args.getBoolean("show_write_comment_dialog", false);
        // An explicit detail_source key wins even over a notification launch.
        if (args.containsKey("detail_source")) {
            detailSource = args.getString("detail_source");
        } else if (fromNotification) {
            detailSource = "click_apn";
        }
        if (args.containsKey("stay_tt")) {
            stayTt = args.getInt("stay_tt");
            if (stayTt == 0) {
                previousTaskId = args.getInt("previous_task_id");
                previousTaskIntent = args.getString("previous_task_intent");
            }
        }
        growthFrom = args.getString("growth_from");
        state.viewSingleId = args.getBoolean("view_single_id");
        schemaUri = (Uri) args.getParcelable("extra_schema_uri");

        // With the empty default, a missing key skips the parse, so logPb can still come from
        // gdExtJson below.
        String logPbStr = args.getString("log_pb", "");
        if (!StringUtils.isEmpty(logPbStr)) {
            try {
                logPb = new JSONObject(logPbStr);
            } catch (JSONException e) {

            }
        }
        if (!StringUtils.isEmpty(gdExtJson)) {
            try {
                JSONObject data = new JSONObject(gdExtJson);
                searchResultId = data.optLong("search_result_id", 0);
                query = data.optString("query");
                source = data.optString("source");
                // log_pb from gdExtJson is used only when the bundle gave none; a parse failure
                // here leaves logPb null.
                if (logPb == null) {
                    logPb = new JSONObject(data.optString("log_pb"));
                }
            } catch (JSONException e) {

            }
        }

        // Single-id mode: the ids come straight from the bundle instead of a feed list.
        if (state.viewSingleId) {
            listType = args.getInt("list_type_lock_screen", 0);
            state.groupId = args.getLong("group_id");
            state.itemId = args.getLong("item_id");
            state.aggrType = args.getInt("aggr_type");
            flags = args.getLong("flags");
            // Nonzero flags are mapped bit by bit. For example, flags 0x10001 sets 0x20000 in
            // groupFlags and gives articleType 1, which makes isVideoFlagged true.
            if(flags != 0){
                if((flags &(1L<<16)) > 0)
                    state.groupFlags |= 0x20000;
                if((flags &(1L<<6)) > 0)
                    state.groupFlags |= 0x40;
                if((flags &(1L<<18)) > 0)
                    state.groupFlags |= 0x40000;

                // Only the lowest bit is kept, so articleType is 0 or 1 on this path.
                state.articleType = (int)(flags &(1L));
            } else {
                // With zero flags, the group flags and article type come from their own keys, and
                // the article type defaults to -1.
                state.groupFlags = args.getInt("group_flags");
                state.articleType = args.getInt("article_type", -1);
            }
            // A group id of 0 or less rejects the launch; listType and flags already read stay
            // set.
            if (state.groupId <= 0) {
                return false;
            }

            fromGid = args.getLong("from_gid");
            state.adId = args.getLong("ad_id", 0);
            // Download and ad fields are read only for a positive ad id.
            if (state.adId > 0) {
                articleUrl = args.getString("article_url");
                state.downloadAppExtra = args.getString("bundle_download_app_extra");
                state.adInfo = new com.ss.android.article.base.feature.detail.model.DownloadBundleModel();
                state.adInfo.fromBundle(args);
            }

            String itemKey = Article.buildItemKey(state.groupId, state.itemId, state.adId);

            // The cached article is looked up only for a positive item id; otherwise article stays
            // null.
            if (state.itemId > 0) {
                state.article = app.getCachedItem(itemKey);
            }
            goldCoin = args.getString("gold_coin", "");
        } else {
            listType = args.getInt("list_type");
            // Only list types 1, 2, 3, 4, 8, 9 and 10 are accepted, and type 1 also needs a
            // category.
            if (listType == 1 || listType == 2 || listType == 9
                    || listType == 8 || listType == 10 || listType == 3 || listType == 4) {
                if (listType != 1 || !StringUtils.isEmpty(category)) {
                    FeedListState feedListState = app.getPresenter(listType, category);
                    if (feedListState != null) {
                        List<CellRef> list = feedListState.items;
                        if (list == null || list.isEmpty()) {
                            return false;
                        }
                        viewComments = args.getBoolean("view_comments", false);

                        // The presenter's lastPosition gives the tapped cell; it starts both
                        // offsets, so getCurrentParams first reads index 0.
                        currentOffset = feedListState.lastPosition;
                        selectedOffset = currentOffset;
                        // An out-of-range position leaves article null, and the check below then
                        // returns false.
                        if (currentOffset >= 0 && currentOffset < list.size()) {
                            CellRef item = list.get(currentOffset);
                            if (item != null && item.isArticle() && item.article != null) {
                                state.adId = item.groupId;
                                state.article = item.article;
                                if (state.article != null) {
                                    state.article.setSubscribed(item.isSubscribe);
                                }

                                state.groupId = state.article.mGroupId;
                                state.itemId = state.article.mItemId;
                                state.aggrType = state.article.mAggrType;
                                state.groupFlags = state.article.groupFlags;
                                state.articleType = state.article.articleType;
                                // The log extra is copied only when adId is positive.
                                if (state.adId > 0) {
                                    state.downloadAppExtra = item.logExtra;
                                }
                            }
                            if (viewComments && state.article != null) {
                                state.commentGroupId = state.article.mGroupId;
                                if (state.article.comment != null) {
                                    state.commentLogPb = state.article.comment.logPb;
                                }
                            }
                        }
                        if (state.article == null) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        // The forced app setting is read only when the bundle did not already turn acceleration
        // off.
        if (!noHwAcceleration) {
            noHwAcceleration = app.isForceNoHwAcceleration();
        }

        // On a fresh instance this id becomes groupIds index 0, the page getDefaultInnerParams
        // reads; a repeated call appends it after earlier ones.
        currentGroupId = state.groupId;
        innerParamsMap.put(state.groupId, state);
        groupIds.add(currentGroupId);

        return true;
    }

    public boolean isVideoFlaggedState(ArticleDetailState state) {
        // Tests bit 17 (0x20000) of groupFlags with article type 0 or 1, the same test as
        // isVideoFlagged but on the given state.
        return (state.groupFlags & ((long) 1 << 17)) > 0 && (state.articleType == 1 || state.articleType == 0);
    }

    /**
     * Whether the page of this group already holds its loaded detail, so the pager can go to it
     * without loading it again (DetailPresenter.onItemSelected / hasItem).
     */
    public boolean isJumpEnabled(long groupId) {
        // An unknown id gives false and, unlike the other lookups, adds no entry to the map.
        ArticleDetailState state = innerParamsMap.get(groupId);
        return state != null && state.articleInfo != null;
    }

    /**
     * Returns the params stored for the given group id, creating them when missing.
     */
    public ArticleDetailState getInnerParamsWithGroupId(long groupId) {
        if (PatchProxy.isSupport(new Object[]{groupId}, this, changeQuickRedirect, false, 7857, new Class[]{Long.TYPE}, ArticleDetailState.class)) {
            return (ArticleDetailState) PatchProxy.accessDispatch(new Object[]{groupId}, this, changeQuickRedirect, false, 7857, new Class[]{Long.TYPE}, ArticleDetailState.class);
        }
        ArticleDetailState state;
        // An unknown id gets a new state that is stored, so later calls return the same object.
        if (innerParamsMap.containsKey(groupId)) {
            state = innerParamsMap.get(groupId);
        } else {
            if (Logger.debug()) {
                Logger.v("DetailParams", " <DetailParams> getInnerParamsWithGroupId not find, groupId is " + groupId);
            }
            state = new ArticleDetailState();
            innerParamsMap.put(groupId, state);
        }
        return state;
    }

    public String getClickFrom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7844, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7844, new Class[0], String.class);
        }
        // A non-empty detailSource wins; otherwise the list type picks the name.
        String from = detailSource;
        if (StringUtils.isEmpty(from)) {
            if (listType == 1) {
                // For example, category __all__ gives click_headline and category tech gives
                // click_tech; with an empty category, detailSource is returned as it was.
                if ("__all__".equals(category)) {
                    from = "click_headline";
                } else if (!StringUtils.isEmpty(category)) {
                    from = "click_" + category;
                }
            } else if (listType == 3) {
                from = "click_search";
            } else if (listType == 4) {
                from = "click_pgc_list";
            } else if (listType == 2) {
                from = "click_favorite";
            } else if (listType == 8) {
                from = "click_read_history";
            } else if (listType == 9) {
                from = "click_push_history";
            } else if (listType == 10) {
                from = "click_refresh_history";
            }
        }
        return from;
    }

    /**
     * Whether the loaded list is close enough to its end to preload more.
     */
    public boolean shouldPreload(int offset) {
        // For example, with listSize 10 and skippedCount 2, offset 4 gives 10 <= 10 and returns
        // true, while offset 3 gives 10 <= 9 and returns false.
        return listSize <= skippedCount + offset + 4;
    }

    public String getEnterFromName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7845, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7845, new Class[0], String.class);
        }
        // Same mapping as getClickFrom without the click_ prefix, except that an unlisted list
        // type yields an empty string.
        String from = detailSource;
        if (StringUtils.isEmpty(from)) {
            if (listType == 1) {
                if ("__all__".equals(category)) {
                    from = "headline";
                } else if (!StringUtils.isEmpty(category)) {
                    from = category;
                }
            } else if (listType == 3) {
                from = "search";
            } else if (listType == 4) {
                from = "pgc_list";
            } else if (listType == 2) {
                from = "favorite";
            } else if (listType == 8) {
                from = "read_history";
            } else if (listType == 9) {
                from = "push_history";
            } else if (listType == 10) {
                from = "refresh_history";
            } else {
                from = "";
            }
        }
        return from;

    }

    /** Whether go_detail goes out without the page's featured-comment flags (has_zz_comment, mid). */
    public boolean isCommentInfoDisabled() {
        return unusedFlag;
    }

    public boolean isCollectedArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7846, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7846, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the selected page, and loadNextDetail calls this while scanning candidates.
        ArticleDetailState state = getCurrentParams();
        return state.article != null && state.article.isCollected();
    }

    public boolean isVideoFlagged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7847, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7847, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ArticleDetailState state = getCurrentParams();
        // The flag test is the same as isVideoFlaggedState, applied to the selected page.
        return (state.groupFlags & ((long) 1 << 17)) > 0 && (state.articleType == 1 || state.articleType == 0);
    }

    public boolean isCommentEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7848, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7848, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The update runs on the first page only; for a later page the flag comes from the rule
        // applied in loadNextDetail.
        updateCommentFlags();
        return getCurrentParams().commentEnabled;
    }

    public boolean isArticleType0() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7850, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7850, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ArticleDetailState state = getCurrentParams();
        // isArticleType0 and isArticleType1 split isVideoFlagged by the exact article type.
        return (state.groupFlags & ((long) 1 << 17)) > 0 && state.articleType == 0;
    }

    public boolean isArticleType1() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7851, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7851, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ArticleDetailState state = getCurrentParams();
        return (state.groupFlags & ((long) 1 << 17)) > 0 && state.articleType == 1;
    }

    /**
     * Appends the next suitable article from the feed and returns its group id, or -1 when there
     * is no feed, the feed is empty, nothing was opened yet, or no candidate passes.
     */
    public long loadNextDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7852, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7852, new Class[0], Long.TYPE)).longValue();
        }
        // Uses the list type 11 feed with category ak_right_rec, working on a copy of its items.
        FeedListState feedListState = AppData.getInstance4().getPresenter(11, "ak_right_rec");
        if (feedListState == null) {
            return -1L;
        }
        List<CellRef> list = feedListState.copyItems();
        if (list == null || list.isEmpty()) {
            return -1;
        }
        if (groupIds.isEmpty()) {
            return -1;
        }
        // Stored for shouldPreload.
        listSize = list.size();
        int nextIndex;
        // The scan starts at index 0 for one page, otherwise at the count minus one. For example,
        // 3 pages start at index 2, clamped to the last item; ids already in groupIds are skipped
        // below.
        if (groupIds.size() == 1) {
            nextIndex = 0;
        } else {
            nextIndex = groupIds.size() - 1;
        }
        if (nextIndex >= list.size()) {
            nextIndex = list.size() - 1;
        }
        for (int i = nextIndex; i < list.size(); i++) {
            CellRef item = list.get(i);
            if (item != null && item.isArticle() && item.article != null) {
                ArticleDetailState state = ArticleDetailState.fromItem(item);
                if (viewComments && state.article != null) {
                    state.commentGroupId = state.article.mGroupId;
                    if (state.article.comment != null) {
                        state.commentLogPb = state.article.comment.logPb;
                    }
                }
                // Same comment rule as updateCommentFlags, applied to the new state before it is
                // stored.
                state.commentEnabled = FeedListMerger.isFlagSet(state.groupFlags);
                if (state.commentEnabled) {
                    if (state.viewSingleId) {
                        if (state.article != null && !state.article.supportsComment()) {
                            state.commentEnabled = false;
                        }
                    } else if (state.article == null || !state.article.supportsComment()) {
                        state.commentEnabled = false;
                    }
                }
                // Each skipped candidate raises skippedCount, which keeps growing across calls
                // until parseArguments resets it.
                if (isVideoFlaggedState(state)) {
                    skippedCount++;
                    continue;
                }
                // The collected test reads the selected page, not this candidate; candidates with
                // a positive ad id are always skipped.
                if ((isCollectedArticle()
                        && StringUtils.isEmpty(state.article.articleUrl))
                        || state.adId > 0) {
                    skippedCount++;
                    continue;
                }
                // Rejects articles already paged, so no group id appears twice in groupIds.
                if (groupIds.contains(state.groupId)) {
                    skippedCount++;
                    continue;
                }
                // The new state is stored and becomes the last entry of groupIds.
                innerParamsMap.put(state.groupId, state);
                groupIds.add(state.groupId);
                return state.groupId;
            }
        }
        return -1;
    }

    /**
     * Returns the params of the page currently selected.
     */
    public ArticleDetailState getCurrentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7853, new Class[0], ArticleDetailState.class)) {
            return (ArticleDetailState) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7853, new Class[0], ArticleDetailState.class);
        }
        // Equal offsets, including both at -1 in single-id mode, mean the first page.
        if(currentOffset == selectedOffset){
            return getDefaultInnerParams();
        }
        // For example, currentOffset 5 and selectedOffset 7 give index 2, the second page added by
        // loadNextDetail.
        return getInnerParamsWithOffset(selectedOffset - currentOffset);
    }

    /**
     * Returns the params of the first opened page.
     */
    public ArticleDetailState getDefaultInnerParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7855, new Class[0], ArticleDetailState.class)) {
            return (ArticleDetailState) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7855, new Class[0], ArticleDetailState.class);
        }
        // Before parseArguments succeeds, an unstored blank state is returned, so writes to it are
        // lost.
        if (innerParamsMap.isEmpty() || groupIds.isEmpty()) {
            return new ArticleDetailState();
        }
        //first item
        Long groupId = groupIds.get(0);
        ArticleDetailState state = innerParamsMap.get(groupId);
        // A missing first entry is replaced by a new state stored under currentGroupId, so later
        // lookups by that id return it.
        if (state == null) {
            if (Logger.debug()) {
                Logger.v("DetailParams", " <DetailParams> getDefaultInnerParams not find, groupId is " + currentGroupId);
            }
            state = new ArticleDetailState();
            innerParamsMap.put(currentGroupId, state);
        }
        return state;

    }

}
