/*
 * Binds one short-video card: it looks up the cover, title, play and like counts, play icon and
 * bottom shadow once, then fills them from the entity each time bind runs. resizeCover derives the
 * card size from the screen width and stores it in the inherited cardWidth and cardHeight.
 * bindCoverImage then reads those sizes to pick a decode size, so the cover has to be resized
 * before it is bound. bindContent only reapplies sizes, colors and the play icon, without reading
 * any data. Every method first offers its call to a registered hot patch and runs its own body
 * only when no patch takes it.
 */
package com.ss.android.lite.huoshan.feed.holder

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.article.common.impression.ImpressionRelativeLayout
import com.bytedance.common.utility.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem
import com.ss.android.image.AsyncImageView
import com.ss.android.lite.huoshan.R
import com.ss.android.lite.huoshan.feed.FeedAdapter
import com.ss.android.ugc.detail.analytics.ImageHelper

class HuoshanVideoViewHolder(itemView: View, viewType: Int) : BaseHuoshanHolder(itemView, viewType) {

    val impressionLayout: ImpressionRelativeLayout
    private val coverImage: AsyncImageView
    private val mTvTitle: TextView
    private val playCountView: TextView
    private val diggCountView: TextView
    private val playIcon: ImageView
    private val shadowView: ImageView

    init {
        impressionLayout = itemView.findViewById<View>(R.id.impression_layout) as ImpressionRelativeLayout
        coverImage = itemView.findViewById<View>(R.id.cover_image) as AsyncImageView
        mTvTitle = itemView.findViewById<View>(R.id.video_title) as TextView
        playCountView = itemView.findViewById<View>(R.id.play_count) as TextView
        diggCountView = itemView.findViewById<View>(R.id.digg_count) as TextView
        playIcon = itemView.findViewById<View>(R.id.play_icon) as ImageView
        shadowView = itemView.findViewById<View>(R.id.bottom_shadow) as ImageView
        // Clicks anywhere on the card root go to the inherited cellClickListener.
        impressionLayout.setOnClickListener(cellClickListener)
        // Fake bold is set once on the title's paint and never reset, so every later bind keeps
        // it.
        val paint = mTvTitle.paint
        paint.isFakeBoldText = true
    }

