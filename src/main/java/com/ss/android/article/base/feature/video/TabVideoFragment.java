/*
 * Runs a video tab made of a category tab strip over a ViewPager whose pages come from a
 * CategoryPagerAdapter built on mCategoryList. The category list comes from the
 * VideoCategoryManager singleton, which calls back through onCategoryListRefreshed. If the
 * fragment is inactive at that moment, the refresh is deferred until onResume. Tab clicks and page
 * flips set mCurSwitchStyle and mLastSwitchReason, which the adapter's switch listener reads to
 * log enter_category events. Time spent on a category is measured from mStartStayTime and logged
 * when the page changes, pauses or is hidden. onCreateView must bind the views before
 * onActivityCreated calls init, and onDestroy undoes the registrations made in onCreate and
 * onActivityCreated.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.main.CategoryPage;
import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.listener.SimplePageChangeListener;
import com.ss.android.resources.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabVideoFragment extends BaseFragment implements AccountRefreshListener, CategoryManager.CategoryListener {

    private static final String TAG = "TabVideoFragment";

    /**
     * Values stored in mLastSwitchReason, with 0 used for an out-of-range position. Their
     * numbering is the reverse of mCurSwitchStyle, where 1 means click and 2 means flip, so the
     * two fields must not be compared with each other.
     */
    private static final int SWITCH_REASON_FLIP = 1;
    private static final int SWITCH_REASON_CLICK = 2;

    private SpipeData mSpipeData;
    private View mRootView;
    private CategoryTabStrip mTopCategoryStrip;
    private View mTopCategoryBar;
    private ImageView mExpandCategory;
    CategoryPagerAdapter mAdapter;
    ViewPager mPager;
    /**
     * The same list object is handed to the adapter in init. Refreshes therefore clear and refill
     * it in place and then notify the strip and the adapter, rather than replacing the field.
     */
    final List<CategoryItem> mCategoryList = new ArrayList<>();
    private View mTopCategoryStripDivider;
    private View mExpandCategoryRightCover;

    /**
     * Category id of the page whose stay time is being measured. trySendStayCategory may rewrite
     * it to an event name.
     */
    String mLastCategoryName = null;
    /**
     * Start of the current stay in epoch milliseconds. 0 means no stay is being timed, and
     * trySendStayCategory resets it to 0 every time it runs.
     */
    long mStartStayTime = 0;
    /**
     * Passed to VideoCategoryManager.tryRefresh and used once to seed mLastCategoryName from the
     * first category.
     */
    private boolean mIsFirstResume = true;
    private VideoCategoryManager mCategoryMgr;
    /**
     * Set when a category list arrives while the fragment is inactive. onResume then applies the
     * list, and doRefreshCategoryList clears the flag.
     */
    private boolean mPendingCategoryRefresh;
    Context mContext;
    /**
     * Read by the adapter through switchByClick. The tab click handler sets it to click, and every
     * in-range switch sets it back to flip.
     */
    int mLastSwitchReason = SWITCH_REASON_FLIP;

    /**
     * 标识当前切换类型：1 为点击切换，2 为左右滑动切换，0 为无
     */
    int mCurSwitchStyle;
    /**
     * 用来标识这次切换的 type 属于初次进入
     */
    boolean mIsFirstEnter = true;

    /**
     * Host object that pages get through getVideoTabContext. Most callbacks are empty or return
     * fixed values. The real work lies in locating the current fragment, page data and category,
     * and in handling back-press refresh.
     */
    private VideoTabContext mVideoTabContext = new VideoTabContext() {
        @Override
        public Fragment getCurrentFragment() {
            // Returns null until init has created the adapter and pager.
            return mAdapter != null && mPager != null
                    ? mAdapter.findFragmentByPosition(mPager.getCurrentItem()) : null;
        }

        @Override
        public void updateCategoryTip(String tip) {
        }

        public void onCategoryClick() {
        }

        public void onProfileClick() {
        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        }

        @Override
        public void onListViewScrollStateChanged(final int scrollState) {
        }

        @Override
        public void onLoadingStatusChanged(final CategoryPage apage) {
            if (!isViewValid()) {
                return;
            }
            if (!isPrimaryPage(apage)) {
                return;
            }
        }

        @Override
        public String getCurrentTabId() {
            return null;
        }

        @Override
        public void getCurrentList(final int fromPosition, final List<CellRef> out) {
            CategoryPage primary = mAdapter != null ? mAdapter.getPrimaryPage() : null;
            // Only an ArticleRecentFragment primary page supplies items. For any other page, out
            // is left untouched.
            if (primary != null && primary instanceof ArticleRecentFragment) {
                ((ArticleRecentFragment) primary).addItemsTo(fromPosition, out);
            }
        }

        @Override
        public List<CellRef> getCurrentData() {
            CategoryPage primary = mAdapter != null ? mAdapter.getPrimaryPage() : null;
            if (primary != null && primary instanceof ArticleRecentFragment) {
                // Returns null when the primary page is missing or is not an
                // ArticleRecentFragment.
                return ((ArticleRecentFragment) primary).getItems();
            }
            return null;
        }

        @Override
        public int getFirstVisiblePosition() {
            return 0;
        }

        @Override
        public WebArticlePreloadHelper getPreloadHelper() {
            return null;
        }

        @Override
        public boolean canShowNotify() {
            return false;
        }

        @Override
        public boolean getUseTabTip() {
            return false;
        }

        @Override
        public boolean isViewCategory() {
            return true;
        }

        @Override
        public boolean isPrimaryPage(final CategoryPage aPage) {
            return mAdapter != null && mAdapter.isPrimaryPage(aPage);
        }

        @Override
        public boolean doBackPressRefresh() {
            // Returns true on every path, including when there is no view, adapter, pager or page.
            if (!isViewValid() || mAdapter == null || mPager == null) {
                return true;
            }

            final CategoryPage page = (CategoryPage) mAdapter.findFragmentByPosition(mPager.getCurrentItem());
            if (page == null) {
                return true;
            }
            // Passes state 4 to the current page, then logs a click_return refresh event, but only
            // if the current category has an id.
            page.notifyStateChanged(4);
            String category = getCategory();
            if (category != null) {
                onBackPressRefreshEvent(category);
            }
            return true;
        }

        @Override
        public void addIRecentFragment(CategoryPage aPage) {
        }

        public void switchCategory(CategoryItem item) {
        }

        @Override
        public void onUserPullToRefresh() {
        }

        public void setSwitchCategory(CategoryItem item) {
        }

        @Override
        public void onLastReadShow() {
        }

        // mPager is not null-checked here, so callers must run after init. Returns null if the
        // pager index lies outside mCategoryList or the item's id is empty.
        public String getCategory() {
            final int curIndex = mPager.getCurrentItem();
            String category = null;
            if (curIndex >= 0 && curIndex < mCategoryList.size()) {
                CategoryItem curCategory = mCategoryList.get(curIndex);
                if (curCategory != null && !TextUtils.isEmpty(curCategory.categoryId)) {
                    category = curCategory.categoryId;
                }
            }
            return category;
        }

        public void checkDayNightMode() {
        }
    };

    public static interface VideoTabContext extends FeedTabHost {

        /**
         * 获取当前数据
         */
        List<CellRef> getCurrentData();

        /**
         * 获取当前的 Fragment
         * 
         * @return a Fragment instance
         */
        @Override
        Fragment getCurrentFragment();
    }

    @Override
    public void onAccountRefresh(boolean login, final int type) {

    }

    /**
     * Although the view id is expand_category, the click opens the search activity by class name
     * with from=video and tips hidden, then logs video_tab_search.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.expand_category) {
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.ss.android.article.base.feature.search.SearchActivity");
                intent.putExtra("from", "video");
                intent.putExtra("extra_hide_tips", true);
                startActivity(intent);
                EventLogger2.onEvent(TabVideoFragment.this.getActivity(), "video", "video_tab_search");
            }
        }
    };

    /**
     * Must run on the UI thread. It replaces mCategoryList with the manager's current categories,
     * taken in the manager map's iteration order. nextItem is read from the old list before the
     * clear. If the new item at the pager's index matches the old item one place ahead, the
     * current index now shows a different category. Example: old [A,B,C] with index 1 (B), new
     * [A,C]; nextItem is C and curItem is C, so while active the page at index 1 is told it became
     * primary with type 1.
     */
    private void doRefreshCategoryList() {
        ViewUtils.checkUiThread();
        if (!isViewValid()) {
            return;
        }
        if (mCategoryMgr == null) {
            return;
        }
        List<CategoryItem> items = new ArrayList<>();
        items.addAll(mCategoryMgr.getAllCategory().values());
        int curPos = mPager.getCurrentItem();
        CategoryItem curItem = null;
        int nextPos = curPos + 1;
        CategoryItem nextItem = null;
        // Checked against the old list, which is still intact here.
        if (nextPos >= 0 && nextPos < mCategoryList.size()) {
            nextItem = mCategoryList.get(nextPos);
        }
        // Checked against the new list, because the pager index stays the same across the swap.
        if (curPos >= 0 && curPos < items.size()) {
            curItem = items.get(curPos);
        }
        mCategoryList.clear();
        mCategoryList.addAll(items);
        mTopCategoryStrip.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        mPendingCategoryRefresh = false;
        if (nextItem != null && curItem != null && StringUtils.equal(nextItem.categoryId, curItem.categoryId) && isActive()) {
            Fragment page = mAdapter.findFragmentByPosition(mPager.getCurrentItem());
            if (page instanceof CategoryPage) {
                ((CategoryPage) page).notifyBecamePrimary(1);
            }
        }
    }

    /**
     * Needs the views bound in onCreateView, so it is called from onActivityCreated. Here the
     * pager is looked up, the adapter is attached, the listeners are wired, and the category
     * manager is registered with and asked to refresh.
     */
    private void init() {
        mContext = getActivity();

        final Resources resources = getResources();
        com.bytedance.common.utility.ViewUtils.setViewBackground(mTopCategoryBar,
                resources.getDrawable(R.drawable.category_bar_background));
        mTopCategoryBar.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.category_bar_height);
        mTopCategoryStrip.setStyle(CategoryTabStrip.Style.Light);
        mExpandCategory.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.expand_category_icon, null));
        updateSearch();

        mPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        // The adapter receives the shared mCategoryList, the pager, the switch listener below and
        // a true flag.
        mAdapter = new CategoryPagerAdapter(getChildFragmentManager(), mCategoryList, mPager,
                new CategoryPagerAdapter.CategorySwitchListener() {

                    @Override
                    public int getCurSwitchStyle() {
                        // Returns the pending style once and resets it to 0, so each click or flip
                        // is reported once. After a tab click, the first call returns 1 and the
                        // next call returns 0.
                        if (mCurSwitchStyle == 2) {
                            mCurSwitchStyle = 0;
                            return 2;
                        } else if (mCurSwitchStyle == 1) {
                            mCurSwitchStyle = 0;
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                    @Override
                    public void onSwitchCategory(final int position) {
                        // A switch not caused by a click is marked as a flip, except while
                        // mIsFirstEnter is still set. The initial switch therefore keeps style 0
                        // and logs no enter event.
                        if (mCurSwitchStyle != 1) {
                            if (!mIsFirstEnter) {
                                mCurSwitchStyle = 2;
                            }
                        }

                        if (position < 0 || position >= mCategoryList.size()) {
                            mLastSwitchReason = 0;
                        } else {
                            mLastSwitchReason = SWITCH_REASON_FLIP;
                            // Only an in-range switch ends the first-entry state.
                            mIsFirstEnter = false;
                            CategoryItem category = mCategoryList.get(position);
                            String eventTag = category.categoryId;
                            // hotsoon is reported under the subv_hotsoon event name, matching the
                            // renaming in trySendStayCategory.
                            if (eventTag.equals("hotsoon")) {
                                eventTag = "subv_hotsoon";
                            }
                            if (mCurSwitchStyle == 1) {
                                onEvent("category", "enter_click_" + eventTag, position);
                            } else if (mCurSwitchStyle == 2) {
                                onEvent("category", "enter_flip_" + eventTag, position);
                            }
                        }
                    }

                    public boolean switchByClick() {
                        return mLastSwitchReason == SWITCH_REASON_CLICK;
                    }
                }, true);
        mPager.setAdapter(mAdapter);

        mTopCategoryStrip.setOnTabClickListener(new CategoryTabStrip.TabEventListener() {

            @Override
            public void onTabChange(final int position) {
                // The click state is set before the pager moves, so any switch callback raised by
                // setCurrentItem sees style 1. Passing false jumps without smooth scrolling.
                mLastSwitchReason = SWITCH_REASON_CLICK;
                mCurSwitchStyle = 1;
                mIsFirstEnter = false;
                mPager.setCurrentItem(position, false);
                // 进入这个类目了，为下次发送事件做准备
                if (position < mCategoryList.size()) {
                    CategoryItem category = mCategoryList.get(position);
                    if (category != null) {
                        trySendStayCategory();
                        mStartStayTime = System.currentTimeMillis();
                        mLastCategoryName = category.categoryId;
                    }
                }
            }

            @Override
            public void onTabClick(final int position) {
                // A tab click asks the primary page to refresh with state 1.
                onCategoryRefresh(true);
            }
        });

        mTopCategoryStrip.setViewPager(mPager);
        mTopCategoryStrip.setOnPageChangeListener(new SimplePageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While pages scroll, the video controller, if any, is told to sync its position,
                // with false as the argument.
                final IVideoController videoController = tryGetVideoController();
                if (videoController != null) {
                    videoController.syncPosition(false);
                }
            }

            @Override
            public void onPageSelected(final int position) {
                onPageChanged(position);
            }
        });
        mExpandCategory.setOnClickListener(mOnClickListener);

        // This fragment is the CategoryListener the singleton reports to. It is added as a weak
        // client and removed again in onDestroy.
        mCategoryMgr = VideoCategoryManager.getInstance();
        mCategoryMgr.addWeakClient(this);
        mCategoryMgr.notifyRefresh();
    }

    /**
     * Looks the category up in the general CategoryManager. When the category is not found there,
     * concern_id is logged as an empty string.
     */
    final void onBackPressRefreshEvent(String category) {
        Bundle extras = new Bundle();
        final CategoryItem categoryItem = CategoryManager.getInstance(getActivity()).getCategory(category);
        extras.putString("category_name", category);
        extras.putString("refresh_type", "click_return");
        extras.putInt("refer", 1);
        extras.putString("concern_id", categoryItem != null ? categoryItem.label : "");
        EventLogger.logEvent("category_refresh", extras);
    }

    final IVideoController tryGetVideoController() {
        // A controller exists only when the host activity implements IVideoControllerContext;
        // otherwise callers get null and skip the sync.
        if (mContext instanceof IVideoControllerContext) {
            return ((IVideoControllerContext) mContext).getVideoController();
        }
        return null;
    }

    /**
     * Logs only if timing was started, a category is known, and the stay lasted at least 5000 ms.
     * Started at t, a call at t+7200 logs 7200, while a call at t+3000 logs nothing. The start is
     * reset to 0 either way.
     */
    final void trySendStayCategory() {
        if (mStartStayTime > 0 && !StringUtils.isEmpty(mLastCategoryName)) {
            long stayTime = System.currentTimeMillis() - mStartStayTime;
            if (stayTime >= 5000) {
                // The renaming rewrites mLastCategoryName itself, not only the event label.
                if (mLastCategoryName.equals("video")) {
                    mLastCategoryName = "subv_recommend";
                }
                if (mLastCategoryName.equals("hotsoon")) {
                    mLastCategoryName = "subv_hotsoon";
                }
                EventLogger2.onEvent(mContext, "stay_category", mLastCategoryName, stayTime, 0);
            }
        }
        mStartStayTime = 0;
    }

    /**
     * Shows or hides the search icon together with its right-side cover, based on app settings. It
     * runs from init and again on every settings event.
     */
    private void updateSearch() {
        if (AppData.getInstance4().getAppSettings().isShowFeedSearch()) {
            com.bytedance.common.utility.ViewUtils.setViewVisibility(mExpandCategory, View.VISIBLE);
            com.bytedance.common.utility.ViewUtils.setViewVisibility(mExpandCategoryRightCover, View.VISIBLE);
        } else {
            com.bytedance.common.utility.ViewUtils.setViewVisibility(mExpandCategory, View.GONE);
            com.bytedance.common.utility.ViewUtils.setViewVisibility(mExpandCategoryRightCover, View.GONE);
        }
    }

    /**
     * Delivered by MessageBus, which this fragment registers with in onCreate.
     */
    @Subscriber
    public void onAppDataUpdate(BaseAppData.SettingsEvent event) {
        updateSearch();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSpipeData = SpipeData.getInstance();
        // Registered here and removed in onDestroy. onAccountRefresh does nothing.
        mSpipeData.addAccountListener(this);
        init();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageBus.register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only binds and styles the views. The pager, adapter and listeners are set up later in
        // init.
        mRootView = inflater.inflate(R.layout.tab_video_fragment, container, false);

        mExpandCategory = (ImageView) mRootView.findViewById(R.id.expand_category);
        mExpandCategoryRightCover = mRootView.findViewById(R.id.expand_category_right_cover);

        mTopCategoryBar = mRootView.findViewById(R.id.top_category_bar);
        mTopCategoryStrip = (CategoryTabStrip) mRootView.findViewById(R.id.top_category_strip);
        mTopCategoryStrip.setShowBottomLine(true);
        mTopCategoryStrip.setTabTextSize(17);
        mTopCategoryStrip.setIsScaleSelectedTabText(false);

        mTopCategoryStripDivider = mRootView.findViewById(R.id.top_category_strip_divider);
        mTopCategoryStripDivider.setVisibility(View.GONE);

        mTopCategoryStrip.setStyle(CategoryTabStrip.Style.Light);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // These listeners may never have been added if onActivityCreated did not run, hence the
        // null checks.
        if (mCategoryMgr != null) {
            mCategoryMgr.removeWeakClient(this);
        }
        MessageBus.unregister(this);
        if (mSpipeData != null) {
            mSpipeData.removeAccountListener(this);
        }
    }

    /*
     * 视频分类子项 点击进入/左右滑动进入 同时上报
     */
    void onEvent(final String tag, final String label, final int switchPosition) {
        // enter_type comes from the label prefix, and the other fields come from the category at
        // switchPosition. An out-of-range position logs an empty object. JSON errors are caught
        // and printed, so no event is logged in that case.
        try {
            JSONObject extJson = new JSONObject();
            if (mCategoryList != null) {
                if (switchPosition >= 0 && switchPosition <= mCategoryList.size() - 1) {
                    CategoryItem cItem = mCategoryList.get(switchPosition);
                    if (cItem != null) {
                        extJson.put("category_name", cItem.categoryId);
                        if (label.startsWith("enter_click")) {
                            extJson.put("enter_type", "click");
                        } else if (label.startsWith("enter_flip")) {
                            extJson.put("enter_type", "flip");
                        }
                        extJson.put("concern_id", cItem.label);
                    }
                }
            }
            EventLogger.logEvent("enter_category", extJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the current stay. Showing starts a new one for the same mLastCategoryName.
        if (hidden) {
            trySendStayCategory();
        } else {
            mStartStayTime = System.currentTimeMillis();
        }

    }

    void onPageChanged(final int pos) {
        if (!isViewValid()) {
            return;
        }
        Logger.d(TAG, "onPageChanged " + pos);
        // The previous category's stay is flushed before the new category's timer starts.
        trySendStayCategory();

        mTopCategoryStrip.selectTab(pos);
        if (mCategoryList != null && pos < mCategoryList.size()) {
            CategoryItem category = mCategoryList.get(pos);
            if (category != null) {
                mStartStayTime = System.currentTimeMillis();
                mLastCategoryName = category.categoryId;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends the current stay. onResume restarts it if the fragment is visible.
        trySendStayCategory();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCategoryMgr != null) {
            // Called with true only on the first resume.
            mCategoryMgr.tryRefresh(mIsFirstResume);
        }
        // Applies a list that arrived while the fragment was inactive.
        if (mPendingCategoryRefresh) {
            doRefreshCategoryList();
        }
        if (mIsFirstResume) {
            mIsFirstResume = false;
            // On the first resume, the first category is named so that its stay time can be
            // logged.
            if (mCategoryList.size() > 0 && mCategoryList.get(0) != null) {
                mLastCategoryName = mCategoryList.get(0).categoryId;
            }
        }
        if (!isHidden()) {
            mStartStayTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCategoryListRefreshed(final boolean succ) {
        if (!isViewValid()) {
            return;
        }
        // An active fragment applies the list at once. Otherwise the flag defers it to onResume.
        if (isActive()) {
            doRefreshCategoryList();
        } else {
            mPendingCategoryRefresh = true;
        }
    }

    public void onCategoryBadgeChanged() {
    }

    public void onCategorySubscribed(final CategoryItem category) {
    }

    public CategoryPagerAdapter getCateAdapter() {
        return mAdapter;
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    public void onCategoryRefresh(final boolean refreshType) {
        if (!isViewValid()) {
            return;
        }

        CategoryPage page = null;
        if (mAdapter != null) {
            page = mAdapter.getPrimaryPage();
        }
        if (page != null) {
            // true is sent to the primary page as state 1, false as state 0.
            page.notifyStateChanged(refreshType ? 1 : 0);
        }
    }

    public VideoTabContext getVideoTabContext() {
        return mVideoTabContext;
    }

    /**
     * 通知当前选中的类目页面成为了主要页面
     *
     * @param type 切换类型
     */
    public void onSetAsPrimaryPage(int type) {
        // Unlike onUnsetAsPrimaryPage, this also requires the fragment to be active. Resign
        // notices can therefore reach the page while inactive, but become-primary notices cannot.
        if (!isViewValid() || mPager == null || mAdapter == null || !isActive()) {
            return;
        }
        Fragment page = mAdapter.findFragmentByPosition(mPager.getCurrentItem());
        if (page instanceof CategoryPage) {
            ((CategoryPage) page).notifyBecamePrimary(type);
        }
    }

    /**
     * 通知当前选中的类目页面不再是主要页面
     *
     * @param type 切换类型
     */
    public void onUnsetAsPrimaryPage(int type) {
        // The pager's current index decides which page is notified. A fragment that is not a
        // CategoryPage is skipped.
        if (!isViewValid() || mPager == null || mAdapter == null) {
            return;
        }
        Fragment page = mAdapter.findFragmentByPosition(mPager.getCurrentItem());
        if (page instanceof CategoryPage) {
            ((CategoryPage) page).notifyResignPrimary(type);
        }
    }
}
