/*
 * Exposes the detail screen as an ImpressionItem: the key comes from the host presenter's current
 * group id, while the position and extra data are fixed values.
 */
package com.ss.android.ugc.detail.detail.ui.v2.presenter

import com.bytedance.article.common.impression.ImpressionItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class DetailImpressionItem internal constructor(private val host: TikTokDetailPresenter) : ImpressionItem {
    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }

    override fun getPosition(): Int {
        return 25
    }

    override fun getKey(): String {
        // When redirect holds a Robust patch for this method, the patch's result is returned
        // instead; otherwise the current group id is converted to text.
        if (PatchProxy.isSupport(arrayOfNulls(0), this, redirect, false, 21411, arrayOf<Class<*>>(), String::class.java)) return PatchProxy.accessDispatch(arrayOfNulls(0), this, redirect, false, 21411, arrayOf<Class<*>>(), String::class.java) as String
        else return host.detailParams.currentGroupId.toString()
    }

    override fun getExtra(): JSONObject? {
        return null
    }
}
