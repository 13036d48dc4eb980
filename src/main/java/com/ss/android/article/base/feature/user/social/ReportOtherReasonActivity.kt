/*
 * Shows the detail screen for a report reason. The intent says whether to show a URL field and
 * supplies the starting URL and detail text; the two edit fields are prefilled, and the submit
 * button stays enabled only while the required fields are non-blank. Both exits post a
 * ReportReasonEvent on MessageBus with the current URL and detail, with true when submit is tapped
 * and false on back. Views are found through getView, which memoizes lookups in viewCache, and
 * onCreate fills the fields before registering the activity as their TextWatcher.
 */
package com.ss.android.article.base.feature.user.social

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.account.bus.event.ReportReasonEvent
import com.ss.android.article.base.AppResources
import com.ss.android.messagebus.MessageBus
import com.ss.android.newmedia.activity.SwipeBackActivity

/**
 * Acts as its own TextWatcher for both edit fields; only afterTextChanged does work.
 */
class ReportOtherReasonActivity : SwipeBackActivity(), TextWatcher {

    /**
     * Set from the intent in initViews; false when the extra is absent.
     */
    private var showUrlItem = false
    /**
     * Created on the first getView call; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Starting URL text from the intent; it also places the cursor and decides the initial submit
     * state.
     */
    private var oldArticleUrl = ""
    private var otherReasonText = ""

