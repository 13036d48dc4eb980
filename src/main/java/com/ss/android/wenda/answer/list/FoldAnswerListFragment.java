/*
 * Shows the folded answers for one question, taking the qid, api_param and gd_ext_json extras from
 * the launching Intent. onCreate reads those extras and finishes the activity when qid is empty.
 * onCreateView and onViewCreated then wire up swipe-back, the title bar, and listeners for answer,
 * digg, delete and font-size events. onFinish, which the retry button also calls, sends a request
 * that reports back to onResponse or onFailure. onResponse hands the body to the
 * QuestionOtherLoadMoreLoader built in createPageList. The helper listener classes in this package
 * read and change adapter2 directly, and onDestroy removes every listener that was registered.
 * Most methods first let PatchProxy divert the call to an installed patch and return early.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.detail2.config.DetailSwitchConfig;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.pagelist.PageList;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.n.adapter.ListHolderAdapter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.notify.listener.NotifyListener;
import com.ss.android.theme.ThemeResources;
import com.ss.android.topic.list.BaseListFragment;
import com.ss.android.topic.util.SwipeBackHelper;
import com.ss.android.ugc.R;
import com.ss.android.wenda.WendaParamUtils;
import com.ss.android.wenda.answer.AnswerAdapter;
import com.ss.android.wenda.answer.QuestionOtherBrowRequest;
import com.ss.android.wenda.answer.QuestionOtherLoadMoreLoader;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.AnswerListResponse;

import java.util.HashMap;
import java.util.Map;

public class FoldAnswerListFragment extends BaseListFragment
        implements ViewPager.OnPageChangeListener, Callback<AnswerListResponse>,
        DetailTitleBar.ChildViewClickListener, NotifyListener, Answer.AnswerListener {
    private static final String TAG = "FoldAnswerListFragment";
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The host activity, captured in onCreate. Several methods cast it to FoldAnswerListActivity,
     * so this fragment assumes it is hosted there.
     */
    Activity activity;
    /**
     * Set by createAdapter2. The digg, delete and refresh listeners in this package reach into it
     * directly, so it must exist before any of their events arrive.
     */
    AnswerAdapter adapter2;
    /**
     * Added for digg and bury change events in onViewCreated and removed in onDestroy.
     */
    private EventListener diggCallback = new DiggAnswerCallback(this);
    /**
     * Created and added for answer deletion events in onViewCreated. onDestroy removes it.
     */
    private EventListener removeAnswerListener;
    /**
     * The Intent's api_param after WendaParamUtils appends the question_fold source. The same
     * value goes to the request in onFinish, to the loader and to the adapter.
     */
    private String apiParam;
    /**
     * The raw gd_ext_json extra. Only the adapter receives it; the request and the loader get
     * buildEnterFromJson instead.
     */
    private String gdExtJson;
    /**
     * The required qid extra. An empty value makes onCreate finish the activity.
     */
    private String questionId;
    /**
     * Built the first time showNoNetworkView runs and reused after that. It stays null until then.
     */
    private NoDataView noDataView2;
    /**
     * The root view returned by the base onCreateView. It takes the background color and is the
     * parent of the no-network view.
     */
    private View contentView;
    /**
     * Owned by FoldAnswerListActivity and fetched in onViewCreated rather than inflated here.
     */
    private DetailTitleBar titleBar;
    /**
     * Found in the activity's layout by initSwipeLayout and bound to swipe-back by
     * initOverlayAndRegister.
     */
    private SwipeOverlayFrameLayout swipeLayout;
    /**
     * Holds the value read from AppData.isNightMode when the view was built. onResume compares
     * against it to decide whether colors must be reapplied.
     */
    private boolean nightMode = false;
    /**
     * Added for font size change events. It redraws the rows without reloading them.
     */
    EventListener refreshCallback = new RefreshCallback(this);
    /**
     * Given to the retry button of the no-network view. It calls onFinish to send the request
     * again.
     */
    View.OnClickListener retryClickListener = new RetryClickListener(this);//retry

    private void logDebug(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 23786, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 23786, new Class[]{String.class}, void.class);
            return;
        }
        // Messages are dropped unless Logger debugging is enabled.
        if (Logger.debug()) {
            Logger.d(TAG, msg);
        }
    }

    /**
     * 上报事件
     *
     * @param tag
     */
    private void reportEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, 23787, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, 23787, new Class[]{String.class}, void.class);
            return;
        }
        // An empty tag logs nothing. Any other tag is logged under the question category.
        if (!StringUtils.isEmpty(tag)) {
            EventLogger2.onEvent(getActivity(), "question", tag);
        }
    }

    /**
     * 点亮搜索按钮
     */
    private void setupSearchButton() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23769, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23769, new Class[0], void.class);
            return;
        }
        // The search button appears only when DetailSwitchConfig is enabled. The click handling
        // itself lives in SearchClickListener.
        if (DetailSwitchConfig.isEnabled()) {
            ((FoldAnswerListActivity) activity).enableSearch(new SearchClickListener(this));
        }
    }

    /**
     * Reapplies colors after a day or night switch. It relies on onResume having already stored
     * the new mode in nightMode, which drives every resolveColorId call below.
     */
    private void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23774, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23774, new Class[0], void.class);
            return;
        }
        if (listView != null) {
            // Setting the adapter again makes the list drop and rebuild its rows, so the rows are
            // redrawn with the new theme.
            listView.setAdapter(wrapperAdapter);
        }
        if (contentView != null) {
            contentView.setBackgroundColor(getResources().getColor(R.color.list_background));
        }
        if (titleBar != null) {
            titleBar.applyThemeColors();
        }
        if (loadMoreView != null) {
            listHeaderView.setBackgroundColor(getResources().getColor(R.color.header_background));
            ((TextView) listHeaderView.findViewById(R.id.header_title)).setTextColor(getResources().getColor(ThemeResources.resolveColorId(R.color.header_text, nightMode)));
            ((TextView) listHeaderView.findViewById(R.id.header_suffix)).setTextColor(getResources().getColor(ThemeResources.resolveColorId(R.color.header_text, nightMode)));

            // One resolved divider color serves both the top and bottom divider of the load-more
            // view. Either divider may be absent and is then skipped.
            int divideLineBgId = ThemeResources.resolveColorId(R.color.divider, nightMode);
            if (loadMoreView.dividerTop != null) {
                loadMoreView.dividerTop.setBackgroundResource(divideLineBgId);
            }

            if (loadMoreView.dividerBottom != null) {
                loadMoreView.dividerBottom.setBackgroundResource(divideLineBgId);
            }
        }
    }

    /**
     * Called from onCreateView after the base view exists. The list view needs to be present for
     * its background, and the swipe overlay is looked up in the activity's layout.
     */
    private void initSwipeLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23775, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23775, new Class[0], void.class);
            return;
        }
        DetailStyleApplier.updateBackgroundColor(1, getListView());
        swipeLayout = (SwipeOverlayFrameLayout) activity.findViewById(R.id.swipe_overlay);
    }

    /**
     * Must run after initSwipeLayout, because it binds swipe-back to the layout found there.
     * Registering with Answer is what lets onAnswerChanged be called, and onDestroy undoes that
     * registration.
     */
    private void initOverlayAndRegister() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23776, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23776, new Class[0], void.class);
        } else {
            SwipeBackHelper.bindSwipeBack(getActivity(), swipeLayout);
            Answer.registerListener(this);
        }
    }

    /**
     * 构建 gd_ext_json 参数
     */
    private String buildEnterFromJson() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23790, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23790, new Class[0], String.class);
        }
        // Builds a new object on each call containing only enter_from = click_answer_fold. The
        // Intent's gd_ext_json is not merged in.
        JsonParamsBuilder builder = new JsonParamsBuilder();
        //埋点
        builder.put("enter_from", "click_answer_fold");
        return builder.getJson().toString();
    }

    //implement ChildViewClickListener start
    @Override
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23788, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23788, new Class[0], void.class);
            return;
        }
        // The title bar's back button behaves like the system back key.
        getActivity().onBackPressed();
    }

    /**
     * Apart from back, the title bar actions below do nothing on this screen.
     */
    @Override
    public void onShareClicked() {
    }

    @Override
    public void onMoreClicked() {
    }

    @Override
    public void onSearchClicked() {
    }

    @Override
    public void onCommentClicked() {
    }

    @Override
    public void onFavorClicked() {
    }

    @Override
    public void onDiggClicked() {
    }

    @Override
    public void onAddressEditClicked(View v) {
    }

    @Override
    public void onFontClicked() {
    }
    //implement ChildViewClickListener end

    @Override
    public int getLayoutId() {
        return R.layout.fold_answer_list_fragment;
    }

    @Override
    public BaseAdapter createAdapter() {
        // Delegates to createAdapter2, so adapter2 gets set as a side effect of the base class
        // asking for an adapter.
        return createAdapter2();
    }

    @Override
    public void onListScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, quickRedirect, false, 23781, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, quickRedirect, false, 23781, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class);
            return;
        }
        super.onListScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        // Runs on every scroll callback, after the base class has handled the scroll, so
        // loadmore_fold may be logged many times while scrolling.
        reportEvent("loadmore_fold");
    }

    /**
     * The ViewPager page callbacks are not used here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public PageList createPageList() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23778, new Class[0], PageList.class)) {
            return (PageList) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23778, new Class[0], PageList.class);
        }
        // Built with the same question id and api_param as the request in onFinish, plus a fresh
        // enter_from JSON. onResponse later casts the page list back to this type.
        return new QuestionOtherLoadMoreLoader(questionId, apiParam, buildEnterFromJson());
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        // Pull-to-refresh is turned off for this list.
        return false;
    }

    @Override
    public void onResponse(Call<AnswerListResponse> call, SsResponse<AnswerListResponse> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, quickRedirect, false, 23779, new Class[]{Call.class, SsResponse.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, quickRedirect, false, 23779, new Class[]{Call.class, SsResponse.class}, void.class);
            return;
        }
        // A null response is ignored.
        if (response != null) {
            AnswerListResponse resp = response.body();
            // Once the view is no longer valid, the body is dropped, because the list and loading
            // views can't be updated anymore.
            if (isViewValid()) {
                logDebug("onResponse");
                ((QuestionOtherLoadMoreLoader) getPageList()).handleResponse(resp);
                hideNoDataView();
                hideLoadingView();
            }
        }
    }


    @Override
    public void onFailure(Call<AnswerListResponse> call, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{call, t}, this, quickRedirect, false, 23780, new Class[]{Call.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, quickRedirect, false, 23780, new Class[]{Call.class, Throwable.class}, void.class);
            return;
        }
        // Any failure is shown the same way, with the no-network view and its retry button, and
        // only while the view is still valid.
        if (isViewValid()) {
            showNoNetworkView();
        }
    }

    @Override
    public void onAnswerChanged(String answerIds) {
        if (PatchProxy.isSupport(new Object[]{answerIds}, this, quickRedirect, false, 23789, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{answerIds}, this, quickRedirect, false, 23789, new Class[]{String.class}, void.class);
            return;
        }
        // The ids argument is not used. Any change redraws the whole list from the adapter's
        // current items.
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void hideNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23784, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23784, new Class[0], void.class);
            return;
        }
        // onResponse calls this even when no failure has happened yet, which means noDataView2 can
        // still be null at that point.
        ViewUtils.setViewVisibility(noDataView2, View.GONE);
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23782, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23782, new Class[0], void.class);
            return;
        }
        // Shows the loading view first. onResponse or onFailure hides it later, but only if the
        // view is still valid.
        logDebug("refresh");
        showLoadingView();
        // Example: for qid 42 with a non-empty api_param, the map holds qid = "42", api_param, and
        // gd_ext_json = {"enter_from":"click_answer_fold"}. When api_param is empty, it is left
        // out entirely.
        Map<String, String> map = new HashMap<String, String>();
        map.put("qid", String.valueOf(questionId));
        if (!StringUtils.isEmpty(apiParam)) {
            map.put("api_param", apiParam);
        }
        map.put("gd_ext_json", buildEnterFromJson());
        // This fragment is the Callback, so the result comes back through onResponse or onFailure.
        QuestionOtherBrowRequest request = new QuestionOtherBrowRequest(map, this);
        request.enqueueEntity();
    }

    @Override
    public void showNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23783, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23783, new Class[0], void.class);
            return;
        }
        // Created once, on the first call, with the retry button wired to retryClickListener.
        // Later calls reuse the same view and only refresh its text color and show it.
        if (noDataView2 == null) {
            noDataView2 = NoDataViewFactory.createNoDataView(getActivity(), contentView, NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK), NoDataViewFactory.NoDataText.create(getString(R.string.no_network_tip)),
                    NoDataViewFactory.ButtonConfig.create(new NoDataViewFactory.ClickAction(getString(R.string.retry), retryClickListener)));
        }
        // The loading view is hidden so that only the error view is visible.
        hideLoadingView();
        noDataView2.refreshTextColor();
        noDataView2.setVisibility(View.VISIBLE);
    }

    public ListHolderAdapter createAdapter2() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23777, new Class[0], ListHolderAdapter.class)) {
            return (ListHolderAdapter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23777, new Class[0], ListHolderAdapter.class);
        }

        // The adapter receives the raw gd_ext_json and the api_param that carries the appended
        // source.
        adapter2 = new AnswerAdapter(questionId, 2, gdExtJson, apiParam);
        // Registering the adapter as a lifecycle monitor and as the list's recycler listener lets
        // it see fragment lifecycle events and rows leaving the screen.
        registerLifeCycleMonitor(adapter2);
        getListView().setRecyclerListener(adapter2);
        return adapter2;
    }

    //Fragment method start
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 23770, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 23770, new Class[]{Bundle.class}, void.class);
            return;
        }
        // All extras are read before super.onCreate runs.
        activity = getActivity();
        Intent intent = activity.getIntent();
        if (intent != null) {
            gdExtJson = intent.getStringExtra("gd_ext_json");
            apiParam = intent.getStringExtra("api_param");
            // The question_fold source is appended here, so every later use of apiParam carries
            // it.
            apiParam = WendaParamUtils.appendSource(apiParam, null, "question_fold");
            questionId = intent.getStringExtra("qid");
        }
        // An absent or empty qid finishes the host activity. super.onCreate still runs after that.
        if (StringUtils.isEmpty(questionId)) {
            activity.finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 23771, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 23771, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The base class inflates the layout, and its root is kept as contentView.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        DetailStyleApplier.updateBackgroundColor(1, contentView);

        // The order matters: initSwipeLayout has to find the swipe overlay before
        // initOverlayAndRegister binds swipe-back to it.
        initSwipeLayout();
        initOverlayAndRegister();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 23772, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 23772, new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        // The base onViewCreated runs first, and loadMoreView is used afterward without a null
        // check.
        super.onViewCreated(view, savedInstanceState);

        //init titlebar
        titleBar = ((FoldAnswerListActivity) activity).getTitleBar();
        // This fragment receives the title bar's child view clicks, of which only back does
        // anything.
        titleBar.setOnChildViewClickCallback(this);

        //屏蔽更多按钮
        titleBar.setMoreBtnVisibility(false);
        setupSearchButton();

        // Colors the root of the load-more view's hierarchy with the same style that onCreateView
        // applied to contentView.
        DetailStyleApplier.updateBackgroundColor(1, loadMoreView.getRootView());

        // This listener is created here rather than as a field initializer, unlike the other two.
        removeAnswerListener = new RemoveAnswerCallback(this);

        // Each of these three registrations has a matching removal in onDestroy, keyed by the same
        // type.
        AnalyticsLogger.addCallback(BaseAppData.deleteAnswerType, removeAnswerListener);
        AnalyticsLogger.addCallback(BaseAppData.fontSizeChangeType, refreshCallback);
        AnalyticsLogger.addCallback(BaseAppData.diggBuryChangeType, diggCallback);
        // Records the mode after the views are set up, which gives onResume its baseline for
        // comparison.
        nightMode = AppData.getInstance4().isNightMode();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23773, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23773, new Class[0], void.class);
            return;
        }
        super.onResume();
        // Example: the screen is built in day mode, the user switches to night mode elsewhere and
        // comes back. The mismatch stores true and reapplies colors once, and later resumes do
        // nothing until the mode changes again.
        if (nightMode != AppData.getInstance4().isNightMode()) {
            nightMode = AppData.getInstance4().isNightMode();
            applyTheme();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 23785, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 23785, new Class[0], void.class);
            return;
        }
        super.onDestroy();
        // Undoes the Answer registration made in onCreateView and the three callbacks added in
        // onViewCreated, so those registries stop holding this fragment.
        Answer.unregisterListener(this);
        AnalyticsLogger.removeCallback(BaseAppData.deleteAnswerType, removeAnswerListener);
        AnalyticsLogger.removeCallback(BaseAppData.fontSizeChangeType, refreshCallback);
        AnalyticsLogger.removeCallback(BaseAppData.diggBuryChangeType, diggCallback);
    }
    //Fragment method end
}
