/*
 * Pages the user's favorited articles into a pull-to-refresh list and opens their detail screens.
 * loadFeedData picks a local or network source and a paging cursor, bumps pageIndex and starts an
 * ArticleQueryTask; the answer comes back through callback to onQueryResultFlagged. That method
 * ignores answers for an older pageIndex, replaces or extends items and updates the paging state
 * kept on feedPresenter (canLoadMore, canLoadPrevious, lastRefreshTime). Loads are triggered by
 * pull-down, by scrolling to the last row, and by onResume when the favor time or login state
 * changed. Opening a detail records clickedItem so the return path can drop that item or scroll
 * back via targetRepinTime.
 */
package com.ss.android.article.base.feature.favorite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.feed.activity.BaseArticleListFragment;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.item.FeedListAdapter;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.common.dislike.ArticleQueryHandler;
import com.ss.android.article.common.dislike.ArticleQueryListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.ui.res.ColorRes2;
import com.ss.android.ui.res.IntegerRes;
import com.ss.android.model.ItemType;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseArticleListFragment implements ItemCallback,
        ArticleQueryListener
{
    /**
     * Item last opened from the list; onResume and onActivityResult remove it from items if
     * ArticleImageUtils.enabled is false on return, and onResume clears it.
     */
    public CellRef clickedItem;

    // Scrolls to the item whose repin time is closest to targetRepinTime, if one is set.
    private boolean restoreDislikedItem() {

        // targetRepinTime stays -1 unless onActivityResult copied a request id from the stored
        // list state, so a scroll only happens after such a return.
        boolean hasTargetTime = (targetRepinTime > 0);
        if (hasTargetTime) {
            long dif = Long.MAX_VALUE;
            int index = -1;
            for (int i = 0; i < items.size(); i ++) {
                CellRef ref = items.get(i);
                if (null == ref || null == ref.article) continue;
                // Example: target 1000 with items at 400, 990 and 1200 gives differences 600, 10
                // and 200, so index 1 wins; the strict compare keeps the earlier item on a tie.
                long mdif = Math.abs(targetRepinTime - ref.article.mUserRepinTime);
                if (dif > mdif) {
                    index = i;
                    dif = mdif;
                }
            }
            // Indices in items start at the first data row, so header views are added to get the
            // ListView position.
            int position = index + listView.getHeaderViewsCount();
            listView.setSelection(position);
        }
        return hasTargetTime;
    }

    /**
     * 1 while a detail screen opened from this list is outstanding; onResume skips its reload in
     * that state and always resets it to 0.
     */
    private int openedDetail;

    /**
     * Read from the "tag" argument, "news" when missing or empty, and passed to the detail screen.
     */
    protected String listTag;
    /**
     * Bumped by every query; onQueryResultFlagged drops any answer whose pageIndex differs, so
     * only the newest request changes the list.
     */
    protected int pageIndex;
    @Override
    public int getLayoutId() {
        return IntegerRes.favoriteLayoutId;
    }

    /**
     * Favorite time seen at the last reload. When AppData's favor time differs from it,
     * onResume reloads.
     */
    protected long lastFavorTime = -1;
    /**
     * True when the next answer must replace the list rather than extend it; set by pull-down,
     * onResume, an empty list or a cache refetch, cleared when an answer arrives.
     */
    protected boolean firstPage = true;
    /**
     * Lets only the first query made while the list is empty carry firstLoad set to true.
     */
    private boolean firstLoadPending = true;
    /**
     * Repin time to scroll back to after a detail screen returns OK; reset to -1 after every
     * answer.
     */
    private long targetRepinTime = -1;
    /**
     * Login state at creation or at the last reload; a change makes onResume reload.
     */
    private boolean lastLoginState = false;

    /**
     * Marks the item as opened with the same bookkeeping as openDetail, so the removal check on
     * return also applies to it.
     */
    @Override
    public void onItemSelected(int position) {
        if (items == null || items.isEmpty())
            return;
        if (getActivity() == null)
            return;
        if (position < 0 || position >= items.size())
            return;

        openedDetail = 1;
        clickedItem = items.get(position);
        ArticleImageUtils.enabled = true;
    }

    @Override
    public void onViewScrollChanged(int left, int top, int right, int bottom) {
        super.onViewScrollChanged(left, top, right, bottom);
        if (adapter != null) {
            // Any scroll change marks the adapter as not idle.
            adapter.setScrollIdle(false);
        }
    }

    @Override
    public void openDetail(int position, CellRef cellref, View view, boolean ensureViewComments, boolean showWriteComment) {
        if (items == null || items.isEmpty()) {
            return;
        }
        FragmentActivity act = getActivity();
        if (cellref == null || act == null) return;

        logEvent("detail");
        // The list and position are stored on feedPresenter under key 2 in appData;
        // onActivityResult reads that state back with getPresenter(2, null).
        feedPresenter.lastPosition = position;
        feedPresenter.items = items;
        appData.putPresenter(feedPresenter, 2, null);
        openedDetail = 1;
        clickedItem = items.get(position);
        ArticleImageUtils.enabled = true;

        Intent intent = new Intent();
        intent.putExtra("tag", listTag);
        intent.putExtra("list_type", 2);
        intent.putExtra("view_comments", ensureViewComments);
        intent.putExtra("show_write_comment_dialog", showWriteComment);
        Intent i = SingletonRegistry.getInstance(DetailLauncher.class).createDetailIntent(act, intent.getExtras());
        // Request code 110 is the one onActivityResult matches; other codes go to the superclass.
        startActivityForResult(i, 110);
    }

    @Override
    public void applyTheme(Resources res, boolean isNightMode) {
        super.applyTheme(res, isNightMode);
        if (listView != null) {
            listView.setBackgroundColor(res.getColor(ThemeResources.resolveColorId(ColorRes2.background, isNightMode)));
        }
    }

    @Override
    public void onQueryResult(ArticleQueryObj result) {

    }

    @Override
    public void removeItem(CellRef cellref) {
        if(items.isEmpty()) return;
        items.remove(cellref);
        getFirstVisibleIndex();
    }

    @Override
    public void logEvent(String label) {
        EventLogger2.logEvent(getActivity(), "favorite_tab", label);
    }

    /**
     * Stamping the favor time with now makes it differ from lastFavorTime, so the next onResume
     * reloads unless a refresh is running.
     */
    public void setRefreshState(boolean state) {
        adapter.setLoadingMore(state);
        appData.setFavorTime(System.currentTimeMillis());
    }

    @Override
    public void onQueryResultFlagged(boolean success, ArticleQueryObj qobj) {
        // pageIndex is bumped for every request, so this drops answers to any request but the
        // latest.
        if (!isViewValid() || qobj == null || qobj.pageIndex != pageIndex)
            return;

        boolean trycache = false;
        boolean needShowTop = false;

        footerHolder.hide();
        isRefreshing = false;
        // On failure items are kept; the refresh spinner stops only for a first-page load, and any
        // pending scroll target is applied once and then discarded.
        if (!success) {
            showTipText(getString(CommonUtils.getErrorStringRes(qobj.errorCode)), true);
            if (firstPage) {
                pullToRefreshView.onRefreshComplete();
                firstPage = false;
            }
            getFirstVisibleIndex();
            if (!items.isEmpty()) {
                restoreDislikedItem();
            }
            targetRepinTime = -1;
            return;
        }
        if (null != qobj.items) {
            for (CellRef cell : qobj.items) {
                // Negative video styles are raised to 0 before the items are filtered.
                if (cell.videoStyle < 0) {
                    cell.videoStyle = 0;
                }
            }
        }

        List<CellRef> newItems = appData.filterFeed(qobj.items);
        List<CellRef> additions = new ArrayList<>();
        if (firstPage) {

            // A first page replaces the list: items is cleared before the merge and
            // lastRefreshTime reset to 0, so this page's refreshTime is taken below.
            feedPresenter.lastRefreshTime = 0;
            items.clear();
            additions = FeedListMerger.mergeDistinct(items, newItems);
            firstPage = false;

            // canLoadMore is taken only from non-local answers.
            if (!qobj.isLocal) feedPresenter.canLoadMore = qobj.hasMore;
            if (additions.isEmpty()) {
                feedPresenter.canLoadPrevious = false;
            }
            needShowTop = true;
            // A refetch is scheduled only when a non-local answer reports cached data and asks to
            // be fetched again.
            trycache = (!qobj.isLocal && qobj.hasCachedData && qobj.shouldRefetch);
            adModel = qobj.adModel;
            if (qobj.adModel != null) {
                showAdTip(adModel, false);
            }

            pullToRefreshView.onRefreshComplete();
        } else {
            // For later pages, an empty local page ends backward paging, while any new item turns
            // it back on.
            if (!qobj.isLocal) {
                feedPresenter.canLoadMore = qobj.hasMore;
            }
            additions = FeedListMerger.mergeDistinct(items, newItems);
            if (additions.isEmpty()) {
                if (qobj.isLocal) {
                    feedPresenter.canLoadPrevious = false;
                }
            } else {
                feedPresenter.canLoadPrevious = true;
            }
        }

        if (!additions.isEmpty()) {
            items.addAll(additions);
        }
        // lastRefreshTime keeps the oldest refresh time seen and is the cursor for the next page.
        // Example: from 500, a page with 300 sets 300; a page with 700 or with no time lowers it
        // by 1 to 499; it never drops below 0.
        if (qobj.refreshTime > 0 && (feedPresenter.lastRefreshTime <= 0 || feedPresenter.lastRefreshTime > qobj.refreshTime)) {
            feedPresenter.lastRefreshTime = qobj.refreshTime;
        } else {
            feedPresenter.lastRefreshTime = Math.max(0, feedPresenter.lastRefreshTime - 1);
        }

        getFirstVisibleIndex();
        // A pending scroll target wins; otherwise a first page is shown from the top.
        if (!items.isEmpty() && !restoreDislikedItem() && needShowTop) {
            listView.setSelection(0);
        }
        targetRepinTime = -1;

        // the first page came from the cache; fetch it again from the network
        if (trycache && NetworkUtils2.isNetworkAvailable(context)) {
            // firstPage is set again so the network answer replaces the list built from the cached
            // page.
            firstPage = true;
            loadFeedData();
        }
    }

    /**
     * Picks a local or network source, takes the cursor from lastRefreshTime and the last item's
     * repin time, bumps pageIndex and starts the query.
     */
    @Override
    public void loadFeedData() {
        boolean firstLoad;
        if (items.isEmpty()) {
            firstPage = true;
            if (firstLoadPending) {
                firstLoadPending = false;
                firstLoad = true;
            } else {
                firstLoad = false;
            }
        } else {
            firstLoad = false;
        }

        boolean isLocal;
        // Offline, or on a later page once the network reported no more, the query is answered
        // locally.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            isLocal = true;
        } else if (!firstPage && !feedPresenter.canLoadMore) {
            isLocal = true;
        } else {
            isLocal = false;
        }

        // A later page that would be local stops here when no older local items remain.
        if (!firstPage && isLocal && !feedPresenter.canLoadPrevious) {
            pullToRefreshView.onRefreshComplete();
            return;
        }

        long remoteTime = 0;
        long repinTime = 0 ;
        if (!firstPage) {
            if (!items.isEmpty()) {
                remoteTime = feedPresenter.lastRefreshTime;
                CellRef lastItem = items.get(items.size() - 1);
                repinTime = lastItem != null ? lastItem.getRepinTime() : 0;
            }
            // A later page needs the cursor left by an earlier answer; without one both paging
            // directions are turned off and nothing is sent.
            if (remoteTime <= 0) {
                feedPresenter.canLoadPrevious = feedPresenter.canLoadMore = false;
                return;
            }
        }
        pageIndex++;
        isRefreshing = true;
        hideNotFoundView();
        // The footer spinner shows only when appending to a list that already has items.
        if (items.isEmpty() || firstPage) {
            footerHolder.hide();
        } else {
            footerHolder.showLoading();
        }
        if (firstPage)
            pullToRefreshView.refreshIfIdle();
        ArticleQueryObj obj = new ArticleQueryObj(pageIndex, isLocal, 0, remoteTime, 20, firstLoad, repinTime);
        new ArticleQueryTask(context, callback, obj).start();
    }

    /**
     * Tells the host FavoriteActivity whether the list has items, but only while this fragment is
     * visible unless force is true.
     */
    public void updateEmptyState(boolean force){
        FragmentActivity activity = getActivity();
        if ((activity != null) && (activity instanceof FavoriteActivity)) {
            if (!isHidden() || force) {
                ((FavoriteActivity) activity).updateRightButton(!items.isEmpty(), force);
            }
        }
    }

    @Override
    public void onListRefreshed() {
        if (items.isEmpty()) {
            onListUpdated();
        } else {
            hideNotFoundView();
        }
        updateEmptyState(false);
    }

    /**
     * Built with this fragment as its listener; it is given to every ArticleQueryTask and to the
     * detail presenter.
     */
    protected final ArticleQueryHandler callback = new ArticleQueryHandler(this);

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "favorite_tab";
    }

    @Override
    public boolean shouldHideDisliked() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // onCreateView has already run by now, so rootView2 and pageHelper exist when the
            // adapter is built below.
            listTag = args.getString("tag");
        }
        if (StringUtils.isEmpty(listTag)) {
            listTag = "news";
        }
        adHelper = new DiggBuryController(this.context, null, null);
        detailPresenter = new DetailActionPresenter(getActivity(), ItemType.ARTICLE,
                callback, adHelper, "xiangping");
        feedHelper = new ArticleShareHelper(getActivity(), adHelper, detailPresenter,
                201);
        feedHelper.setCategory("__favor__");

        FragmentActivity act = getActivity();
        adapter = new FeedListAdapter(act, this, sensorHelper, rootView2, this, 2, this.pageHelper, adHelper,
                feedHelper, detailPresenter, "__favor__");
        registerLifeCycleMonitor(adapter);
        adapter.setListView(listView);
        listView.setRecyclerListener(adapter);

        listView.setAdapter(adapter);
        pullToRefreshView.setOnRefreshListener(new FavoriteRefreshListener(this));

        isRefreshing = false;

        // Captured here so the first onResume reloads only if the login state has changed since
        // creation.
        lastLoginState = accountManager.isLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            // If the enabled flag was cleared while the detail screen was open, the opened item is
            // dropped from the list.
            if (openedDetail == 1 && !ArticleImageUtils.enabled) {
                items.remove(clickedItem);
                adapter.replaceItems(items);
            }
            if (resultCode == Activity.RESULT_OK) {
                // On OK, a scroll target is taken from the stored list state, but only when the
                // favor time changed since the last reload.
                FeedListState state = appData.getPresenter(2, (String) null);
                if (state == null || (appData.getFavorTime() == lastFavorTime)) {
                    return;
                }
                targetRepinTime = state.lastRequestId;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Captured in onCreateView and passed to the adapter in onActivityCreated.
     */
    private View rootView2;
    private AnimationImageView2 pageHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        rootView2 = v;
        pageHelper = AnimationImageView2.create(v);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the loading footer and stamps the favor time, which makes a later onResume
        // reload.
        if (hidden) {
            adapter.setLoadingMore(false);
            appData.setFavorTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshItems returns a position that is restored at the end, after any reload or
        // removal.
        int savedPos = refreshItems(-1, false);
        long inTime = appData.getFavorTime();
        if (!isRefreshing &&
                (inTime != lastFavorTime
                        || lastLoginState != accountManager.isLogin())) {
            // When returning from a detail screen the reload is skipped and lastFavorTime kept, so
            // the next resume still sees the change and reloads.
            if (openedDetail != 1) {
                lastFavorTime = inTime;
                firstPage = true;
                lastLoginState = accountManager.isLogin();
                loadFeedData();
            }
        }
        if (openedDetail == 1 && clickedItem != null && !ArticleImageUtils.enabled) {
            items.remove(clickedItem);
            adapter.replaceItems(items);
        }
        // Detail tracking is reset on every resume.
        openedDetail = 0;
        clickedItem = null;
        ArticleImageUtils.enabled = true;

        scrollToPosition(savedPos);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (adapter != null) {
            adapter.setScrollIdle(false);
        }
        // Loads the next page once the last row is visible, e.g. first 10 plus 5 visible equal to
        // 15 total; a total of one row or less never triggers it.
        if (!isRefreshing && !items.isEmpty() && totalItemCount > 1 && totalItemCount == firstVisibleItem + visibleItemCount) {
            loadFeedData();
        }
    }
}
