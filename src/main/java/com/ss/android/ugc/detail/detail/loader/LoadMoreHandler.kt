/*
 * Fetches another page of short videos for a detail screen and hands it to a FeedCallback.
 * loadMore bumps a sequence number, builds an ArticleQueryObj carrying it, and starts an
 * ArticleQueryTask that reports back through a WeakHandler on the main looper. It keeps only a
 * weak reference to the newest task and cancels the previous one. handleMsg drops replies whose
 * sequence is stale, wraps each usable cell as a DetailItem inside a MediaItem, stores the batch
 * in DetailCache and passes the extracted items to the callback. Failures go to onError.
 */
package com.ss.android.ugc.detail.detail.loader

import android.content.Context
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.bytedance.article.dexparty.adapter.JsonParser
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.category.manager.CategoryManager
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.cache.DetailCache
import com.ss.android.ugc.detail.cache.model.ItemList
import com.ss.android.ugc.detail.cache.model.MediaItem
import com.ss.android.ugc.detail.detail.DetailItemCache
import com.ss.android.ugc.detail.detail.model.DetailItem
import com.ss.android.ugc.detail.detail.ui.DetailState
import java.lang.ref.WeakReference
import java.util.EnumSet

/**
 * Implements WeakHandler.IHandler so query results arrive in handleMsg; the constructor only
 * stores its arguments and creates the handler.
 */
class LoadMoreHandler(callback: FeedCallback?, context: Context, mDetailParams: DetailState) : WeakHandler.IHandler {

    /**
     * Incremented on every loadMore and copied into the query, so replies carrying an older value
     * are ignored and only the latest request reaches the callback.
     */
    private var mRequestSeq: Int = 0
    private val mCallback: FeedCallback?
    private var mContext: Context? = null
    private val mDetailParams: DetailState
    /**
     * Weak reference to the last started task, so it can be cancelled without being kept alive.
     */
    private var mPendingRequest: WeakReference<ArticleQueryTask>? = null
    private val mHandler: WeakHandler

    init {
        // Bound to the main looper, so handleMsg and the callbacks it makes run on the main
        // thread.
        mHandler = WeakHandler(Looper.getMainLooper(), this)
        mCallback = callback
        mContext = context
        this.mDetailParams = mDetailParams
    }

    private fun cancelPendingRequest() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 21097, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 21097, arrayOfNulls<Class<*>>(0), Void.TYPE)
            return
        }
        // Having no reference, or a cleared one, means there is nothing to cancel.
        val task = if (mPendingRequest == null) null else mPendingRequest!!.get()
        task?.cancel()
        mPendingRequest = null
    }

    fun loadMore(categoryName: String) {
        if (PatchProxy.isSupport(arrayOf<Any>(categoryName), this, changeQuickRedirect, false, 21096, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(categoryName), this, changeQuickRedirect, false, 21096, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            return
        }
        mRequestSeq++
        try {
            // The new-launch state switches the control flag to the hotsoon video tab flag;
            // otherwise the more-short-video flag is used.
            var set = EnumSet.of(ArticleQueryObj.CtrlFlag.onMoreShortVideo)
            if (mDetailParams.isNewLaunch) {
                set = EnumSet.of(ArticleQueryObj.CtrlFlag.onHotSoonVideoTab)
            }
            // The last argument is the hotsoon category label parsed as a long, or 0 when the
            // label is empty; a non-numeric label throws and ends in the catch below.
            val tempObj = ArticleQueryObj(mRequestSeq, categoryName, false, 0, 0,
                    20, false, false, false, "load_more_draw", null, null, set, 1,
                    if (TextUtils.isEmpty(CategoryManager.getInstance(mContext).hotsoonCategory.label)) 0L else CategoryManager.getInstance(mContext).hotsoonCategory.label.toLong())
            val task = ArticleQueryTask(mContext, mHandler, tempObj)
            task.start()
            // The new task is started first, and the cancel still sees the previous task, so the
            // older request is the one cancelled; storing the new reference before this call would
            // cancel the new task.
            cancelPendingRequest()
            mPendingRequest = WeakReference(task)
        } catch (e: Exception) {
            // Any failure while building or starting the query is reported to the callback as a
            // generic load-more error.
            e.printStackTrace()
            if (mCallback != null)
                mCallback!!.onError(Exception("load more error"), false, false, false)
        }

    }

    override fun handleMsg(msg: Message) {
        if (PatchProxy.isSupport(arrayOf<Any>(msg), this, changeQuickRedirect, false, 21095, arrayOf<Class<*>>(Message::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(msg), this, changeQuickRedirect, false, 21095, arrayOf<Class<*>>(Message::class.java), Void.TYPE)
            return
        }
        // 10: query succeeded, 11: query failed
        when (msg.what) {
            10, 11 -> {
                val taskObj = msg.obj as ArticleQueryObj

                // A reply for an older loadMore call is dropped; for example, after two calls
                // mRequestSeq is 2 and a reply tagged 1 returns here.
                if (taskObj.requestSeq != mRequestSeq)
                    return
                if (msg.what != 10) {
                    if (mCallback != null)
                        mCallback!!.onError(Exception("load more error"), false, false, false)
                } else {
                    try {
                        if (taskObj.cellList != null && taskObj.cellList!!.size > 0) {
                            val lastItemList = ItemList()
                            val itemList = ArrayList<MediaItem>()
                            for (cell in taskObj.cellList!!) {
                                // Cells without extra data, whose JSON fails to parse, or whose
                                // entity lacks raw_data are skipped, so the batch can be smaller
                                // than the cell list or empty.
                                if (cell == null || StringUtils.isEmpty(cell.extraData)) {
                                    continue
                                }
                                val ugcVideoEntity = JsonParser.getInstance().fromJson(cell.extraData, UGCVideoEntity::class.java) ?: continue
                                if (ugcVideoEntity?.raw_data == null)
                                    continue
                                // Each kept entity becomes a DetailItem wrapped in a MediaItem of
                                // type 3.
                                val detailItem = DetailItem()
                                detailItem.updateFromEntity(DetailHelper.isEnabled(), ugcVideoEntity)
                                val media = MediaItem()
                                media.type = 3
                                media.data = detailItem
                                itemList.add(media)
                            }
                            lastItemList.items = itemList
                            // The batch goes into DetailCache both as an item list and as a media
                            // list under the screen's maxCount, before the callback sees it.
                            DetailCache.getInstance().addItemList(mDetailParams.maxCount, lastItemList, false)
                            DetailCache.getInstance().putMediaList(mDetailParams.maxCount, lastItemList.items, false)


                            if (mCallback != null) {
                                // The callback gets the DetailItems extracted from the cached
                                // media items, plus the query's hasMore flag.
                                mCallback!!.onFeedLoaded(DetailItemCache.getInstance().extractDetailItems(lastItemList.items), true, taskObj.hasMore, false, false)
                            }

                        } else {
                            if (mCallback != null) {
                                // A null or empty cell list still counts as a load, reported with
                                // null items and the query's hasMore flag.
                                mCallback!!.onFeedLoaded(null, true, taskObj.hasMore, false, false)
                            }
                        }
                    } catch (e: Throwable) {
                        // Any throwable while parsing or caching is turned into the same load-more
                        // error.
                        if (mCallback != null)
                            mCallback!!.onError(Exception("load more error"), false, false, false)
                    }

                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
