/*
 * Adapts a list of CellRef cells to a ListView by handing each row to a set of plug-in ItemView
 * sub-adapters. The constructor stores its arguments and reads preload limits from AppData. It
 * then instantiates every class in the static pluginClasses set, which all adapters share, binds
 * one shared ItemState to each instance and sorts them. View creation, view types, preloading,
 * scrolling and lifecycle calls later loop over that sorted sub-adapter list. The items list is
 * shared by reference with the ItemState, impression tracking comes from the
 * ImpressionListViewAdapter base, and a WeakHandler routes follow results and special-cell
 * refreshes back into handleMsg.
 */
package com.ss.android.article.base.feature.item;

import android.animation.Animator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.UserFollowManager;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.action.DiggBuryController;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionListViewAdapter;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.feed.FeedRecyclerListener;
import com.ss.android.article.base.feature.feed.FeedItemController;
import com.ss.android.article.base.feature.feed.model.FeedItemData;
import com.ss.android.article.base.feature.feed.presenter.FeedPresenter;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.impression.ImpressionCache;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.common.app.ViewState;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.loader.LoadImagePolicy;
import com.ss.android.lite.huoshan.feed.HuoshanFeedPresenter;
import com.ss.android.n.adapter.ListDataSetter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.listener.FollowStateListener;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.device.PerfTrace;
import com.ss.android.resource.base.IdRes2;
import com.ss.android.resource.base.StringIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * feed type list adapter
 * 
 */
