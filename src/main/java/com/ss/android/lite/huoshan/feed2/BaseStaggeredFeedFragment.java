/*
 * Provides the base for a staggered-grid feed fragment. It connects a pull-to-refresh recycler
 * list to the presenter's item list, shows loading, no-network, no-data and sliding tip views, and
 * runs the dislike flow for one feed cell. Subclasses supply loadData, showErrorTip and
 * getColumnCount. restoreView first binds views through initListView and then initData builds the
 * helpers, so onCreate must already have taken feedData and feedState from the presenter. A cell
 * picked for dislike is held in selectedItem until dismissItem sends, logs and removes it. Nearly
 * every method first asks PatchProxy.isSupport with changeQuickRedirect and its own number; when
 * that is true, the call and any result go to PatchProxy.accessDispatch instead of the body.
 */
package com.ss.android.lite.huoshan.feed2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.article.ui.base.BaseLifecycleFragment;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.handmark.pulltorefresh.library.recyclerview.PullToRefreshStaggeredGridRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.action.ActionHandler;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.command.CommandHandler;
import com.ss.android.article.base.feature.feed.DataCallback;
import com.ss.android.article.base.feature.feed.LoadCallback;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.PullRefreshSpacer;
import com.ss.android.article.common.dislike.ArticleActionHandler;
import com.ss.android.article.common.dislike.DislikeManager;
import com.ss.android.article.common.dislike.DislikePopup;
import com.ss.android.article.common.dislike.ReportManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.NetworkStatusUtils;
import com.ss.android.lite.huoshan.R;
import com.ss.android.lite.huoshan.feed3.HuoshanFeedPresenter;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.ListFooter;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.newmedia.util.AppUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract feed fragment over HuoshanFeedPresenter. It is its own handler callback, list scroll
 * listener, CommandHandler item listener and ItemCallback for the adapter, and many of those
 * callbacks are left empty for subclasses to override.
 */
