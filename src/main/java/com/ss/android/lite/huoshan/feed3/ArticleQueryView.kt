/*
 * Declares the MVP view callbacks for refresh start, query results, loaded results with network
 * state, and enablement.
 */
package com.ss.android.lite.huoshan.feed3

import com.bytedance.frameworks.base.mvp.MvpView
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj

interface ArticleQueryView : MvpView {

    fun onRefreshStart()

    fun onQueryResult(queryObj: ArticleQueryObj)

    fun onQueryResultLoaded(hasNetwork: Boolean, queryObj: ArticleQueryObj)

    fun isEnabled(): Boolean
}
