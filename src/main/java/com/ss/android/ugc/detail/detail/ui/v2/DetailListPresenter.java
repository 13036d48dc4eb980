/*
 * Runs the grid panel of feed items on the detail screen. The constructor binds views, builds a
 * three-column grid with a load-more footer, and wires the click and scroll listeners. It then
 * creates the ProfileVideoLoader, whose results arrive through DetailFeedAdapter, registers on the
 * MessageBus and starts the first load. activity, recyclerView, adapter, selectedPosition,
 * listener and commentPresenter are package-visible state that the helper listener classes read.
 * selectItem scrolls to an item and queues a CoverRefreshRunnable, onComment turns transition
 * events into activity transitions, and release drops the handler and unregisters from the bus.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.HeaderAndFooterAdapter;
import com.ss.android.article.common.config.ConfigMarker;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.analytics.ImageHelper;
import com.ss.android.ugc.detail.comment.fetch.ProfileVideoLoader;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.slideguide.RecyclerScrollUtils;
import com.ss.android.ugc.detail.detail.slideguide.TransitionUtils;
import com.ss.android.ugc.detail.detail.surface.FeedAdapter;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.detail.ui.EmptyDataStatusIndicatorLayout;
import com.ss.android.ugc.detail.detail.ui.EmptyStatusHandler;
import com.ss.android.ugc.detail.detail.ui.GridSpacingItemDecoration;
import com.ss.android.ugc.detail.detail.ui.v2.view.ShortVideoDetailFragment;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

import java.util.List;

public class DetailListPresenter implements WeakHandler.MessageCallback, DetailEventListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set in initListeners to a DetailCallbackAdapter bound to this presenter.
     */
    private ConfigMarker callback;
    @NonNull
    TikTokDetailActivity activity;
    @NonNull
    private final DetailState config;
    private ViewGroup rootView;
    /**
     * Posts CoverRefreshRunnable on the main looper. release sets it to null, after which
     * selectItem stops queuing refreshes.
     */
    private WeakHandler handler;
    RecyclerView recyclerView;
    FeedAdapter adapter;
    /**
     * FeedAdapter position of the selected item, -1 until selectItem or onComment assigns one.
     */
    int selectedPosition = -1;
    @NonNull
    DetailActionListener listener;
    @NonNull
    private ShortVideoDetailFragment host;
    /**
     * Created in the constructor after initList, because it reports its results to listAdapter.
     */
    ProfileVideoLoader commentPresenter;
    /**
     * The DetailFeedAdapter built in initList; both loaded pages and setFeedList batches go
     * through it.
     */
    private EmptyStatusHandler listAdapter;
    private AsyncImageView coverImage;
    private TextView titleText;
    private ImageView shadowImage;
    private RelativeLayout closeLayout;
    private ImageView backgroundImage;
    private LinearLayout actionBar;
    private RelativeLayout infoLayout;

    public DetailListPresenter(ViewGroup rootView,
                               @NonNull TikTokDetailActivity activity,
                               @NonNull ShortVideoDetailFragment host,
                               @NonNull DetailActionListener listener,
                               @NonNull DetailState config) {
        this.config = config;
        this.rootView = rootView;
        this.activity = activity;
        this.host = host;
        this.listener = listener;
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        // The order matters. initList needs the views found by initViews, initListeners needs
        // coverImage, titleText, recyclerView and closeLayout, and the loader below needs
        // listAdapter from initList.
        initViews();
        initList();
        initListeners();
        commentPresenter = new ProfileVideoLoader(listAdapter, config.getUserId(),
                config.getCurrentGroupId(), config.getDetailModel());
        // Registration comes before the first load, so bus events such as onComment are received
        // from the start.
        MessageBus.register(this);
        // false requests the first page rather than a further one.
        loadComments(false);
    }

    void loadComments(boolean loadmore) {
        // When a patch is installed for this method, PatchProxy forwards the call and the body is
        // skipped; the other methods with this check behave the same way.
        if (PatchProxy.isSupport(new Object[]{new Byte(loadmore ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 21360, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loadmore ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 21360, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // true requests the next page and false the first one. Callers are the constructor, the
        // footer retry, the empty indicator and LoadMoreScrollListener.
        commentPresenter.loadData(loadmore);
    }

    // A positive hint searches forward from the current selection, a negative one backward,
    // zero keeps the selection if it already shows the item.
    private int findPosition(long groupId, int hintPosition) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Integer(hintPosition)}, this, patchRedirect, false, 21363, new Class[]{Long.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Integer(hintPosition)}, this, patchRedirect, false, 21363, new Class[]{Long.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Without an adapter there is nothing to search, so this returns -1, the same as not
        // found.
        if (adapter == null) {
            return -1;
        }
        if (hintPosition > 0) {
            return adapter.findPosition(groupId, selectedPosition, true);
        }
        if (hintPosition < 0) {
            return adapter.findPosition(groupId, selectedPosition, false);
        }
        // With a zero hint, if selectedPosition 4 already shows groupId, 4 is returned; otherwise
        // the search restarts forward from position 0.
        if (adapter.getIdAt(selectedPosition) == groupId) {
            return selectedPosition;
        } else {
            return adapter.findPosition(groupId, 0, true);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21361, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21361, new Class[0], Void.TYPE);
            return;
        }
        // Views are looked up on the root passed to the constructor. recyclerView is used right
        // below without a null check, so the layout must contain it.
        this.actionBar = (LinearLayout) rootView.findViewById(R.id.action_bar);
        this.infoLayout = (RelativeLayout) rootView.findViewById(R.id.info_layout);
        this.coverImage = (AsyncImageView) rootView.findViewById(R.id.cover_image);
        this.titleText = (TextView) rootView.findViewById(R.id.title_text);
        this.shadowImage = (ImageView) rootView.findViewById(R.id.shadow_image);
        this.closeLayout = (RelativeLayout) rootView.findViewById(R.id.close_layout);
        this.backgroundImage = (ImageView) rootView.findViewById(R.id.background_image);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        int paddingSize = activity.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(paddingSize));
        if (coverImage != null) {
            // The placeholder stays until initList loads the real cover.
            coverImage.setImageResource(R.drawable.cover_placeholder);
        }
    }

    private long getCategoryId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21362, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21362, new Class[0], Long.TYPE)).longValue();
        }
        if (config.getDetailData() != null) {
            DetailItem item = config.getDetailData();
            if (item != null) {
                // Returns the forum id of the detail item's party, or -1 when there is no detail
                // item or no party.
                return item.getParty() != null ? item.getParty().forumId : -1;
            }
        }
        return -1;
    }

    private void initList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21366, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21366, new Class[0], Void.TYPE);
            return;
        }

        long currentCategoryId = getCategoryId();

        backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable
                .bt_shortvideo_popup_bg));
        // With no item animator, added and changed items appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new FeedAdapter(this, activity);
        // FeedAdapter is wrapped so that a footer can follow its items. FooterSpanSizeLookup
        // compares positions against both adapters to tell feed cells from the footer.
        HeaderAndFooterAdapter headerAndFooterAdapter = new HeaderAndFooterAdapter(adapter);
        recyclerView.setAdapter(headerAndFooterAdapter);
        // Three columns, matching the full-row span of 3 that FooterSpanSizeLookup returns for
        // non-feed positions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setSpanSizeLookup(new FooterSpanSizeLookup(this, headerAndFooterAdapter));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Inflated with the RecyclerView as parent but not attached (false), so layout params come
        // from the list while the adapter adds the view itself.
        View loadMoreView = LayoutInflater.from(activity).inflate(R.layout.load_more_footer, recyclerView, false);

        LoadMoreViewHolder loadMoreViewHolder = new LoadMoreViewHolder(loadMoreView);
        loadMoreViewHolder.reset();
        headerAndFooterAdapter.addFooter(loadMoreViewHolder.getView());
        // The footer holder is passed as the StatePage and the FeedAdapter as the DataChecker of
        // the handler that receives loaded pages.
        listAdapter = new DetailFeedAdapter(this, (EmptyDataStatusIndicatorLayout) rootView.findViewById(R.id.empty_indicator),
                loadMoreViewHolder, adapter);

        // Cover and title are filled only when detail data exists; otherwise the cover keeps the
        // placeholder set in initViews.
        if (config.getDetailData() != null) {
            int defaultImageSize = activity.getResources().getDimensionPixelSize(R.dimen.cover_image_size);
            if (coverImage != null) {
                coverImage.setAlpha(0.95f);
                // The cover URL is null when the item has no extra info. The image is requested as
                // a square of cover_image_size on each side.
                ImageHelper.setImageWithSize(coverImage, config.getDetailData().getExtraInfo() != null ? config.getDetailData().getExtraInfo().getCover() : null, defaultImageSize,
                        defaultImageSize);
            }

            if (titleText != null) {
                titleText.setText(config.getDetailData().getTitle());
            }
        }
    }

    private void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21368, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21368, new Class[0], Void.TYPE);
            return;
        }
        // Cover taps go to listener.onPrimaryClick, title taps to onSecondaryClick, an idle scroll
        // may load more, and the close layout dismisses the list.
        callback = new DetailCallbackAdapter(this);
        coverImage.setOnClickListener(new PrimaryClickListener(this));
        titleText.setOnClickListener(new SecondaryClickListener(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        closeLayout.setOnClickListener(new CloseClickListener(this));
    }

    public View getRootView() {
        return this.rootView;
    }

    public void selectItem(long groupId, int hintPosition) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Integer(hintPosition)}, this, patchRedirect, false, 21364, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Integer(hintPosition)}, this, patchRedirect, false, 21364, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Before the list exists, selection requests are ignored.
        if (recyclerView == null) {
            return;
        }
        // Example: with selectedPosition 2 and hint 1, the search runs forward from 2. If nothing
        // matches, the selection stays as it was.
        int position = findPosition(groupId, hintPosition);
        if (position == -1) {
            return;
        }
        selectedPosition = position;
        // Scrolling is requested first; the refresh is posted to run later on the main looper.
        RecyclerScrollUtils.scrollToPosition(selectedPosition, recyclerView);
        if (handler != null) {
            handler.post(new CoverRefreshRunnable(this));
        }
    }

    /**
     * Messages delivered to the handler are ignored; in this class it is used only to post
     * runnables.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    public void reportAction(long groupID, String actionType) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupID), actionType}, this, patchRedirect, false, 21358, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupID), actionType}, this, patchRedirect, false, 21358, new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        DetailItem item = config.getDetailData();
        // Only an action on the item this detail screen shows is reflected in the grid.
        if (item == null || item.getGroupId() != groupID) {
            return;
        }
        if (item.getStats() != null) {
            // The count is copied from the detail item's stats into the grid cell for groupID;
            // action types other than comment and digg change nothing.
            if ("comment".equals(actionType)) {
                adapter.updateStat(groupID, item.getStats().getCommentCount(), actionType);
            } else if ("digg".equals(actionType)) {
                adapter.updateStat(groupID, item.getStats().getDiggCount(), actionType);
            }
        }
    }

    @Override
    public void onComment(DetailEvent msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 21359, new Class[]{DetailEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 21359, new Class[]{DetailEvent.class}, Void.TYPE);
            return;
        }
        // Only events of type 62 are handled here
        if (msg == null || msg.getType() != 62 || adapter == null || activity.isFinishing()) {
            return;
        }
        Object value = msg.getData();
        if (value != null && value instanceof TransitionUtils.TransitionInfo) {
            TransitionUtils.TransitionInfo transitionInfo = (TransitionUtils.TransitionInfo) value;
            // Items are taken starting from the tapped media id, with 0 as the second argument.
            transitionInfo.items = adapter.getItemsFrom(transitionInfo.mediaId, 0);
            // The search starts at 0 going forward, so the first cell showing mediaId becomes the
            // selection, whatever was selected before.
            selectedPosition = adapter.findPosition(transitionInfo.mediaId, 0, true);

            if (recyclerView != null) {
                // Same edge rule as in CoverRefreshRunnable: 1 above the list's top edge, 2 below
                // its bottom edge, otherwise unchanged.
                if (transitionInfo.tapPosition < recyclerView.getTop()) {
                    transitionInfo.prevPosition = 1;
                } else if (transitionInfo.scrollOffset > recyclerView.getBottom()) {
                    transitionInfo.prevPosition = 2;
                }
            }
            activity.startTransition(transitionInfo);
        }
    }

    /**
     * Wraps the load-more footer view as the StatePage; a retry tap there requests the next page.
     */
    private class LoadMoreViewHolder extends StatePage {
        public static ChangeQuickRedirect patchRedirect;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21380, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21380, new Class[0], Void.TYPE);
            } else {
                loadComments(true);
            }
        }
    }

    public void setFeedList(List<DetailItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 21365, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 21365, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty batch, or a call before initList has run, is ignored.
        if (CollectionUtils.isEmpty(items) || listAdapter == null) {
            return;
        }
        // Goes through DetailFeedAdapter.showData, which refreshes and scrolls to the top when
        // items are already shown.
        listAdapter.showData(items);
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 21369, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 21369, new Class[0], Void.TYPE);
            return;
        }
        if (commentPresenter != null) {
            commentPresenter.showNoNetwork();
            commentPresenter.showLoading();
        }
        if (handler != null) {
            // Clears queued messages with code 0 and drops the handler, so later selectItem calls
            // queue nothing.
            handler.removeMessages(0);
            handler = null;
        }
        // Undoes the registration made in the constructor.
        MessageBus.unregister(this);
    }

    /**
     * Receives cover taps as onPrimaryClick and title taps as onSecondaryClick, through the click
     * listeners set in initListeners.
     */
    public interface DetailActionListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }
}
