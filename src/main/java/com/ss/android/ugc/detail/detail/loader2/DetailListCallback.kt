/*
 * Handles the list request result. A successful response whose message is "success" stores the
 * returned sort type, seq and cursors into the shared DetailState and hands the video list to the
 * loader's dispatcher. Every other outcome, including failure, dispatches a null list with hasMore
 * true.
 */
package com.ss.android.ugc.detail.detail.loader2

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.Response
import com.ss.android.ugc.detail.detail.api.DetailListResponse
import com.ss.android.ugc.detail.detail.ui.DetailState

class DetailListCallback(internal val loader: DetailListLoader, internal var detailParams: DetailState) : Callback<DetailListResponse> {


    override fun onResponse(call: Call<DetailListResponse>?, response: Response<DetailListResponse>?) {
        if (response != null) {
            if (response.isSuccessful()) {
                val body = response.body()
                if ("success" == body.message) {
                    // Any nonzero value counts as more pages, so 2 also gives true.
                    val hasMore = if (body.data.hasMore == 0) false else true
                    val dataList = body.data.videoList
                    detailParams.sortType = body.data.sortType
                    detailParams.seq = body.data.seq
                    if (dataList != null && dataList.isNotEmpty()) {
                        // Cursors come only from the first item. A null or empty list keeps the
                        // previous cursors for the next request.
                        detailParams.cursor = dataList.first().cursor
                        detailParams.topCursor = dataList.first().topCursor
                    }
                    loader.loadmoreHelper.dispatchVideoList(dataList, hasMore)
                    return
                }
            }
        }
        loader.loadmoreHelper.dispatchVideoList(null, true)
    }

    override fun onFailure(call: Call<DetailListResponse>?, throwable: Throwable?) {
        loader.loadmoreHelper.dispatchVideoList(null, true)
    }


}
