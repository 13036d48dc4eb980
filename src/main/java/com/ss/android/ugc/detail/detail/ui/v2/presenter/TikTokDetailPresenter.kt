/*
 * Presenter for a short-video detail screen that keeps one DetailState, detailParams, which
 * initParams fills and the click, reporting and permission methods read. onRestoreState registers
 * the presenter on the MessageBus and builds two loaders that take this presenter as their
 * callback, so their results come back through onDetailLoaded, onMediaLoaded, onError and
 * onError3. Those callbacks reach the view only while it is attached. initControllers must run
 * first, or the impression calls in onResume, onPause and onPlayPositionChanged skip the null
 * manager. The three @Subscriber handlers filter bus events down to the detail currently shown.
 */
package com.ss.android.ugc.detail.detail.ui.v2.presenter

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.monitor.ExceptionReporter
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.framwork.core.monitor.MonitorReporter
import com.bytedance.frameworks.base.mvp.BasePresenter
import com.ss.android.article.base.feature.impression.FeedImpressionManager
import com.ss.android.article.base.utils.UgcVideoUtils
import com.ss.android.article.common.model.ListParamsBuilder
import com.ss.android.common.app.BaseApplication
import com.ss.android.common.util.ToastUtils
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.analytics.DetailEventReporter
import com.ss.android.ugc.detail.analytics.DetailEventReporter2
import com.ss.android.ugc.detail.detail.DetailItemCache
import com.ss.android.ugc.detail.detail.ShortVideoShareHelper
import com.ss.android.ugc.detail.detail.event.DetailEvent
import com.ss.android.ugc.detail.detail.event.ItemRef
import com.ss.android.ugc.detail.detail.loader.DetailCallback
import com.ss.android.ugc.detail.detail.loader.DiggPresenter
import com.ss.android.ugc.detail.detail.loader.UgcDetailCallback
import com.ss.android.ugc.detail.detail.loader.UgcDetailPresenter
import com.ss.android.ugc.detail.detail.model.ActionStats
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity
import com.ss.android.ugc.detail.detail.model.DetailItem
import com.ss.android.ugc.detail.detail.model.VideoCounters
import com.ss.android.ugc.detail.detail.model.VideoInfo2
import com.ss.android.ugc.detail.detail.ui.DetailState
import com.ss.android.ugc.detail.detail.ui.v2.view.DetailViewCallback
import com.ss.android.ugc.detail.data.TimedId
import com.ss.android.ugc.detail.video.VideoPlayerManager
import com.ss.android.ugc.detail.video.VideoPreloader

class TikTokDetailPresenter(ctx: Context) : BasePresenter<DetailViewCallback>(ctx), DetailCallback, UgcDetailCallback {

    /**
     * Null until initControllers runs; the lifecycle and play-position methods skip impression
     * work while it is null.
     */
    var impressionManager: FeedImpressionManager? = null
        private set
    var impressionTracker: ImpressionItem? = null
        private set
    /**
     * Shared screen state: initParams writes the entry fields, and most other methods read
     * detailData, maxCount or currentGroupId from it.
     */
    var detailParams = DetailState()
        private set
    private var detailLoader: DiggPresenter? = null

    private var playerController: UgcDetailPresenter? = null
    /**
     * Used only by openShareDialog to report the current item.
     */
    private val eventHelper = ShortVideoShareHelper(215)
    var mediaTitle: String? = null
        private set
    private var mediaSource: String? = null
    /**
     * Passed as the position argument on each bottom-bar event report.
     */
    private val bottomBarTag = "detail_bottom_bar"


    /**
     * Bus registration and both loaders are created here; until this runs, fetchMediaById,
     * updateFollowState and onMediaIdChanged do nothing because they call through null-safe
     * references.
     */
    override fun onRestoreState(bundle: Bundle?, bundle1: Bundle?) {
        super.onRestoreState(bundle, bundle1)
        Logger.e(className, "onCreate")
        MessageBus.register(this)
        detailLoader = DiggPresenter(this)

        playerController = UgcDetailPresenter(this)

    }


