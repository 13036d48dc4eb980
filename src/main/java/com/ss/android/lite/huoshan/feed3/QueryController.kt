/*
 * Runs one background article query at a time for the feed. startQuery packs its many arguments
 * into an ArticleQueryObj, reports a monitor event, starts an ArticleQueryTask given a handler
 * built around the listener, and then cancels whatever task was tracked before. The current task
 * is held only weakly, so isNeedTryLocal and cancelQuery see nothing once it has been collected.
 */
package com.ss.android.lite.huoshan.feed3

import android.content.Context
import android.os.Handler
import com.bytedance.article.common.monitor.MonitorReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask
import com.ss.android.article.common.dislike.ArticleQueryHandler
import com.ss.android.article.common.dislike.ArticleQueryListener
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.EnumSet

/**
 * 查询控制器
 */
class QueryController(context: Context, listener: ArticleQueryListener) {

    private val context: Context
    /**
     * Built once from the listener and shared by every task this controller starts.
     */
    private val handler: ArticleQueryHandler
    /**
     * Weak reference to the latest task; it is null before any query and after cancelQuery.
     */
    private var queryRef: WeakReference<ArticleQueryTask>? = null

    /**
     * False when no query was started, when it was cancelled, or when the task was collected.
     * Otherwise it returns the task's own needTryLocal answer.
     */
    val isNeedTryLocal: Boolean
        get() {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 17245, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType)) {
                return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 17245, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType) as Boolean
            }
            var tryLocal = false
            if (queryRef != null) {
                val task = queryRef!!.get()
                if (task != null) {
                    tryLocal = task.needTryLocal()
                }
            }
            return tryLocal
        }

    init {
        this.context = context
        this.handler = ArticleQueryHandler(listener)
    }

    /**
     * Starts a new query and makes it the only tracked one.
     */
    fun startQuery(queryWhat: Int, categoryName: String, localOnly: Boolean, pullActionType: Long, localTime: Long, hotsoonGroupId: Int, requestRecommendVideoGroup: Boolean, redirectFromVideoTab: Boolean, startTabName: String?, fromTabName: String?, city: String?, ctrlFlags: EnumSet<ArticleQueryObj.CtrlFlag>?, loadedRecommendVideoGroupCount: Int, newRecommendVideoScrollTime: Long, needRefreshTopActiveBar: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(queryWhat, categoryName, (if (localOnly) 1 else 0).toByte(), pullActionType, localTime, hotsoonGroupId, (if (requestRecommendVideoGroup) 1 else 0).toByte(), (if (redirectFromVideoTab) 1 else 0).toByte(), startTabName, fromTabName, city, ctrlFlags, loadedRecommendVideoGroupCount, newRecommendVideoScrollTime, (if (needRefreshTopActiveBar) 1 else 0).toByte()), this, patchRedirect, false, 17244, arrayOf<Class<*>>(Integer.TYPE, String::class.java, java.lang.Boolean.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, String::class.java, String::class.java, String::class.java, EnumSet::class.java, Integer.TYPE, java.lang.Long.TYPE, java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(queryWhat, categoryName, (if (localOnly) 1 else 0).toByte(), pullActionType, localTime, hotsoonGroupId, (if (requestRecommendVideoGroup) 1 else 0).toByte(), (if (redirectFromVideoTab) 1 else 0).toByte(), startTabName, fromTabName, city, ctrlFlags, loadedRecommendVideoGroupCount, newRecommendVideoScrollTime, (if (needRefreshTopActiveBar) 1 else 0).toByte()), this, patchRedirect, false, 17244, arrayOf<Class<*>>(Integer.TYPE, String::class.java, java.lang.Boolean.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, String::class.java, String::class.java, String::class.java, EnumSet::class.java, Integer.TYPE, java.lang.Long.TYPE, java.lang.Boolean.TYPE), Void.TYPE)
        } else {
            // The two literal false arguments are the same for every query from this controller.
            val queryObj = ArticleQueryObj(queryWhat, categoryName, localOnly, pullActionType, localTime, hotsoonGroupId, requestRecommendVideoGroup, false, false, startTabName, fromTabName, city, ctrlFlags, loadedRecommendVideoGroupCount, newRecommendVideoScrollTime)
            // needRefreshTopActiveBar is not a constructor argument, so it is set on the object
            // afterwards as refreshMode.
            queryObj.refreshMode = needRefreshTopActiveBar
            MonitorReporter.reportEvent("hotsoon_video_querydata", 0, JSONObject())
            // The cast requires ArticleQueryHandler to be a Handler; otherwise it throws
            // ClassCastException here, before any task starts.
            val task = ArticleQueryTask(context, handler as Handler, queryObj)
            task.start()
            // Cancelling after starting works because queryRef still points at the old task.
            // cancelQuery cancels and clears it, and then the new task is stored. Storing first
            // would make cancelQuery cancel the new task.
            cancelQuery()
            queryRef = WeakReference(task)
        }
    }

    /**
     * Cancels the tracked task if it is still reachable and forgets it; with nothing tracked, it
     * only leaves queryRef null.
     */
    fun cancelQuery() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 17246, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 17246, arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            if (queryRef != null) {
                val task = queryRef!!.get()
                task?.cancel()
            }
            queryRef = null
        }
    }

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