    /**
     * Loads the cover only when the url differs from the one recorded in the view's tag, so
     * rebinding the same item does not reload the image. A null view returns at once.
     */
    private fun bindCoverImage(iv: AsyncImageView?, imageUrl: UGCVideoEntity.ImageUrl) {
        if (PatchProxy.isSupport(arrayOf<Any?>(iv, imageUrl), this, patchRedirect22, false, 17039, arrayOf<Class<*>>(AsyncImageView::class.java, UGCVideoEntity.ImageUrl::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(iv, imageUrl), this, patchRedirect22, false, 17039, arrayOf<Class<*>>(AsyncImageView::class.java, UGCVideoEntity.ImageUrl::class.java), Void.TYPE)
        } else {
            if (iv == null) {
                return
            }
            // A null tag, a tag that is not a String, or a different String all mean the shown
            // image is not this url. For example, tag "a.jpg" with url "a.jpg" skips the load.
            if (iv.tag == null || !(iv.tag == null || iv.tag is String) || iv.tag != imageUrl.url) {
                if (cardHeight != -1 && cardWidth != -1) {
                    // Density is truncated to Int: 2.75 becomes 2 and keeps the full card size,
                    // while 3.0 becomes 3 and uses the divisor from settings.
                    val density = context.resources.displayMetrics.density.toInt()
                    val controlScale: Int
                    if (density <= 2) {
                        controlScale = 1
                    } else {
                        val appData = AppData.inst()
                        val appSettings = appData.appSettings
                        val densityControl = appSettings.getShortVideoDensityControl()
                        // A setting of zero or less falls back to 1, so the divisor is never zero.
                        // For example, a 711x964 card with a setting of 2 decodes at 355x482.
                        controlScale = if (densityControl > 0) densityControl else 1
                    }
                    ImageHelper.setImageUrl(iv, imageUrl.url, cardWidth / controlScale, cardHeight / controlScale)
                } else {
                    coverImage.setUrl(imageUrl.url)
                }
                // The url is recorded only after a load request, and that is what lets the check
                // above skip repeats.
                iv.tag = imageUrl.url
            }

        }
    }

    /**
     * Resolves a color resource id through ContextCompat, using the holder's context.
     */
    fun getColor2(id: Int): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(id), this, patchRedirect22, false, 17042, arrayOf<Class<*>>(Integer.TYPE), Int::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(id), this, patchRedirect22, false, 17042, arrayOf<Class<*>>(Integer.TYPE), Int::class.javaPrimitiveType) as Int
        }
        return ContextCompat.getColor(context, id)
    }

    /**
     * Reapplies sizes, text colors and the play icon without reading the entity, so it can run
     * apart from bind.
     */
    override fun bindContent() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect22, false, 17041, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect22, false, 17041, arrayOfNulls<Class<*>>(0), Void.TYPE)
        } else {
            resizeCover(coverImage)
            mTvTitle.setTextColor(getColor2(R.color.video_cell_text))
            playCountView.setTextColor(getColor2(R.color.video_cell_text))
            diggCountView.setTextColor(getColor2(R.color.video_cell_text))
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_video_play)
            playIcon.setImageDrawable(drawable)
        }
    }

    fun resizeCover(iv: View?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(iv), this, patchRedirect22, false, 17040, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(iv), this, patchRedirect22, false, 17040, arrayOf<Class<*>>(View::class.java), Void.TYPE)
        } else {
            // A null view skips the card sizing and leaves the stored sizes as they were, but the
            // shadow below is still laid out with the stored width.
            if (iv != null) {
                // scale the design card size to the screen width
                cardWidth = (ViewUtils.getScreenWidth(context) * (DesignSizes.height / DesignSizes.width.toFloat())).toInt()
                // Height is width times 335/247. For example, a 1080 px screen gives width
                // int(1080*247/375)=711 and height int(711*335/247)=964.
                cardHeight = (DesignSizes.maxWidth / DesignSizes.height.toFloat() * cardWidth).toInt()
                ViewUtils.updateLayout(iv, cardWidth, cardHeight)
            }

            // The shadow spans the card width at a fixed height of 68 dp, which is 204 px at
            // density 3.
            ViewUtils.updateLayout(shadowView, cardWidth, ViewUtils.dip2Px(context, DesignSizes.bottomHeight.toFloat()).toInt())
            shadowView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_video_shadow))
        }
    }

    /**
     * Runs the base bind first, then fills the card only when videoEntity, read after that call,
     * and its raw_data are non-null. Otherwise the views keep what they showed before.
     */
    override fun bind(entity: UGCVideoEntity?, viewHolder: HuoshanHorizontalViewHolder?, videoFeedItem: HuoshanVideoFeedItem?, batchId: Int, cellPosition: Int, pagePositoin: Int, onItemClickListener: FeedAdapter.OnItemClickListener?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(entity, viewHolder, videoFeedItem, batchId, cellPosition, pagePositoin, onItemClickListener), this, patchRedirect22, false, 17038, arrayOf<Class<*>>(UGCVideoEntity::class.java, HuoshanHorizontalViewHolder::class.java, HuoshanVideoFeedItem::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, FeedAdapter.OnItemClickListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(entity, viewHolder, videoFeedItem, batchId, cellPosition, pagePositoin, onItemClickListener), this, patchRedirect22, false, 17038, arrayOf<Class<*>>(UGCVideoEntity::class.java, HuoshanHorizontalViewHolder::class.java, HuoshanVideoFeedItem::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, FeedAdapter.OnItemClickListener::class.java), Void.TYPE)
        } else {
            super.bind(entity, viewHolder, videoFeedItem, batchId, cellPosition, pagePositoin, onItemClickListener)
            if (videoEntity != null) {
                if (videoEntity?.raw_data != null) {
                    // Sizing runs before the cover load because bindCoverImage picks its decode
                    // size from cardWidth and cardHeight.
                    resizeCover(coverImage)
                    val dataEntity = videoEntity!!.raw_data
                    val imageUrls = dataEntity.thumb_image_list
                    // Only the first thumbnail is used; a null or empty list leaves the cover
                    // untouched.
                    if (imageUrls != null && !imageUrls.isEmpty()) {
                        bindCoverImage(coverImage, imageUrls.first())
                    }
                    // A null or empty title hides the view with GONE, so the layout collapses its
                    // space.
                    if (!TextUtils.isEmpty(dataEntity.title)) {
                        mTvTitle.visibility = View.VISIBLE
                        mTvTitle.text = dataEntity.title
                    } else {
                        mTvTitle.visibility = View.GONE
                    }
                    // Counts are formatted by ViewUtils.getDisplayCount and then followed by the
                    // play and like suffixes.
                    playCountView.text = (ViewUtils.getDisplayCount(dataEntity.action.play_count).toString() + "次播放")
                    diggCountView.text = (ViewUtils.getDisplayCount(dataEntity.action.digg_count).toString() + "赞")
                }
            }
        }
    }

    /**
     * Exposes the cover image to callers that hold the base holder type.
     */
    override fun getCoverView(): ImageView {
        return coverImage
    }

    /**
     * Holds the design dimensions read by resizeCover, plus the patch hooks for the holder methods
     * and for these getters.
     */
    companion object DesignSizes {
        @JvmField
        var patchRedirect22: ChangeQuickRedirect? = null

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        private var designWidth = 375
        private var designHeight = 247
        private var designMaxWidth = 335
        private var designBottomHeight = 68

        /**
         * Each getter returns its design value unless a patch answers. width and height set the
         * width ratio, maxWidth sets the height ratio, and bottomHeight is the shadow height in
         * dp.
         */
        private val width: Int
            get() = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 17043, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 17043, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType) as Int
            } else designWidth

        private val height: Int
            get() = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 17044, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 17044, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType) as Int
            } else designHeight

        private val maxWidth: Int
            get() = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 17045, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 17045, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType) as Int
            } else designMaxWidth

        private val bottomHeight: Int
            get() = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 17046, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 17046, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType) as Int
            } else designBottomHeight
    }
}
