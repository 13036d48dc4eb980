/*
 * Runs the comment section of a video detail page. It binds the panel's views, builds a vertical
 * RecyclerView that shows a CommentAdapter inside a HeaderAndFooterAdapter with a load-more
 * footer, and starts the first CommentFetcher load. The fetcher reports to a CommentStatusHandler,
 * which hands fetched pages to the adapter and shows empty, error and loading states. Item actions
 * arrive in onComment(CommentWrapper), which opens the shared PublishCommentDialog, calls the
 * video fragment, or passes comments to CommentWeakFetcher or CommentSender. Posted comments
 * arrive as DetailEvents over MessageBus; the constructor registers the panel and release()
 * unregisters it.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.HeaderAndFooterAdapter;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.ugc.detail.comment.action.CommentAdapter;
import com.ss.android.ugc.detail.comment.fetch.CommentFetchCallback;
import com.ss.android.ugc.detail.comment.fetch.CommentFetcher;
import com.ss.android.ugc.detail.comment.fetch.CommentSender;
import com.ss.android.ugc.detail.comment.fetch.CommentWeakFetcher;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.comment.wrapper.CommentWrapper;
import com.ss.android.ugc.detail.R.DetailResourceIds;
import com.ss.android.ugc.detail.R.DiggResources;
import com.ss.android.ugc.detail.R.IdRes2;
import com.ss.android.ugc.detail.R.LayoutRes2;
import com.ss.android.ugc.detail.detail.PublishCommentDialog;
import com.ss.android.ugc.detail.detail.event.CommentCallback;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.slideguide.TransitionUtils;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.detail.ui.EmptyDataStatusIndicatorLayout;
import com.ss.android.ugc.detail.detail.ui.EmptyStatusHandler;
import com.ss.android.ugc.detail.detail.ui.v2.view.ShortVideoDetailFragment;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

import org.json.JSONObject;

public class CommentPanel implements CommentFetchCallback, CommentCallback, DetailEventListener {

    public static ChangeQuickRedirect redirectTarget;
    /**
     * Created lazily on first use and reused afterwards. It is reset to null after a posted
     * comment is inserted, so the next open builds a new dialog.
     */
    PublishCommentDialog commentDialog;
    /**
     * Loads comment pages and reports to emptyStatusHandler; ScrollLoadListener also reads it to
     * decide whether to request a further page.
     */
    CommentFetcher commentPresenter;
    RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    CommentEntryListener commentEntryListener;
    private TextView commentCountView;
    private View rootView;
    private ImageView coverImage;
    private View commentSectionView;
    private CommentWeakFetcher commentActionPresenter;
    private CommentSender commentLikeHelper;
    private View commentButton;
    private View writeCommentButton;
    private TextView commentHintView;
    TikTokDetailActivity activity;
    private EmptyStatusHandler emptyStatusHandler;
    private ShortVideoDetailFragment videoController;
    /**
     * Source of the current group id, detail data and limits; onComment and onEvent compare its
     * group id with the activity's current detail before acting.
     */
    @NonNull
    final DetailState detailContext;

    public CommentPanel(View panelView, @NonNull TikTokDetailActivity activity, @NonNull ShortVideoDetailFragment videoController, @NonNull CommentEntryListener commentEntryListener, @NonNull DetailState detailContext) {
        this.detailContext = detailContext;
        this.rootView = panelView;
        this.activity = activity;
        this.videoController = videoController;
        this.commentEntryListener = commentEntryListener;
        // Order matters: bindViews fills the view fields that setupListeners, setupViews and
        // setupComments dereference, and setupComments also starts the first load.
        bindViews(panelView);
        setupListeners();
        setupViews();
        setupComments();
        // Registered after setup, so onEvent finds the adapter and fetchers already in place;
        // release() undoes this.
        MessageBus.register(this);
    }

    private void scrollToPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirectTarget, false, 21325, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirectTarget, false, 21325, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Negative positions are ignored, such as the -1 default when a reply carries no position.
        if (position >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            // A target at or above the first visible row, or below the last, uses
            // smoothScrollToPosition. A target already on screen is scrolled by its child's top
            // offset, so it lands at the top edge.
            if (position <= first) {
                recyclerView.smoothScrollToPosition(position);
            } else if (position <= last) {
                // Children are the visible rows in order, so the child index is position minus
                // first. With first = 3, last = 8 and position 5, the top of child 2, say 240 px,
                // becomes the scroll distance.
                int offset = recyclerView.getChildAt(position - first).getTop();
                recyclerView.smoothScrollBy(0, offset);
            } else {
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    private void bindViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, redirectTarget, false, 21326, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, redirectTarget, false, 21326, new Class[]{View.class}, Void.TYPE);
            return;
        }
        recyclerView = root.findViewById(IdRes2.recyclerView);
        commentCountView = root.findViewById(IdRes2.commentCount);
        commentSectionView = root.findViewById(IdRes2.commentSection);
        coverImage = root.findViewById(IdRes2.coverImage);
        commentButton = root.findViewById(IdRes2.commentButton);
        writeCommentButton = root.findViewById(IdRes2.writeComment);
        commentHintView = root.findViewById(IdRes2.commentHint);
    }

    private void setupListeners() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21327, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21327, new Class[0], Void.TYPE);
            return;
        }
        // Each listener keeps a reference to this panel and reads its fields when it fires, rather
        // than copying them now.
        commentButton.setOnClickListener(new CommentIconClickListener(this));
        recyclerView.addOnScrollListener(new ScrollLoadListener(this));
        writeCommentButton.setOnClickListener(new CommentWriteClickListener(this));
    }

    /**
     * Called by the initial setup, the footer's onLoadMore, the indicator tap and
     * ScrollLoadListener; each call goes to commentPresenter.loadData(false).
     */
    final void loadComments() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21329, new Class[0], Void.TYPE);
        } else {
            commentPresenter.loadData(false);
        }
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21330, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21330, new Class[0], Void.TYPE);
            return;
        }
        // With no item animator, inserts and removals are applied without the default RecyclerView
        // animations.
        recyclerView.setItemAnimator(null);
        coverImage.setImageDrawable(activity.getResources().getDrawable(DiggResources.coverPlaceholder));
    }

    private void setupComments() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21331, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21331, new Class[0], Void.TYPE);
            return;
        }
        // The adapter also serves as the DataChecker for the status handler below, so its
        // emptiness decides where states are shown.
        commentAdapter = new CommentAdapter(this, this, detailContext.getDetailData());
        HeaderAndFooterAdapter headWrapper = new HeaderAndFooterAdapter(commentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(headWrapper);
        // The RecyclerView is the parent here only for layout params; attachToRoot false leaves
        // adding the view to the header/footer wrapper.
        View footerView = LayoutInflater.from(activity).inflate(LayoutRes2.loadMoreLayout, recyclerView, false);
        LoadMoreHolder footerHolder = new LoadMoreHolder(footerView);
        footerHolder.hide();
        emptyStatusHandler = new CommentStatusHandler(this, (EmptyDataStatusIndicatorLayout) rootView.findViewById(IdRes2.indicatorLayout), footerHolder, commentAdapter);
        headWrapper.addFooter(footerHolder.getView());
        commentActionPresenter = new CommentWeakFetcher(this, detailContext.getMaxCount());
        // The fetcher is given emptyStatusHandler as its view, so its results go to the handler
        // rather than to this panel.
        commentPresenter = new CommentFetcher(emptyStatusHandler, detailContext.getCurrentGroupId(), detailContext.getMaxCount());
        commentLikeHelper = new CommentSender();
        DetailItem detailData = detailContext.getDetailData();
        // With no detail data or stats, the labels keep their layout text. A count of 0 or less
        // shows the plain label and the write hint. A count of 12 fills the count format with
        // ViewUtils.getDisplayCount(12) and uses the count hint.
        if (detailData != null && detailData.getStats() != null) {
            if (detailData.getStats().getCommentCount() <= 0) {
                commentCountView.setText(DetailResourceIds.commentLabel);
                commentHintView.setHint(DetailResourceIds.writeCommentHint);
            } else {
                commentCountView.setText(activity.getResources().getString(DetailResourceIds.commentCountFormat, com.bytedance.common.utility.ViewUtils.getDisplayCount(detailData.getStats().getCommentCount())));
                commentHintView.setHint(DetailResourceIds.commentHintCount);
            }
        }
        // Must come last, because it uses commentPresenter, which is created just above.
        loadComments();
    }

    /**
     * 唤起评论输入框
     */
    public void showCommentDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21321, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21321, new Class[0], Void.TYPE);
            return;
        }
        // The static flag is set before the block check, so it becomes true even when the dialog
        // is not shown.
        PublishCommentDialog.isFromVideoPage = true;
        if (isCommentBlocked("comment_icon")) return;
        if (commentDialog == null) {
            commentDialog = createCommentDialog();
        } else {
            commentDialog.setItemId(detailContext.getCurrentGroupId());
        }
        commentDialog.syncDraftState();
        commentDialog.show();
    }

    public void updateCommentCount(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, redirectTarget, false, 21319, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, redirectTarget, false, 21319, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Acts only when the id matches the detail item's own id and stats exist; the label text
        // follows the same rule as in setupComments.
        DetailItem detailData = detailContext.getDetailData();
        if (detailData == null || detailData.getId() != id || detailData.getStats() == null)
            return;
        int count = detailData.getStats().getCommentCount();
        if (commentCountView != null) {
            if (count > 0) {
                commentCountView.setText(activity.getResources().getString(DetailResourceIds.commentCountFormat, com.bytedance.common.utility.ViewUtils.getDisplayCount(Math.max(count, 0))));
                commentHintView.setHint(DetailResourceIds.commentHintCount);
            } else {
                commentCountView.setText(DetailResourceIds.commentLabel);
                commentHintView.setHint(DetailResourceIds.writeCommentHint);
            }
        }
    }

    @Override
    public void onComment(CommentWrapper commentWrapper) {
        if (PatchProxy.isSupport(new Object[]{commentWrapper}, this, redirectTarget, false, 21323, new Class[]{CommentWrapper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentWrapper}, this, redirectTarget, false, 21323, new Class[]{CommentWrapper.class}, Void.TYPE);
            return;
        }
        // Ignored unless this panel's group is the activity's current detail.
        if (!activity.isCurrentDetail(detailContext.getCurrentGroupId()))
            return;
        // Types 3 and 4 go ahead without a network; any other type shows the network-error toast
        // and stops when offline.
        boolean isRemote = commentWrapper.getType() == 3 || commentWrapper.getType() == 4;
        if (!NetworkUtils.isNetworkAvailable(activity) && !isRemote) {
            ToastUtils.showToast(activity, DetailResourceIds.networkError);
        } else {
            String tab = activity.detailParams.getFromType();
            JSONObject args = new JSONObject();
            try {
                args.put("source", tab);
                args.put("vid", detailContext.getCurrentGroupId());
            } catch (Exception e) {
            }
            // Type 0 opens the reply dialog after scrolling to the tapped row, and type 1 calls
            // attachContext on the video fragment. Type 2 hands the comment to CommentWeakFetcher,
            // and types 3 and 4 submit it through CommentSender with false and true. Other types
            // do nothing.
            switch (commentWrapper.getType()) {
                case 0:
                    if (true) {
                        Bundle bundle = commentWrapper.getExtras();
                        if (bundle != null) {
                            // A missing position gives -1, which scrollToPosition ignores.
                            int position = bundle.getInt("position", -1);
                            scrollToPosition(position);
                        }
                        Pair reply = (Pair) commentWrapper.getData();
                        // A blocked reply returns from the whole method, after the scroll has
                        // already run.
                        if (isCommentBlocked("comment_reply")) return;
                        if (commentDialog == null) {
                            commentDialog = createCommentDialog();
                        } else {
                            commentDialog.setItemId(detailContext.getCurrentGroupId());
                        }
                        // The reply target is set every time, so a reused dialog answers the
                        // comment just tapped.
                        commentDialog.setReplyTarget(reply);
                        commentDialog.show();
                        break;
                    }
                case 1:
                    if (true) {
                        Pair target = (Pair) commentWrapper.getData();
                        if (videoController != null) {
                            videoController.attachContext();
                        }
                        break;
                    }
                case 2:
                    if (true) {
                        ItemComment comment = (ItemComment) commentWrapper.getData();
                        commentActionPresenter.load(comment, detailContext.getCurrentGroupId());
                    }
                    break;
                case 3:
                    ItemComment comment = (ItemComment) commentWrapper.getData();
                    commentLikeHelper.submitComment(comment, false);
                    break;
                case 4:
                    if (true) {
                        comment = (ItemComment) commentWrapper.getData();
                        commentLikeHelper.submitComment(comment, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(ItemComment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, redirectTarget, false, 21317, new Class[]{ItemComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, redirectTarget, false, 21317, new Class[]{ItemComment.class}, Void.TYPE);
            return;
        }
        // The comment is removed by id and the deleted toast is shown. If the list is then empty,
        // the empty state is shown, and the labels are redrawn from the detail item's stats
        // through updateCommentCount.
        final long commentId = comment.getIdValue();
        commentAdapter.removeComment(commentId);
        ToastUtils.showToast(activity, DetailResourceIds.commentDeleted);
        if (commentAdapter.isEmpty()) {
            emptyStatusHandler.showEmpty();
        }
        final long groupId = TransitionUtils.getVideoId(detailContext.getDetailData());
        updateCommentCount(groupId);
    }


    @Override
    public void onComment(DetailEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectTarget, false, 21320, new Class[]{DetailEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectTarget, false, 21320, new Class[]{DetailEvent.class}, Void.TYPE);
        } else {
            // Handled the same way as a MessageBus delivery.
            onEvent(event);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (PatchProxy.isSupport(new Object[]{ex}, this, redirectTarget, false, 21318, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ex}, this, redirectTarget, false, 21318, new Class[]{Exception.class}, Void.TYPE);
        } else {
            // Uses the application context and a fixed 2000 ms duration; the exception itself is
            // not shown.
            ToastUtils.showMessageWithDuration(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getResources().getString(DetailResourceIds.loadErrorHint), 2000);
        }
    }


    public boolean isCommentBlocked(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, redirectTarget, false, 21328, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{category}, this, redirectTarget, false, 21328, new Class[]{String.class}, Boolean.TYPE);
        }
        // The digged check comes first, so at most one toast appears. Digged gives the forbidden
        // toast; otherwise, not collected gives the login toast. False is returned only when
        // neither holds.
        boolean blocked = false;
        if (detailContext.isDetailDigged()) {
            ToastUtils.showToast(activity, DetailResourceIds.commentForbidden);
            blocked = true;
        } else if (!detailContext.isDetailCollected()) {
            ToastUtils.showToast(activity, DetailResourceIds.commentLogin);
            blocked = true;
        }
        return blocked;
    }

    public PublishCommentDialog createCommentDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21324, new Class[0], PublishCommentDialog.class)) {
            return (PublishCommentDialog) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21324, new Class[0], PublishCommentDialog.class);
        } else {
            // Builds a new dialog on every call; callers keep it in commentDialog to reuse it.
            return new PublishCommentDialog(activity, detailContext.getCurrentGroupId(), detailContext.getMaxCount());
        }
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * An inner class, so onLoadMore can call the enclosing panel's loadComments; it is the list
     * footer given to the status handler.
     */
    public class LoadMoreHolder extends StatePage {

        public static ChangeQuickRedirect redirectTarget;

        public LoadMoreHolder(View loadMoreView) {
            super(loadMoreView);
        }

        @Override
        public void onLoadMore() {
            if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21340, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21340, new Class[0], Void.TYPE);
            } else {
                loadComments();
            }
        }

    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21333, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21333, new Class[0], Void.TYPE);
            return;
        }
        if (commentPresenter != null) {
            commentPresenter.showLoading();
        }
        if (commentActionPresenter != null) {
            commentActionPresenter.clearCallback();
        }
        // Balances the register in the constructor. Afterwards, DetailEvents posted on the bus no
        // longer reach onEvent, though onComment(DetailEvent) still forwards to it directly.
        MessageBus.unregister(this);
    }

    public boolean isCommentDialogShowing() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21334, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21334, new Class[0], Boolean.TYPE);
        } else {
            // False when no dialog has been created yet, or after a posted comment dropped it.
            return commentDialog != null && commentDialog.isShowing();
        }
    }

    @Subscriber
    public void onEvent(DetailEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectTarget, false, 21322, new Class[]{DetailEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectTarget, false, 21322, new Class[]{DetailEvent.class}, Void.TYPE);
        } else if (activity.isCurrentDetail(detailContext.getCurrentGroupId())) {
            ItemComment comment = null;
            if (event.getData() instanceof ItemComment) {
                comment = (ItemComment) event.getData();
            }
            // Only type 51 is handled, and only with an ItemComment payload whose timestamp equals
            // the current group id.
            if (event.getType() == 51) {
                if (comment != null && detailContext.getCurrentGroupId() == event.getTimestamp()) {
                    videoController.showCommentList();
                    videoController.onVideoRemoved(detailContext.getCurrentGroupId());
                    // Emptiness is read before the insert, since afterwards the adapter holds the
                    // new comment.
                    boolean trigger = commentAdapter.isEmpty();
                    commentAdapter.insertComment(comment);
                    // When the list was empty, the status view is updated: hideLoading if
                    // commentPresenter.showLoadError() returns true, showEmpty otherwise.
                    if (trigger) {
                        if (commentPresenter.showLoadError()) {
                            emptyStatusHandler.hideLoading();
                        } else {
                            emptyStatusHandler.showEmpty();
                        }
                    }
                    // Scrolls to position 0, then dismisses and drops the dialog so the next open
                    // creates a new one.
                    scrollToPosition(0);
                    if (commentDialog != null) {
                        commentDialog.dismiss();
                        commentDialog = null;
                    }
                }
            }

        }
    }

    /**
     * Told about taps on the comment icon; CommentIconClickListener calls it.
     */
    public interface CommentEntryListener {
        void onCommentClick();
    }

}
