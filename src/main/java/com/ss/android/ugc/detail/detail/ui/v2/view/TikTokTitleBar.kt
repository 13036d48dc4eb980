/*
 * Title bar for the short video detail screen, extending ShortVideoTitleBar with its own layouts,
 * a hidden view, a close button and a music marquee. Those views are bound only after the base
 * class inflates the top-type area, and they are null before that. Taps on the close button reach
 * the base callback through TitleBarClickListener and the companion accessors. Apart from the
 * layout getters and the accessors, each method defers to a Robust patch in redirect when one is
 * registered.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bytedance.common.utility.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.ugc.detail.res.IdRes2
import com.ss.android.ugc.detail.res.LayoutRes2
import com.ss.android.ugc.detail.detail.ui.ShortVideoTitleBar
import com.ss.android.ugc.detail.detail.widget.MarqueeView

class TikTokTitleBar : ShortVideoTitleBar {
    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        // Accessors used by TitleBarClickListener to reach the callback and the close button.
        @JvmStatic
        fun callbackOf(bar: TikTokTitleBar): ShortVideoTitleBar.TitleBarCallback? {
            return bar.callback
        }

        @JvmStatic
        fun closeButtonOf(bar: TikTokTitleBar): ImageView? {
            return bar.closeButton2
        }
    }

    /**
     * These child views are found in bindViews, and each stays null if the inflated layout lacks
     * its id.
     */
    private var hiddenView: View? = null
    private var closeButton2: ImageView? = null
    private var marqueeView: MarqueeView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Looks up the child views, starts the hidden view as gone and wires the close button's click
     * to TitleBarClickListener.
     */
    private fun bindViews() {
        val patchRedirect: ChangeQuickRedirect? = redirect
        // If redirect holds a patch for this method, the patched code runs instead and binding is
        // skipped.
        if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, false, 21676, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patchRedirect, false, 21676, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        hiddenView = findViewById(IdRes2.hidden_view)
        closeButton2 = findViewById<ImageView>(IdRes2.close_button)
        marqueeView = findViewById<MarqueeView>(IdRes2.music_marquee)
        if (hiddenView != null) {
            hiddenView!!.visibility = View.GONE
        }
        closeButton2?.setOnClickListener(TitleBarClickListener(this))
    }

    override fun hideVideoTopType() {
        val patchRedirect: ChangeQuickRedirect? = redirect
        if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, false, 21669, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patchRedirect, false, 21669, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.hideVideoTopType()
        // After the base class hides the top-type view, the hidden view is also set to View.GONE
        // (8).
        ViewUtils.setViewVisibility(hiddenView, 8)
    }

    override fun hideVideoTopTypeForState(playState: Int) {
        val patchRedirect: ChangeQuickRedirect? = redirect
        if (PatchProxy.isSupport(arrayOf<Any>(Integer.valueOf(playState)), this, patchRedirect, false, 21670, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(Integer.valueOf(playState)), this, patchRedirect, false, 21670, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE)
            return
        }
        // There are three cases by play state: 21 hides both views through hideVideoTopType, 19
        // hides the top-type view and shows the hidden view (0 is View.VISIBLE), and any other
        // value sets both to gone here without calling hideVideoTopType.
        if (playState == 21) {
            hideVideoTopType()
        } else if (playState == 19) {
            ViewUtils.setViewVisibility(getVideoTopType() as View, 8)
            ViewUtils.setViewVisibility(hiddenView, 0)
        } else {
            ViewUtils.setViewVisibility(getVideoTopType() as View, 8)
            ViewUtils.setViewVisibility(hiddenView, 8)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.tiktok_title_bar
    }

    override fun inflateVideoTopType() {
        val patchRedirect: ChangeQuickRedirect? = redirect
        if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, false, 21675, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patchRedirect, false, 21675, arrayOf<Class<*>>(), Void.TYPE)
        } else {
            // bindViews runs after the base class inflation so its lookups see the inflated views;
            // when a patch is registered, both steps are skipped.
            super.inflateVideoTopType()
            bindViews()
        }
    }

    fun setMusicName(text: String) {
        val patchRedirect: ChangeQuickRedirect? = redirect
        if (PatchProxy.isSupport(arrayOf<Any>(text), this, patchRedirect, false, 21674, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(text), this, patchRedirect, false, 21674, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            return
        }
        marqueeView?.setText(text)
    }

    override fun getTitleLayoutId(): Int {
        return LayoutRes2.tiktok_title_bar_title
    }

    fun setFakeBoldText(fakeBoldText: Boolean) {
        val patchRedirect: ChangeQuickRedirect? = redirect
        // The flag is packed as a Byte of 1 or 0 for the patch arguments, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(arrayOf<Any>(java.lang.Byte.valueOf(if (fakeBoldText) 1.toByte() else 0.toByte())), this, patchRedirect, false, 21677, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(java.lang.Byte.valueOf(if (fakeBoldText) 1.toByte() else 0.toByte())), this, patchRedirect, false, 21677, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)
            return
        }
        // Sets the fake-bold flag on the marquee's paint, which changes how its text is drawn; a
        // missing marquee or paint leaves it unchanged.
        marqueeView?.paint?.isFakeBoldText = fakeBoldText
    }
}