    fun fetchMediaById(mediaId: Long) {
        detailLoader?.digg(mediaId)
    }




    override fun onResume() {
        super.onResume()
        Logger.e(className, "onResume")
        if (impressionManager != null) {
            impressionManager!!.notifyResume()
        }
    }

    fun updateFollowState(mediaId: Long) {
        playerController?.loadDetail(mediaId)
    }


    /**
     * Copies the entry data into detailParams and parses the open URL into detailModel, so it must
     * run before the methods that read detailModel or maxCount.
     */
    fun initParams(entity: DetailInitDataEntity) {
        detailParams.currentGroupId = entity.mediaId
        detailParams.pageUrl = entity.openUrl
        detailParams.maxCount = entity.detailType
        val uri = Uri.parse(detailParams.pageUrl)
        detailParams.detailModel = DetailHelper.parseDetailParams(uri)
        detailParams.isNewLaunch = entity.isOnHotsoonTab
        detailParams.categoryName = entity.hotsoonSubTabName
        detailParams.itemPosition = entity.showCommentType
    }

    fun openShareDialog(context: Context) {
        if (detailParams.detailData != null) {
            eventHelper.reportItem(context, detailParams.detailData)

        }
    }

    /**
     * Avatar taps and all other clicks log different events, but both then open the author's
     * profile; nothing happens while detailData is null.
     */
    fun onClick(view: View) {
        if (detailParams.detailData != null) {
            if (view.id == R.id.user_avatar || view.id == R.id.user_avatar_layout) {
                DetailEventReporter.instance.reportEventWithPosition(detailParams.detailData, detailParams, bottomBarTag)
            } else {
                DetailEventReporter.instance.reportClickNickname(detailParams.detailData, detailParams, bottomBarTag)
            }
            openUserProfile()
        }
    }

