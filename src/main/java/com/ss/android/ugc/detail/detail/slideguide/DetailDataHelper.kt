/*
 * Shared helper that turns JSON into detail models. It parses cover info, copies like, follow,
 * digg-count and repin values from the last source JSON onto the current detail item, and converts
 * video JSON strings into media items. Those items are stored both in DetailState and in
 * DetailCache.
 */
package com.ss.android.ugc.detail.detail.slideguide

import com.bytedance.article.dexparty.adapter.JsonParser
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.cache.DetailCache
import com.ss.android.ugc.detail.cache.model.ItemList
import com.ss.android.ugc.detail.cache.model.MediaItem
import com.ss.android.ugc.detail.detail.model.DetailItem
import com.ss.android.ugc.detail.detail.model.TTCoverInfo
import com.ss.android.ugc.detail.detail.ui.DetailState
import org.json.JSONException
import org.json.JSONObject

class DetailDataHelper {
    companion object {
        private val TAG = DetailDataHelper::class.java.name

        val singleton: DetailDataHelper
            get() = SingletonHolder.getInstance()
    }

    /**
     * The holder creates the instance on first access, and singleton always returns that same
     * object.
     */
    private object SingletonHolder {
        private val instance = DetailDataHelper()
        fun getInstance(): DetailDataHelper{
            return instance
        }
    }


    /**
     * Delegates to the shared JsonParser and adds no error handling of its own.
     */
    fun parseCoverInfo(imageJsonStr: String): TTCoverInfo {
        return JsonParser.getInstance().fromJson(imageJsonStr, TTCoverInfo::class.java)
    }



    /**
     * Reads DetailHelper.getLastSource() and copies only the keys that are present onto
     * detailParams.detailData. An empty source or a type other than 3 does nothing, and malformed
     * JSON is only logged.
     */
    fun applyMutableFields(type: Long, detailParams: DetailState) {
        val extra = DetailHelper.getLastSource()
        if (!StringUtils.isEmpty(extra) && type == 3L) {
            try {
                val jsonObject = JSONObject(extra)
                if (jsonObject.has("user_digg")) {
                    val user_digg = jsonObject.optInt("user_digg")
                    val mCurrentDetail = detailParams.detailData
                    mCurrentDetail?.userDigg = user_digg
                }
                if (jsonObject.has("is_following")) {
                    val following = jsonObject.optInt("is_following")
                    val mCurrentDetail = detailParams.detailData
                    mCurrentDetail?.following = following
                }
                if (jsonObject.has("digg_count") && detailParams.detailData?.stats != null) {
                    val diggCount = jsonObject.optInt("digg_count")
                    val mData = detailParams.detailData
                    val actionStats = mData?.stats

                    // 新值比本地值少超过1时保留本地值
                    if (actionStats != null) {
                        // Example: local 10 and incoming 8 gives -2, so 10 is kept. Incoming 9
                        // gives -1, so 9 is taken. Any increase is always taken.
                        actionStats.diggCount = if (diggCount - actionStats!!.diggCount < -1) actionStats!!.diggCount else diggCount
                    }
                }
                if (jsonObject.has("user_repin") && detailParams.detailData != null) {
                    val user_repin = jsonObject.optInt("user_repin")
                    detailParams.detailData?.userRepin = user_repin.toLong()
                }
            } catch (e: JSONException) {
                Logger.debug(TAG, "parse mutable field error")
            }

        }
    }

    /**
     * Each string is parsed as a UGCVideoEntity, and entries without raw_data are skipped. The
     * rest become type-3 MediaItems. The same list is set on detailParams and cached under
     * maxCount in both DetailCache stores.
     */
    fun loadVideoList(ttVideos: ArrayList<String>, detailParams: DetailState) {
        val items = ItemList()
        val mCellList = ArrayList<MediaItem>()
        for (json in ttVideos) {
            val ugcVideoEntity = JsonParser.getInstance().fromJson(json, UGCVideoEntity::class.java)
            if (ugcVideoEntity.raw_data != null) {
                val detailItem = DetailItem()
                detailItem.updateFromEntity(DetailHelper.isEnabled(), ugcVideoEntity)
                val item = MediaItem()
                item.type = 3
                item.data = detailItem
                mCellList.add(item)
            }
        }
        items.items = mCellList
        detailParams.cellList = mCellList
        DetailCache.getInstance().addItemList(detailParams.maxCount, items, true)
        DetailCache.getInstance().putMediaList(detailParams.maxCount, items.items, true)
    }
}