    override fun getLayout(): Int {
        return AppResources.Layout.activity_report_other_reason
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 11805, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 11805, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }
        // initViews runs before bindListeners so that the setText prefills do not trigger
        // afterTextChanged; the watcher is added only once the fields hold their starting text.
        super.onCreate(savedInstanceState)
        initViews()
        bindListeners()
    }

    /**
     * Looks up a view by id, caching the result (including a missing view).
     */
    fun getView(id: Int): View? {
        if (PatchProxy.isSupport(arrayOf<Any>(id), this, changeQuickRedirect, false, 11811, arrayOf<Class<*>>(Int::class.java), View::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(id), this, changeQuickRedirect, false, 11811, arrayOf<Class<*>>(Int::class.java), View::class.java) as View?
        }
        // A null map entry counts as a miss, so an id with no view is looked up again on every
        // call rather than cached as absent.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Wires submit to OtherReasonSubmitClickListener and registers this activity on both edit
     * fields. The submit button is cast as nullable, but the edit-field casts throw if either view
     * is missing.
     */
    private fun bindListeners() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 11806, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 11806, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        (getView(AppResources.Id.btn_submit) as Button?)?.setOnClickListener(OtherReasonSubmitClickListener(this))
        (getView(AppResources.Id.article_url_et) as EditText).addTextChangedListener(this)
        (getView(AppResources.Id.other_content_et) as EditText).addTextChangedListener(this)
    }

    /**
     * Reads both fields at the moment of submit, posts them with the flag true, then finishes. The
     * URL is read even when its field is hidden, in which case it still holds the prefilled
     * starting URL.
     */
    internal fun sendResultAndFinish() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 11807, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 11807, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val url = (getView(AppResources.Id.article_url_et) as EditText).text.toString()
        val detail = (getView(AppResources.Id.other_content_et) as EditText).text.toString()
        MessageBus.post(ReportReasonEvent(url, detail, true))
        finish()
    }

    /**
     * Needs the layout's views to exist, since every cast here is non-null.
     */
    private fun initViews() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 11808, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 11808, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        setTitle("举报内容问题")
        // Both string extras are asserted non-null below, so starting this screen without them
        // throws; the boolean falls back to false.
        showUrlItem = intent.getBooleanExtra(showUrlItemKey, false)
        oldArticleUrl = intent.getStringExtra(oldArticleUrlKey)!!
        otherReasonText = intent.getStringExtra(otherReasonTextKey)!!
        (getView(AppResources.Id.old_article_url) as LinearLayout).visibility =
                if (showUrlItem) View.VISIBLE else View.GONE
        (getView(AppResources.Id.article_url_et) as EditText).visibility =
                if (showUrlItem) View.VISIBLE else View.GONE
        (getView(AppResources.Id.article_url_et) as EditText).setText(oldArticleUrl)
        (getView(AppResources.Id.other_content_et) as EditText).setText(otherReasonText)
        (getView(AppResources.Id.article_url_et) as EditText).setSelection(oldArticleUrl.length)
        (getView(AppResources.Id.other_content_et) as EditText).setSelection(otherReasonText.length)
        (getView(AppResources.Id.content_number_tv) as TextView).text =
                java.lang.String.format("%s", "${otherReasonText.length}/200")
        // Sets the initial submit state. Example: with the URL field visible, oldArticleUrl "" and
        // otherReasonText "spam" leave it disabled, because both must be non-blank; with the URL
        // field hidden, the same text leaves it enabled.
        val editTextView = getView(AppResources.Id.article_url_et) as EditText
        if (editTextView.visibility == View.VISIBLE) {
            val btnView = getView(AppResources.Id.btn_submit) as Button
            btnView.isEnabled = oldArticleUrl.isNotBlank() && otherReasonText.isNotBlank()
        } else {
            val btnView = getView(AppResources.Id.btn_submit) as Button
            btnView.isEnabled = otherReasonText.isNotBlank()
        }
    }

    /**
     * This method is called to notify you that, within [s],
     * the [count] characters beginning at [start] have just replaced old text that had length [before].
     * It is an error to attempt to make changes to [s] from this callback.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * No-op; all reaction to edits happens in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * This method is called to notify you that, somewhere within [s],
     * the text has been changed. It is legitimate to make further changes to [s] from
     * this callback, but be careful not to get yourself into an infinite loop, because any changes
     * you make will cause this method to be called again recursively.
     * (You are not told where the change took place because other afterTextChanged() methods may have already made other changes and invalidated the position.)
     */
    override fun afterTextChanged(s: Editable?) {
        if (PatchProxy.isSupport(arrayOf(s), this, changeQuickRedirect, false, 11810, arrayOf<Class<*>>(Editable::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(s), this, changeQuickRedirect, false, 11810, arrayOf<Class<*>>(Editable::class.java), Void.TYPE)
            return
        }
        // Runs for edits in either field, so it recomputes submit from both fields' current text
        // rather than from s; the rule matches the one in initViews.
        if ((getView(AppResources.Id.article_url_et) as EditText).visibility == View.VISIBLE) {
            (getView(AppResources.Id.btn_submit) as Button).isEnabled =
                    !((getView(AppResources.Id.article_url_et) as EditText).text.isBlank()) && !((getView(AppResources.Id.other_content_et) as EditText).text.isBlank())
        } else {
            (getView(AppResources.Id.btn_submit) as Button).isEnabled =
                    !((getView(AppResources.Id.other_content_et) as EditText).text.isBlank())
        }
        // The counter follows only the detail field, so a change made while the URL field has
        // focus is not shown. Example: 15 characters in the detail field shows "15/200"; nothing
        // in this class stops input past 200.
        val detailEditText = getView(AppResources.Id.other_content_et) as EditText
        if (detailEditText.isFocused) {
            val length = s?.length
            (getView(AppResources.Id.content_number_tv) as TextView).text = java.lang.String.format("%s", "$length/200")
        }
    }

    /**
     * Posts the current URL and detail with the flag false, as sendResultAndFinish does with true,
     * before the inherited back handling runs.
     */
    override fun onBackPressed() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 11809, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 11809, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val url = (getView(AppResources.Id.article_url_et) as EditText).text.toString()
        val detail = (getView(AppResources.Id.other_content_et) as EditText).text.toString()
        MessageBus.post(ReportReasonEvent(url, detail, false))
        super.onBackPressed()
    }

    /**
     * Intent extra keys shared with NewReportActivity's listeners, which write the extras this
     * screen reads. The setters are private, so the values change only inside this object.
     */
    companion object IntentKeys {

        /**
         * Patch hook consulted by every PatchProxy check in this class, exposed as a plain static
         * field through JvmField.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Each key getter offers the read to PatchProxy before returning the stored string.
         */
        var showUrlItemKey: String = "show_url_item"
            get() {
                if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 11813, arrayOf<Class<*>>(), String::class.java)) {
                    return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 11813, arrayOf<Class<*>>(), String::class.java) as String
                }
                return field
            }
            private set

        var oldArticleUrlKey: String = "old_article_url"
            get() {
                if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 11814, arrayOf<Class<*>>(), String::class.java)) {
                    return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 11814, arrayOf<Class<*>>(), String::class.java) as String
                }
                return field
            }
            private set

        var otherReasonTextKey: String = "other_reason_text"
            get() {
                if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, 11815, arrayOf<Class<*>>(), String::class.java)) {
                    return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, 11815, arrayOf<Class<*>>(), String::class.java) as String
                }
                return field
            }
            private set
    }
}
