package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.AppItemData;
import com.ss.android.article.base.feature.app.db.AppCacheHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.DetailCommentItem;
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
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.article.base.feature.redpacket.utils.NewArticleAwardHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.comment.api.model.CommentItem;
import com.ss.android.comment.dialog.OnCommentSentListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.framework.res.DetailStringIds;
import com.ss.android.framework.res.DetailTextIds;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.app.MediaCallback;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.polaris.adapter.RewardManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFragment extends VideoBaseFragment implements
        WeakHandler.MessageHandler, CommentListener, DetailActionPresenter.ItemProvider,
        DetailLoader.Callback, ArticleDetailState, CommentListAdapter.CommentCallback, ArticleDetailCallback, DetailContentView, DetailControls, NewArticleAwardHelper.ProgressListener, IVideoControllerContext, OnCommentSentListener, MediaCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    AppData app;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    protected Context context;

    DetailLoader adPresenter;
    Article currentArticle;
    public long groupId;
    protected String extraJsonString;
    ArticleDetail detailModel;
    String enterFrom;
    String adGoLandingUrl;
    DetailViewBinder detailConfig;
    RelatedPanelController videoViewHolder;
    ThirdVideoPartnerData thirdPartnerData;
    long adId;
    String logExtra;
    NewArticleAwardHelper awardHelper;
    boolean fullScreenFlag;
    private JSONObject logPb;
    boolean hasAdShown;
    protected boolean fromNotification;

    private Stack<Pair<Integer, Integer>> pairStack;
    protected boolean adShown;
    IVideoFullscreen fullscreenController;
    Stack<Article> historyStack;
    private boolean isFromBackStack;

    protected long commentGroupId;
    protected long commentItemId;

    private boolean backNavigable;
    final WeakHandler uiHandler;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;

    /**
     * Holds a list position together with the app item shown there.
     */
    static class CacheEntry {
        int position;
        AppItemData category;
    }

    class AdViewHolder extends StatePage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdViewHolder(View mContainer) {
            super(mContainer);
        }

        @Override
        public void onRetry() {
            // When a hot patch is installed for this method, the call goes to it instead of the
            // body.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE);
            } else if (videoViewHolder != null) {
                // Retry rebuilds the comment pair and shows the tab for the current count.
                getOrCreatePlayback(groupId, videoViewHolder);
                showCommentTab(videoViewHolder.mPresenter.count);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE);
            } else {
                super.showLoading();
                // The no-data view is hidden while loading so the two never show together.
                hideNoDataView();
            }
        }
    }

    @Override
    public void onInfoLoaded(Article article, ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, changeQuickRedirect, false, 8407, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, changeQuickRedirect, false, 8407, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
        } else {
            // Stale callbacks are dropped: the info is applied only while the fragment is alive
            // and the loaded article is still the one on screen, so a slow reply for a previously
            // shown video cannot overwrite the current one.
            if (!isActivityFinished() && article != null && article == this.currentArticle) {
                if (articleInfo == null) {
                    long groupId = article.mGroupId;
                    if (Logger.isDebugEnabled()) {
                        ViewUtils.displayToast(context, DetailStringIds.toastFailIcon, "load info failed: " + groupId);
                    }
                    EventLogger.onEvent(context, "video_detail", "related_video_stat", 1L, 0L);
                } else {
                    if (Logger.isDebugEnabled())
                        Logger.debug("DetailActivity", "onArticleInfoLoaded " + articleInfo.groupId);

                    // When back navigation is on and this page was not restored from the back
                    // stack, an info already cached for the group is kept rather than replaced.
                    // This preserves what the user saw when they first visited the entry.
                    if (!backNavigable || isFromBackStack || !articleInfoCache.containsKey(articleInfo.groupId))
                        articleInfoCache.put(articleInfo.groupId, articleInfo);

                    // Landing URL, partner data and watch count are taken from the fresh info only
                    // under the same condition as the cache write. Otherwise the values set when
                    // the entry was first shown stay in place.
                    if (!backNavigable || isFromBackStack) {
                        adGoLandingUrl = articleInfo.landingPageUrl;
                        thirdPartnerData = articleInfo.thirdVideoPartnerData;
                        currentArticle.videoWatchCount = articleInfo.videoWatchCount;
                    }

                    RelatedPanelController presenter = videoViewHolder;
                    bindVideoContent(currentArticle, presenter, detailModel);

                    // validInfo records whether any field actually changed the article. Only then
                    // is the info written to the local cache, so unchanged replies cause no disk
                    // write.
                    boolean validInfo = false;
                    // Each merge below follows one rule: if the server value is usable and newer,
                    // copy it into the article; if not, clear it in articleInfo (-1, false or
                    // null). Clearing keeps unchanged fields out of the record that
                    // saveArticleInfo persists. Counts only grow. For example, a local digg count
                    // of 12 with a server count of 10 keeps 12 and sets diggCount to -1.
                    if (articleInfo.diggCount >= 0 && article.mDiggCount < articleInfo.diggCount) {
                        article.mDiggCount = articleInfo.diggCount;
                        validInfo = true;
                    } else {
                        articleInfo.diggCount = -1;
                    }

                    // Bury count uses != instead of <, so a lower server value also replaces the
                    // local one.
                    if (articleInfo.buryCount >= 0 && article.mBuryCount != articleInfo.buryCount) {
                        article.mBuryCount = articleInfo.buryCount;
                        validInfo = true;
                    } else {
                        articleInfo.buryCount = -1;
                    }

                    if (articleInfo.videoWatchCount >= 0 && article.videoWatchCount < articleInfo.videoWatchCount) {
                        article.videoWatchCount = articleInfo.videoWatchCount;
                        validInfo = true;
                    } else {
                        articleInfo.videoWatchCount = -1;
                    }

                    // A server digg or bury is applied only when the user has neither dug nor
                    // buried locally, so the two flags are never both set. A server digg always
                    // clears userBury in the info.
                    if (articleInfo.userDigg) {
                        if (!article.mUserDigg && !article.mUserBury) {
                            validInfo = true;
                            article.mUserDigg = true;
                        } else {
                            articleInfo.userDigg = false;
                        }
                        articleInfo.userBury = false;
                    } else if (articleInfo.userBury) {
                        if (!article.mUserDigg && !article.mUserBury) {
                            validInfo = true;
                            article.mUserBury = true;
                        } else {
                            articleInfo.userBury = false;
                        }
                    }

                    if (!StringUtils.isEmpty(articleInfo.shareUrl) && !articleInfo.shareUrl.equals(article.mShareUrl)) {
                        validInfo = true;
                        article.mShareUrl = articleInfo.shareUrl;
                    } else {
                        articleInfo.shareUrl = null;
                    }

                    if (!StringUtils.isEmpty(articleInfo.displayUrl) && !articleInfo.displayUrl.equals(article.displayUrl)) {
                        validInfo = true;
                        article.displayUrl = articleInfo.displayUrl;
                    } else {
                        articleInfo.displayUrl = null;
                    }

                    if (!StringUtils.isEmpty(articleInfo.displayTitle) && !articleInfo.displayTitle.equals(article.displayTitle)) {
                        validInfo = true;
                        article.displayTitle = articleInfo.displayTitle;
                    } else {
                        articleInfo.displayTitle = null;
                    }

                    // A deleted article gets a comment count of zero. The info is then not saved,
                    // because validInfo is combined with !deleted below.
                    if (articleInfo.deleted) {
                        article.deleted = true;
                        article.mCommentCount = 0;
                    }

                    if (articleInfo.banComment && !article.mBanComment) {
                        validInfo = true;
                        article.mBanComment = true;
                    }

                    if (validInfo && !articleInfo.deleted) {
                        AppCacheHelper.getInstance(context).saveArticleInfo(articleInfo);
                    }

                    if (currentArticle == article)
                        updateActionCounts(article);

                    // The presenter and currentArticle are checked again because the calls above
                    // can run UI code. The deleted path returns early, so none of the panel
                    // binding below runs for a removed article.
                    if (presenter != null && currentArticle == article) {
                        if (article.deleted) {
                            if (isActivityFinished())
                                return;

                            if (!startHidden)
                                getDetailActivity().showDeletedArticle(article);
                            else
                                getDetailActivity().removeDeletedArticle(article);
                            return;
                        }

                        // Old extra views are cleared before bindArticleInfo so repeated info
                        // loads do not stack duplicate children.
                        if (presenter.mDelegate.extraContainer != null && presenter.mDelegate.extraContainer.getChildCount() != 0) {
                            presenter.mDelegate.extraContainer.removeAllViews();
                        }

                        presenter.mDelegate.bindArticleInfo(articleInfo);
                        presenter.mStatusPanel.setExtraInfo(presenter.mDelegate != null ? presenter.mDelegate.extraInfo : null);

                        // adShown makes the subject block appear at most once per fragment, even
                        // though info can load several times.
                        if (article.videoSubjectId > 0L && !adShown) {
                            presenter.mDelegate.showSubject();
                            adShown = true;
                        }
                    }

                    videoViewHolder.mSecondaryHelper.setArticle(currentArticle);

                    if (videoViewHolder.mHelper != null)
                        videoViewHolder.mHelper.setArticle(currentArticle);

                    if (!StringUtils.isEmpty(adGoLandingUrl) && getVideoController() != null)
                        getVideoController().showAdGoLanding(adGoLandingUrl);


                    if (thirdPartnerData != null && !TextUtils.isEmpty(thirdPartnerData.androidOpenUrl) && !TextUtils.isEmpty(thirdPartnerData.androidDownloadUrl) && !TextUtils.isEmpty(thirdPartnerData.packageName) && getVideoController() != null)
                        getVideoController().showThirdPartnerGuide(thirdPartnerData, thirdPartnerListener);


                    String videoLabel = articleInfo.videoLabelHtml;
                    if (videoViewHolder.mStatusPanel != null) {
                        // The source line is built as date + groupSource + videoLabel. Each part
                        // is optional, and the date is added only when publishTime is positive.
                        String auth = videoLabel;
                        if (detailModel != null && !StringUtils.isEmpty(detailModel.groupSource))
                            auth = detailModel.groupSource + videoLabel;

                        if (currentArticle.publishTime > 0L) {
                            // publishTime is in seconds, so it is multiplied by 1000 for Date. For
                            // example, 1500000000 becomes 1500000000000 ms.
                            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(DetailTextIds.publishDateFormat));
                            String date = dateFormat.format(new Date(currentArticle.publishTime * 1000L));
                            if (StringUtils.isEmpty(auth))
                                auth = date;
                            else
                                auth = date + auth;
                        }

                        videoViewHolder.mStatusPanel.setSourceText(auth);

                        // An ad already attached to the article takes priority over the button
                        // from the info. Web-type ads of either kind are never bound to the status
                        // panel.
                        if (articleInfo.adVideoInfo != null) {
                            if (!StringUtils.isEmpty(currentArticle.source))
                                articleInfo.adVideoInfo.sourceName = currentArticle.source;
                            else if (!StringUtils.isEmpty(currentArticle.mediaName))
                                articleInfo.adVideoInfo.sourceName = currentArticle.mediaName;

                            if (currentArticle.baseAd != null) {
                                boolean webAd = currentArticle.baseAd instanceof FormActionData && "web".equals(((FormActionData) currentArticle.baseAd).type);
                                if (!webAd)
                                    videoViewHolder.mStatusPanel.bindAd(currentArticle.baseAd, articleInfo.adVideoInfo);
                            } else if (articleInfo.adButton != null) {
                                // The info's button inherits this fragment's log extra only when
                                // it has none of its own. Its id is always replaced with adId.
                                if (StringUtils.isEmpty(articleInfo.adButton.mLogExtra))
                                    articleInfo.adButton.mLogExtra = logExtra;
                                articleInfo.adButton.mId = adId;
                                if (!"web".equals(articleInfo.adButton.type)) {
                                    videoViewHolder.mStatusPanel.bindAd(articleInfo.adButton, articleInfo.adVideoInfo);
                                }
                            }
                        } else if (videoViewHolder.mStatusPanel.adHelper != null) {
                            videoViewHolder.mStatusPanel.adHelper.bind(null, null);
                        }
                    }

                    if (pairStack != null && historyStack != null && backNavigable && pairStack.size() > historyStack.size()) {
                        ;
                    }

                    ArticleInfo.VideoExtendLink link = articleInfo.getVideoExtendLink();
                    if (link != null && !TextUtils.isEmpty(link.url)) {
                        // An extend link replaces the share row when the share experiment is on.
                        // Without a link, the share row is shown instead.
                        videoViewHolder.mStatusPanel.extendLinkView.setVisibility(0);
                        if (AppData.getInstance().getAbSettings().isVideoFragmentShare())
                            videoViewHolder.mStatusPanel.shareLayout.setVisibility(8);

                        videoViewHolder.mStatusPanel.extendLinkView.setText(link.name);
                        videoViewHolder.mStatusPanel.extendLinkView.setOnClickListener(new VideoExtendLinkClickListener(this, link));

                        // openDirect opens the link immediately without waiting for a tap, either
                        // in its own activity or inline.
                        if (link.openDirect) {
                            if (link.openNewPage) {
                                Intent intent = new Intent(context, VideoExtendLinkActivity.class);
                                intent.putExtra("arg_log_extra", logExtra);
                                intent.putExtra("arg_video_extend_link", link);
                                context.startActivity(intent);
                            } else {
                                showVideoExtendLink(link);
                            }
                        }
                    } else if (AppData.getInstance().getAbSettings().isVideoFragmentShare()) {
                        ViewUtils.setViewVisibility(videoViewHolder.mStatusPanel.shareLayout, 0);
                        if (!AppInstallUtils.isInstalled(context, "com.tencent.mobileqq"))
                            ViewUtils.setViewVisibility(videoViewHolder.mStatusPanel.qqShareView, 8);
                    }

                    // Reward tracking runs only for non-ad content. A previous award helper is
                    // destroyed first so two progress timers never run together.
                    if (adId <= 0L)
                        if (fromNotification) {
                            RewardManager.getInstance().requestGroupReward(currentArticle, enterFrom);
                        } else if (app.getAbSettings().isNewRewardStyle()) {
                            if (awardHelper != null)
                                awardHelper.destroy();

                            awardHelper = new NewArticleAwardHelper(2, fromNotification);
                            awardHelper.setProgressListener(this);
                            awardHelper.setArticle(article);
                            awardHelper.start(getContext());
                        }
                }
            }
        }
    }

    @Override
    public void onDetailLoaded(Article article, ArticleDetail mediaInfo) {
    }

    void loadRelated(Article article, RelatedPanelController presenter) {
        if (PatchProxy.isSupport(new Object[]{article, presenter}, this, changeQuickRedirect, false, 8385, new Class[]{Article.class, RelatedPanelController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, presenter}, this, changeQuickRedirect, false, 8385, new Class[]{Article.class, RelatedPanelController.class}, Void.TYPE);
        } else {
            if (article == null) {
                return;
            }

            if (isInVideoMode()) {
                return;
            }

            CommentPair pair = getOrCreatePlayback(article.mGroupId, presenter);

            // reload when the cached list is older than ten minutes
            if (System.currentTimeMillis() - pair.buckets[0].timestamp > 600000L) {
                long extraAdId = 0L;
                // The extra comment id is sent only once, on the first load for the group the page
                // was opened with. hasAdShown stops it being sent again on later reloads.
                if (article.mGroupId > 0L && article.mGroupId == commentGroupId && !this.hasAdShown) {
                    extraAdId = commentItemId;
                    this.hasAdShown = true;
                }

                // The request asks for the first page: offset 0, 20 items.
                CommentRequest request = new CommentRequest(pair.buckets[0].incrementCounter(), article, 0, 0, 20, extraAdId);
                adPresenter.loadAdAsync(request.cacheKey(), request);
                // flags[0] marks bucket 0 as loading until the response arrives.
                pair.flags[0] = true;
                reportCommentId(1, extraAdId);

                // The loading spinner appears only when the network is up and the active adapter
                // is still empty, so existing comments are not covered during a refresh.
                if (presenter != null && NetworkUtils.isNetworkAvailable(context)
                        && (detailConfig.isLegacyMode() ? presenter.mSecondaryHelper : presenter.mHelper).getCount() == 0) {
                    presenter.mTracker.showLoading();
                }
            }
        }
    }

    @Override
    public void onDetailWithModel(Article article, BaseItem baseItem, ArticleDetail mediaInfo) {
        if (PatchProxy.isSupport(new Object[]{article, baseItem, mediaInfo}, this, changeQuickRedirect, false, 8400, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, baseItem, mediaInfo}, this, changeQuickRedirect, false, 8400, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
        } else if (!isActivityFinished()) {
            // hasImage on the detail is handled like a deleted article, and the page is shown or
            // removed depending on startHidden.
            if (mediaInfo != null && mediaInfo.hasImage) {
                if (isActivityFinished())
                    return;

                if (!startHidden) {
                    getDetailActivity().showDeletedArticle(currentArticle);
                } else {
                    getDetailActivity().removeDeletedArticle(currentArticle);
                }
            } else {
                boolean existGroupSource = mediaInfo != null && !TextUtils.isEmpty(mediaInfo.groupSource);
                // A cached detail with a group source, or no network at all, is shown as is.
                // Otherwise a fresh detail is requested.
                if (existGroupSource || !NetworkUtils.isNetworkAvailable(context)) {
                    showDetailInfo(mediaInfo);
                } else {
                    adPresenter.loadDetailAsync(baseItem.getItemKey(), article, baseItem);
                }
            }
        }
    }

    @Override
    public void onRelatedLoaded(BlockKey blockKey, List<ArticleInfo.RelatedNews> list) {

    }

    @Override
    public void setVideoFullscreen(IVideoFullscreen fullscreen) {
        // Null is ignored, so a fullscreen controller set earlier is kept.
        if (fullscreen != null)
            fullscreenController = fullscreen;
    }

    @Override
    public void onCommentSent(CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8380, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8380, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }

        if (isActivityFinished())
            return;

        RelatedPanelController panel = videoViewHolder;
        if (panel != null) {
            Article article = currentArticle;
            if (article != null && item != null) {
                boolean same;
                // A comment matches the article by group and item id, or else by item key.
                if (article.mGroupId == item.groupId && article.mItemId == item.itemId) {
                    same = true;
                } else {
                    same = false;
                }

                if (!same) {
                    same = article.getItemKey().equals(item.itemKey);
                }

                if (same && !StringUtils.isEmpty(item.text)) {
                    CommentPair pair = getOrCreatePlayback(groupId, videoViewHolder);

                    // The new comment is placed first in the active bucket and in the other of the
                    // two buckets. index is 1 when count is 0 and 0 otherwise, so the same bucket
                    // is never incremented twice.
                    CommentBucket bucket = pair.buckets[pair.count];
                    bucket.items.add(0, DetailCommentItem.from(item));
                    // A negative totalNumber means the total is unknown, so it is left alone
                    // rather than incremented.
                    if (bucket.totalNumber >= 0)
                        bucket.totalNumber++;

                    int index = 0;
                    if (pair.count == 0)
                        index = 1;

                    CommentBucket otherBucket = pair.buckets[index];
                    otherBucket.items.add(0, DetailCommentItem.from(item));
                    if (otherBucket.totalNumber >= 0)
                        otherBucket.totalNumber++;
                    article.mCommentCount++;

                    // Adapters are refreshed only when the panel is currently showing this pair.
                    if (panel.mPresenter == pair) {
                        panel.mDelegate.showEmptyHint(false);
                        if (detailConfig.isLegacyMode()) {
                            panel.mSecondaryHelper.setData(bucket.items);
                            panel.mSecondaryHelper.notifyDataSetChanged();
                        } else {
                            panel.mHelper.setData(bucket.items);
                            panel.mHelper.notifyDataSetChanged();
                        }

                        updateActionCounts(article);
                    }

                    scrollToPosition(true, 2, true, false);
                }
            }
        }
    }

    public void logRelatedClick(ItemIdentity item, long adId, boolean adOrItem) {
        // PatchProxy calls at the start of methods send the call to an installed hot patch instead
        // of running the body. Boolean arguments are passed to it as a Byte, 1 or 0.
        if (PatchProxy.isSupport(new Object[]{item, Long.valueOf(adId), Byte.valueOf(adOrItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8340, new Class[]{ItemIdentity.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, Long.valueOf(adId), Byte.valueOf(adOrItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8340, new Class[]{ItemIdentity.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (adOrItem) {
            JSONObject json = buildExtraJson();
            try {
                json.put("category_name", "related");
            } catch (JSONException e) {
            }

            // Old and new log formats are controlled by separate switches and can both be sent.
            // ad_id and log_pb are added only for the new format, after the old event has already
            // been logged.
            if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                logDetailEvent("go_detail", item, adId, json);
            }

            if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                try {
                    json.put("ad_id", adId);
                    json.put("log_pb", logPb);
                } catch (JSONException e) {
                }

                sendDetailEvent("go_detail", json, item, true);
            }
        }
    }

    void onText(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 8333, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 8333, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(getContext(), "detail", msg);
        }
    }

    void logLandingPageEvent(String tag, long adId) {
        if (PatchProxy.isSupport(new Object[]{tag, Long.valueOf(adId)}, this, changeQuickRedirect, false, 8276, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, Long.valueOf(adId)}, this, changeQuickRedirect, false, 8276, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        } else {
            JSONObject logExtra = new JSONObject();
            try {
                logExtra.put("is_ad_event", 1);
                if (!TextUtils.isEmpty(this.logExtra))
                    logExtra.put("log_extra", this.logExtra);
            } catch (JSONException e) {
            }

            // The group id is 0 when no article is loaded.
            EventLogger.onEvent(getContext(), "detail_landingpage", tag, adId, this.currentArticle != null ? this.currentArticle.mGroupId : 0L, logExtra);
        }
    }

    @Override
    public void onDownloadResponse(String url, long id, DownloadResponse response) {
    }

    @Override
    public void onCachedDetailLoaded(String url, Article article, BaseItem baseItem, ArticleDetail mediaInfo) {
        if (PatchProxy.isSupport(new Object[]{url, article, baseItem, mediaInfo}, this, changeQuickRedirect, false, 8396, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, article, baseItem, mediaInfo}, this, changeQuickRedirect, false, 8396, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
        } else if (!isActivityFinished()) {
            showDetailInfo(mediaInfo);
        }
    }

    public void prepareAndShare(String s, ItemIdentity item) {
        if (PatchProxy.isSupport(new Object[]{s, item}, this, changeQuickRedirect, false, 8335, new Class[]{String.class, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, item}, this, changeQuickRedirect, false, 8335, new Class[]{String.class, ItemIdentity.class}, Void.TYPE);
        } else if (item != null && item.mGroupId > 0L) {
            JSONObject json = new JSONObject();
            try {
                json.put("item_id", item.mItemId);
                json.put("aggr_type", item.mAggrType);
            } catch (JSONException e) {
            }

            EventLogger.onEvent(getContext(), "detail", s, item.mGroupId, 0L, json);
        }
    }

    public void logItemEventWithAd(String s, ItemIdentity item, long adId) {
        if (PatchProxy.isSupport(new Object[]{s, item, Long.valueOf(adId)}, this, changeQuickRedirect, false, 8338, new Class[]{String.class, ItemIdentity.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, item, Long.valueOf(adId)}, this, changeQuickRedirect, false, 8338, new Class[]{String.class, ItemIdentity.class, Long.TYPE}, Void.TYPE);
        } else {
            logDetailEvent(s, item, adId, null);
        }
    }
}
