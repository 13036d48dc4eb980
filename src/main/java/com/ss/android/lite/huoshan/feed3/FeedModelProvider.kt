/*
 * Supplies feed cells: a model, the current one if any, and whether it is empty.
 */
package com.ss.android.lite.huoshan.feed3

import com.ss.android.article.base.feature.model.CellRef

interface FeedModelProvider {

    fun getModel(): CellRef

    fun getCurrentModel(): CellRef?

    fun isEmpty(): Boolean
}
