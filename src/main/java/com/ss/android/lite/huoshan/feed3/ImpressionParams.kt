/*
 * Supplies impression data for a HuoshanFeedPresenter: a fixed position, a key and JSON extras.
 * The key and extras come from the presenter's refer type, concern id and category name, which are
 * read again on every call.
 */
package com.ss.android.lite.huoshan.feed3

import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.common.utility.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.utils.JsonParamsBuilder
import org.json.JSONObject

class ImpressionParams(private val owner: HuoshanFeedPresenter) : ImpressionItem {

    override fun getPosition(): Int {
        // The position is a constant, so every impression from this item reports the same value.
        return 25
    }

    override fun getKey(): String {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 17242, arrayOfNulls<Class<*>>(0), String::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 17242, arrayOfNulls<Class<*>>(0), String::class.java) as String
        }
        // Refer type 1 keys by category name; any other type keys by the concern id as text.
        return if (owner.getReferType(owner) == 1) owner.eventParams.mCategoryName else owner.getConcernId(owner).toString()
    }

    override fun getExtra(): JSONObject {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 17243, arrayOfNulls<Class<*>>(0), JSONObject::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 17243, arrayOfNulls<Class<*>>(0), JSONObject::class.java) as JSONObject
        } else {
            val builder = JsonParamsBuilder()
            builder.put("refer", owner.getReferType(owner))
            // For example, refer 1 with concern id 42 gives {"refer":1,"concern_id":"42"}, and an
            // id of 0 or less omits concern_id. Refer 2 with category "video" gives
            // {"refer":2,"category_id":"video"}.
            if (owner.getReferType(owner) == 1) {
                if (owner.getConcernId(owner) > 0L) {
                    builder.put("concern_id", owner.getConcernId(owner).toString())
                }
            } else if (!StringUtils.isEmpty(owner.eventParams.mCategoryName)) {
                builder.put("category_id", owner.eventParams.mCategoryName)
            }
            return builder.getJson()
        }
    }

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
