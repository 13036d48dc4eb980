package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import com.bytedance.article.common.monitor.DataCache;
import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.ActionHandler;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailCommentPresenter;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailSwitchConfig;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DetailWidget;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.common.stats.EventLogger;
import com.ss.android.common.stats.MobClickCombiner;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.download.api.listener.DownloadEventListener;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoadCallback;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.res.R;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends AbsDetailFragment implements WeakHandler.MessageListener,
        ImageProvider.ImageLoadListener, CommentListener, DetailActionPresenter.ItemProvider, ArticleDetailView,
        CommentListAdapter.CommentCallback, DetailContentView, DetailWidget, NewArticleAwardHelper.ProgressListener,
        IVideoControllerContext, CommentInputDialog.OnCommentSentListener, ImageLoadCallback, ArticleCallback {
    public static ChangeQuickRedirect patchRedirect11;
    public static final String TAG2 = NewArticleDetailFragment.class.getSimpleName();

    String articleKey;
    public long groupId;
    long itemId;
    Article article;
    String categoryName;
    SwipeOverlayFrameLayout mSwipeOverlay;
    AppData appData;
    Resources resources;
    View emptyView;
    LinearLayout bottomBar;
    WebViewDownloadProgressView mDownloadProgress;
    ArticleBottomBar viewHolder;
    int lastAdPosition;
    int[] locationBuffer;
    protected LayoutInflater layoutInflater;
    protected HttpHelper httpHelper;
    protected BitmapUtils imageConfig;
    private DetailActionPresenter commentPresenter;
    FullscreenVideoFrame fullscreenVideoFrame;
    boolean hasPendingRefresh;
    long blankTime;
    DataCache detailCache;
    DataCache commentCache;
    DetailParams mDetailParams;
    private ArticleRecordCache appSettings;
    private boolean hasDetailAd;
    private long fragmentStartTime;
    private DownloadEventListener mDownloadListener;
    private boolean isDetailVisible;
    private boolean hasVisibleAppearance;
    private List<FilterWord> filterWords;
    protected ActionHandler mActionHandler;
    protected SpipeData accountManager2;
    protected Context context;
    private final String mMediaIdKey;
    private final String mItemIdKey;
    private final String mFirstKey;
    private final Map<String, ArticlePageState> itemStates;
    private final Map<String, ScrollRecord> mScrollRecords;
    protected long groupId2;
    protected long initialTimestamp;
    int mCurrentPage;
    boolean hasLoadedMore;
    String closeSource;
    Runnable closeRunnable;
    DetailViewBinder detailAdapterSource;
    public int detailIndex;
    protected FeedListController.LoadCallback feedDelegate;
    final IVideoController.ICloseListener mCloseListener;

    static class ArticlePageState {
        int index;
        AppItemData downloadInfo;
    }

    static class ScrollRecord {
        public static ChangeQuickRedirect patchRedirect;

        public int flags = 0;
        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;

        private ScrollRecord() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect,
                        false, 7574, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount +
                    ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    /**
     * Sends the ad show event only when the ad exists, reports itself valid and has valid data, so
     * a half-loaded ad produces no "detail_form" show event.
     */
    private void sendDetailAdEvent(ArticleAd articleAd) {
        // When a patch is registered for this method id, the call is forwarded to it and the body
        // below is skipped; every method in this class starts with the same guard under its own
        // id.
        if (PatchProxy.isSupport(new Object[]{articleAd},
                this, patchRedirect11, false, 7426, new Class[]{ArticleAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleAd},
                    this, patchRedirect11, false, 7426, new Class[]{ArticleAd.class}, Void.TYPE);
            return;
        }
        if (articleAd != null && articleAd.isValid() && articleAd.mIsDataValid) {
            BaseAd.sendShowAdEvent(context, "detail_form", articleAd, 1);
        }
    }

    /**
     * Logs the "dislike" event for the given item, listing the ids of the selected filter words.
     * Nothing is logged when there are no filter words or no item.
     */
    private void sendDislikeEvent(ItemIdentity identity) {
        if (PatchProxy.isSupport(new Object[]{identity},
                this, patchRedirect11, false, 7391, new Class[]{ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{identity},
                    this, patchRedirect11, false, 7391, new Class[]{ItemIdentity.class}, Void.TYPE);
            return;
        }
        if (filterWords == null || identity == null) {
            return;
        }
        // Stays empty if building the JSON throws before the label is chosen, but the event is
        // still logged with whatever fields were already put.
        String tag = "";
        JSONObject object = new JSONObject();
        try {
            object.put("category_name", mDetailParams.category);
            object.put("itemId", identity.mItemId);
            object.put("aggrType", identity.mAggrType);
            JSONArray array = new JSONArray();
            for (FilterWord filterWord : filterWords) {
                if (filterWord != null && filterWord.isSelected) {
                    array.put(filterWord.id);
                }
            }
            object.put("filter_words", array);
            // The label tells whether the user gave reasons: no selected filter word gives
            // "confirm_no_reason", one or more gives "confirm_with_reason".
            if (array.length() == 0) {
                tag = "confirm_no_reason";
            } else {
                tag = "confirm_with_reason";
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MobClickCombiner.logEvent(context, "dislike", tag, identity.mGroupId, 0L, object);
    }

    /**
     * Shows the media entry in the host at most once per fragment, because isDetailVisible is set
     * on the first success and never cleared here.
     */
    private void sendPlatformAction(String url, String schema, long timestamp, boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{url,
                schema, new Long(timestamp), new Byte(isVisible ? (byte) 1 : (byte) 0)}, this,
                patchRedirect11, false, 7496, new Class[]{String.class, String.class, Long.TYPE,
                        Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, schema,
                            new Long(timestamp), new Byte(isVisible ? (byte) 1 : (byte) 0)},
                    this, patchRedirect11, false, 7496, new Class[]{String.class, String.class,
                            Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // All inputs must be usable: a non-empty url and schema and a positive timestamp.
        // Otherwise nothing is shown and a later call can still succeed.
        if (!isFinishing2() && !isDetailVisible && !StringUtils.isEmpty(url)
                && !StringUtils.isEmpty(schema) && timestamp > 0) {
            // The presenter gets the timestamp before the entry is shown, so a click on the entry
            // already sees it.
            commentPresenter.setTimeStamp(timestamp);
            isDetailVisible = true;
            isAppForeground().showPgcEntry(url, Uri.parse(schema), new PgcClickListener(this, timestamp), isVisible);
        }
    }

    /**
     * Builds and logs a v3 event with the item ids, log_pb, where the user came from, the category
     * and, for search results, the search fields. Fields in object are merged last and can
     * override these.
     */
    private void logEvent(String tag, JSONObject object, ItemIdentity item, boolean isCommonType) {
        if (PatchProxy.isSupport(new Object[]{tag, object, item,
                new Byte(isCommonType ? (byte) 1 : (byte) 0)}, this, patchRedirect11,
                false, 7422, new Class[]{String.class, JSONObject.class, ItemIdentity.class,
                        Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, object, item,
                            new Byte(isCommonType ? (byte) 1 : (byte) 0)}, this, patchRedirect11,
                    false, 7422, new Class[]{String.class, JSONObject.class, ItemIdentity.class,
                            Boolean.TYPE}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        String from = getCategoryName();
        // A null item is logged as zeros instead of being skipped, so the event is still sent.
        builder.put("group_id", item != null ? item.mGroupId : 0L).
                put("item_id", item != null ? item.mItemId : 0L).
                put("aggr_type", item != null ? item.mAggrType : 0).
                put("log_pb", mDetailParams != null ? mDetailParams.logPb : "");

        // Normalizes the source. If from is "click_" plus this category (for example "click_news"
        // with category "news"), it becomes "click_category". "click_headline" keeps this
        // category. Any other value supplies the category by dropping its first "click_", so
        // "click_video" gives category "video".
        String categoyName = this.categoryName;
        if (from != null) {
            if (from.equals("click_" + categoyName)) {
                from = "click_category";
                categoyName = this.categoryName;
            } else if (from.equals("click_headline")) {
                categoyName = this.categoryName;
            } else {
                categoyName = from.replaceFirst("click_", "");
            }
        }
        builder.put("enter_from", from).put("category_name", categoyName);

        // The staging flag is added only for common-type events and only while the staging switch
        // is on.
        if (AppData.getInstance4().getAbSettings().isApplogStaging() && isCommonType) {
            builder.put("_staging_flag", 1);
        }
        if (mDetailParams.searchResultId != 0) {
            // search relative
            builder.put("search_result_id", mDetailParams.searchResultId)
                    .put("source", mDetailParams.source)
                    .put("query", mDetailParams.query);
        }
        // extra
        builder.putAll(object);
        EventLogger.logEventV3(tag, builder.getJson());
    }

    /**
     * Sets positionFlag on each comment: 0 by default, 1 on a type-1 item that is directly
     * followed by a non-type-1 item, and 2 on the last item, which replaces any earlier value. For
     * example, types [1, 1, 0] give flags [0, 1, 2]. An empty or null list is left alone.
     */
    public static void addProtectedMethods(List<CommentItem> items) {
        if (PatchProxy.isSupport(new Object[]{items},
                null, patchRedirect11, true, 7325, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items},
                    null, patchRedirect11, true, 7325, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            CommentItem item = items.get(i);
            // The reset comes first, so a flag of 1 set while handling the next item is not lost.
            // It only works because the loop goes forward.
            item.positionFlag = 0;
            if (item.itemType != 1) {
                if (i > 0) {
                    CommentItem preItem = items.get(i - 1);
                    if (preItem.itemType == 1) {
                        preItem.positionFlag = 1;
                    }
                }
            }
            if (i == items.size() - 1) {
                items.get(i).positionFlag = 2;
            }
        }
    }

    /**
     * Moves the related list to the header count, or to row 1 for position 4, then shows the
     * bottom view or rechecks visibility.
     */
    private void scrollToPosition(boolean flag, int position, boolean detailVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(
                        flag ? (byte) 1 : (byte) 0), new Integer(position),
                new Byte(detailVisible ? (byte) 1 : (byte) 0)}, this,
                patchRedirect11, false, 7381, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0),
                    new Integer(position), new Byte(detailVisible ? (byte) 1 : (byte) 0)},
                    this, patchRedirect11, false, 7381, new Class[]{Boolean.TYPE, Integer.TYPE,
                            Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (isFinishing2() || null == viewHolder) {
            return;
        }

        int pos = viewHolder.relatedList.getHeaderViewsCount();
        Article currentArticle = isAppOrSdkForeground();
        // A natant article shown with the detail visible is handled like position 2, so it stays
        // at the header offset even when position 4 is requested.
        switch (currentArticle != null && currentArticle.isNatant() && detailVisible ? 2 : position) {
            case 4:
                pos = 1;
                break;
            default:
                break;
        }
        // failures of setSelection are ignored
        try {
            viewHolder.relatedList.setSelection(0 + pos);
        } catch (Exception ignored) {
        }
        // The tab refresh flag is cleared here because this jump replaces the pending refresh.
        if (viewHolder.tabController.needsRefresh) {
            viewHolder.tabController.needsRefresh = false;
        }
        if (flag) {
            // Only when the caller asks to show the bottom view is the appearance recorded before
            // it is shown. Otherwise the current visibility is checked.
            hasVisibleAppearance = true;
            viewHolder.scrollView.showBottomView();
        } else {
            checkAppearance();
        }
    }

    /**
     * Positions 1 and 2 turn comments off: menus are dismissed and the tab, list and page data are
     * cleared. Any other position turns comments back on and rebinds the presenter. Comment mode
     * is reported in both cases.
     */
    private void reloadContent() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7384, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7384, new Class[0], Void.TYPE);
            return;
        }
        if (isAppOrSdkForeground() == null || viewHolder == null) {
            return;
        }

        switch (getPosition2()) {
            case 1: // fall thru
            case 2:
                if (!isFinishing2()) {
                    isAppForeground().setCommentEnabled(false);
                }
                viewHolder.adMenu.dismiss();
                if (!detailAdapterSource.usesLegacyStrategy() && viewHolder.shareMenu != null) {
                    viewHolder.shareMenu.dismiss();
                }
                // Passing null data clears the adapters, and notifyDataSetChanged is needed
                // afterwards so the empty state is drawn.
                viewHolder.tabController.setData((List) null);
                if (!detailAdapterSource.usesLegacyStrategy()) {
                    updateListState(viewHolder, (DetailCommentPresenter) null);
                } else {
                    viewHolder.controller.setVisibility(8);
                }
                viewHolder.tabController.notifyDataSetChanged();
                if (viewHolder.pageController != null) {
                    viewHolder.pageController.setData((List) null);
                    viewHolder.pageController.notifyDataSetChanged();
                }
                break;
            default:
                if (!isFinishing2()) {
                    isAppForeground().setCommentEnabled(true);
                }
                if (viewHolder.presenter != null) {
                    updateListState(viewHolder, viewHolder.presenter);
                }
                break;
        }
        reportCommentMode();
    }

    /**
     * Returns 0 while the overlay does not exist, and getPageCount treats 0 as unknown.
     */
    private int getSwipeOverlayHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7387, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7387, new Class[0], Integer.TYPE);
        }

        if (mSwipeOverlay != null) {
            return mSwipeOverlay.getHeight();
        }
        return 0;
    }

    /**
     * Gives the scaled content height in pixels (scale times unscaled content height), so it can
     * be compared with the overlay height. Returns 0 when the view is missing.
     */
    private int getWebContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7388,
                new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7388, new Class[0], Integer.TYPE);
        }
        if (viewHolder == null || viewHolder.bottomBar == null) {
            return 0;
        }
        return (int) (WebViewCompat.getScale(viewHolder.bottomBar) *
                viewHolder.bottomBar.getContentHeight());
    }

    private void sendDislikeAction() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11, false, 7392, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7392, new Class[0], Void.TYPE);
            return;
        }
        Article item = isAppOrSdkForeground();
        if (item == null || !CellRef.isHiddenCellType(0)) {
            return;
        }

        long groupId = item.mGroupId;
        long itemId = item.mItemId;
        int aggType = item.mAggrType;
        // 3 for an ad, 1 for an article
        int itemType = (mDetailParams.getInnerParamsWithOffset(detailIndex).adId > 0 ? 3 : 1);
        long timeStamp = System.currentTimeMillis();

        JSONObject json = new JSONObject();
        try {
            json.put("extra", "");
            JSONArray array = new JSONArray();
            for (FilterWord word : filterWords) {
                if (word.isSelected) {
                    array.put(word.id);
                }
            }
            json.put("filter_words", array);

            if (itemType == 3) {
                json.put("ad_id", mDetailParams.getInnerParamsWithOffset(detailIndex).adId);
                json.put("log_extra", mDetailParams.getInnerParamsWithOffset(detailIndex).logExtra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(TAG2, "exception in sendDislikeAction : " + e.toString());
        }
        // The JSON is serialized even if building it failed part way, so the action is still sent
        // with whatever fields were put.
        String extraJson = json.toString();

        ItemActionV3 action = new ItemActionV3(
                "dislike",
                new ItemIdentity(groupId, itemId, aggType),
                itemType,
                timeStamp,
                extraJson
        );

        mActionHandler.submitAction(action, isAppOrSdkForeground());
    }

    /**
     * Binds the current article to the bottom bar. A deleted article is handed to the host instead
     * and nothing is bound.
     */
    private void bindArticleData() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7438, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7438, new Class[0], Void.TYPE);
            return;
        }

        if (viewHolder == null) {
            return;
        }

        if (article != null && article.deleted) {
            if (!isFinishing2()) {
                if (delayedVisible) {
                    isAppForeground().onArticleDeletedDelayed(article);
                } else {
                    isAppForeground().onArticleDeleted(article);
                }
            }
            return;
        }

        ArticleBottomBar bottomBar = viewHolder;
        long adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
        // Falls back to this fragment's group id when there is no article. Tab and page
        // controllers are given the id only when it is positive.
        long groupId = this.groupId;
        ArticleBottomBar bar = bottomBar;
        bar.controller.setArticle(article);

        if (article != null) {
            groupId = article.mGroupId;
        }

        if (groupId > 0) {
            bar.tabController.setGroupId(String.valueOf(groupId));
            if (bar.pageController != null) {
                bar.pageController.setGroupId(String.valueOf(groupId));
            }
        }

        // When the article is the one given by groupId2, the bottom view is shown on the first
        // layout and the bar is marked paused.
        if (article != null && article.mGroupId == groupId2 && groupId2 > 0) {
            bar.isPaused = true;
            bar.scrollView.setShowBottomViewOnFirstLayout(true);
        }
        // The order matters: the article is bound first, then night mode and scroll state are
        // applied, and reloadContent runs last because it reads the bound state.
        bindArticle(bottomBar, article, groupId, adId, false);
        applyNightMode(bottomBar, appData.isDebugMode());
        updateScrollOverState(bottomBar, article);
        reloadContent();
        updateToolbarVisibility();

    }

    /**
     * Restores the saved read position only within 1000 ms of the fragment start, while the
     * feature is on and the page was not opened to jump to comments. This way a late restore never
     * moves the page under the user.
     */
    private void recordArticleRead() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7472, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7472, new Class[0], Void.TYPE);
            return;
        }

        if (!appData.getAbSettings().isEnableArticleRecord() ||
                isFinishing2() || System.currentTimeMillis() -
                fragmentStartTime > 1000 || mDetailParams.jumpToComment) {
            return;
        }
        int tmpCount = 0;
        if (hasArticleInfo()) {
            // A record looked up through the article-info key is removed after reading, so it is
            // used only once. A positive value also marks that a detail ad is present.
            tmpCount = appSettings.getRecordPosition(
                    mDetailParams.getInnerParamsWithOffset(detailIndex).article.articleInfo.getKey(),
                    article.getItemKey());
            if (tmpCount > 0) {
                hasDetailAd = true;
            }
            appSettings.removeRecord(mDetailParams.getInnerParamsWithOffset(detailIndex).article.articleInfo.getKey());
        } else {
            tmpCount = appSettings.getArticleState(article.getItemKey());
        }
        animateScrollBack(tmpCount);
    }

    private boolean hasArticleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7474, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7474, new Class[0], Boolean.TYPE);
        }
        if (mDetailParams != null && mDetailParams.getInnerParamsWithOffset(detailIndex).article != null &&
                mDetailParams.getInnerParamsWithOffset(detailIndex).article.articleInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for an empty url or "about:blank", because neither has a meaningful host.
     */
    private String getOriginalUrlHost() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7488, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7488, new Class[0], String.class);
        }

        String host = null;
        if (viewHolder != null && viewHolder.bottomBar != null) {
            String originUrl = viewHolder.bottomBar.getOriginalUrl();
            if (!StringUtils.isEmpty(originUrl) && !originUrl.equals("about:blank")) {
                host = handleBridgeUrl(originUrl);
            }
        }
        return host;
    }

    /**
     * Number of screens the content covers, rounded up. For example, content 2500 px tall and an
     * overlay 1000 px tall give 2 + 1 = 3. It is 0 when either height is unknown, which also
     * avoids a division by zero.
     */
    private int getPageCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7489, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11,
                    false, 7489, new Class[0], Integer.TYPE);
        }

        int pageCount = 0;
        int screenHeight = getSwipeOverlayHeight();
        int webContentHeight = getWebContentHeight();
        if (screenHeight != 0 && webContentHeight != 0) {
            pageCount = webContentHeight / screenHeight +
                    (webContentHeight % screenHeight != 0 ? 1 : 0);
        }
        return pageCount;
    }

    private void handleCommentEntry() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7504, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7504, new Class[0], Void.TYPE);
            return;
        }

        // One-shot flag: it is cleared before the jump, so a repeat call does not scroll again.
        if (mDetailParams.commentJumpPending) {
            mDetailParams.commentJumpPending = false;
            if (!StringUtils.isEmpty(mDetailParams.growthFrom)) {
                MobClickCombiner.logEvent(getContext(), "enter_comment", mDetailParams.growthFrom);
            }
            scrollToPosition(true, 4, true);
        }
    }

    private void handlePendingWebLoad() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7505, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7505, new Class[0], Void.TYPE);
            return;
        }

        // One-shot flag. The legacy strategy opens the input at once. Otherwise the input is left
        // pending on the view holder until the content has loaded.
        if (mDetailParams.showWriteCommentDialog) {
            mDetailParams.showWriteCommentDialog = false;
            if (detailAdapterSource.usesLegacyStrategy()) {
                showCommentInput();
            } else {
                viewHolder.hasPendingWork = true;
                loadArticleContent();
            }
        }
    }

    /**
     * Binds the download state only for an ad with an existing download. The bar is shown only if
     * the bind succeeds and the settings allow it; otherwise it is hidden.
     */
    private void updateDownloadProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7514, new Class[0], Void.TYPE);
            return;
        }

        final long adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
        if (adId > 0) {
            if (DownloadAdHelper.getAdDownloader().hasAdDownload(adId)) {
                if (DownloadAdHelper.getAdDownloader().bind(getContext(),
                        adId, mDetailParams.getInnerParamsWithOffset(detailIndex).logExtra,
                        getDownloadListener(), getDownloadProgressView().hashCode()) &&
                        AppData.getInstance4().getAppSettings().isLandingPageProgressBarVisible()) {
                    getDownloadProgressView().setVisibility(View.VISIBLE);
                } else {
                    getDownloadProgressView().setVisibility(View.GONE);
                }
            }
        }
    }

    private void registerDownloadListener() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7515, new Class[0], Void.TYPE);
            return;
        }

        // Unbinds the binding made in updateDownloadProgressBar. Ids that are not positive were
        // never bound.
        long adId = mDetailParams.getInnerParamsWithOffset(detailIndex).adId;
        if (adId > 0) {
            DownloadAdHelper.getAdDownloader().unbind(adId, getDownloadProgressView().hashCode());
        }
    }

    private DownloadEventListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7516, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect11, false, 7516, new Class[0], DownloadEventListener.class);
        }

        // Created once and reused, so bind always gets the same listener instance.
        if (mDownloadListener == null) {
            mDownloadListener = new AppDownloadListener();
        }
        return mDownloadListener;
    }

    public static NewArticleDetailFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null,
                patchRedirect11, true, 7517, new Class[0], NewArticleDetailFragment.class)) {
            return (NewArticleDetailFragment) PatchProxy.accessDispatch(new Object[0], null,
                    patchRedirect11, true, 7517, new Class[0], NewArticleDetailFragment.class);
        } else {
            return new NewArticleDetailFragment();
        }
    }

    private WebViewDownloadProgressView getDownloadProgressView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7332, new Class[0], WebViewDownloadProgressView.class)) {
            return (WebViewDownloadProgressView) PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect11, false, 7332, new Class[0], WebViewDownloadProgressView.class);
        }
        ensureBottomViewInflated();
        return mDownloadProgress;
    }

    private LinearLayout getBottomLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect11,
                false, 7333, new Class[0], LinearLayout.class)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect11, false, 7333, new Class[0], LinearLayout.class);
        }
        ensureBottomViewInflated();
        return bottomBar;
    }

    /**
     * Inflates the bottom stub once. A ViewStub can be inflated only a single time, so emptyView
     * being non-null is the guard that the fields below are already set.
     */
    private void ensureBottomViewInflated() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7334, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect11, false, 7334, new Class[0], Void.TYPE);
            return;
        }

        if (emptyView == null) {
            ViewStub bottomView = (ViewStub) findViewInRoot(R.id.bottom_layout_stub);
            emptyView = bottomView.inflate();
            bottomBar = (LinearLayout) emptyView.findViewById(R.id.bottom_layout);
            mDownloadProgress = (WebViewDownloadProgressView) emptyView.findViewById(R.id.download_progress);
        }
    }

    private void registerScrollListener() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect11, false, 7344, new Class[0], Void.TYPE);
            return;
        }
        // The search click listener is installed only while the switch is on.
        if (DetailSwitchConfig.isEnabled()) {
            isAppForeground().setSearchClickListener(new SearchClickListener(this));
        }
    }

    private void notifyActivityReady() {
        if (PatchProxy.isSupport(new Object[0],
                this, patchRedirect11, false, 7347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect11, false, 7347, new Class[0], Void.TYPE);
            return;
        }

        // Skipped while finishing, so the host is not told about content it is tearing down.
        if (!isFinishing2()) {
            isAppForeground().onContentReady();
        }
    }

}
