/*
 * Handles a tap on a reason row that opens a detail screen. It records the reason id as the
 * activity's actionMode, hides the edit field inside the previously stored extraView, makes the
 * tapped row the new extraView and clears the radio group. It then starts
 * ReportOtherReasonActivity. The body runs only when PatchProxy does not take the call.
 */
package com.ss.android.article.base.feature.user.social

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.AppResources
import com.ss.android.newmedia.activity.model.ActivityCard

internal class OtherReasonClickListener
/**
 * Init
 *
 * @param reasonItem 当前被点击的reason
 * @param itemView 当前被点击的子View
 */
(private val activity: NewReportActivity, private val reasonItem: ActivityCard, private val itemView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PatchProxy.isSupport(arrayOf<Any>(v), this, changeQuickRedirect, false, 11778, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(v), this, changeQuickRedirect, false, 11778, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        activity.actionMode = reasonItem.id
        val extraView = activity.extraView
        if (extraView != null) {
            val et = extraView.findViewById<View>(AppResources.Id.other_reason_edit)
            et?.visibility = View.GONE
        }
        activity.extraView = itemView
        (activity.getView(AppResources.Id.report_reason_rg) as RadioGroup).clearCheck()
        // The URL field is shown only when the reason id equals NewReportActivity.defaultLimit.
        // The receiving screen reads the title and detail with a non-null assertion, so neither
        // may be null here.
        val r = Intent(activity as Context,
                ReportOtherReasonActivity::class.java)
                .putExtra(ReportOtherReasonActivity.showUrlItemKey,
                        reasonItem.id == NewReportActivity.defaultLimit)
                .putExtra(ReportOtherReasonActivity.oldArticleUrlKey,
                        activity.eventTitle)
                .putExtra(ReportOtherReasonActivity.otherReasonTextKey, activity.eventDetail)
        activity.startActivity(r)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
