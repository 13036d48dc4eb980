/*
 * Keeps only a reference to NewReportActivity and no state of its own. The PatchProxy check is
 * written as if/else rather than an early return, so exactly one of the patch or doSubmit runs per
 * click.
 */
package com.ss.android.article.base.feature.user.social

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Forwards a click to NewReportActivity.doSubmit unless a hot patch takes over the call.
 */
internal class ReportClickListener(private val activity: NewReportActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PatchProxy.isSupport(arrayOf<Any>(v), this, changeQuickRedirect, false, 11777, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(v), this, changeQuickRedirect, false, 11777, arrayOf<Class<*>>(View::class.java), Void.TYPE)
        } else {
            activity.doSubmit()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
