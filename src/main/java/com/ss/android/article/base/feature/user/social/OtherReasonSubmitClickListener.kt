/*
 * Routes a tap on the detail screen's submit button to
 * ReportOtherReasonActivity.sendResultAndFinish, which posts the typed URL and detail and closes
 * the screen; a present PatchProxy patch replaces that call.
 */
package com.ss.android.article.base.feature.user.social

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class OtherReasonSubmitClickListener(private val activity: ReportOtherReasonActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PatchProxy.isSupport(arrayOf<Any>(v), this, changeQuickRedirect, false, 11816, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(v), this, changeQuickRedirect, false, 11816, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        activity.sendResultAndFinish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
