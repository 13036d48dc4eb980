/*
 * Reacts to a radio-button reason being checked: it makes that reason the activity's actionMode,
 * enables the submit button, keeps the button's label as pendingText and hides the edit field of
 * any row stored as extraView. An unchecked event changes nothing.
 */
package com.ss.android.article.base.feature.user.social

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.AppResources
import com.ss.android.newmedia.activity.model.ActivityCard

internal class ReasonCheckedListener
/**
 * Init
 *
 * @param reasonItem 当前被点击的reason
 */
(private val activity: NewReportActivity, private val reasonItem: ActivityCard) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The flag goes into the PatchProxy argument array as a Byte, 1 for checked and 0
        // otherwise.
        val checkedArg = (if (isChecked) 1 else 0).toByte()
        if (PatchProxy.isSupport(arrayOf<Any>(buttonView, checkedArg), this, changeQuickRedirect, false, 11780, arrayOf<Class<*>>(CompoundButton::class.java, Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(buttonView, checkedArg), this, changeQuickRedirect, false, 11780, arrayOf<Class<*>>(CompoundButton::class.java, Boolean::class.java), Void.TYPE)
            return
        }
        if (isChecked) {
            activity.actionMode = reasonItem.id
            // The cast allows null, but the next line asserts non-null, so a layout without
            // btn_submit throws here.
            val btn = activity.getView(AppResources.Id.btn_submit) as Button?
            btn!!.isEnabled = true
            activity.pendingText = buttonView.text.toString()
            // extraView itself stays set; only its edit field is hidden.
            val extraView = activity.extraView
            if (extraView != null) {
                val et = extraView.findViewById<View>(AppResources.Id.other_reason_edit)
                if (et != null) {
                    et.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
