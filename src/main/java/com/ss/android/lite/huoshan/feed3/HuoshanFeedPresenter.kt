/*
 * Drives a video feed screen: it keeps the list state, starts feed queries through a
 * QueryController and passes their results to the attached view. onRestoreState must run first. It
 * reads refer_type, concern_id and the tab flag from the bundle, then builds the controller, the
 * ImpressionCache and the impression group, and registers the impression provider. loadFeedData
 * works out the top or bottom cursor from the FeedModelProvider and FeedListState.
 * reportFetchEvent turns the timestamps set through the setters and the query's own timings into
 * monitor and event logs, then clears those timestamps. The resume, pause and destroy callbacks
 * resume, pause and save the cached impressions.
 */
package com.ss.android.lite.huoshan.feed3

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.monitor.MonitorReporter
import com.bytedance.common.utility.Logger
import com.bytedance.frameworks.base.mvp.BasePresenter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj
import com.ss.android.article.base.feature.feed.presenter.FeedListState
import com.ss.android.article.base.feature.impression.ImpressionCache
import com.ss.android.article.base.feature.model.CellRef
import com.ss.android.article.common.dislike.ArticleQueryListener
import com.ss.android.common.event.EventLogger
import com.ss.android.impression.ImpressionHelper
import com.ss.android.lite.huoshan.HuoshanEventParams
import org.json.JSONException
import org.json.JSONObject
import java.util.EnumSet

class HuoshanFeedPresenter(ctx: Context) : BasePresenter<ArticleQueryView>(ctx), ArticleQueryListener {

    /**
     * Set only in onRestoreState. loadFeedData and refreshFeed throw
     * UninitializedPropertyAccessException if called before it.
     */
    lateinit var mTiktokFeedRepository: QueryController
    /**
     * Null until onRestoreState. Every use is null-safe, so earlier calls do nothing.
     */
    var cacheHelper: ImpressionCache? = null
        private set

    val feedItems: MutableList<CellRef> = ArrayList()
    /**
     * Read in loadFeedData for lastLoadTime, lastRefreshTime and isLocal to pick the query
     * cursors.
     */
    val feedState = FeedListState()
    /**
     * Its mCategoryName is sent as the query category and reported as category_name.
     */
    val eventParams = HuoshanEventParams()

    // init params
    private var provider: FeedModelProvider? = null
    /**
     * In reportFetchEvent, a value of 2 makes the report send concernId as both concern_id and
     * category; any other value sends the category name.
     */
    private var referType = 1

    private var concernId: Long = 0

    private var onHotsoonVideoTab = false

    /**
     * Set from outside through the setters below. reportFetchEvent uses these four times to
     * compute durations and resets them to 0 after each report.
     */
    private var startTime = 0L
    private var gestureStartTime = 0L
    private var gestureEndTime = 0L
    private var queryStartTime = 0L

    // impression
    private lateinit var feedImpressionGroup: ImpressionItem

