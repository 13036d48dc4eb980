package com.ss.android.article.base.feature.detail2.view;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.actions.ArticleActionPresenter;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.callback.DetailPresenter;
import com.ss.android.article.base.feature.detail2.pager.ArticleDetailPagerAdapter;
import com.ss.android.article.base.feature.detail2.pager.ArticlePageItem;
import com.ss.android.article.base.feature.detail2.picgroup.PicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;
import com.ss.android.article.base.feature.detail2.params.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.detail2.widget.HorizontalViewPager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.comment.dialog.CommentInputDialog;
import com.ss.android.common.app.ViewState;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.newmedia.util.preferences.AppPreferences;

/**
 * The article detail page: a pager of detail pages (NewArticleDetailFragment, or VideoDetailFragment
 * for a video group) under a title bar and above a tool bar, driven by a {@link DetailPresenter}
 * that parses the intent into {@link DetailParams}, loads each page's detail and decides how the
 * page is left. Started by DetailNavigator (start2 / startWithAd) and by related-item clicks with
 * the extras that DetailParams.parseArguments reads.
 */
public class NewDetailActivity extends BaseActivity implements ArticleDetailActivityView,
        ArticleDetailPagerAdapter.OnPageEventListener, DetailToolBar.OnChildViewClickListener,
        DetailActionPresenter.ItemProvider, CommentInputDialog.OnCommentSentListener, DetailTitleBar.ChildViewClickListener {

    private DetailPresenter presenter;
    private ArticleDetailPagerAdapter pagerAdapter;
    private HorizontalViewPager viewPager;
    DetailTitleBar titleBar;
    DetailToolBar toolBar;
    private ProgressBar loadingView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Index of the page shown, and of the page whose detail is being loaded (-1: none). */
    private int pageIndex;
    private int loadingIndex = -1;
    private boolean pagerEnabled = true;
    private boolean detailLoaded;
    private int commentCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new DetailTitleBar(this);
        titleBar.setOnChildViewClickCallback(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        viewPager = new HorizontalViewPager(this);
        viewPager.setId(View.generateViewId());
        content.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = android.view.Gravity.CENTER;
        content.addView(loadingView, loadingParams);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        toolBar = new DetailToolBar(this);
        toolBar.setOnChildViewClickCallback(this);
        root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        presenter = new DetailPresenter(this);
        presenter.attachView(this);
        // Parses the intent into the DetailParams (a bad intent finishes the page) and creates the loader.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        presenter.onRestoreState(extras, savedInstanceState);
        if (isFinishing()) {
            return;
        }
        presenter.onCreate(savedInstanceState);
        presenter.updateItemUrl();

        pagerAdapter = new ArticleDetailPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPageListener(this);
        pagerAdapter.setDetailArguments(extras != null ? extras : new Bundle());
        refresh();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                getDetailParams().selectedOffset = getDetailParams().currentOffset + position;
                presenter.onItemSelected(position);
                presenter.markItemShown(position);
                bindToolBar(presenter.getArticle(position));
                addNextPage(position);
            }
        });
        presenter.loadCurrentItem();
    }

    /** Appends the next article of the list when the last page is reached. */
    private void addNextPage(int position) {
        if (pagerAdapter != null && position >= pagerAdapter.getCount() - 1) {
            long groupId = presenter.getLoadTime();
            if (groupId > 0) {
                pagerAdapter.addItem(pageItem(getDetailParams().getInnerParamsWithGroupId(groupId), groupId));
            }
        }
    }

    private ArticlePageItem pageItem(ArticleDetailState state, long groupId) {
        // 1: video page (a video-flagged group, or the group that the video activity was opened for);
        // 2: picture group (gallery) page; 0: article page.
        int type = getDetailParams().isVideoFlaggedState(state)
                || this instanceof NewVideoDetailActivity && groupId == getDetailParams().currentGroupId ? 1
                : state.article != null && state.article.gallaryFlag > 0 ? 2 : 0;
        return new ArticlePageItem(groupId, type);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        presenter.onDestroy();
        presenter.releaseRelated();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // a video page takes the back key first: its player leaves full screen, its panels close
        Fragment fragment = currentFragment();
        if (fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).onBackPressed();
        } else {
            handleBackPressed();
        }
    }

    public DetailPresenter getDetailPresenter() {
        return presenter;
    }

    public DetailParams getDetailParams() {
        return presenter.getDataStore();
    }

    public ArticleActionPresenter getDetailHelper() {
        return presenter.getRelatedHandler();
    }

    public DetailTitleBar getTitleBar() {
        return titleBar;
    }

    public DetailToolBar getToolBar() {
        return toolBar;
    }

    public int getToolBarVisibility() {
        return toolBar.getVisibility();
    }

    public Article getArticleInfo(int index) {
        return presenter.getArticle(index);
    }

    public ArticleDetail getDetailModel(int index) {
        return presenter.getDetailInfo(index);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomBarVisible(boolean visible) {
        toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Both bars at once (a full-screen video hides them). */
    public void setBarsVisible(boolean visible) {
        setTitleBarVisible(visible);
        setBottomBarVisible(visible);
    }

    /** The title shown over a picture page (ad or related pictures). */
    public void setTitleText(String text) {
        titleBar.setPictureTitleText(text);
    }

    /** On the related-pictures page the picture title shows and the tool bar does not. */
    public void setRelatedMode(boolean related) {
        titleBar.setPictureTitleVisibility(related);
        if (related) {
            setBottomBarVisible(false);
        }
    }

    /** The picture page toggles its description; the bars follow it (wasVisible: before the toggle). */
    public void onBottomLayoutToggle(boolean wasVisible) {
        setTitleBarVisible(!wasVisible);
        setBottomBarVisible(!wasVisible);
    }

    public void setCommentCount(int count) {
        commentCount = count;
        toolBar.setCommentCount(count);
    }

    public int getCommentCount() {
        return commentCount;
    }

    /** A page off screen reports its count; the bar shows it once that page is the current one. */
    public void setCommentCountAt(int count, int index) {
        if (index == pageIndex) {
            setCommentCount(count);
        }
    }

    public void setCommentEnabled(boolean enabled) {
        toolBar.setWriteCommentEnabled(enabled);
    }

    public void setCommentEnabledAt(boolean enabled, int index) {
        if (index == pageIndex) {
            setCommentEnabled(enabled);
        }
    }

    @Override
    public void setRepin(boolean repin) {
        toolBar.setFavorIconSelected(repin);
    }

    public void setRepinAt(boolean repin, int index) {
        if (index == pageIndex) {
            setRepin(repin);
        }
    }

    /** Paging between articles is turned off while a page needs the horizontal drag itself. */
    public void setSlideEnabled(boolean enabled) {
        viewPager.setCanTouch(enabled && pagerEnabled);
    }

    /** A full-screen video turns the page gestures off (and on again when it leaves full screen). */
    public void setSwipeScaleEnabled(boolean enabled) {
        setSlideEnabled(enabled);
    }

    public void setDetailLoaded(boolean loaded) {
        detailLoaded = loaded;
    }

    /** The video page's list scrolled past its header: the title bar shows the article's title. */
    public void setListScrolledPastHeader(boolean pastHeader) {
        titleBar.setInfoTitleBarVisibility(pastHeader);
    }

    /** The share panel for the current article (the video's end screen share button). */
    public void shareVideo() {
        getDetailHelper().showActionPanel(false);
    }

    /** Shares the current article straight to a channel; position and extra go into the share report. */
    public void shareToChannel(int channel, String position, org.json.JSONObject extra) {
        ArticleActionPresenter helper = getDetailHelper();
        helper.sendEvent(position);
        helper.reportEvent(extra);
        helper.updateArticle(channel, presenter.getCurrentArticle());
    }

    /**
     * Fills the title bar's media entry (name, avatar, tap). It stays INVISIBLE (GONE when not
     * enabled) until the page slides it in on scroll (DetailTitleBar.slideInPgcLayout).
     */
    public void showPgcEntry(String name, android.net.Uri avatar, View.OnClickListener listener, boolean enabled) {
        titleBar.setPgcLayoutVisibility(enabled ? View.INVISIBLE : View.GONE);
        titleBar.setPgcName(name);
        titleBar.setPgcAvatar(avatar);
        titleBar.setPgcClickListener(listener);
    }

    /** The current page's article is deleted: it shows as the deleted placeholder. */
    public void showDeletedArticle(Article article) {
        presenter.onArticleRead(article);
        setLoadingState(false);
        bindToolBar(article);
    }

    /** A page not yet shown turned out deleted: it is marked and its page is taken out. */
    public void removeDeletedArticle(Article article) {
        presenter.onArticleRead(article);
        if (article == null || pagerAdapter == null) {
            return;
        }
        DetailParams params = getDetailParams();
        int index = params.groupIds.indexOf(article.mGroupId);
        // The first page stays: it is the one the user opened.
        if (index > 0 && index != pageIndex) {
            params.groupIds.remove(index);
            refresh();
        }
    }

    public void onArticleUpdated(String title) {
        titleBar.setInfoTitle(title);
    }

    public void finishWithTransition() {
        finish();
    }

    /** A page closes itself (back gesture or its close button; closeFrom names which): leave as the back key does. */
    public void onCloseDetail(String closeFrom) {
        handleBackPressed();
    }

    /** The video page's comment area came into view (or left it): the tool bar swaps its comment icon. */
    public void onCommentAreaVisible(boolean visible) {
        toolBar.updateVideoRelatedButton(visible, AppData.getInstance().isNightModeToggled());
    }

    private Fragment currentFragment() {
        return pagerAdapter != null ? pagerAdapter.getCachedFragment(pageIndex) : null;
    }

    // ArticleDetailView

    @Override
    public DetailWebBridge getDetailSession() {
        Fragment fragment = currentFragment();
        return fragment instanceof NewArticleDetailFragment ? ((NewArticleDetailFragment) fragment).getDetailSession() : null;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getPosition() {
        return pageIndex;
    }

    @Override
    public ViewState getAppContext() {
        return this;
    }

    @Override
    public DetailContentView getDetailData() {
        Fragment fragment = currentFragment();
        return fragment instanceof DetailContentView ? (DetailContentView) fragment : null;
    }

    // DetailActionPresenter.ItemProvider and the comment input's listener: the page's comment
    // presenter holds this activity, which answers for its current page.

    @Override
    public BaseItem getItem2() {
        return getDetailData() != null ? getDetailData().getItem2() : null;
    }

    @Override
    public long getGroupId2() {
        return getDetailData() != null ? getDetailData().getGroupId2() : 0;
    }

    @Override
    public int getPosition2() {
        return getDetailData() != null ? getDetailData().getPosition2() : 0;
    }

    @Override
    public void onCommentSent(CommentItem item) {
        if (getDetailData() != null) {
            getDetailData().onCommentSent(item);
        }
    }

    @Override
    public ArticleInfo getArticleInfo() {
        Fragment fragment = currentFragment();
        return fragment instanceof NewArticleDetailFragment ? ((NewArticleDetailFragment) fragment).getArticleInfo() : null;
    }

    // ArticleDetailActivityView

    @Override
    public void setPagerEnabled(boolean enabled) {
        pagerEnabled = enabled;
        viewPager.setCanTouch(enabled);
        if (enabled) {
            setLoadingState(false);
        }
    }

    @Override
    public void setPageIndex(int pageIndex) {
        // Offline: the page is shown with what it has, nothing is loaded for it.
        if (loadingIndex == pageIndex) {
            loadingIndex = -1;
        }
        this.pageIndex = pageIndex;
    }

    @Override
    public void setGroupId(long groupId) {
        int position = pagerAdapter != null ? pagerAdapter.findPositionById(groupId) : -1;
        if (position >= 0 && position != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void setMode(int index) {
        loadingIndex = index;
    }

    @Override
    public void setDetailModel(Article article) {
        detailLoaded = true;
        setLoadingState(false);
        setPagerEnabled(true);
        bindToolBar(article);
        // The page opened by id gets its article now that the detail brought it; a video page, which
        // refresh does not build without its article, is built now.
        Fragment fragment = currentFragment();
        if (fragment instanceof NewArticleDetailFragment) {
            ((NewArticleDetailFragment) fragment).bindArticle();
        } else if (fragment == null) {
            refresh();
        }
    }

    @Override
    public void setCommentModel(Article article) {
        if (loadingIndex >= 0 && loadingIndex == pageIndex) {
            bindToolBar(article);
        }
        loadingIndex = -1;
    }

    private void bindToolBar(Article article) {
        if (article != null) {
            setCommentCount(article.mCommentCount);
            setRepin(article.mUserRepin);
        }
    }

    /**
     * The article's detail came back as a picture group (ArticleDetail.hasImage): its page is
     * rebuilt as the gallery page (pageItem type 2).
     */
    public void handleArticle(Article article) {
        if (article == null || pagerAdapter == null) {
            return;
        }
        ArticleDetailState state = getDetailParams().getInnerParamsWithGroupId(article.mGroupId);
        if (state.article == null) {
            state.article = article;
        }
        // pageItem reads the flag from the state's article.
        if (state.article.gallaryFlag <= 0) {
            state.article.gallaryFlag = 1;
        }
        refresh();
    }

    /** As handleArticle, for a page not yet shown: run after the pager has built it. */
    public void handleArticleDelayed(final Article article) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    handleArticle(article);
                }
            }
        });
    }

    /**
     * The article is flagged to open in an activity of its own (Article.mOpenInActivity): it is
     * opened as a new detail page. The flag is cleared first, so the new page (which takes the same
     * cached article) shows it instead of handing it on again.
     */
    public void openArticle(Article article) {
        if (article == null) {
            return;
        }
        article.mOpenInActivity = false;
        SingletonRegistry.getInstance(DetailLauncher.class).start2(this, article);
    }

    /** As openArticle, for a page not yet shown: posted. */
    public void openArticleDelayed(final Article article) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    openArticle(article);
                }
            }
        });
    }

    /** Builds the pages from the groups the params hold; a video page waits for its article (setDetailModel). */
    @Override
    public void refresh() {
        if (pagerAdapter == null) {
            return;
        }
        DetailParams params = getDetailParams();
        java.util.List<ArticlePageItem> items = new java.util.ArrayList<>();
        for (Long groupId : params.groupIds) {
            ArticlePageItem item = pageItem(params.getInnerParamsWithGroupId(groupId), groupId);
            if (item.type != 1 || params.getInnerParamsWithGroupId(groupId).article != null) {
                items.add(item);
            }
        }
        pagerAdapter.setItems(items);
    }

    @Override
    public void handleBackPressed() {
        presenter.exitPage();
    }

    @Override
    public void updateView() {
        // Offline web content: show the page as it is, without a load.
        setLoadingState(false);
        setPagerEnabled(true);
        bindToolBar(presenter.getCurrentArticle());
    }

    // DetailToolBar.OnChildViewClickListener: the bar acts on the page shown

    @Override
    public void onWriteCommentClick() {
        Fragment fragment = currentFragment();
        if (fragment instanceof NewArticleDetailFragment) {
            ((NewArticleDetailFragment) fragment).onWriteButtonClick();
        } else if (fragment instanceof PicGroupDetailFragment) {
            ((PicGroupDetailFragment) fragment).startWrite();
        }
    }

    /** Favorite (and digg) the current article, or take it back. */
    @Override
    public void onFavorClick() {
        getDetailHelper().onDiggAction();
    }

    @Override
    public void onCommentCountClick() {
        Fragment fragment = currentFragment();
        if (fragment instanceof NewArticleDetailFragment) {
            ((NewArticleDetailFragment) fragment).onCommentButtonClick();
        } else if (fragment instanceof PicGroupDetailFragment) {
            ((PicGroupDetailFragment) fragment).startWrite();
        }
    }

    @Override
    public void onShareClick() {
        getDetailHelper().showActionPanel(false);
    }

    /** Shares straight to the channel last shared to (2 when none was). */
    @Override
    public void onBottomShareClick() {
        getDetailHelper().updateArticle(AppPreferences.getInstance().getInt2("recent_share_way", 2),
                presenter.getCurrentArticle());
    }

    // DetailTitleBar.ChildViewClickListener: back leaves the page, more opens the action panel (its report row reports the article)

    @Override
    public void onBackClicked() {
        handleBackPressed();
    }

    @Override
    public void onMoreClicked() {
        getDetailHelper().showActionPanel(true);
    }

    @Override public void onShareClicked() {}
    @Override public void onAddressEditClicked(View view) {}
    @Override public void onCommentClicked() {}
    @Override public void onDiggClicked() {}
    @Override public void onFontClicked() {}
    @Override public void onFavorClicked() {}
    @Override public void onSearchClicked() {}

    // ArticleDetailPagerAdapter.OnPageEventListener

    @Override
    public void onPageReady() {
        setLoadingState(false);
    }

    @Override
    public void onPageSelected(int position) {
    }
}
