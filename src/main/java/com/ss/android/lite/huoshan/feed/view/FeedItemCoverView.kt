/*
 * Abstract linear-layout view for one short-video feed cover, holding the video entity, its
 * position, cover size, image and name views, and three event listeners. Subclasses supply a
 * layout id, and initImpression registers the three listeners with AnalyticsLogger, each under one
 * short-video event type from BaseAppData.
 */
package com.ss.android.lite.huoshan.feed.view

import android.widget.ImageView
import android.widget.TextView
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity
import com.ss.android.common.event.AnalyticsLogger
import com.ss.android.common.event.EventListener
import com.ss.android.image.AsyncImageView
import com.ss.android.newmedia.BaseAppData

abstract class FeedItemCoverView protected constructor() : ImpressionLinearLayout(null) {

    var mHuoshanVideo: UGCVideoEntity? = null
    var mPosition: Int = 0
    private var mImageType: Int = 0
    private var coverImage: AsyncImageView? = null
    var mShadowView: ImageView? = null
    var mNameTv: TextView? = null
    var mCoverWidth: Int = 0
    var mCoverHeight: Int = 0
    private var mBqTracker: EventListener? = null
    private var mBmTracker: EventListener? = null
    private var mBoTracker: EventListener? = null

    val imageView: ImageView?
        get() = coverImage

    /**
     * Maps mImageType to a count: 3 gives 3, 4 gives 4, and any other value, including the default
     * 0, gives 2.
     */
    private val imageCount: Int
        get() {
            var result = 2
            when (this.mImageType) {
                3 -> result = 3
                4 -> result = 4
            }
            return result
        }

    internal abstract fun getTikTokLayoutId(): Int

    fun initImpression() {

        // When PatchProxy reports a patch for this method, the call is dispatched to it and the
        // registrations below are skipped.
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 17057, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 17057, arrayOfNulls<Class<*>>(0), Void.TYPE)
            return
        }


        // Each listener goes under its own event type: scroll to mBoTracker, sync data to
        // mBqTracker, exit to mBmTracker.
        AnalyticsLogger.register(BaseAppData.shortVideoDoScrollType, mBoTracker)
        AnalyticsLogger.register(BaseAppData.shortVideoSyncDataType, mBqTracker)
        AnalyticsLogger.register(BaseAppData.shortVideoExitType, mBmTracker)


    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val TAG = FeedItemCoverView::class.java!!.getSimpleName()
    }
}