    /**
     * Also runs when savedState is null: the fields then keep their defaults and the collaborators
     * are still created.
     */
    override fun onRestoreState(savedState: Bundle?, extra: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedState, extra), this, patchRedirect21, false, 17226, arrayOf(Bundle::class.java, Bundle::class.java), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(arrayOf(savedState, extra), this, patchRedirect21, false, 17226, arrayOf(Bundle::class.java, Bundle::class.java), Void.TYPE)
            return
        }
        super.onRestoreState(savedState, extra)
        run {
            savedState?.run {
                // A missing refer_type key falls back to 1, the same as the field default.
                referType = getInt("refer_type", 1)
                concernId = getLong("concern_id")
                onHotsoonVideoTab = getBoolean("on_hotsoon_video_tab")
            }
            // Here this is the presenter, because the savedState block has already closed. The
            // presenter is passed as the controller's ArticleQueryListener.
            mTiktokFeedRepository = QueryController(context, this)
            cacheHelper = ImpressionCache(context, DEFAULT_PAGE_SIZE)
            feedImpressionGroup = createImpressionGroup()
            // feedListCallback was created during construction, so it already exists here.
            // Registering twice without a removeProvider in between depends on ImpressionHelper.
            ImpressionHelper.getInstance().addProvider(feedListCallback)
        }
    }

    override fun onQueryResult(query: ArticleQueryObj) {
        if (PatchProxy.isSupport(arrayOf(query), this, patchRedirect21, false, 17236, arrayOf(ArticleQueryObj::class.java), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(arrayOf(query), this, patchRedirect21, false, 17236, arrayOf(ArticleQueryObj::class.java), Void.TYPE)
            return
        }
        // Results are dropped if no view is attached.
        view?.onQueryResult(query)
    }

    override fun onQueryResultFlagged(requestedTime: Boolean, query: ArticleQueryObj) {
        if (PatchProxy.isSupport(arrayOf<Any?>((if (requestedTime) 1 else 0).toByte(), query), this, patchRedirect21, false, 17235, arrayOf(java.lang.Boolean.TYPE, ArticleQueryObj::class.java), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(arrayOf<Any?>((if (requestedTime) 1 else 0).toByte(), query), this, patchRedirect21, false, 17235, arrayOf(java.lang.Boolean.TYPE, ArticleQueryObj::class.java), Void.TYPE)
            return
        }
        view?.onQueryResultLoaded(requestedTime, query)
    }

    private fun createImpressionGroup(): ImpressionItem {
        return if (PatchProxy.isSupport(emptyArray(), this, patchRedirect21, false, 17237, emptyArray<Class<*>>(), ImpressionItem::class.java)) {
            com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, patchRedirect21, false, 17237, emptyArray<Class<*>>(), ImpressionItem::class.java) as ImpressionItem
        } else ImpressionParams(this)
    }

    /**
     * Holds this presenter, so the provider reads whatever cacheHelper holds at the moment
     * ImpressionHelper asks.
     */
    private val feedListCallback: ImpressionHelper.ImpressionPackProvider = FeedCacheCallback(this)

    /**
     * These read the field of the presenter passed in, not of the receiver.
     */
    fun getReferType(presenter: HuoshanFeedPresenter) = presenter.referType
    fun getConcernId(presenter: HuoshanFeedPresenter) = presenter.concernId
    fun reportFetchEvent(result: ArticleQueryObj?, refreshType: String?) {
        if (PatchProxy.isSupport(arrayOf(result, refreshType), this, patchRedirect21, false, 17238, arrayOf(ArticleQueryObj::class.java, String::class.java), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(arrayOf(result, refreshType), this, patchRedirect21, false, 17238, arrayOf(ArticleQueryObj::class.java, String::class.java), Void.TYPE)
            return
        }
        // A null result sends nothing and leaves the four timestamps as they are.
        result?.let {
            // "now" is the current time, so every duration is measured against it. For example, a
            // query that started 800 ms ago gives a total of 800.
            val now = System.currentTimeMillis()
            // maxBehotTime > 0 marks a load-more query, timed from queryStartTime. Otherwise the
            // gesture start is used, then startTime, then 0. Example: maxBehotTime 0,
            // gestureStartTime unset and startTime 1200 ms ago gives total 1200.
            val total = if (it.maxBehotTime > 0) {
                if (queryStartTime > 0) now - queryStartTime else 0L
            } else if (gestureStartTime > 0) {
                now - gestureStartTime
            } else if (startTime > 0) {
                now - startTime
            } else {
                0L
            }
            var event = "hotsoon_video_channel_fetch"
            val params = JSONObject()
            val extra = JSONObject()
            try {
                if (referType == 2) {
                    params.put("concern_id", concernId)
                    params.put("category", concernId)
                } else {
                    params.put("category", eventParams.mCategoryName)
                }
                // extra goes to EventLogger and params goes to MonitorReporter, so category_name
                // only reaches the event log.
                extra.put("category_name", eventParams.mCategoryName)
                if (it.maxBehotTime > 0) {
                    params.put("is_refresh", 0)
                } else {
                    params.put("is_refresh", 1)
                }
                if (it.hasRetried) {
                    params.put("has_retryed", 1)
                } else {
                    params.put("has_retryed", 0)
                }
                params.put("total", total)

                // The network cost is preferred. localQueryCost is used when the query reports no
                // network time.
                if (it.costTime > 0) {
                    extra.put("duration", it.costTime)
                } else {
                    extra.put("duration", it.localQueryCost)
                }
                extra.put("refresh_type", refreshType)

                // Only refreshes with a well-ordered gesture report this. For example, a start of
                // 100 and an end of 350 give 250.
                if (it.maxBehotTime <= 0 && gestureStartTime > 0 && gestureEndTime > gestureStartTime) {
                    params.put("gesture_duration", gestureEndTime - gestureStartTime)
                }
                // These breakdown fields come from the query's own timestamps and are sent only
                // when a network cost was recorded.
                if (it.costTime > 0) {
                    params.put("gesture_to_net", it.requestTime - gestureEndTime)
                    params.put("network", it.costTime)
                    params.put("net_to_parse", it.parseStartTime - it.endTime)

                    params.put("parse_data_duration", it.parseCost)
                    params.put("parse_to_db", it.storeStartTime - it.parseEndTime)

                    params.put("db_duration", it.storeCost)
                }

                // A local read overrides the event name, even when network fields were also added
                // above.
                if (it.localQueryCost > 0) {
                    // 有本地数据
                    event = "hotsoon_video_fetch_local"
                    params.put("local", it.localQueryCost)
                } else {
                    event = "hotsoon_video_channel_fetch"
                }

                if (it.maxBehotTime > 0) {
                    // Only load-more queries report the time from the end of the database step to
                    // now.
                    params.put("db_to_show", now - it.dbEndTime)
                }
            } catch (e: JSONException) {
                e.printStackTrace()

            }

            MonitorReporter.reportJson(event, params)
            EventLogger.onEvent("channel_fetch", extra)
            if (Logger.isDebugEnabled()) {
                Logger.verbose(event, params.toString())
            }

            // Clearing these stops a later report from measuring against a stale start.
            gestureStartTime = 0L
            startTime = 0L
            gestureEndTime = 0L
            queryStartTime = 0L
        }
    }

    fun loadFeedData(initialLoad: Int, local: Boolean, localTry: Boolean, triggerType: String?,
                     tabName: String?, entrance: String?, top: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(initialLoad, (if (local) 1 else 0).toByte(), (if (localTry) 1 else 0).toByte(), triggerType, tabName, entrance, (if (top) 1 else 0).toByte()), this, patchRedirect21, false, 17233, arrayOf(Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, String::class.java, String::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(arrayOf<Any?>(initialLoad, (if (local) 1 else 0).toByte(), (if (localTry) 1 else 0).toByte(), triggerType, tabName, entrance, (if (top) 1 else 0).toByte()), this, patchRedirect21, false, 17233, arrayOf(Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, String::class.java, String::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE)
            return
        }
        val time: Long
        val behotTime: Long
        val listCount: Int
        // A top (refresh) query uses time as its cursor and leaves behotTime at 0. A bottom query
        // does the reverse.
        if (top) {
            val model = provider?.getCurrentModel()
            // The newer of the saved load time and the model's behotTime wins. For example,
            // lastLoadTime 500 and behotTime 700 give 700. A missing model or a local state gives
            // 0.
            time = if (model == null || feedState.isLocal) {
                0
            } else {
                val deviceLastTopCache = model.behotTime
                Logger.debug(logTag, "query top: " + feedState.lastLoadTime + " " + deviceLastTopCache)
                if (feedState.lastLoadTime > deviceLastTopCache) {
                    feedState.lastLoadTime
                } else {
                    deviceLastTopCache
                }
            }
            behotTime = 0L
            listCount = 20
        } else {
            val model = provider?.getModel()
            val deviceLastBottom = if (model == null) {
                0L
            } else {
                model.behotTime
            }
            // The smaller positive value wins. For example, lastRefreshTime 300 and a model value
            // of 400 give 300. lastRefreshTime 0 with 400 gives 400, and a model value of 0 takes
            // lastRefreshTime if it is positive.
            behotTime = if (feedState.lastRefreshTime > 0 && (feedState.lastRefreshTime < deviceLastBottom || deviceLastBottom <= 0)) {
                feedState.lastRefreshTime
            } else {
                deviceLastBottom
            }

            time = 0L
            Logger.debug(logTag, "query bottom: " + feedState.lastRefreshTime + " " + deviceLastBottom)

            // queryStartTime is set only when there is a bottom cursor, which matches the
            // load-more branch of the total in reportFetchEvent.
            if (behotTime > 0) {
                queryStartTime = System.currentTimeMillis()
            }
            listCount = 14
        }

        // Only network top loads check for emptiness. Without a provider, the presenter's own
        // feedItems decide.
        val localRetry = if (!local && top) provider?.isEmpty() ?: feedItems.isEmpty() else false

        // A local read is forced only when nothing has been loaded yet and the list is empty.
        val forceLocal = feedState.lastLoadTime <= 0 && localRetry
        var ctrlFlag: EnumSet<ArticleQueryObj.CtrlFlag> = EnumSet.of(ArticleQueryObj.CtrlFlag.onHotSoonVideoTab)
        // A null or unknown triggerType keeps the default onHotSoonVideoTab. Only
        // pre_load_more_draw switches to onMoreShortVideo.
        if (TextUtils.equals("pull", triggerType) || TextUtils.equals("pre_load_more", triggerType)) {
            ctrlFlag = EnumSet.of(ArticleQueryObj.CtrlFlag.onHotSoonVideoTab)
        } else if (TextUtils.equals("pre_load_more_draw", triggerType)) {
            ctrlFlag = EnumSet.of<ArticleQueryObj.CtrlFlag>(ArticleQueryObj.CtrlFlag.onMoreShortVideo)
        }
        mTiktokFeedRepository.startQuery(initialLoad, eventParams.mCategoryName, local,
                time, behotTime, listCount, forceLocal, localTry, triggerType, tabName,
                entrance, ctrlFlag, referType, concernId, top)
        if (top) {
            // isNeedTryLocal is read after startQuery returns, so it reflects the state that call
            // leaves.
            if (!mTiktokFeedRepository.isNeedTryLocal) {
                view?.onRefreshStart()
            }
        }
    }

    /**
     * Should be set before the result arrives, or reportFetchEvent falls back to a later source or
     * to 0.
     */
    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    fun setGestureStartTime(gestureStartTime: Long) {
        this.gestureStartTime = gestureStartTime
    }

    fun setGestureEndTime(gestureEndTime: Long) {
        this.gestureEndTime = gestureEndTime
    }

    /**
     * Passing null makes loadFeedData use 0 cursors and fall back to feedItems for the emptiness
     * check.
     */
    fun setProvider(provider: FeedModelProvider?) {
        this.provider = provider
    }

    fun updateCacheEntry(entrance: String?) {
        if (PatchProxy.isSupport(arrayOf(entrance), this, patchRedirect21, false, 17230, arrayOf(String::class.java), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(arrayOf(entrance), this, patchRedirect21, false, 17230, arrayOf(String::class.java), Void.TYPE)
            return
        }
        // A null entrance keeps the current referrer, but impressions are still resumed.
        entrance?.run { cacheHelper?.setReferrer(this) }
        cacheHelper?.resumeImpressions()
    }

    override fun onResume() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect21, false, 17227, emptyArray<Class<*>>(), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, patchRedirect21, false, 17227, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        super.onResume()
        // The cache resumes only when a view is attached and enabled, with "return" as the
        // referrer.
        view?.run {
            if (isEnabled()) {
                updateCacheEntry("return")
            }
        }
    }

    override fun onPause() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect21, false, 17228, emptyArray<Class<*>>(), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, patchRedirect21, false, 17228, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        super.onPause()
        pauseCache()
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect21, false, 17229, emptyArray<Class<*>>(), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, patchRedirect21, false, 17229, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        super.onDestroy()

        // The provider is removed first. Then the current impressions are packed and saved once.
        // The cache is not cleared here, unlike in releaseCache.
        ImpressionHelper.getInstance().removeProvider(feedListCallback)

        cacheHelper?.let {
            ImpressionHelper.getInstance().saveImpressions(it.packImpressions())
        }
    }

    /**
     * Before onRestoreState, the lateinit field throws unless the redirect takes the call.
     */
    fun getFeedImpressionGroup(): ImpressionItem {
        return if (PatchProxy.isSupport(emptyArray(), this, patchRedirect21, false, 17224, emptyArray<Class<*>>(), ImpressionItem::class.java)) {
            com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, patchRedirect21, false, 17224, emptyArray<Class<*>>(), ImpressionItem::class.java) as ImpressionItem
        } else feedImpressionGroup
    }

    fun pauseCache() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect21, false, 17231, emptyArray<Class<*>>(), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, patchRedirect21, false, 17231, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        cacheHelper?.pauseImpression()
    }

    fun releaseCache() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect21, false, 17232, emptyArray<Class<*>>(), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, patchRedirect21, false, 17232, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        // Packing and saving happen before clearAll, so the saved list is taken from the cache
        // before that call.
        cacheHelper?.let {
            it.pauseImpression()
            ImpressionHelper.getInstance().saveImpressions(it.packImpressions())
            it.clearAll()
        }
    }

    fun refreshFeed() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect21, false, 17234, emptyArray<Class<*>>(), Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, patchRedirect21, false, 17234, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        // This only cancels the running query and starts no new one.
        mTiktokFeedRepository.cancelQuery()
    }

    companion object {
        @JvmField
        var patchRedirect21: ChangeQuickRedirect? = null
        @JvmField
        var companionPatchRedirect: ChangeQuickRedirect? = null

        /**
         * In the companion, this::class.java is the companion class, so enclosingClass gives
         * HuoshanFeedPresenter as the tag.
         */
        private val logTag: String = this::class.java.enclosingClass.simpleName
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 17239, emptyArray<Class<*>>(), String::class.java)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 17239, emptyArray<Class<*>>(), String::class.java) as String
                }
                return field
            }

        /**
         * Page size given to ImpressionCache. It equals the listCount of 14 used for bottom
         * queries.
         */
        private var DEFAULT_PAGE_SIZE = 14
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 17240, emptyArray<Class<*>>(), Integer.TYPE)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 17240, emptyArray<Class<*>>(), Integer.TYPE) as Int
                }
                return field
            }
    }
}
