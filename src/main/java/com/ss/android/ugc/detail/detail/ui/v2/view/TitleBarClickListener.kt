/*
 * Forwards taps on the title bar's close button to the title bar's callback.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TitleBarClickListener internal constructor(private val titleBar: TikTokTitleBar) : View.OnClickListener {
    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View?) {
        val patchRedirect: ChangeQuickRedirect? = redirect
        if (PatchProxy.isSupport(arrayOf<Any?>(v), this, patchRedirect, false, 21680, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(v), this, patchRedirect, false, 21680, arrayOf<Class<*>>(View::class.java), Void.TYPE)
            return
        }
        // Both private members are read through the companion accessors; with no callback set the
        // tap is ignored, and otherwise onBack receives the close button, which may be null.
        TikTokTitleBar.callbackOf(titleBar)?.onBack(TikTokTitleBar.closeButtonOf(titleBar))
    }
}
