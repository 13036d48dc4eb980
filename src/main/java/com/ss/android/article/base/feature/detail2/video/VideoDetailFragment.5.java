package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.polaris.model.AwardResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.download.callback.DownloadCallbacks;
import com.ss.android.article.base.feature.app.cache.AppCacheHelper;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentBucket;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.CommentPair;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailControls;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.helper.DetailViewBinder;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedPanelController;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.common.view.DetailRewardView;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.ImageLoader;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.DetailHost;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.res.R;
import com.ss.android.theme.ThemeResources;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class VideoDetailFragment extends VideoBaseFragment implements WeakHandler.Callback,
        CommentListener,
        DetailActionPresenter.ItemProvider,
        DetailLoader.DetailListener, ArticleDetailState,
        CommentListAdapter.CommentCallback,
        ArticleDetailCallback, DetailContentView, DetailControls,
        NewArticleAwardHelper.ProgressListener, IVideoControllerContext,
        DownloadCallbacks.StatusListener, ArticleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context context;
    ArticleDetail detailModel;
    Article currentArticle;
    protected BitmapUtils imageManager;

    protected long commentItemId;

    View extendLinkView;
    DetailHost commentHelper;

    JSONObject extraJson;
    DetailRewardView rewardView;
    DetailViewBinder detailConfig;
    DetailActionPresenter commentPresenter;

    protected boolean hasFooter;
    protected boolean isPageVisible;
    boolean isAdShown;

    RelatedPanelController videoViewHolder;
    private Animation showAnimation;
    IVideoController videoController;
    IVideoFullscreen fullscreenController;

    private ArrayList<CommentItem> detailItems;

    long adId;
    String logExtra;
    long enterItemTime;
    long stayStartTime;
    private boolean isItemChanged;
    ItemIdentity commentGroup;
    int commentListPosition;
    int commentListOffset;

    static class CacheEntry {
        int position;
        AppItemData category;
    }

    class AdViewHolder extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View view) {
            super(view);
        }

        @Override
        public void onRetry() {
            // When a hotfix patch is installed for this method, the call is routed to it and the
            // body below is skipped. The same guard opens every method here.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE);
            } else if (VideoDetailFragment.this.videoViewHolder != null) {
                // Retrying reloads both playback and the comments of the currently selected tab
                // index.
                VideoDetailFragment.this.getOrCreatePlayback(VideoDetailFragment.this.groupId,
                        VideoDetailFragment.this.videoViewHolder);
                VideoDetailFragment.this.loadComments(VideoDetailFragment.this.videoViewHolder.mPresenter.count);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE);
            } else {
                // Hides the no-data view so it does not stay visible under the loading indicator.
                super.showLoading();
                VideoDetailFragment.this.hideNoDataView();
            }
        }
    }

    @Override
    public void onReward(AwardResult awardResult) {
        if (PatchProxy.isSupport(new Object[]{awardResult}, this, changeQuickRedirect, false, 8424, new Class[]{AwardResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{awardResult}, this, changeQuickRedirect, false, 8424, new Class[]{AwardResult.class}, Void.TYPE);
            return;
        }
        // Awards that arrive after the fragment is no longer active are dropped, so detached views
        // are not touched.
        if (!isActive()) {
            return;
        }
        if (rewardView != null && awardResult != null) {
            rewardView.setRewardText("\u91d1\u5e01+" + awardResult.amount);
            rewardView.showReward();
        }
    }

    @SuppressWarnings("deprecation")
    void showVideoExtendLink(final ArticleInfo.VideoExtendLink linkInfo) {
        if (PatchProxy.isSupport(new Object[]{linkInfo}, this, changeQuickRedirect, false, 8273, new Class[]{ArticleInfo.VideoExtendLink.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkInfo}, this, changeQuickRedirect, false, 8273, new Class[]{ArticleInfo.VideoExtendLink.class}, Void.TYPE);
            return;
        }
        // The landing-page host and its view are created once and reused; later calls only rebind
        // the tag, show the view and replay the animation.
        if (commentHelper == null) {
            if (extendLinkView == null) {
                extendLinkView = LayoutInflater.from(getContext()).inflate(
                        R.layout.video_extend_link, videoViewHolder.mListContainer, false);
                videoViewHolder.mListContainer.addView(extendLinkView);
                TextView titleTv = (TextView) extendLinkView.findViewById(R.id.extend_link_title);
                ImageView closeIv = (ImageView) extendLinkView.findViewById(R.id.extend_link_close);
                titleTv.setText(linkInfo.wapTitle);
                // The close listener keeps the first link info, while the tag is updated on each
                // call.
                closeIv.setOnClickListener(new VideoCloseClickListener(this, linkInfo));
            }
            commentHelper = new DetailHost();
            commentHelper.setShowLoading(false);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_download_app_log_extra", logExtra);
            bundle.putLong("ad_id", linkInfo.id);
            bundle.putString("bundle_url", linkInfo.url);
            bundle.putBoolean("show_toolbar", false);
            bundle.putBoolean("bundle_user_webview_title", false);
            fillAdBundle(bundle);
            commentHelper.setArguments(bundle);

            // A failed fragment commit is logged and ignored; the panel is still shown, but it has
            // no web content.
            try {
                getChildFragmentManager().a().b(R.id.extend_link_web_container, commentHelper).c();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        extendLinkView.setTag(linkInfo);
        extendLinkView.setVisibility(View.VISIBLE);
        // Playback pauses while the panel covers the video.
        autoPauseForComment();
        if (showAnimation == null) {
            // slides the panel up from below its own height
            showAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            // The slide animation object is created once and reused for every later show.
            showAnimation.setDuration(300);
        }
        extendLinkView.startAnimation(showAnimation);
        // Header margins depend on whether the panel is visible, so they are synced after it is
        // shown.
        syncHeaderMargin();
        logLandingPageEvent("detail_show", linkInfo.id);
    }

    void bindDetail(ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, 8399, new Class[]{ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, 8399, new Class[]{ArticleDetail.class}, Void.TYPE);
            return;
        }
        // An image-type detail hands off to the image detail screen; startHidden picks the hidden
        // variant. Nothing is bound here in that case.
        if (detail != null && detail.hasImage) {
            if (isActivityFinished()) return;
            if (!startHidden) {
                getDetailActivity().switchToImageDetail(currentArticle);
            } else {
                getDetailActivity().switchToImageDetailHidden(currentArticle);
            }
        } else {
            // The enter event fires once per item change, before the content is bound.
            if (isItemChanged) {
                isItemChanged = false;
                handleEnterEvent();
            }
            Article article = currentArticle;
            if (detail != null) {
                // Assumes currentArticle is set whenever a detail is delivered.
                article.mediaUserId = detail.mediaUserId;
            }
            RelatedPanelController vh = videoViewHolder;
            bindVideoContent(article, vh, detail);
            if (currentArticle != null && currentArticle.middleImage != null
                    && currentArticle.middleImage.mImage != null
                    && !StringUtils.isEmpty(currentArticle.middleImage.mImage.url)) {
                ImageLoader.prefetch(Uri.parse(currentArticle.middleImage.mImage.url), context);
            }
            // Only a detail with a group source is kept as the model and enables the list.
            // Otherwise comment input is disabled.
            if (detail != null && !TextUtils.isEmpty(detail.groupSource)) {
                this.detailModel = detail;
                ViewUtils.setViewVisibility(vh.mListContainer, View.VISIBLE);
                vh.mErrorView.dismiss();
                // Stay timing and the comment group restart only while the holder is marked
                // paused.
                if (vh.mIsPaused) {
                    stayStartTime = System.currentTimeMillis();
                    commentGroup = new ItemIdentity(article.mGroupId,
                            article.mItemId, article.mAggrType);
                    enterItemTime = adId;
                }
            } else {
                disableCommentInput();
            }
        }
    }

    @Override
    public void onCommentItem(CommentItem item, boolean hot) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(hot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8403, new Class[]{CommentItem.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(hot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8403, new Class[]{CommentItem.class, boolean.class}, Void.TYPE);
        } else {
            // Collects items in arrival order; duplicates are not filtered here.
            detailItems.add(item);
        }
    }

    @Override
    public void onCommentLoaded(CommentRequest request, boolean isResponse) {
        if (PatchProxy.isSupport(new Object[]{request, new Byte(isResponse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8401, new Class[]{CommentRequest.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, new Byte(isResponse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8401, new Class[]{CommentRequest.class, boolean.class}, Void.TYPE);
            return;
        }
        if (isActivityFinished() || request == null || request.article == null)  return;

        CommentBucket[] commentBuckets = videoViewHolder.mPresenter.buckets;
        CommentBucket bucket = commentBuckets[request.tabIndex];
        // drop results of an outdated request
        if (request.counter != bucket.getCounter())  return;

        // only the tab currently shown updates the footer and the list
        final boolean selected = request.tabIndex == videoViewHolder.mPresenter.count && !isInVideoMode();
        final long groupId = request.article.mGroupId;
        final long itemId = request.article.mItemId;

        if (Logger.debug()) {
            Logger.d("DetailActivity", "onCommentLoaded " + groupId + " " + request.tabIndex + " " + request.offset + " " + isResponse);
        }
        RelatedPanelController vh = videoViewHolder;
        // Clears the in-flight flag for this tab before any early return, so a failed request does
        // not leave the footer stuck in its loading state.
        vh.mPresenter.flags[request.tabIndex] = false;
        if (!isResponse) {
            if (vh == null) return;
            if (selected) {
                // Error code 12 gets the full no-network view; every other failure only turns the
                // footer into its error state. Failures on a tab that is not shown change nothing
                // visible.
                if (request.errorCode == 12) {
                    showNoNetworkView();
                } else {
                    vh.mTracker.showError();
                }
            }
            return;
        }
        // The first successful load stamps the bucket; later pages keep the original time because
        // it is only set while it is zero or negative.
        if (bucket.timestamp <= 0) {
            bucket.timestamp = System.currentTimeMillis();
        }
        bucket.mergeFrom(request.comments);
        addProtectedMethods(bucket.items);
        // Accumulates across pages. For example, 20 fetched then 15 fetched gives loadCount 35,
        // independent of how many items survive the merge.
        bucket.loadCount += request.fetchedCount;
        // An empty bucket after merging is treated as the end of the list, so no further page is
        // offered.
        if (bucket.items.isEmpty()) {
            bucket.hasMore = false;
        }
        if (commentPresenter != null) {
            boolean userBan = bucket.showAddForum == 1;
            commentPresenter.onUserStateChanged(userBan);
        }
        boolean empty = bucket.items.size() == 0;
        if (empty) {
            if (selected) {
                vh.mTracker.hide();
                boolean ban = bucket.banComment || request.article.mBanComment;
                vh.mDelegate.setCommentEnabled(!ban);
            }
        } else {
            if (selected) {
                // A bucket closed to comments shows the "closed" footer unless the panel is
                // locked, in which case it falls through to the normal "more" handling.
                if (bucket.noComment && !vh.mLocked) {
                    vh.mTracker.setText(R.string.comment_footer_closed);
                    vh.mTracker.show();
                } else {
                    vh.mTracker.setText(R.string.comment_footer_more);
                    if (bucket.hasMore) {
                        vh.mTracker.show();
                    } else {
                        vh.mTracker.hide();
                    }
                }
            }
        }
        if (selected) {
            boolean updated = false;
            CommentListAdapter adapter;
            // Legacy mode renders comments through the secondary adapter. Both paths here and in
            // bindCommentList must pick the same adapter, or the list shows stale items.
            if (detailConfig.isLegacyMode()) {
                adapter = vh.mSecondaryHelper;
            } else {
                adapter = vh.mHelper;
            }
            if (bucket.noComment && !vh.mLocked) {
                // A closed bucket clears the list even though its items stay cached in the bucket.
                adapter.setItems((List) null);
            } else {
                adapter.setItems(bucket.items);
                // A positive stick id means a specific comment was requested, so the list is later
                // scrolled to the first row after the headers.
                if (request.stickCommentId > 0) {
                    updated = true;
                }
            }
            adapter.setUpdateMode(bucket.goTopicDetail);
            adapter.notifyDataSetChanged();

            if (updated) {
                int column;
                column = vh.mListView.getHeaderViewsCount();
                if (vh.mListView != null) {
                    vh.mListView.setSelection(column);
                    // The scroll position is captured right after setSelection so later restores
                    // return to the stuck comment. Offset keeps its previous value if no child is
                    // laid out yet.
                    commentListPosition =  vh.mListView.getFirstVisiblePosition();
                    if (vh.mListView.getChildAt(0) != null) {
                        commentListOffset =  vh.mListView.getChildAt(0).getTop();
                    }
                    onCode(Math.abs(commentListOffset));
                }
            }
        }
        // A negative total means the server gave no count, and the cached article count is left
        // untouched.
        if (bucket.totalNumber >= 0 && request.article != null) {
            // The total is never allowed below the number of loaded items. For example, a total of
            // 3 with 5 items becomes 5.
            if (bucket.totalNumber < bucket.items.size()) {
                bucket.totalNumber = bucket.items.size();
            }
            // Writes only on change, which avoids a cache write on every page load.
            if (request.article.mCommentCount != bucket.totalNumber) {
                request.article.mCommentCount = bucket.totalNumber;
                AppCacheHelper.getInstance(context).updateCommentCount(groupId, itemId, bucket.totalNumber);
                RelatedPanelController vh_couunt = videoViewHolder;
                Article article = currentArticle;
                // Counts on screen are refreshed only when the response is for the article
                // currently shown, since a late response for a previous article must not change
                // this page.
                if (vh_couunt != null && article != null && article == request.article) {
                    if (bucket.banComment) {
                        request.article.mBanComment = true;
                    }
                    if (selected) {
                        updateActionCounts(article);
                    }
                }
            }
        }

        if (selected) {
            handlePendingComment();
        }
        // Pending refreshes run for every tab, while pending comment actions wait until the shown
        // tab has data.
        handlePendingRefresh();
    }

    void bindCommentList(RelatedPanelController vh, CommentPair pairs) {
        if (PatchProxy.isSupport(new Object[]{vh, pairs}, this, changeQuickRedirect, false, 8381, new Class[]{RelatedPanelController.class, CommentPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vh, pairs}, this, changeQuickRedirect, false, 8381, new Class[]{RelatedPanelController.class, CommentPair.class}, Void.TYPE);
            return;
        }
        if (vh == null || pairs == null) {
            return;
        }
        // An exhausted bucket hides the footer and enables input unless either the bucket or the
        // article bans comments. Otherwise input stays disabled until loading finishes.
        if (pairs.buckets[pairs.count].isExhausted()) {
            vh.mTracker.hide();
            boolean ban = pairs.buckets[pairs.count].banComment;
            if (!ban && currentArticle != null) {
                ban = currentArticle.mBanComment;
            }
            vh.mDelegate.setCommentEnabled(!ban);
        } else {
            vh.mTracker.setText(R.string.comment_footer_more);
            if (pairs.buckets[pairs.count].hasMore) {
                vh.mTracker.show();
            } else {
                vh.mTracker.hide();
            }
            vh.mDelegate.setCommentEnabled(false);
        }
        // The loading footer overrides the show or hide state chosen above while a request for
        // this tab is still running.
        if (pairs.flags[pairs.count]) {
            vh.mTracker.showLoading();
        }
        if (detailConfig.isLegacyMode()) {
            vh.mSecondaryHelper.setItems(pairs.buckets[pairs.count].items);
            vh.mSecondaryHelper.notifyDataSetChanged();
        } else {
            vh.mHelper.setItems(pairs.buckets[pairs.count].items);
            vh.mHelper.notifyDataSetChanged();
        }
    }

    void updateTheme(RelatedPanelController vh, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{vh, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8330, new Class[]{RelatedPanelController.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vh, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8330, new Class[]{RelatedPanelController.class, boolean.class}, Void.TYPE);
            return;
        }
        // Skips the work when the theme is unchanged, so repeated calls with the same mode cost
        // nothing.
        if (vh == null || vh.mNightMode == nightMode) {
            return;
        }
        vh.mNightMode = nightMode;
        vh.mDelegate.onThemeChanged();
        vh.mListView.setBackgroundResource(ThemeResources.getResId(R.color.detail_list_bg, nightMode));
        vh.mFooterText.setTextColor(getResources().getColor(ThemeResources.getResId(R.color.comment_footer_text, nightMode)));
        vh.mFooterText.setBackgroundResource(ThemeResources.getResId(R.color.comment_footer_bg, nightMode));
        int dividerRes = ThemeResources.getResId(R.color.comment_divider, nightMode);
        // Dividers and the bottom bar may be absent in some layouts, so each one is styled only if
        // present.
        if (vh.mTracker.mTopDivider != null) {
            vh.mTracker.mTopDivider.setBackgroundResource(dividerRes);
        }
        if (vh.mTracker.mBottomDivider != null) {
            vh.mTracker.mBottomDivider.setBackgroundResource(dividerRes);
        }
        if (vh.mBottomBar != null) {
            vh.mBottomBar.refreshTheme();
        }
    }
}