    override fun onPause() {
        super.onPause()
        if (impressionManager != null) {
            impressionManager!!.notifyPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageBus.unregister(this)
        playerController?.detach()
    }


    private fun openUserProfile() {
        val author = detailParams.detailData.userId
        // When the stored maxCount equals the author's id, an exception report is sent and the
        // hosting activity is finished instead of opening the profile.
        if (detailParams.maxCount == author) {
            ExceptionReporter.report("TikTokDetailActivity mDetailParams.getDetailType() == userId")
            if (isViewAttached) {
                val activity = view.getActivity()
                activity?.finish()
            }
        } else {
            DetailHelper.openProfile(context, author, detailParams.detailData.groupId, "detail_short_video", "ies_video")
        }
    }

    /**
     * Call before onResume, so that resume and pause notifications reach a manager.
     */
    fun initControllers() {
        impressionManager = FeedImpressionManager()
        impressionTracker = DetailImpressionItem(this)
    }

    fun loadMediaInfo() {

        // Caches the current item's title and rich span in mediaTitle and mediaSource; with no
        // detailData both keep their previous values.
        if (detailParams.detailData != null) {
            mediaTitle = detailParams.detailData.title
            mediaSource = detailParams.detailData.titleRichSpan

            if (detailParams.detailData != null) {
                if (!TextUtils.isEmpty(detailParams.detailData.title)) {
                    if (!TextUtils.isEmpty(detailParams.detailData.titleRichSpan)) {
                        if (detailParams.detailData.party != null) {
                            detailParams.detailData.title
                            if (TextUtils.isEmpty(detailParams.detailData.party.name)) {
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Reports a digg on the media that is currently shown.
     *
     * @param event event obj
     */
    @Subscriber
    fun onEvent(event: TimedId) {
        // Acts only when the view is attached, its activity shows currentGroupId, and the shown
        // item's id equals the event's timestamp; that timestamp is then reported as a digg
        // action.
        if (isViewAttached && view.getDetailActivity() != null && view.getDetailActivity()!!.isCurrentDetail(detailParams.currentGroupId) && detailParams.detailData != null && detailParams.detailData.id == event.timestamp) {
            val holder = view.getDetailController()
            holder?.reportAction(event.timestamp, "digg")
        }
    }

    @Subscriber
    fun onEvent(event: DetailEvent) {
        // && binds tighter than ||, so type 18 skips the current-detail check: it still needs an
        // attached view with an activity, but it preloads even while another detail is shown.
        // Types 0 and 16 need the current detail.
        if (!isViewAttached || view.getDetailActivity() == null || !view.getDetailActivity()!!.isCurrentDetail(detailParams.currentGroupId) && event.type != 18) {
            return
        }
        when (event.type) {
            // Type 0 only shows a toast when no network is available; with a network it does
            // nothing.
            0 -> if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                ToastUtils.showToast(BaseApplication.getInstance(), R.string.goto_no_network)
            }
            16 -> {
                // Type 16 requires data to be a Long id; the same id goes to both view calls.
                val model = event.data as Long
                view.onVideoIdChanged(model)
                view.onVideoRemoved(model)
            }
            18 -> VideoPlayerManager.getInstance().preload(detailParams.detailData, true)

            else -> {
            }
        }

    }

    @Subscriber
    fun onEvent(event: ItemRef) {
        // Clears the shown detail only when the event refers to the current group id.
        if (isViewAttached && event.itemId == detailParams.currentGroupId) {
            view.clearDetail()
        }
    }

    /**
     * Only preloads the video; playback is not started here.
     */
    fun playVideo(videoModel: VideoInfo2) {
        VideoPreloader.getInstance().preload(videoModel)
    }

    override fun onDetailLoaded(counters: VideoCounters?) {
        if (isViewAttached && counters != null) {
            view.showDetailModel(counters)
        }
    }

    override fun onMediaLoaded(media: DetailItem?) {
        if (isViewAttached && media != null) {
            view.showDetailMeta(media)
        }
    }


    /**
     * Pauses impressions and packs those collected so far, then submits them only when the current
     * position does not count as a first page.
     */
    fun onPlayPositionChanged(viewType: Int) {
        impressionManager?.notifyPause()
        val detailType = detailParams.maxCount
        var isFirstPage = false
        var position = DetailHelper.getDetailParams()?.position ?: -1

        // A missing or negative position falls back to 2. In the non-recommend type-5 branch
        // below, viewType 1 then gives 1 < 2, a first page, so nothing is submitted; viewType 3
        // gives false, so the models are submitted.
        if (position < 0) {
            position = 2
        }

        val models = impressionManager?.packImpressions()
        // Falls back to an empty source id when no shared detail params exist.
        val feedSourceId = if (DetailHelper.getDetailParams() != null) DetailHelper.getDetailParams().coverUrl else ""

        // detail_type ==5   分上下两种情况，是推荐频道直接用 groupId,not推荐频道， first page 的逻辑刷列表
        if (detailType == 5L) {
            var groupId: Long = -1
            val activity = view.getDetailActivity()
            // Without activity params, isFirstPage stays false and groupId stays -1, so the else
            // branch below decides by viewType.
            if (activity?.detailParams != null) {
                // 推荐频道
                isFirstPage = activity.detailParams.isRecommend
                groupId = activity.detailParams.currentGroupId
            }
            // In the recommend case the packed impressions go to logListEvent, and because
            // isFirstPage is true they are not also submitted below.
            if (isFirstPage) {
                DetailEventReporter2.logListEvent(models, feedSourceId, groupId)
            } else {
                //非推荐频道，不是第一条&&feed列表中有多浏览的逻辑
                isFirstPage = viewType < position
            }
        } else if (detailType == 2L || detailType == 1L || detailType == 4L
                || detailType == 7L && DetailHelper.getCardPosition() == 0 || detailType == 0L) {
            // Types 0, 1, 2 and 4 always count as a first page; type 7 counts only when the card
            // position is 0, since && binds before ||. Any other type leaves isFirstPage false.
            isFirstPage = true
        }

        // A null or empty impression list is never submitted.
        if (!isFirstPage && !CollectionUtils.isEmpty(models)) {
            UgcVideoUtils.submitModels(models)
        }
    }

    /**
     * Reports the detail impression info of the given media.
     */
    fun sendItemStat(viewType: Int, groupId: Long, category: Int) {
        var detailItem: DetailItem? = detailParams.detailData
        // Resolution order: the current item if its id matches, else the cache entry for
        // (maxCount, groupId), else the current item anyway, with a monitor status recorded.
        if (detailItem != null && groupId == detailItem.id) {
            // the current media is the requested one
        } else {
            val type = detailParams.maxCount
            detailItem = DetailItemCache.getInstance().getDetailItem(type, groupId)
            if (detailItem == null && detailParams.detailData != null) {
                MonitorReporter.recordServiceStatus("tt_short_video_plugin_check_params", 3001, null)
                detailItem = detailParams.detailData
            }
        }
        // Nothing is logged when no item is found or the item has no stats.
        if (detailItem == null || detailItem.stats == null) {
            return
        }
        var feedSourceId = ""
        if (detailParams.detailModel != null) {
            feedSourceId = detailParams.detailModel.coverUrl
        }
        val stats: ActionStats = detailItem.stats
        // Increments the item's own stats object before building the log, so the logged value
        // includes this play: a playCount of 10 is logged as 11 and stays 11 on that object.
        stats.playCount = stats.playCount + 1
        val builder = ListParamsBuilder()
                .setStartTime(detailItem.id)
                .setPageIndex(detailItem.userDigg)
                .setPageSize(detailItem.following)
                .setPageCount(stats.diggCount)
                .setPageOffset(stats.commentCount)
                .setPageTotal(stats.playCount)
                .setSourceId(feedSourceId)
                .setSourceType(category)
                .setViewType(viewType)
                .setVisible(detailParams.isNewLaunch)
                .setLabel(detailParams.categoryName)
                .setSortOrder(detailItem.userRepin.toInt())
                .setEndTime(detailParams.maxCount)
                .setDuration(detailItem.userId)
        DetailEventReporter2.logModelEvent(builder)
    }


    /**
     * Load errors go to showLoadError; null errors and detached views are ignored, as in onError3.
     */
    override fun onError(e: Exception?) {
        if (isViewAttached && e != null) {
            view.showLoadError(e)
        }
    }

    override fun onError3(e: Exception?) {
        if (isViewAttached && e != null) {
            view.showRefreshError(e)
        }
    }

    fun onMediaIdChanged(mediaId: Long) {
        detailLoader?.bury(mediaId)
    }

    fun reportEnterComment() {
        if (isViewAttached) {
            DetailEventReporter.instance.reportPositionEvent(detailParams.detailData, detailParams, "enter_comment", bottomBarTag)
        }
    }


    /**
     * Returns false only when an item is loaded and has an app download; with no item loaded the
     * action is allowed. canShare and canComment apply the same rule.
     */
    fun canDigg(): Boolean {
        if (detailParams.detailData != null) {
            if (detailParams.detailData.hasAppDownload()) {
                return false
            }
        }
        return true
    }

    fun canShare(): Boolean {
        if (detailParams.detailData != null) {
            if (detailParams.detailData.hasAppDownload()) {
                return false
            }
        }
        return true
    }

    fun canComment(): Boolean {
        if (detailParams.detailData != null) {
            if (detailParams.detailData.hasAppDownload()) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * The companion's enclosing class is TikTokDetailPresenter, so this resolves to that
         * class's simple name, which serves as the log tag.
         */
        private val className = TikTokDetailPresenter.javaClass.enclosingClass.simpleName
    }

}