public abstract class BaseStaggeredFeedFragment extends BaseLifecycleFragment<HuoshanFeedPresenter> implements WeakHandler.Callback,
        com.handmark.pulltorefresh.library.PullToRefreshUtils.OnViewScrollListener, CommandHandler.ItemListener, ItemCallback {
    /**
     * Static hook object passed to every PatchProxy.isSupport and accessDispatch call; while
     * PatchProxy reports no support, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean guideEnabled;
    protected AppData appSettings;
    protected SpipeData accountManager;
    protected com.handmark.pulltorefresh.library.recyclerview.PullRecyclerView recyclerView;
    protected PullToRefreshStaggeredGridRecyclerView refreshLayout;
    protected FeedListState feedState;
    protected AccountRefreshListener accountHelper;
    protected FeedAdapter adapter;
    protected boolean isRefreshing;
    protected NetworkStateMonitor pageTracker;
    protected ArticleActionHandler actionHelper;
    protected boolean isUserVisible;
    /**
     * Wall-clock millis set by markPauseTime(true), or 0 when not paused.
     */
    protected long pauseStartTime = 0;
    protected boolean hasPendingRefresh = false;
    protected boolean isLoadingMore = false;
    protected int pageNumber = 1;
    protected boolean hasPendingLoad;
    protected ActionHandler eventSender;
    protected WindowManager windowManager;
    protected ToastDialog tipsPopup;
    protected View rootView;
    protected Context context;
    protected FrameLayout contentContainer;
    protected NoDataView noNetworkView;
    protected ViewStub dislikeStub;
    protected NoDataView noDataView;
    protected View dislikePanel;
    protected View dislikeContainer;
    protected TextView dislikeTipText;
    protected View dislikeActionView;
    protected View dislikeCloseView;
    protected View dislikeBackground;
    /**
     * Pixel size of R.dimen.list_padding, read in initData.
     */
    protected int listPadding = 0;
    protected boolean isPreloaded = false;
    /**
     * Created in initData and set to null in onDestroyView; onActivityResult asks it first whether
     * a request code is its own.
     */
    protected ShareController sessionManager;
    protected int scrollOffset = 0;
    /**
     * Reset to -1 on every onResume.
     */
    protected int lastScrollPosition = -1;
    /**
     * Holder for the footer's retry button; it is created in initListView and hidden right after
     * the footer is attached.
     */
    protected RetryHolder loadingHolder;
    protected TextView footerTitle;
    protected TextView footerSubtitle;
    protected ReportManager feedManager;
    protected DislikeManager dislikePopup;
    /**
     * List taken from the presenter in onCreate; refreshList(_, true) hands it to the adapter, and
     * emptiness checks for the no-network and no-data views read it.
     */
    protected List<CellRef> feedData;
    /**
     * Filled lazily from R.string.default_refresh_tip the first time showRefreshTip runs with an
     * empty value.
     */
    protected String defaultTip;
    /**
     * Owns the spacer view added as a list header and animates the tip panel in and out; it is
     * released in onDestroyView.
     */
    protected PullRefreshSpacer tipHelper;
    /**
     * Anchor of the dislike popup, set by showDislikePopup.
     */
    View anchorView = null;
    protected CellRef activeItem;
    protected boolean isActive = false;
    protected int selectedPosition = 0;
    private CommandHandler commandHandler;
    private LoadingFlashView loadingView;
    /**
     * Runs on the main looper with this fragment as callback. It carries both the delayed hide of
     * tips and the retried refresh messages, and onDestroyView clears all of its pending work.
     */
    protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Posted with a delay by showTip when autoHide is set, and removed whenever a new tip, a
     * refresh tip, a dislike popup or hideTip takes over the panel.
     */
    protected Runnable hideTipRunnable = new HideTipRunnable(this);

    /**
     * Shows an error message; handleError and showErrorTip(String, boolean) both end here.
     */
    public abstract void showErrorTip(String errorMsg);

    /**
     * Starts a load; onRetry and the footer's RetryHolder call it.
     */
    public abstract void loadData();

    /**
     * Number of grid columns; getSpanCount returns it.
     */
    public abstract int getColumnCount();

    @Override
    public void onItemDeleted(long groupId) {
    }

    /**
     * Binds the created view: subclasses set rootView and contentContainer and fill the container
     * before calling this, which then looks up the list and tip views in them.
     */
    public void onBindView(View view) {
        // Subclasses must have set rootView and contentContainer first, since initListView reads
        // views from both.
        this.initListView(view);
    }

    @NonNull
    public HuoshanFeedPresenter createPresenter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17153, new Class[]{Context.class}, HuoshanFeedPresenter.class)) {
            return (HuoshanFeedPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17153, new Class[]{Context.class}, HuoshanFeedPresenter.class);
        } else {
            // A new presenter for the given context; onCreate later reads its feed list and state
            // through getPresenter.
            return new HuoshanFeedPresenter(context);
        }
    }

    /**
     * Ad behind the current refresh tip (kind 1). showRefreshTip stores it and handleTipClick
     * opens it, logs the click and clears it.
     */
    protected AdModel adModel;

    /**
     * Pushes feedData or changed flags to the adapter once the list is idle, then updates the
     * loading and no-network views. The two flags pick the adapter call: resetData replaces the
     * adapter's items with feedData, otherwise refreshItems(changed) updates in place. Nothing
     * happens while recyclerView is null.
     */
    public final void refreshList(boolean changed, boolean resetData) {
        if (PatchProxy.isSupport(new Object[]{changed ? (byte) 1 : (byte) 0, resetData ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17177, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changed ? (byte) 1 : (byte) 0, resetData ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17177, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            com.handmark.pulltorefresh.library.recyclerview.PullRecyclerView listView = this.recyclerView;
            if (listView != null) {
                if (listView.isEdgeScrolling() || listView.isComputingLayout()) {
                    // the list is busy, retry the refresh through the handler
                    Message message = Message.obtain();
                    // The retry message has what 1 and carries both flags. handleMsg in this class
                    // leaves it unhandled, so only a subclass that overrides handleMsg can replay
                    // the refresh from the bundle.
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("changed", changed);
                    bundle.putBoolean("reset_data", resetData);
                    message.setData(bundle);
                    if (this.handler != null) {
                        this.handler.sendMessageDelayed(message, 500L);
                    }

                    return;
                }

                // resetData wins over changed: with resetData true, changed only decides whether
                // the loading view is hidden below.
                if (resetData) {
                    this.adapter.setItems(this.feedData);
                } else {
                    this.adapter.refreshItems(changed);
                }

                // The refresh is treated as finished here even if the adapter call only posts
                // work.
                this.isRefreshing = false;
                // The loading view is hidden only for a refresh that changed something, so
                // refreshList(false) keeps a running loader visible.
                if (ViewUtils.isViewVisible(this.loadingView) && changed) {
                    this.loadingView.setVisibility(View.GONE);
                }

                // The no-network view needs both no connection and an empty feed; offline with
                // cached cells the list stays visible and the no-network view is hidden.
                if (!NetworkStatusUtils.isNetworkConnected(this.getActivity()) && (this.feedData == null || CollectionUtils.isEmpty(this.feedData))) {
                    this.showNoNetworkView();
                } else {
                    this.hideNoNetwork();
                }
            }

        }
    }

    /**
     * This is the same as refreshList(changed, false), which refreshes in place without swapping the
     * data.
     */
    public final void refreshList(boolean changed) {
        if (PatchProxy.isSupport(new Object[]{changed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17176, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17176, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.refreshList(changed, false);
        }

    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Leaves no tip on screen when the fragment stops: clears the no-network icon, shrinks the tip
     * spacer through ViewUtils.updateLayout and hides both the panel and the spacer.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17154, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17154, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            if (this.noNetworkView != null) {
                this.noNetworkView.clearIcon();
            }

            if (this.tipHelper != null) {
                ViewUtils.updateLayout(this.tipHelper.getSpacer(), -3, 0);
                ViewUtils.setViewVisibility(this.dislikePanel, View.GONE);
                ViewUtils.setViewVisibility(this.tipHelper.getSpacer(), View.GONE);
            }

        }
    }

    /**
     * Shows a string-resource tip that hides itself after 2 s.
     */
    public void showTip(int textResId) {
        if (PatchProxy.isSupport(new Object[]{textResId}, this, changeQuickRedirect, false, 17181, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textResId}, this, changeQuickRedirect, false, 17181, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.showTipDelayed(textResId, true);
        }

    }

    public void showTipDelayed(int textResId, boolean autoHide) {
        if (PatchProxy.isSupport(new Object[]{textResId, autoHide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17182, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textResId, autoHide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17182, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // Plain resource tips use kind 0, have no action view and auto-hide after 2 s when
            // autoHide is true.
            this.showTip(0, (String) null, textResId, autoHide, 2000L, false, 0);
        }
    }

    public void onTabRefresh() {
    }

    /**
     * Cell the user acted on last. bindViewWithPosition or showDislikePopup sets it, and
     * dismissItem reads it and clears it at the end.
     */
    protected CellRef selectedItem = null;
    /**
     * Cell whose dislike undo tip is showing, set by showDislikeUndoTip.
     */
    protected CellRef pendingItem = null;

    @Override
    public boolean canUpdateItem(int pos, CellRef item) {
        return false;
    }

    /**
     * Submits a "dislike" ItemActionV3 for selectedItem through eventSender, and only when
     * CellRef.isHiddenCellType accepts its cell type. The identity is built from the cell id, an
     * item id and aggr type, both 0 unless the cell is an article. The JSON extra holds the cell's
     * actionExtra and the ids of the selected filter words; with words 3 and 7 where only 7 is
     * selected, filter_words is [7].
     */
    private void sendDislikeAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17171, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17171, new Class[0], Void.TYPE);
        } else {
            if (this.selectedItem != null) {
                int cellType = this.selectedItem.cellType;
                if (CellRef.isHiddenCellType(cellType)) {
                    long cellId = this.selectedItem.getCellId();
                    long itemId = 0L;
                    int aggrType = 0;
                    if (this.selectedItem.isArticle()) {
                        itemId = this.selectedItem.baseItem.mItemId;
                        aggrType = this.selectedItem.baseItem.mAggrType;
                    }

                    // Cell type 49 takes its item id from the ugc video, overriding any article id
                    // set above.
                    if (cellType == 49) {
                        itemId = this.selectedItem.ugcVideo.id;
                    }

                    int cellCategory = this.selectedItem.getCellCategory();
                    long currentTimeMillis = System.currentTimeMillis();

                    JSONObject extraJson = new JSONObject();
                    try {
                        extraJson.put("extra", this.selectedItem.actionExtra);
                        JSONArray filterWordIds = new JSONArray();
                        for (FilterWord filterWord : this.selectedItem.filterWords) {
                            if (filterWord != null && filterWord.isSelected) {
                                filterWordIds.put(filterWord.id);
                            }
                        }
                        extraJson.put("filter_words", filterWordIds);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("ArticleStaggeredFragment", "exception in sendDislikeAction : " + e.toString());
                    }
                    String extra = extraJson.toString();
                    //创建dislike 事件
                    ItemActionV3 v3 = new ItemActionV3("dislike", new ItemIdentity(cellId, itemId, aggrType), cellCategory, currentTimeMillis, extra);
                    this.eventSender.submitAction(v3, (this.selectedItem).getCellModel());
                }
            }
        }
    }

    @Override
    public void updateItem(int position, CellRef cellRef, boolean haveToast) {
    }

    /**
     * Looks up the sliding tip panel and its children under the given view. The action view
     * scrolls the list, and a tap on the tip text scrolls and refreshes through the listener
     * classes. The panel must exist in the layout, because its children are read from it without a
     * null check.
     */
    private void initTipViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17149, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 17149, new Class[]{View.class}, Void.TYPE);
        } else {
            this.dislikePanel = view.findViewById(R.id.notify_view);
            this.dislikeContainer = this.dislikePanel.findViewById(R.id.notify_view_container);
            this.dislikeTipText = (TextView) this.dislikePanel.findViewById(R.id.notify_view_text);
            this.dislikeActionView = this.dislikePanel.findViewById(R.id.notify_view_action);
            this.dislikeCloseView = this.dislikePanel.findViewById(R.id.notify_view_close);
            this.dislikeBackground = this.dislikePanel.findViewById(R.id.notify_view_background);
            this.dislikeActionView.setOnClickListener(new ScrollClickListener(this));
            this.dislikeTipText.setOnClickListener(new ScrollAndRefreshClickListener(this));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 17164, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 17164, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (this.isViewValid() && !this.sessionManager.onMenuAction(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Returns the kind that showTip stored in the panel's tag, or 0 when there is no panel or no
     * Integer tag.
     */
    public int getDislikeItemId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17147, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17147, new Class[0], Integer.TYPE);
        } else {
            if (this.dislikePanel != null) {
                Object tagObject = this.dislikePanel.getTag();
                if (tagObject instanceof Integer) {
                    return (Integer) tagObject;
                }
            }

            return 0;
        }
    }

    /** The number of cells; a holder compares its position with it to spot the last row. */
    @Override
    public int getCount() {
        return feedData != null ? feedData.size() : 0;
    }

    public int getSpanCount() {
        // Grid span count, taken from the subclass's getColumnCount.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17151, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17151, new Class[0], Integer.TYPE)).intValue() : this.getColumnCount();
    }

    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Shows the single tip panel with either a string or a resource id, a kind stored as the panel
     * tag, an optional action view and an optional timed hide. It does nothing unless the view is
     * valid and either the panel or its stub exists. It also does nothing when text is null and
     * textResId is not above 0.
     */
    public void showTip(int tipKind, String text, int textResId, boolean autoHide, long hideDelayMs, boolean showAction, int actionTextResId) {
        if (PatchProxy.isSupport(new Object[]{tipKind, text, textResId, autoHide ? (byte) 1 : 0, hideDelayMs, showAction ? (byte) 1 : 0, actionTextResId}, this, changeQuickRedirect, false, 17185, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tipKind, text, textResId, autoHide ? (byte) 1 : 0, hideDelayMs, showAction ? (byte) 1 : 0, actionTextResId}, this, changeQuickRedirect, false, 17185, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.isViewValid() && (this.dislikePanel != null || this.dislikeStub != null)) {
            if (this.dislikePanel == null) {
                this.dislikeStub.inflate();
            }

            if (text != null || textResId > 0) {
                this.dislikePanel.setTag(Integer.valueOf(tipKind));
                if (this.handler != null) {
                    // Cancelling the pending hide first gives every new tip its full delay: a 2000
                    // ms tip replaced after 1500 ms by another 2000 ms tip stays until 2000 ms
                    // after the second call.
                    this.handler.removeCallbacks(this.hideTipRunnable);
                }

                // A non-null text takes priority over textResId.
                if (text != null) {
                    this.dislikeTipText.setText(text);
                } else {
                    this.dislikeTipText.setText(textResId);
                }

                ViewUtils.setViewVisibility(this.dislikeActionView, showAction ? View.VISIBLE : View.GONE);
                // Slides the panel and its text in through the spacer helper.
                this.tipHelper.animateBothViews(this.dislikePanel, this.dislikeTipText, true);
                // When autoHide is false the tip stays until hideTip is called. hideDelayMs is the delay in
                // milliseconds.
                if (autoHide && this.handler != null) {
                    this.handler.postDelayed(this.hideTipRunnable, hideDelayMs);
                }
            }

        }
    }

    /**
     * The autoHide flag is not passed on; the one-argument abstract showErrorTip decides how the
     * error is shown.
     */
    public void showErrorTip(String errmsg, boolean autoHide) {
        if (PatchProxy.isSupport(new Object[]{errmsg, autoHide ? (byte) 1 : 0}, this, changeQuickRedirect, false, 17192, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errmsg, autoHide ? (byte) 1 : 0}, this, changeQuickRedirect, false, 17192, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.showErrorTip(errmsg);
        }
    }

    /**
     * @param showUndoCover show cancel dislike hint
     */
    public void dismissItem(boolean showUndoCover) {
        // With a popup already showing, it is closed before anything else.
        if (PatchProxy.isSupport(new Object[]{showUndoCover ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17168, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{showUndoCover ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17168, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.dislikePopup != null && this.dislikePopup.getPopup() != null && this.dislikePopup.getPopup().isShowing()) {

            this.dislikePopup.getPopup().dismiss();
        }
        // Nothing is recorded without a selected cell; this also covers a second call after the
        // selection was cleared.
        if (this.selectedItem == null) {
            return;
        }
        boolean cellChanged = false;
        int cellType = this.selectedItem.cellType;

        BaseItem baseItem = null;

        // For a plain cell (type 0) the dislike flag flips, so a second dislike undoes the first:
        // from false it becomes true and the cell is removed, and from true it becomes false and
        // the list only redraws. A type-0 cell without baseItem returns here and keeps
        // selectedItem set.
        if (cellType == 0) {
            baseItem = this.selectedItem.baseItem;
            if (baseItem == null) {
                return;
            }

            baseItem.mUserDislike = !baseItem.mUserDislike;
            cellChanged = baseItem.mUserDislike;
        } else if (cellType == 49) {
            this.selectedItem.userDislike = true;
            cellChanged = true;
        }

        // The action is submitted whether or not the flag was set or undone.
        this.sendDislikeAction();


        if (cellChanged) {
            this.logDislikeEvent(this.selectedItem, baseItem);
            if (showUndoCover) {
                this.showDislikeUndoTip(this.selectedItem);
            }

            // The cell is removed from the adapter and from feedData. Both must drop it, or a
            // later refreshList(_, true) would put it back from feedData.
            this.adapter.removeItem(this.selectedItem);

            this.feedData.remove(this.selectedItem);
        }

        // When nothing was removed, for example after an undo or for another cell type, a full
        // redraw shows the new state instead.
        if (!cellChanged && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        // The dislike is stored in the local article database for any valid cell type, whether or
        // not the cell was removed.
        ArticleDBHelper helper = ArticleDBHelper.getInstance(this.context);
        if (helper != null && CellRef.isValidCellType(cellType)) {
            helper.recordDislike(cellType, this.selectedItem.cellKey, this.selectedItem.listKey);
        }

        this.selectedItem = null;
    }

    /**
     * Remembers the cell for undo and shows a kind-2 tip for 5 s. The text differs when the user
     * is logged in, and it does not show the action view even though an action text is passed.
     */
    public void showDislikeUndoTip(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 17169, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 17169, new Class[]{CellRef.class}, Void.TYPE);
        } else if (this.isViewValid() && cellRef != null) {
            this.pendingItem = cellRef;
            int textResId = R.string.dislike_tip;
            if (this.accountManager != null && this.accountManager.isLogin()) {
                textResId = R.string.dislike_tip_logged_in;
            }

            this.showTip(2, (String) null, textResId, true, 5000L, false, R.string.dislike_tip_action);
        }

    }

    /**
     * Hides the no-network view, if any.
     */
    public void hideNoNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17159, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17159, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(this.noNetworkView, View.GONE);
        }
    }

    /**
     * Creates the no-network view on first use under getView(), stops the loader, and pushes
     * main_content down by 110 dp so the message sits above the list before it is brought to the
     * front.
     */
    public void showNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17160, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17160, new Class[0], Void.TYPE);
        } else {
            if (this.noNetworkView == null) {
                this.noNetworkView = NoDataViewFactory.createNoDataView(this.getActivity(), this.getView(), NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK), NoDataViewFactory.NoDataText.create(this.getString(R.string.no_network_tip)), null);
            }

            if (ViewUtils.isViewVisible(this.loadingView)) {
                this.hideLoading();
            }

            this.noNetworkView.refreshTextColor();
            View mainView = this.rootView.findViewById(R.id.main_content);
            ViewUtils.updateTopMargin(mainView, ViewUtils.dip2Px(this.getContext(), 110.0F));
            ViewUtils.setViewVisibility(this.noNetworkView, View.VISIBLE);
            this.noNetworkView.bringToFront();
        }

    }

    /**
     * Records the pause start in millis when paused is true; false resets it to 0.
     */
    public void markPauseTime(boolean paused) {
        if (PatchProxy.isSupport(new Object[]{paused ? (byte) 1 : 0}, this, changeQuickRedirect, false, 17189, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paused ? (byte) 1 : 0}, this, changeQuickRedirect, false, 17189, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.pauseStartTime = paused ? System.currentTimeMillis() : 0L;
        }

    }

    public void hideNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17161, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(this.noDataView, View.GONE);
        }

    }

    /**
     * Same layout as showNoNetworkView but with the not-found image and no-data text, created
     * under rootView on first use.
     */
    public void showNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17162, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17162, new Class[0], Void.TYPE);
        } else {
            if (this.noDataView == null) {
                this.noDataView = NoDataViewFactory.createNoDataView(this.getActivity(), this.rootView, NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_FOUND), NoDataViewFactory.NoDataText.create(this.getString(R.string.no_data_tip)), null);
            }

            if (ViewUtils.isViewVisible(this.loadingView)) {
                this.hideLoading();
            }

            View mainView = this.rootView.findViewById(R.id.main_content);
            ViewUtils.updateTopMargin(mainView, ViewUtils.dip2Px(this.getContext(), 110.0F));

            ViewUtils.setViewVisibility(this.noDataView, View.VISIBLE);

            this.noDataView.bringToFront();
        }

    }

    /**
     * Resets the load flags and feed state and builds the per-view helpers. It needs onCreate to
     * have run, since it clears feedData and resets feedState, and it needs an attached activity
     * for the context.
     */
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17157, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17157, new Class[0], Void.TYPE);
        } else {
            this.hasPendingRefresh = false;
            this.isLoadingMore = false;
            this.isPreloaded = false;
            this.context = this.getActivity();

            // Must follow the context assignment above, which this line and every helper below
            // read.
            this.listPadding = this.context.getResources().getDimensionPixelSize(R.dimen.list_padding);
            // feedData is the presenter's own list taken in onCreate. Clearing it empties the
            // presenter's feed too.
            this.feedData.clear();
            this.feedState.reset();

            this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

            this.actionHelper = new ArticleActionHandler(this.context, null, null);

            this.sessionManager = new ShareController(this.context, this, this.appSettings, false);
            this.pageTracker = new NetworkStateMonitor(this.getActivity());
            this.accountManager = SpipeData.instance();
            this.eventSender = new ActionHandler(this.context);
            this.feedManager = ReportManager.getInstance();
            this.dislikePopup = DislikeManager.getInstance();
            // Registers this fragment as an item listener; onDestroyView removes it again.
            this.commandHandler = CommandHandler.getInstance(this.context);
            this.commandHandler.addListener(this);
        }
    }

    /**
     * Pauses the loader animation before hiding it so it does not keep running while gone.
     */
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17156, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17156, new Class[0], Void.TYPE);
        } else {
            if (this.loadingView != null) {
                this.loadingView.pauseRefresh();
            }

            ViewUtils.setViewVisibility(this.loadingView, View.GONE);
        }
    }

    /** Shows the loading view and restarts its animation (it only runs while visible). */
    public void showLoadingView() {
        ViewUtils.setViewVisibility(this.loadingView, View.VISIBLE);
        if (this.loadingView != null) {
            this.loadingView.resumeRefresh();
        }
    }

    /**
     * Pauses the animation but leaves the loader visible.
     */
    public void stopLoadingAnim() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17155, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17155, new Class[0], Void.TYPE);
        } else {
            if (null != this.loadingView) {
                this.loadingView.pauseRefresh();
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{isVisibleToUser ? (byte) 1 : 0}, this, changeQuickRedirect, false, 17175, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isVisibleToUser ? (byte) 1 : 0}, this, changeQuickRedirect, false, 17175, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
            this.isUserVisible = isVisibleToUser;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Starts the network monitor created in initData (not yet there before initData has run) and
     * recreates the handler if it is missing, all before the base onResume.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17158, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17158, new Class[0], Void.TYPE);
        } else {
            this.lastScrollPosition = -1;
            if (this.pageTracker != null) {
                this.pageTracker.start();
            }


            if (handler == null) {
                this.handler = new WeakHandler(Looper.getMainLooper(), this);
            }

            super.onResume();
        }
    }

    /**
     * Hides the tip panel, using kind 0.
     */
    public void hideTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17179, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17179, new Class[0], Void.TYPE);
        } else {
            this.hideTip(0);
        }
    }

    /**
     * Fallback dislike dialog placed to the left of the anchor and centred on it vertically, with
     * both coordinates clamped at 0. For an anchor at (500, 300) with padding 10 on every side,
     * height 60, a 200 x 100 popup and an 8 px margin: x = 500 - 200 + 10 - 8 = 302 and y = 300 -
     * 50 + 10 + (60 - 20) / 2 = 280.
     */
    private void showDislikeDialog(View anchor) {
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, 17167, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, 17167, new Class[]{View.class}, Void.TYPE);
        } else {
            Activity ac = this.getActivity();
            if (ac != null && anchor != null) {
                DislikePopup dislikePopup = new DislikePopup(ac);
                dislikePopup.setConfirmListener(this.popupClickListener);
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int margin = ac.getResources().getDimensionPixelSize(R.dimen.dislike_popup_margin);
                int x = location[0] - dislikePopup.getContentWidth() + anchor.getPaddingLeft() - margin;
                int y = location[1] - dislikePopup.getContentHeight() / 2 + anchor.getPaddingTop() + (anchor.getHeight() - anchor.getPaddingTop() - anchor.getPaddingBottom()) / 2;
                if (x < 0) {
                    x = 0;
                }

                if (y < 0) {
                    y = 0;
                }

                dislikePopup.showAt(anchor, 0, x, y);
            }
        }
    }

    /**
     * Logs a "dislike" event with the category title, item id, aggr type and selected filter word
     * ids. The label is confirm_no_reason when no word is selected and confirm_with_reason
     * otherwise. It reads the filter words from selectedItem, not from cellRef; dismissItem passes
     * the same cell. A null identity skips the event.
     */
    private void logDislikeEvent(final CellRef cellRef, final ItemIdentity ii) {

        if (PatchProxy.isSupport(new Object[]{cellRef, ii}, this, changeQuickRedirect, false, 17170, new Class[]{CellRef.class, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, ii}, this, changeQuickRedirect, false, 17170, new Class[]{CellRef.class, ItemIdentity.class}, Void.TYPE);
        } else {
            if (cellRef != null && this.selectedItem.filterWords != null && ii != null) {
                String eventType = "";

                JSONObject jsonObject = new JSONObject();
                JSONArray filterWordIds = null;
                try {
                    jsonObject.put("category_name", this.getTitle());
                    jsonObject.put("itemId", ii.mItemId);
                    jsonObject.put("aggrType", ii.mAggrType);
                    filterWordIds = new JSONArray();

                    for (FilterWord filterWord : this.selectedItem.filterWords) {
                        if (filterWord != null && filterWord.isSelected) {
                            filterWordIds.put(filterWord.id);
                        }
                    }

                    jsonObject.put("filter_words", filterWordIds);
                    eventType = filterWordIds.length() == 0 ? "confirm_no_reason" : "confirm_with_reason";
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                EventLogger.onEvent(this.context, "dislike", eventType, ii.mGroupId, 0L, jsonObject);
                if (this.activeItem != null && this.activeItem.isValid()) {
                }

            }

        }
    }

    /**
     * Reloads through the subclass's loadData; the footer retry button ends here as well.
     */
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17188, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17188, new Class[0], Void.TYPE);
        } else {
            this.loadData();
        }
    }

    /**
     * Shows a text tip that hides itself after 2 s.
     */
    public void showTipText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 17183, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 17183, new Class[]{String.class}, Void.TYPE);
        } else {
            this.showTipText(text, true);
        }

    }

    public void showTipText(String text, boolean autoHide) {
        if (PatchProxy.isSupport(new Object[]{text, autoHide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17184, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, autoHide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17184, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Text tips use kind 0 and auto-hide after 2 s when autoHide is true.
            this.showTip(0, text, 0, autoHide, 2000L, false, 0);
        }
    }

    /**
     * Entry point for load errors; the message goes to showErrorTip with autoHide true.
     */
    public void handleError(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, 17191, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, 17191, new Class[]{String.class}, Void.TYPE);
        } else {
            this.showErrorTip(errorMsg, true);
        }

    }

    /**
     * Shows a toast-style dialog over the list with an icon and a message. The dialog is created
     * once and reused, and nothing happens while the fragment has no activity or no list.
     */
    public void onViewPageScrolled(int iconResId, int messageResId) {
        if (PatchProxy.isSupport(new Object[]{iconResId, messageResId}, this, changeQuickRedirect, false, 17178, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iconResId, messageResId}, this, changeQuickRedirect, false, 17178, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            if (this.tipsPopup == null) {
                FragmentActivity activity = this.getActivity();
                if (activity == null) {
                    return;
                }

                this.tipsPopup = new ToastDialog(activity);
            }

            com.handmark.pulltorefresh.library.recyclerview.PullRecyclerView listView = this.recyclerView;
            if (listView != null) {
                this.tipsPopup.show(listView, iconResId, messageResId);
            }
        }

    }

    @Override
    public void onViewScrollChanged(int var1, int var2, int var3, int var4) {
        if (this.tipHelper == null) {
        }
    }

    @Override
    public void bindView(int position, View iv) {
        if (PatchProxy.isSupport(new Object[]{position, iv}, this, changeQuickRedirect, false, 17172, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, iv}, this, changeQuickRedirect, false, 17172, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else {
            // The single true argument is the action passed on to bindViewAction, which subclasses
            // may override.
            this.bindViewAction(position, iv, new Object[]{true});
        }

    }

    /**
     * The kind argument is not read; each call cancels the pending auto-hide and lets the spacer
     * helper toggle the panel.
     */
    public void hideTip(int tipKind) {
        if (PatchProxy.isSupport(new Object[]{tipKind}, this, changeQuickRedirect, false, 17180, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tipKind}, this, changeQuickRedirect, false, 17180, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.isViewValid() && this.dislikePanel != null) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.hideTipRunnable);
            }

            this.tipHelper.toggleView(this.dislikePanel);
        }
    }

    /**
     * Handles a click on a tip by its kind; only kind 1, the refresh ad tip, acts. The ad is
     * cleared even when the activity or ad is missing, so each ad tip is handled once.
     */
    public void handleTipClick(int tipKind) {
        if (PatchProxy.isSupport(new Object[]{tipKind}, this, changeQuickRedirect, false, 17174, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tipKind}, this, changeQuickRedirect, false, 17174, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.isViewValid()) {
            FragmentActivity activity = this.getActivity();
            switch (tipKind) {
                case 1:
                    if (activity != null && this.adModel != null) {
                        // Only the side effects of these calls matter: openAd is tried only when
                        // canOpenUrl returns false, and the click is logged either way.
                        if (AppUtil.canOpenUrl(activity, this.adModel.openUrl, this.adModel.webUrl) || this.adModel.openAd(activity)) {
                        }

                        EventLogger.onEvent(activity, "notify", "tips_click", this.adModel.id, 0L);
                    }

                    this.adModel = null;
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void bindViewAction(int position, View view, Object... actions) {
    }

    @Override
    public void bindViewVarargs(int position, View view, Object... params) {
        if (this.recyclerView == null) {
        }
    }

    /**
     * Two-argument form: passing count -1 always leads to the default tip branch.
     */
    public void showRefreshTip(AdModel ad, boolean forceDefault) {
        if (PatchProxy.isSupport(new Object[]{ad, forceDefault ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17187, new Class[]{AdModel.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, forceDefault ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17187, new Class[]{AdModel.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.showRefreshTip(ad, forceDefault, -1);
        }
    }

    /**
     * Replaces any tip with a refresh result tip. With forceDefault false, a positive count and an
     * ad, it builds the ad text. Otherwise it shows the default tip for 4 s and, when the network
     * type is not NONE and the feed is empty, also the no-data view.
     */
    public void showRefreshTip(AdModel ad, boolean forceDefault, int count) {
        if (PatchProxy.isSupport(new Object[]{ad, forceDefault ? (byte) 1 : (byte) 0, count}, this, changeQuickRedirect, false, 17186, new Class[]{AdModel.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, forceDefault ? (byte) 1 : (byte) 0, count}, this, changeQuickRedirect, false, 17186, new Class[]{AdModel.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.isViewValid()) {
            // Stored even when null, for handleTipClick.
            this.adModel = ad;
            if (this.dislikePanel != null) {
                this.dislikePanel.setVisibility(View.GONE);
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.hideTipRunnable);
                }
            }

            if (StringUtils.isEmpty(this.defaultTip)) {
                this.defaultTip = this.getString(R.string.default_refresh_tip);
            }

            // In this branch a missing activity or ad, or empty ad text, shows no tip at all.
            if (!forceDefault && count > 0) {
                FragmentActivity activity = this.getActivity();
                if (activity != null && ad != null) {
                    String tip = "";
                    if (!StringUtils.isEmpty(ad.displayTemplate)) {
                        // The template's %s is replaced by the count, so a template "%s new" with
                        // count 12 gives "12 new". Without a template, displayInfo is used as is.
                        tip = ad.displayTemplate.replace("%s", String.valueOf(count));
                    } else if (!StringUtils.isEmpty(ad.displayInfo)) {
                        tip = ad.displayInfo;
                    }

                    if (!StringUtils.isEmpty(tip)) {
                        // displayDuration is in seconds: 3 becomes a 3000 ms auto-hide. The tip is
                        // kind 1 so that a click reaches the ad in handleTipClick.
                        this.showTip(1, tip, 0, true, ad.displayDuration * 1000L, false, 0);
                        EventLogger.onEvent(activity, "notify", "tips_show", ad.id, 0L);
                        AppUtil.sendAdTrack(ad.trackUrls, this.getActivity());
                    }
                }
            } else {
                this.showTip(0, this.defaultTip, 0, true, 4000L, false, 0);
                if (AppData.getInstance().getNetworkType() != NetworkUtils.NetworkType.NONE
                        && (this.feedData == null || CollectionUtils.isEmpty(this.feedData))) {
                    this.showNoDataView();
                }
            }
        }
    }

    /**
     * True only when this fragment's guideEnabled and the app setting are both on.
     */
    public boolean shouldShowGuide() {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17190, new Class[0], Boolean.TYPE)) {
            result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17190, new Class[0], Boolean.TYPE);
        } else if (this.guideEnabled && this.appSettings.isGuideEnabled()) {
            result = true;
        }

        return result;
    }

    @Override
    public void onItemRemoved(BaseItem article) {
    }

    @Override
    public void onItemChanged(BaseItem previous) {
    }

    @Override
    public int getDisplayMode() {
        return 0;
    }

    /**
     * Starts the dislike flow for the cell at position. It selects that cell and opens the
     * DislikeManager popup without undo. Nothing happens without an adapter, a DislikeManager or a
     * CellRef at that position.
     */
    @Override
    public void bindViewWithPosition(int position, View iv, int actionState) {
        if (PatchProxy.isSupport(new Object[]{position, iv, actionState}, this, changeQuickRedirect, false, 17165, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, iv, actionState}, this, changeQuickRedirect, false, 17165, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE);
        } else if (this.adapter != null && this.dislikePopup != null) {


            Object item = this.adapter.getItem(position);
            CellRef cellRef = item instanceof CellRef ? (CellRef) item : null;
            if (cellRef != null) {
                // Selection is stored before the check below, so a rejected type-0 action still
                // leaves this cell selected.
                this.selectedItem = cellRef;
                this.selectedPosition = position;

                switch (actionState) {
                    case 0:
                        BaseItem baseItem = cellRef.baseItem;
                        // For action state 0, a cell without a base item or with a group id of 0
                        // or less opens no popup.
                        if (baseItem == null || baseItem.mGroupId <= 0L) {
                            return;
                        }
                        break;
                    default:
                        break;
                }

                this.showDislikePopup(iv, cellRef, position, false);
            }
        }
    }

    /**
     * Records the cell, position and anchor, then acts on showUndoCover. When it is true, the cell
     * is dismissed at once without a popup or undo tip. Otherwise the DislikeManager popup opens
     * with feedCallback and actionListener, or, without a manager, the fallback DislikePopup
     * dialog. From bindViewWithPosition the manager is never null, so the fallback does not run
     * there.
     */
    public void showDislikePopup(View refView, CellRef activeItem, int itemPos, boolean showUndoCover) {
        if (PatchProxy.isSupport(new Object[]{refView, activeItem, Integer.valueOf(itemPos), showUndoCover ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 17166, new Class[]{View.class, CellRef.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refView, activeItem, Integer.valueOf(itemPos), showUndoCover ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 17166, new Class[]{View.class, CellRef.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {

            this.selectedPosition = itemPos;
            this.selectedItem = activeItem;
            this.anchorView = refView;


            if (showUndoCover) {

                this.dismissItem(false);
            } else if (this.dislikePopup != null) {

                this.dislikePopup.show(this.getActivity(), this.anchorView, this.selectedItem, this.isPreloaded, this.feedCallback, this.actionListener, getTitle());
                if (this.handler != null) {
                    // A pending tip auto-hide is cancelled while the popup is open.
                    this.handler.removeCallbacks(this.hideTipRunnable);
                }
            } else {
                this.showDislikeDialog(this.anchorView);
            }


        }
    }

    /**
     * Callback handed to the DislikeManager popup for its result.
     */
    DataCallback feedCallback = new ActionResultListener(this);

    /**
     * Confirm listener for the fallback dislike dialog.
     */
    protected View.OnClickListener popupClickListener = new DislikeClickListener(this);

    @Override
    public void restoreView(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, 17152, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, 17152, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            this.onBindView(view);
            this.initData();
        }
    }

    /**
     * Builds the list part of the view: the tip panel, loader, pull-to-refresh grid, a header
     * spacer for tips and a loading footer with retry. It reads rootView and contentContainer,
     * which subclasses must set before onBindView.
     */
    public void initListView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 17150, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 17150, new Class[]{View.class}, Void.TYPE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this.getActivity());
            this.initTipViews(rootView);
            this.loadingView = (LoadingFlashView) this.contentContainer.findViewById(R.id.loading_view);
            refreshLayout = (PullToRefreshStaggeredGridRecyclerView) this.contentContainer.findViewById(R.id.refresh_view);
            // Lets the list scroll while a pull refresh is running.
            refreshLayout.setScrollingWhileRefreshingEnabled(true);
            this.recyclerView = (com.handmark.pulltorefresh.library.recyclerview.PullRecyclerView) refreshLayout.getRefreshableView();
            this.tipHelper = new PullRefreshSpacer(this.rootView.getContext());
            // The spacer becomes the list's first header, and tipHelper slides tips in above the
            // cells through it.
            this.recyclerView.addHeaderView(this.tipHelper.getSpacer());
            // Posted so that it runs after the list has been laid out.
            this.recyclerView.post(new HeightUpdateRunnable(this));
            // Scroll changes of the refresh layout come back to onViewScrollChanged.
            refreshLayout.setOnViewScrollListener(this);


            View loadingFooter = inflater.inflate(R.layout.feed_loading_footer, this.recyclerView, false);
            this.footerTitle = (TextView) loadingFooter.findViewById(R.id.footer_title);
            this.footerSubtitle = (TextView) loadingFooter.findViewById(R.id.footer_subtitle);
            View footerRetry = loadingFooter.findViewById(R.id.footer_retry);
            this.loadingHolder = new RetryHolder(footerRetry);


            // The footer is attached and then hidden. Its retry button reloads through
            // onRetry.
            this.recyclerView.addFooterView(loadingFooter);
            this.loadingHolder.hide();
        }
    }

    @Override
    public void bindListeners(View root) {
    }

    /** The views are looked up in restoreView (onBindView), once the root is attached. */
    @Override
    public void initView(View root) {
    }

    @Override
    public void clearState() {
    }

    /**
     * Caches the app settings and takes the presenter's feed list and state. getPresenter is used
     * after super.onCreate, and initData and refreshList later depend on both fields.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 17148, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 17148, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
            this.appSettings = AppData.getInstance();
            this.feedData = this.getPresenter().getFeedItems();
            this.feedState = this.getPresenter().getFeedState();
        }
    }

    /**
     * Tears down what the view created: cancels the toast dialog, releases the network monitor,
     * drops the share controller, unregisters from CommandHandler and releases the tip spacer.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17163, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17163, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            if (this.tipsPopup != null) {
                this.tipsPopup.cancel();
            }

            if (this.pageTracker != null) {
                this.pageTracker.release();
            }

            this.sessionManager = null;
            if (this.commandHandler != null) {
                this.commandHandler.removeListener(this);
            }

            if (null != this.handler) {
                // A null token removes every pending message and runnable, including the tip
                // auto-hide and any refresh retry. The handler object itself is kept for onResume
                // to reuse.
                this.handler.removeCallbacksAndMessages((Object) null);
            }

            if (null != this.tipHelper) {
                this.tipHelper.release();
            }

        }
    }

    /**
     * Load callback passed to the DislikeManager popup together with feedCallback.
     */
    protected LoadCallback actionListener = new EnableRefreshListener(this);

    /**
     * Footer holder whose retry button sends the call through the enclosing fragment's onRetry,
     * which runs loadData again.
     */
    public class RetryHolder extends ListFooter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RetryHolder(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17200, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17200, new Class[0], Void.TYPE);
            } else {
                BaseStaggeredFeedFragment.this.onRetry();
            }
        }
    }
}
