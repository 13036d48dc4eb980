/*
 * Supplies the feed's pending impressions to the shared ImpressionHelper by reading them from the
 * presenter's ImpressionCache. The presenter creates one instance during construction and
 * registers it in onRestoreState.
 */
package com.ss.android.lite.huoshan.feed3

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.impression.ImpressionHelper
import com.ss.android.model.ItemFilter

class FeedCacheCallback(
        private val presenter: HuoshanFeedPresenter
) : ImpressionHelper.ImpressionPackProvider {
    /**
     * Both refresh cases return the same packed list. The result is null while the presenter's
     * cacheHelper is still null, that is, before onRestoreState has run.
     */
    override fun packImpressions(listType: Long, fromPullRefresh: Boolean): List<ItemFilter>? {
        // The Boolean is put in the argument array as a Byte of 1 or 0, while its declared type
        // stays Boolean.TYPE.
        if (PatchProxy.isSupport(arrayOf<Any?>(listType, (if (fromPullRefresh) 1 else 0).toByte()), this, patchRedirect, false, 17241, arrayOf(java.lang.Long.TYPE, java.lang.Boolean.TYPE), List::class.java)) {
            return com.meituan.robust.PatchProxy.accessDispatch(arrayOf<Any?>(listType, (if (fromPullRefresh) 1 else 0).toByte()), this, patchRedirect, false, 17241, arrayOf(java.lang.Long.TYPE, java.lang.Boolean.TYPE), List::class.java) as List<ItemFilter>?
        } else if (fromPullRefresh) {
            return presenter.cacheHelper?.packImpressions()
        } else {
            return presenter.cacheHelper?.packImpressions()
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
