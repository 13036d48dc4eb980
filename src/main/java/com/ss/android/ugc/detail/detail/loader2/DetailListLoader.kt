/*
 * Creates the request service once per loader and sends list requests built from the paging fields
 * of a DetailState. The callback writes the next cursors back into that same state, so the next
 * loadList continues from there.
 */
package com.ss.android.ugc.detail.detail.loader2

import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.ugc.detail.analytics.LoadMoreDispatcher
import com.ss.android.ugc.detail.detail.api.DetailRequestApi
import com.ss.android.ugc.detail.detail.ui.DetailState

/**
 * list 列表加载
 */
class DetailListLoader(internal val loadmoreHelper: LoadMoreDispatcher) {

    private val api: DetailRequestApi

    init {
        api = RetrofitUtils.createService("http://api.example", DetailRequestApi::class.java) as DetailRequestApi
    }

    fun loadList(detailParams: DetailState) {
        api.requestList(detailParams.forumId, detailParams.sortType, detailParams.cursor, detailParams.topCursor, detailParams.seq).enqueue(DetailListCallback(this, detailParams))
    }
}
