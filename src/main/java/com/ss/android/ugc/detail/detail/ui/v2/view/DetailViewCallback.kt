/*
 * Declares what the detail screen's view layer must offer its MVP presenter: access to the hosting
 * activity and list presenter, plus callbacks for showing counters and metadata, clearing, id
 * changes, removal, and load or refresh failures.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view

import android.support.v4.app.FragmentActivity
import com.bytedance.frameworks.base.mvp.MvpView
import com.ss.android.ugc.detail.detail.model.DetailItem
import com.ss.android.ugc.detail.detail.model.VideoCounters
import com.ss.android.ugc.detail.detail.ui.v2.DetailListPresenter

interface DetailViewCallback : MvpView {
    fun getActivity(): FragmentActivity?
    fun getDetailActivity(): TikTokDetailActivity?
    fun getDetailController(): DetailListPresenter?
    fun showDetailModel(itemCounters: VideoCounters)
    fun showDetailMeta(detailItem: DetailItem)
    fun clearDetail()
    fun onVideoIdChanged(itemId: Long)
    fun showLoadError(e: Exception)
    fun onVideoRemoved(itemId: Long)
    fun showRefreshError(e: Exception)
}