public class FeedListAdapter extends ImpressionListViewAdapter implements
        AbsListView.RecyclerListener, WeakHandler.IHandler,
        FeedRecyclerListener, ImageRecyclable, ListDataSetter<CellRef> {

    /**
     * Shortest constructor; it fills in spanCount 0 and referType 1, so getTracker takes its
     * referType-1 branch.
     */
    public FeedListAdapter(Context context, ItemCallback host,
                           NetworkStateMonitor viewHelper, View rootView,
                           ViewState viewChecker, int columnCount,
                           AnimationImageView2 popup, DiggBuryController imageLoader,
                           ArticleShareHelper impressionHelper,
                           DetailActionPresenter presenter, String tag) {
        this(context, host, viewHelper, rootView, viewChecker, columnCount, popup,
                imageLoader, impressionHelper, presenter, tag, 0, 1);
    }

    /**
     * Passes a null ImpressionCache, so initPlugins attaches no cache.
     */
    public FeedListAdapter(Context context, ItemCallback host,
                           NetworkStateMonitor viewHelper, View rootView,
                           ViewState viewChecker, int columnCount,
                           AnimationImageView2 popup, DiggBuryController imageLoader,
                           ArticleShareHelper impressionHelper, DetailActionPresenter presenter,
                           String tag, int spanCount, int referType) {
        this(context, host, viewHelper, rootView, viewChecker, columnCount, popup, imageLoader,
                impressionHelper, presenter, tag, spanCount, referType, null);
    }

    public FeedListAdapter(Context context, ItemCallback host,
            NetworkStateMonitor viewHelper, View rootView,
            ViewState viewChecker, int columnCount,
            AnimationImageView2 popup, DiggBuryController imageLoader,
            ArticleShareHelper impressionHelper,
            DetailActionPresenter presenter, String tag, int spanCount, int referType, ImpressionCache adHelper) {
        super(context);

        this.rootView = rootView;
        this.viewChecker = viewChecker;
        this.handler = new WeakHandler(this);
        this.host = host;
        this.categoryName = tag;
        this.networkState = viewHelper;

        // The list is created here, before initPlugins runs, because ItemState.items is given this
        // same instance and must not change afterwards.
        this.items = new ArrayList<CellRef>();
        this.resources = this.context.getResources();

        // Cached here and re-read on every notifyDataSetChanged.
        commentStyle = appConfig.getCommentMode();

        defaultThumbColorFilter = CommonUtils.getGrayFilter();
        nightThumbColorFilter = AppData.getColorFilter();

        this.referType = referType;

        // Limits are loaded before the plug-ins exist. onResume loads them again, so setting
        // changes apply after a pause.
        loadPreloadLimits();
        // Must run last, because the ItemState it builds reads host, handler, categoryName,
        // networkState and items, which are all assigned above.
        initPlugins(this.context, columnCount, popup, imageLoader, impressionHelper, presenter, spanCount, adHelper);

    }

    /**
     * Adds the built-in plug-in classes to the static set, builds the shared ItemState, and then
     * creates the sub-adapters. A class already in the set from an earlier adapter is not added
     * twice.
     */
    private void initPlugins(Context context, int columnCount,
            AnimationImageView2 popup, DiggBuryController imageLoader,
            ArticleShareHelper impressionHelper, DetailActionPresenter presenter,
            int spanCount, ImpressionCache adHelper) {
        registerPlugin(FeedPresenter.class);

        // The second presenter is registered only while the short-video setting enables it. Once
        // it is in the static set, later adapters also pick it up.
        if (ShortVideoRedPacketSettings.isHuoshanEnable()) {
            registerPlugin(HuoshanFeedPresenter.class);
        }

        // The class is looked up by name. When it is absent, the stack trace is printed and
        // construction goes on with the remaining plug-ins.
        try {
            registerPlugin(Class.forName("com.ss.android.wenda.binder.QuestionFeedAdapter"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // 初始化各item插件
        ItemState itemState = new ItemState();
        itemState.context = context;
        itemState.callback = this.host;
        itemState.collection = handler;
        itemState.columnCount = this.referType;
        itemState.items = items;
        itemState.viewType = columnCount;
        itemState.tag = categoryName;
        itemState.spanCount = spanCount;
        itemState.viewHelper = networkState;
        itemState.popup = popup;
        itemState.imageLoader = imageLoader;
        itemState.impressionHelper = impressionHelper;
        itemState.presenter = presenter;
        itemState.dataSource = new ToastDialog(context);
        itemState.adHelper = adHelper;

        // The ItemState is kept so setConcernId can change it later and ensureTracker can push it
        // to every sub-adapter again.
        feedParams = itemState;

        initPlugins(itemState);
        // Attached only after the sub-adapters exist, so the cache can reach a fully built
        // adapter.
        if (adHelper != null) {
            adHelper.attach(this);
        }
    }

    private void initPlugins(ItemState itemState) {
        // When PatchProxy.isSupport reports a redirect for this method id, the call goes to
        // PatchProxy.accessDispatch and the body is skipped. The same guard opens many methods
        // below.
        if (PatchProxy.isSupport(new Object[]{itemState}, this, patchRedirect,
                false, 10106, new Class[]{ItemState.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{itemState}, this, patchRedirect,
                    false, 10106, new Class[]{ItemState.class}, void.class);
            return;
        }
        // Each class is created through its no-argument constructor. A class that fails with
        // InstantiationException or IllegalAccessException is left out without stopping the loop.
        for (Class<?> clazz : pluginClasses) {
            try {
                ItemView adapter = (ItemView) clazz.newInstance();
                adapter.bindState(itemState);
                subAdapters.add(adapter);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // HashSet iteration order is unspecified, so this sort fixes the order. That order matters
        // because getView and getItemViewType take the first sub-adapter that claims a cell.
        ItemUtils.sortItems(subAdapters);
    }

    /**
     * Re-binds the on-screen row that shows the given special cell. Only attached child views are
     * scanned, so a matching cell that is off screen is left for its next getView.
     */
    private void refreshMatchingItem(FeedItemData feedCell) {
        if (PatchProxy.isSupport(new Object[]{feedCell}, this, patchRedirect,
                false, 10137, new Class[]{FeedItemData.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedCell}, this, patchRedirect,
                    false, 10137, new Class[]{FeedItemData.class}, void.class);
            return;
        }
        if (feedCell == null || !feedCell.isValid()) {
            return;
        }

        ListView listView = getListView();
        if (listView == null) {
            return;
        }

        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof FeedItemController) {
                    FeedItemController controller = (FeedItemController) tag;
                    CellRef cell = controller.getCurrentItem();
                    if (cell != null && cell.isSpecialCell()) {
                        FeedItemData data = cell.feedCell;
                        if (data != null && data.isValid()) {
                            // Cells are matched by timestamp alone. The first controller that
                            // matches is rebound with its current item count, and the scan stops
                            // there.
                            if (data.timestamp == feedCell.timestamp) {
                                controller.bindItem(cell, controller.getItemCount());
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A positive index means the sub-adapter claims the cell. Zero or a negative value means it
     * does not.
     */
    private boolean hasViewType(int viewType) {
        return viewType > 0;
    }

    /**
     * Forwards a lifecycle code to every FeedItemController stored as a row view's tag.
     */
    private void dispatchLifecycle(int lifecycle) {
        if (PatchProxy.isSupport(new Object[]{lifecycle}, this,
                patchRedirect, false, 10138, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{lifecycle}, this,
                    patchRedirect, false, 10138, new Class[]{int.class}, void.class);
            return;
        }
        ListView listView = getListView();
        if (listView == null) {
            return;
        }

        // The loop bound is the adapter count, but ViewGroup.getChildAt returns null past the
        // attached children, and the null check below skips those indices.
        for (int i = 0; i < listView.getCount(); i++) {
            View view = listView.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof FeedItemController) {
                    FeedItemController controller = (FeedItemController) tag;
                    // Lifecycle codes are 0 = stop, 1 = start, 2 = destroy. onResume passes 1 and
                    // onPause passes 0, so a resume starts visible controllers and a pause stops
                    // them; any other value does nothing.
                    switch (lifecycle) {
                        case 0: {
                            controller.onStop();
                            break;
                        }
                        case 1: {
                            controller.onStart();
                            break;
                        }
                        case 2: {
                            controller.onDestroy();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes the shared ItemState to every sub-adapter again after a field in it changes. Before
     * construction has finished there is nothing to push, so it returns.
     */
    private void ensureTracker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10107, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10107, new Class[0], void.class);
            return;
        }
        if (subAdapters == null || subAdapters.size() == 0 || feedParams == null) {
            return;
        }

        for (ItemView itemView : subAdapters) {
            itemView.updateState(feedParams);
        }
    }

    /**
     * Reads three preload window sizes from AppData. preloadItems uses preloadLimit on Wi-Fi or
     * allowed 4G, preloadLimit0 for flow mode 0, and preloadLimit2 for flow mode 2.
     */
    private void loadPreloadLimits() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10122, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10122, new Class[0], void.class);
            return;
        }
        preloadLimit = appConfig.getFeedColumn();
        preloadLimit0 = appConfig.getFeedRow();
        preloadLimit2 = appConfig.getFeedOffset2();
    }

    /**
     * Chooses one image-loading policy for all sub-adapters and runs on every getView and
     * onResume. For example, a non-Wi-Fi network with flow mode 2 and no 4G allowance gives NEVER.
     * Wi-Fi, no network, or 4G with isLoadImage4G set all keep ALWAYS.
     */
    private void updateImagePolicy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10132, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10132, new Class[0], void.class);
            return;
        }
        // Without a network monitor the sub-adapters keep whatever policy they were last given.
        if (networkState == null) {
            return;
        }
        // 判断当前网络类型
        com.bytedance.common.utility.NetworkUtils.NetworkType type = networkState.getNetworkType();
        int flowMode = appConfig.getFlowMode();
        boolean noImageMode = (flowMode == 2);
        final boolean loadImage4G = appConfig.getAbSettings().isLoadImage4G() && type == com.bytedance.common.utility.NetworkUtils.NetworkType.MOBILE_4G;
        LoadImagePolicy policy = LoadImagePolicy.ALWAYS;
        if (type != com.bytedance.common.utility.NetworkUtils.NetworkType.NONE &&
                type != com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI && noImageMode && !loadImage4G) {
            policy = LoadImagePolicy.NEVER;
        }
        for (int i = 0; i < subAdapters.size(); i++) {
            subAdapters.get(i).setImagePolicy(policy);
        }
    }

    /**
     * Uses equals-based List.indexOf, so the result is -1 when the cell is not in the list.
     */
    public int indexOf(CellRef holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 10120, new Class[]{CellRef.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 10120, new Class[]{CellRef.class}, int.class);
        }
        return items.indexOf(holder);
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing. For a cell whose cellType is 9,
     * it returns the object stored under that extras key in the shared ItemState whenever one is
     * present.
     */
    public Object resolveItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 10113, new Class[]{int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 10113, new Class[]{int.class}, Object.class);
        }
        if (position < 0 || position >= items.size()) {
            return null;
        } else {
            CellRef feedCell = items.get(position);
            if (feedCell.cellType == 9 && feedParams.extras.get("extra_taobao_ref") != null) {
                feedCell = (CellRef)(feedParams.extras.get("extra_taobao_ref"));
            }
            return feedCell;
        }
    }

    /**
     * Also updates the shared ItemState and re-pushes it. getTracker builds its tracker only once,
     * so a concern id set after the first getTracker call does not change the tracker's key.
     */
    public void setConcernId(long concernId) {
        if (PatchProxy.isSupport(new Object[]{concernId}, this, patchRedirect, false, 10141, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{concernId}, this, patchRedirect, false, 10141, new Class[]{long.class}, void.class);
            return;
        }
        this.concernId = concernId;
        feedParams.itemId = concernId;
        ensureTracker();
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, patchRedirect, false, 10139, new Class[]{View.OnClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, patchRedirect, false, 10139, new Class[]{View.OnClickListener.class}, void.class);
        } else {
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).setOnItemClickListener(clickListener);
            }
        }
    }

    /**
     * Called when a row's animation ends, so the map stops holding the view.
     */
    public void removeAnimator(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10125, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10125, new Class[]{View.class}, void.class);
        } else {
            animators.remove(view);
        }
    }

    /**
     * The map is a ConcurrentHashMap, so a null view or animator throws NullPointerException.
     */
    public void putAnimator(View view, Animator animator) {
        if (PatchProxy.isSupport(new Object[]{view, animator}, this, patchRedirect, false, 10124, new Class[]{View.class, Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, animator}, this, patchRedirect, false, 10124, new Class[]{View.class, Animator.class}, void.class);
        } else {
            animators.put(view, animator);
        }
    }

    /**
     * A null class is ignored and a duplicate is absorbed by the set. Plug-ins are instantiated
     * only during construction, so a class registered later affects only adapters created after
     * that.
     */
    public void registerPlugin(Class<?> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, patchRedirect, false, 10108, new Class[]{Class.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clazz,}, this, patchRedirect, false, 10108, new Class[]{Class.class}, void.class);
        } else if (clazz != null) {
            pluginClasses.add(clazz);
        }
    }

    /**
     * Acts only when the name actually changes. For the news_local category, getTracker keys the
     * tracker by localName, so the tracker is released here.
     */
    public void setLocalName(String local) {
        if (PatchProxy.isSupport(new Object[]{local}, this, patchRedirect, false, 10121, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{local}, this, patchRedirect, false, 10121, new Class[]{String.class}, void.class);
        } else if (!StringUtils.equal(localName, local)) {
            localName = local;
            if ("news_local".equals(categoryName)) {
                releaseTracker();
            }
        }
    }

    /**
     * Refills the existing list rather than replacing it, because the ItemState holds the same
     * list instance. Sub-adapters refresh before the ListView is told the data changed.
     */
    @Override
    public void setData(List<CellRef> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 10109, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 10109, new Class[]{List.class}, void.class);
        } else {
            items.clear();
            items.addAll(data);
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).refresh();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Forwards the idle flag to each sub-adapter's setRefreshing.
     */
    public void setScrollIdle(boolean scrollIdle) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scrollIdle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10115, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(scrollIdle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10115, new Class[]{boolean.class}, void.class);
        } else {
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).setRefreshing(scrollIdle);
            }
        }
    }

    /**
     * Both this adapter's own flag, cleared in onPause and set in onResume, and the host's flag
     * must be true.
     */
    @Override
    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10135, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10135, new Class[0], boolean.class);
        }
        if (!enabled) {
            return false;
        } else if (host != null && !host.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Ignores the position and record. The result is the same as isEnabled.
     */
    @Override
    public boolean isItemEnabled(int position, ImpressionRecord record) {
        if (PatchProxy.isSupport(new Object[]{position, record}, this, patchRedirect, false, 10134, new Class[]{int.class, ImpressionRecord.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{position, record}, this, patchRedirect, false, 10134, new Class[]{int.class, ImpressionRecord.class}, boolean.class);
        }
        if (!enabled) {
            return false;
        } else {
            return isEnabled();
        }
    }

    /**
     * Bounds-safe like resolveItem, but it returns the stored cell without the cellType
     * substitution.
     */
    public Object getItemAt(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 10114, new Class[]{int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 10114, new Class[]{int.class}, Object.class);
        }
        if (position < 0 || position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    /**
     * Does the same work as setData.
     */
    @Deprecated
    public void replaceItems(List<CellRef> newItems) {
        items.clear();
        items.addAll(newItems);
        for (int i = 0; i < subAdapters.size(); i++) {
            subAdapters.get(i).refresh();
        }
        notifyDataSetChanged();
    }

    /**
     * Registers or unregisters with the base adapter and then passes the active flag to every
     * sub-adapter.
     */
    public void setActive(boolean active) {
        if (PatchProxy.isSupport(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10116, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10116, new Class[]{boolean.class}, void.class);
        } else {
            if (active) {
                register();
            } else {
                unregister();
            }
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).setEnabledFlag(active);
            }
        }
    }

    /**
     * Every sub-adapter receives the flag on every call. The rest runs only when the flag actually
     * changes value.
     */
    public void updateScrollState(boolean scrolling) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scrolling ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10117, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(scrolling ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10117, new Class[]{boolean.class}, void.class);
        } else {
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).setVisible(scrolling);
            }

            if (this.scrolling.get() == scrolling) {
                return;
            }
            this.scrolling.set(scrolling);
            // When scrolling stops, each attached row view is offered to every sub-adapter.
            // Without a live ListView reference, only the flag is updated.
            if (!scrolling) {
                ListView view = null;
                if (viewRef != null) {
                    view = viewRef.get();
                }
                if (view == null) {
                    return;
                }
                int count = view.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = view.getChildAt(i);
                    for (int j = 0; j < subAdapters.size(); j++) {
                        subAdapters.get(j).setHeaderView(child);
                    }
                }
            }
        }
    }

    /**
     * Asks sub-adapters to preload cells from startPos onward. It returns false when the adapter
     * is paused, startPos is out of range, or there is no network.
     */
    public boolean preloadItems(int startPos) {
        if (PatchProxy.isSupport(new Object[]{startPos}, this, patchRedirect, false, 10123, new Class[]{int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{startPos}, this, patchRedirect, false, 10123, new Class[]{int.class}, boolean.class);
        }
        if (paused || startPos < 0 || startPos >= items.size()
                || networkState == null) {
            return false;
        }

        // 判断当前网络类型
        final com.bytedance.common.utility.NetworkUtils.NetworkType type = networkState
                .getNetworkType();
        final boolean loadImage4G = appConfig.getAbSettings().isLoadImage4G() && type == com.bytedance.common.utility.NetworkUtils.NetworkType.MOBILE_4G;
        if (type == null || type == com.bytedance.common.utility.NetworkUtils.NetworkType.NONE) {
            return false;
        }

        // Example: on a mobile network that is not allowed 4G, flow mode 0 picks preloadLimit0,
        // flow mode 2 picks preloadLimit2, and any other mode keeps preloadLimit.
        int idx = preloadLimit;
        if (type != com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI && !loadImage4G) {
            int flowMode = appConfig.getFlowMode();
            if (flowMode == 0) {
                idx = preloadLimit0;
            } else if (flowMode == 2) {
                idx = preloadLimit2;
            }
        }
        boolean requested = false;
        if (idx > 0) {
            // Example: with a window of 5, startPos 10 and 12 items, limit is min(12, 15) = 12, so
            // only cells 10 and 11 are offered. A window of zero or less skips preloading.
            final int limit = Math.min(items.size(), idx + startPos);
            for (int i = startPos; i < limit; i++) {
                CellRef holder = items.get(i);
                for (int j = 0; j < subAdapters.size(); j++) {
                    // hasItem is called for every sub-adapter and cell, even after one has
                    // reported an item.
                    requested = subAdapters.get(j).hasItem(holder)
                            || requested;
                }
            }
        }
        return requested;
    }

    /**
     * Builds the impression tracker once and caches it. For referType 1, the key is localName in
     * the news_local category when localName is non-empty, otherwise categoryName. Any other
     * referType uses the concern id as the key, for example "0" when none was set.
     */
    @Override
    public ImpressionTracker getTracker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10136, new Class[0], ImpressionTracker.class)) {
            return (ImpressionTracker) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10136, new Class[0], ImpressionTracker.class);
        }
        if (impressionTracker == null) {
            String uniqueKey;
            int index = referType;
            JsonParamsBuilder paramsBuilder = new JsonParamsBuilder();
            // The extra JSON always carries refer. It adds concern_id only for referType 1 with a
            // positive id, and category_id only for other referTypes with a non-empty category.
            paramsBuilder.put("refer", referType);
            if (index == 1) {
                if (concernId > 0) {
                    paramsBuilder.put("concern_id", String.valueOf(concernId));
                }
                uniqueKey = "news_local".equals(categoryName) && !StringUtils.isEmpty(localName) ? localName : categoryName;
            } else {
                if (!StringUtils.isEmpty(categoryName)) {
                    paramsBuilder.put("category_id", categoryName);
                }
                uniqueKey = String.valueOf(concernId);
            }
            String extra = paramsBuilder.getJson().toString();
            impressionTracker = ImpressionHelper.getInstance().getCachedTargetWithExtra(1, uniqueKey, extra);
        }
        return impressionTracker;
    }

    /**
     * Each sub-adapter gets the flag, then the list is redrawn so a loading row can appear or
     * disappear.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loadingMore ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10127, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loadingMore ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10127, new Class[]{boolean.class}, void.class);
        } else {
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).setLoading(loadingMore);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10130, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10130, new Class[0], void.class);
        } else {
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).onStart();
            }
        }
    }

    /*
     * The feed screen drives the adapter through these names.
     */
    public void setCurrentCategory(String category) {
        // Sets localName, not categoryName, which stays as passed to the constructor.
        setLocalName(category);
    }

    public void setPrimaryPage(boolean primary) {
        setActive(primary);
    }

    /**
     * Whether the list shows its header row above the cells (kept for the cells to read).
     */
    public void setHeaderShown(boolean shown) {
        // Only stored here; nothing in this adapter reads it.
        headerShown = shown;
    }

    public void setTabClickListener(View.OnClickListener listener) {
        setItemClickListener(listener);
    }

    public void setFling(boolean fling) {
        // The fling flag is passed as the scrolling state.
        updateScrollState(fling);
    }

    /**
     * Scrolling stopped with this last visible position: the cells after it are preloaded.
     */
    public void onScrollEnd(int lastVisiblePosition) {
        // The window starts at lastVisiblePosition itself, and preloadItems' boolean result is
        // dropped.
        preloadItems(lastVisiblePosition);
    }

    public void onItemAnimationEnd(View view) {
        removeAnimator(view);
    }

    @Override
    public void onStop() {
        // Forwards only to the sub-adapters; row controllers are stopped in onPause.
        for (int i = 0; i < subAdapters.size(); i++) {
            subAdapters.get(i).onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10131, new Class[0], void.class)) {
            // Sub-adapters are destroyed first. Setting paused makes every later preloadItems
            // return false, since nothing here clears it, and then every row controller gets
            // onDestroy.
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10131, new Class[0], void.class);
        } else {
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).onDestroy();
            }
            paused = true;
            dispatchLifecycle(2);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10128, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10128, new Class[0], void.class);
        } else {
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).onResume();
            }

            // Limits are re-read and enabled is set before the image policy is refreshed and the
            // runnable is posted, because RefreshRunnable checks enabled when it runs.
            loadPreloadLimits();
            enabled = true;
            updateImagePolicy();

            // Registration is posted to the root view rather than done now, so it happens once the
            // list can report whether it is shown. With no items nothing is posted.
            if (!items.isEmpty()) {
                rootView.post(new RefreshRunnable(this));
            }
            dispatchLifecycle(1);
        }
    }

    // --- Adapter 抽象方法的实现 ---

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10112, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10112, new Class[0], int.class);
        }
        // The count is the size of the shared items list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 10142, new Class[]{int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 10142, new Class[]{int.class}, Object.class);
        }
        // Unlike getItemAt, this throws IndexOutOfBoundsException for an out-of-range position.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData changes the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 10119, new Class[]{int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 10119, new Class[]{int.class}, int.class);
        }
        // An empty list reports view type 0.
        if (CollectionUtils.isEmpty(items)) {
            return 0;
        }
        CellRef holder = items.get(position);
        int viewType = 0;
        // The first sub-adapter that returns a positive index decides the type. When none does,
        // the last sub-adapter's value is returned, or 0 when there are no sub-adapters.
        for (int i = 0; i < subAdapters.size(); i++) {
            viewType = subAdapters.get(i).indexOfItem(holder);
            if (hasViewType(viewType)) {
                return viewType;
            }
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, patchRedirect, false, 10110, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, patchRedirect, false, 10110, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        }
        // The image policy is recomputed for every row so a network change applies to newly bound
        // rows.
        updateImagePolicy();
        boolean isFirst = position == 0;
        boolean isLast = position == getCount() - 1;

        View view = null;
        for (int i = 0; i < subAdapters.size(); i++) {
            // The first sub-adapter that returns a non-null view owns the row. It is stored under
            // the feed_item_holder tag so onMovedToScrapHeap can call it back.
            view = subAdapters.get(i).createView(position, convertView, parent, isFirst, isLast);
            // 判断是否能created view.
            if (view != null) {
                view.setTag(IdRes2.feed_item_holder, subAdapters.get(i));
                break;
            }
        }
        // 配置方式有问题, createView都返回空了
        if (view == null) {
            // A single shared empty View is reused for every row that no sub-adapter can build.
            if (placeholderView == null) {
                placeholderView = new View(context);
            }
            view = placeholderView;
        }

        // 曝光埋点
        Object item = view.getTag();
        // A row whose plain tag is an ImpressionRecord is recorded only while isEnabled is true,
        // so rows bound between onPause and onResume are not counted.
        if (item instanceof ImpressionRecord) {
            ImpressionRecord record = (ImpressionRecord) item;
            if (isEnabled()) {
                trackItem(record);
            }
        }

        // For the __all__ category, only the first view built by this adapter gets the pre-draw
        // listener; firstDraw is never set back to true.
        if ("__all__".equals(categoryName) && firstDraw) {
            firstDraw = false;
            view.getViewTreeObserver().addOnPreDrawListener(new FeedShownListener(view, categoryName, handler, context));
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10118, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10118, new Class[0], int.class);
        }
        // Example: sub-adapters reporting 3 and 2 give 5. ListView expects every getItemViewType
        // result to be below this total.
        int count = 0;
        for (int i = 0; i < subAdapters.size(); i++) {
            count += subAdapters.get(i).getViewType();
        }
        return count;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10129, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10129, new Class[0], void.class);
        } else {
            // After unregistering, enabled is cleared so getView stops recording impressions and a
            // pending RefreshRunnable does not register again. Then row controllers are stopped.
            for (int i = 0; i < subAdapters.size(); i++) {
                subAdapters.get(i).onPause();
            }
            unregister();
            enabled = false;
            dispatchLifecycle(0);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 10105, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 10105, new Class[]{Message.class}, void.class);
            return;
        }
        // Messages that arrive after the host view is no longer valid are dropped.
        if (viewChecker == null || !viewChecker.isViewValid()) {
            return;
        }

        final int what = msg.what;
        if (msg.obj instanceof SpipeUser) {
            SpipeUser user = (SpipeUser) msg.obj;
            // With what 1005, the user's following state is applied to the shared follow list and
            // every main listener is told. Any other what shows the follow-failed toast, and arg1
            // 105 also clears the login state.
            if (what == 1005) {
                final BaseAppData appData = BaseAppData.getInstance3();
                final UserFollowManager accountHelper = appData.getAccountManager(context);
                if (user.isFollowing()) {
                    accountHelper.addFollowing(user);
                } else {
                    accountHelper.removeFollowing(user);
                }
                for (FollowStateListener listener : appData.getMainListeners()) {
                    if (listener != null) {
                        listener.onFollowStateChanged(accountHelper.getFollowingUsers());
                    }
                }
            } else {
                if (msg.arg1 == 105) {
                    SpipeData.getInstance().clearLoginState();
                }
                if (rootView != null) {
                    feedParams.dataSource.show(rootView, 0, context.getString(StringIds.ss_toast_user_follow_failed));
                }
            }
            notifyDataSetChanged();
        } else if (msg.obj instanceof PlatformItem) {
            // For a platform item, every what except 1005 shows the platform toast, and the list
            // is redrawn either way.
            if (what != 1005 && rootView != null) {
                feedParams.dataSource.show(rootView, 0, context.getString(StringIds.ss_toast_platform_follow_failed));
            }
            notifyDataSetChanged();
        } else if (msg.obj instanceof CellRef) {
            CellRef holder = (CellRef) msg.obj;
            // Only what 10 on a special cell triggers a rebind of the matching visible row.
            if (holder.isSpecialCell()) {
                if (what == 10) {
                    refreshMatchingItem(holder.feedCell);
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0],this, patchRedirect, false, 10111, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0],this, patchRedirect, false, 10111, new Class[0], void.class);
            return;
        }
        // The comment mode is re-read before rows are rebound, so rows drawn after the change use
        // the current mode.
        commentStyle = appConfig.getCommentMode();
        super.notifyDataSetChanged();
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10126, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10126, new Class[]{View.class}, void.class);
        } else {
            // The base class handles the view first. Then any running animator for the view is
            // cancelled, but its entry stays in the map until removeAnimator is called.
            super.onMovedToScrapHeap(view);
            // 取消 animator
            Animator animator = animators.get(view);
            if (animator != null) {
                animator.cancel();
            }
            ItemView subAdapter = (ItemView) view.getTag(IdRes2.feed_item_holder);
            // The placeholder view never receives this tag, so it is skipped here.
            if (subAdapter != null) {
                subAdapter.setFooterView(view);
            }
        }
    }

    public static class FlagHolder {
        public final boolean enabled;

        public FlagHolder(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Registers the adapter with its base once a posted frame has run. It holds the adapter weakly
     * so the pending post does not keep the adapter alive.
     */
    private static class RefreshRunnable implements Runnable {
        public static ChangeQuickRedirect patchRedirect;

        private final WeakReference<FeedListAdapter> adapterRef;

        public RefreshRunnable(FeedListAdapter adapter) {
            adapterRef = new WeakReference<FeedListAdapter>(adapter);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 10145, new Class[]{}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 10145, new Class[]{}, void.class);
                return;
            }
            FeedListAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            ListView listView = adapter.getListView();
            // Registration needs the adapter to still be enabled, and either a visible list or no
            // list at all.
            if (adapter.enabled && (listView == null || listView.isShown())) {
                adapter.register();
            }
        }
    }

    /**
     * The only cell list; it is final because the ItemState shares this exact instance.
     */
    private final List<CellRef> items;
    /**
     * Kept in the order set by ItemUtils.sortItems, which decides which sub-adapter wins a row.
     */
    public List<ItemView> subAdapters = new ArrayList<ItemView>();
    // 容错View
    private View placeholderView;
    final ItemCallback host;
    ItemState feedParams;
    public String categoryName;
    public String localName;

    final NetworkStateMonitor networkState;
    private ViewState viewChecker;
    /**
     * Holds the last value given to updateScrollState, so repeated values skip the row pass.
     */
    AtomicBoolean scrolling = new AtomicBoolean(false);
    /**
     * Set only by onDestroy; it makes preloadItems refuse every request.
     */
    boolean paused = false;
    public long concernId;
    /**
     * Maps row views to their running animators, filled and emptied through putAnimator and
     * removeAnimator.
     */
    Map<View, Animator> animators = new ConcurrentHashMap<View, Animator>();
    private final Calendar calendar = Calendar.getInstance();
    int commentStyle = 0;
    /**
     * Preload window sizes read by loadPreloadLimits and chosen by network type and flow mode in
     * preloadItems.
     */
    int preloadLimit = 0;
    int preloadLimit0 = 0;
    int preloadLimit2 = 0;
    /**
     * Makes sure the first-shown listener is attached at most once per adapter.
     */
    boolean firstDraw = true;
    public boolean headerShown;
    AppData appConfig = AppData.getInstance4();
    SpipeData accountHelper = SpipeData.getInstance();
    public int referType;
    protected View rootView;
    protected WeakHandler handler;
    protected android.content.res.Resources resources;
    ColorFilter defaultThumbColorFilter;
    ColorFilter nightThumbColorFilter;

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static and shared by every adapter instance, so registrations add up across instances for
     * the life of the process.
     */
    public static Set<Class<?>> pluginClasses = new HashSet<Class<?>>();

    /**
     * Waits for the first pre-draw of the first feed row. It then records a performance mark, sets
     * the launch-timing plugin flag, and posts an event through the handler. View and context are
     * held weakly.
     */
    static class FeedShownListener implements ViewTreeObserver.OnPreDrawListener {
        public static ChangeQuickRedirect patchRedirect;

        private final WeakReference<View> viewRef;
        private final String categoryName;
        private final WeakHandler handler;
        private final WeakReference<Context> contextRef;

        FeedShownListener(View view, String categoryName, WeakHandler handler, Context context) {
            viewRef = new WeakReference<View>(view);
            this.categoryName = categoryName;
            this.handler = handler;
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public boolean onPreDraw() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 10143, new Class[]{}, boolean.class)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 10143, new Class[]{}, boolean.class);
            }
            Context context = contextRef.get();
            View view = viewRef.get();
            // When the view or context is gone, the listener removes itself if the view still
            // exists, so it never fires again.
            if (context == null || view == null || handler == null) {
                if (view != null) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }
            } else {
                if ("__all__".equals(categoryName)) {
                    PerfTrace.mark("ArticleRecentFragment#feedShown");
                    LaunchTimingManager.setPluginEnabled(context, AppData.getInstance4().isLocalTestEnv());
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    handler.post(new PostEventRunnable(this));
                }
            }
            // Returning true lets the draw go ahead in every case.
            return true;
        }
    }
}
