/*
 * Shows a report screen whose reasons depend on the report_type intent extra, then submits the
 * chosen reason through a background report task and shows the outcome. The companion launchers
 * build the intent; onCreate reads its extras, picks reason cards from AppData caches or bundled
 * resource arrays, and turns each card into either a radio button or a free-text row. Free-text
 * title and detail arrive through the message bus in onMsgEvent, which enables or disables the
 * submit button and can submit directly. doSubmit shows a progress dialog held by weak reference
 * and starts the task with the WeakHandler; handleMsg routes the result codes to
 * handleSubmitResult, which shows a toast, finishes on success and dismisses the dialog.
 */
package com.ss.android.article.base.feature.user.social

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.ViewUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.ss.android.account.bus.event.ReportReasonEvent
import com.ss.android.article.base.R
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.feature.model.Article
import com.ss.android.article.base.feature.share.ReportTask
import com.ss.android.article.base.feature.user.social.ReportTask as UserReportTask
import com.ss.android.article.common.topic.TopicDependManager
import com.ss.android.common.util.NetworkUtils2
import com.ss.android.common.util.ToastUtils
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.model.BaseItem
import com.ss.android.model.ItemIdentity
import com.ss.android.newmedia.activity.SwipeBackActivity
import com.ss.android.newmedia.activity.model.ActivityCard
import com.ss.android.theme.ThemeDialogs
import java.lang.ref.WeakReference

/**
 * 新的举报界面
 */
class NewReportActivity : SwipeBackActivity(), WeakHandler.IHandler {
    private var titleView: TextView? = null
    private var hintView: TextView? = null

    /**
     * Chooses both the reason source in loadReasons and the task in doSubmit: 0 and 2 use the item
     * report task, 1 the user report task, 4 the item task with a video id, and 3 uses topic
     * reasons. Other values fall back to the article reason arrays and start no task.
     */
    private var reportType = 0

    //用户举报
    private var userId: Long = 0

    private var groupId: Long = 0
    private var itemId: Long = 0
    private var aggrType = 0
    private var adId: Long = 0
    /**
     * The empty default is overwritten by getStringExtra, so this is null when the extra is
     * absent; only the launcher's type 4 Article path puts it.
     */
    private var reportVideoId: String? = ""

    private var userGroupId: Long = 0

    private var userCommentId: Long = 0

    private var userUpdateId: Long = 0

    /**
     * Sent with item reports; only report type 0 fills it from AppData.sourceName, so types 2 and
     * 4 send an empty string.
     */
    private var userKey = ""
    private var appData: AppData = AppData.inst()

    /**
     * Passed to the report tasks started in doSubmit; its messages come back through handleMsg.
     */
    private val handler = WeakHandler(this)
    /**
     * Weak, so this field does not keep the dialog alive; handleSubmitResult and onDestroy both
     * tolerate a null field or a cleared reference.
     */
    private var progressDialogRef: WeakReference<ProgressDialog?>? = null
    /**
     * 当前选中的举报理由类型
     */
    internal var actionMode = -1
    /**
     * Searched in onMsgEvent for its other_reason_edit child; when it is null the hint is left
     * alone but the submit button is still toggled.
     */
    internal var extraView: View? = null
    internal var pendingText: String? = ""

    /**
     * eventTitle and eventDetail hold the latest ReportReasonEvent values until the next event
     * replaces them.
     */
    internal var eventTitle: String? = ""

    internal var eventDetail: String? = ""

    override fun getLayout(): Int {
        return R.layout.report_fragment
    }

    /**
     * Codes 1034 and 1035 map to handleSubmitResult; any other what, or a null message, is
     * ignored.
     */
    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            1035          // 上报失败
            -> handleSubmitResult(false)
            1034       // 上报成功
            -> handleSubmitResult(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the UI is built so that ReportReasonEvent can reach onMsgEvent; it is
        // unregistered in onDestroy.
        MessageBus.register(this)
        setupUi()
        bindListeners()
    }

    /**
     * @param succ 上报成功/失败
     */
    private fun handleSubmitResult(succ: Boolean) {
        if (!isViewValid) {
            // Activity 被销毁
            return
        }
        // On failure only the toast appears and the screen stays open, so the user can retry with
        // the same selection.
        ToastUtils.showToast(this, if (succ) R.string.report_success else R.string.report_failure)
        // 成功时，关闭Activity
        if (succ) {
            finish()
        }
        // 移除对话框
        val dialog = if (progressDialogRef != null) progressDialogRef!!.get() else null
        // Dismissed even after finish() on success, because finish only schedules destruction and
        // the dialog would otherwise stay up until then.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        // Dismisses a still-showing progress dialog when the activity goes away before a result
        // arrives, so it does not outlive its window.
        progressDialogRef?.get()?.let { if (it.isShowing()) it.dismiss() }
        super.onDestroy()
        MessageBus.unregister(this)
    }

    /**
     *
     * 初始化UI
     */
    private fun setupUi() {
        setTitle("举报内容问题")
        // Extras must be read before initUserKey and loadReasons, because both branch on
        // reportType.
        readIntentExtras()
        initUserKey()
        val list = loadReasons()
        addReasonItems(list)
    }

    private fun initUserKey() {
        if (reportType == 0) {
            userKey = appData.sourceName
        }
    }

    private fun addReasonItems(list: List<ActivityCard>) {
        // Converts 10dp to pixels for the radio button padding; at density 3 this gives 30px.
        val padding = ViewUtils.dip2Px(this, 10f) // 上下左右10dp
        val radioGroup = getView(R.id.report_reason_rg) as RadioGroup
        val reasonGroup = getView(R.id.report_reason_reasonlayout) as LinearLayout
        for (card in list) {
            // Cards with id defaultType (0) or defaultLimit (18) get an inflated free-text row
            // instead of a radio button. titleView and hintView are overwritten for each such
            // card, so they end up pointing at the last row added.
            if (card.id == defaultType || card.id == defaultLimit) {
                val view = View.inflate(this, R.layout.report_other_reason_item, null)
                titleView = view.findViewById<TextView>(R.id.other_reason_title)
                titleView?.text = card.text

                hintView = view.findViewById<TextView>(R.id.other_reason_edit)
                hintView?.text = "请完善必要信息"

                titleView?.setOnClickListener(OtherReasonClickListener(this, card, view))

                hintView?.setOnClickListener(ReasonItemClickListener(this, card, view))
                reasonGroup.addView(view)
            } else {
                // All other cards go into report_reason_rg, which keeps them mutually exclusive;
                // the free-text rows sit in a separate LinearLayout outside that group.
                val radioBtn = RadioButton(this)
                radioBtn.setText(card.text)
                radioBtn.setTextColor(Color.parseColor("#222222"))
                radioBtn.setTextSize(15f)
                radioBtn.setSingleLine(true)
                radioBtn.ellipsize = TextUtils.TruncateAt.END
                radioBtn.setPadding(padding.toInt(), padding.toInt(), 0, padding.toInt())
                val drawable2 = getResources().getDrawable(R.drawable.selector_radio_btn)
                radioBtn.setButtonDrawable(drawable2)
                radioBtn.setOnCheckedChangeListener(ReasonCheckedListener(this, card))
                radioGroup.addView(radioBtn)
            }

            Logger.e("report_reason_rg", card.text + "====" + card.id)
        }
    }

    private fun bindListeners() {
        (getView(R.id.btn_submit) as Button).setOnClickListener(ReportClickListener(this))
    }

    /**
     * 读取从外部界面传入的信息
     */
    private fun readIntentExtras() {
        // Each extra falls back to 0 when it is absent. The companion launchers never put user_id
        // or the report_user_* extras, so those stay 0 unless another caller sets them.
        reportType = intent.getIntExtra(
                "report_type", 0)
        userId = getIntent().getLongExtra("user_id", 0)
        groupId = getIntent().getLongExtra("group_id", 0L)
        itemId = getIntent().getLongExtra("item_id", 0L)
        aggrType = getIntent().getIntExtra("aggr_type", 0)
        adId = getIntent().getLongExtra("ad_id", 0L)
        reportVideoId = getIntent().getStringExtra("report_video_id")
        userGroupId = getIntent().getLongExtra("report_user_group_id", 0L)
        userCommentId = getIntent().getLongExtra("report_user_comment_id", 0L)
        userUpdateId = getIntent().getLongExtra("report_user_update_id", 0L)
    }

    /**
     * @return 举报理由
     */
    private fun loadReasons(): List<ActivityCard> {
        // Type 3 reads topic cards keyed by AppData.primaryUrl; the other known types read AppData
        // lists directly.
        var activityCard: MutableList<ActivityCard>? = null
        // 按举报类型取本地缓存的举报理由，类型3复用topic的理由
        when (reportType) {
            0, 2 -> activityCard = appData.channelList
            1 -> activityCard = appData.userOptions
            3 -> activityCard = loadCachedReasons()
            4 -> activityCard = appData.videoOptions
        }
        if (activityCard == null) {
            activityCard = ArrayList()
        }
        // A missing or empty cache is filled from paired resource arrays: entry i of the text
        // array becomes a card's text and entry i of the options array its id. For reportType 1,
        // report_user_reason_txt[0] pairs with report_user_options[0].
        if (activityCard.isEmpty()) {
            // 如果本地相关Cache没有，用默认的报名.
            val resources = getResources()
            var txtId: Int
            var optTypeId: Int
            when (reportType) {
                0 -> {
                    txtId = R.array.report_article_reason_txt
                    optTypeId = R.array.report_item_options
                }
                1 -> {
                    txtId = R.array.report_user_reason_txt
                    optTypeId = R.array.report_user_options
                }
                2 -> {
                    txtId = R.array.report_illegality_reason_txt
                    optTypeId = R.array.report_illegality_options
                }
                3 -> {
                    txtId = R.array.report_topic_reason_txt
                    optTypeId = R.array.report_topic_options
                }
                4 -> {
                    txtId = R.array.report_video_reason_txt
                    optTypeId = R.array.report_video_options
                }
                else -> {
                    txtId = R.array.report_article_reason_txt
                    optTypeId = R.array.report_item_options
                }
            }
            val txts = resources.getStringArray(txtId)
            val types = resources.getIntArray(optTypeId)
            for (i in txts.indices) {
                val card = ActivityCard()
                card.text = txts[i]
                card.id = types[i]
                activityCard.add(card)
            }
        }
        return activityCard
    }

    /**
     * Returns null when primaryUrl is empty, and loadReasons then treats that like an empty cache.
     */
    private fun loadCachedReasons(): MutableList<ActivityCard>? {
        val url = appData.primaryUrl
        var result: MutableList<ActivityCard>? = null
        if (!TextUtils.isEmpty(url)) {
            result = TopicDependManager.getInstance().getTopicCards(url)
        }
        return result
    }

    /**
     * 提交举报
     */
    internal fun doSubmit() {
        // Without network no dialog is shown and no task starts, so pressing submit again later
        // simply retries.
        if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
            ToastUtils.showToast(this, R.string.no_network)
        } else {
            // Neither a back press nor an outside touch cancels the dialog, so it stays until
            // handleSubmitResult or onDestroy dismisses it.
            val progressDialog = ThemeDialogs.createProgressDialog(this)
            progressDialogRef = WeakReference<ProgressDialog?>(progressDialog)
            progressDialog.setMessage(getString(R.string.doing_submit))
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.show()
            var content: String? = null
            // Only the free-text reasons send text. actionMode 0 or 18 sends eventDetail; any
            // other reason, including the initial -1, sends null content.
            if (actionMode == defaultLimit || actionMode == defaultType) {
                content = eventDetail
            }

            // Only types 0, 1, 2 and 4 start a task. Type 3 has no report request, so it ends at
            // once as a failure instead of leaving the progress dialog up.
            when (reportType) {
                // For types 0 and 2, eventTitle is passed as the last argument only when the
                // reason is defaultLimit. Type 4 passes reportVideoId instead and no title.
                0, 2 ->
                    ReportTask(this, handler, actionMode, content, ItemIdentity(groupId, itemId, aggrType), userKey, adId, null, if (this.actionMode == defaultLimit) eventTitle else null).start()
                1 -> {
                    // The user task takes its extra target ids as properties, which must be set
                    // before start().
                    val reportTask = UserReportTask(this, handler, actionMode, content, userId)
                    reportTask.groupId = userGroupId
                    reportTask.commentId = userCommentId
                    reportTask.updateId = userUpdateId
                    reportTask.start()
                }
                4 -> ReportTask(this, handler, actionMode, content, ItemIdentity(groupId, itemId, aggrType), userKey, adId, reportVideoId).start()
                3 -> handleSubmitResult(false)
            }
        }
    }

    /**
     * 按id查找View，并缓存查找结果
     *
     * @param id
     * @return
     */
    fun getView(id: Int): View? {
        // Returns the cached view if there is one. A null cache entry falls through to a fresh
        // findViewById, and that result, null or not, is stored under the id.
        var view: View?
        if (viewCache != null) {
            view = viewCache!!.get(id)
            if (view != null) {
                return view
            }
        } else {
            viewCache = HashMap()
        }

        view = findViewById(id)
        viewCache!!.put(id, view)
        return view
    }

    /**
     * Created lazily on the first getView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @Subscriber
    fun onMsgEvent(event: ReportReasonEvent) {
        eventTitle = event.title
        eventDetail = event.detail
        // Both branches show the hint and disable submit while required text is missing:
        // defaultLimit needs both title and detail, defaultType needs only detail. For example,
        // mode 18 with title "A" and a blank detail keeps submit disabled.
        val mode = actionMode
        if (mode == defaultLimit) {
            val incomplete = eventTitle.isNullOrBlank() || eventDetail.isNullOrBlank()
            val editView: View? = extraView?.findViewById(R.id.other_reason_edit)
            editView?.visibility = if (incomplete) View.VISIBLE else View.GONE
            (getView(R.id.btn_submit) as Button).isEnabled = !incomplete
        } else if (mode == defaultType) {
            val editView: View? = extraView?.findViewById(R.id.other_reason_edit)
            editView?.visibility = if (eventDetail.isNullOrBlank()) View.VISIBLE else View.GONE
            (getView(R.id.btn_submit) as Button).isEnabled = !eventDetail.isNullOrBlank()
        }
        // submitted submits at once, whatever the completeness check above just decided about the
        // button.
        if (event.submitted) {
            doSubmit()
        }
        Logger.e("onMsgEvent", eventTitle + "===" + eventDetail)
    }

    companion object {
        /**
         * 举报理由的默认item type
         */
        val defaultType: Int = 0

        /**
         * 举报理由的默认limit type
         */
        var defaultLimit: Int = 18
            /**
             * Only the companion can assign it; the init block assigns the same 18 again after the
             * initializer runs.
             */
            private set

        init {
            defaultLimit = 18
        }

        /**
         * @param context
         * @param item
         * @param adId
         * @param reportType
         */
        fun launch(context: Context, item: BaseItem?, adId: Long, reportType: Int) {
            // A null item launches nothing.
            if (item != null) {
                launchIntent(context, item.mGroupId, item.mItemId, item.mAggrType, item, adId, reportType)
            }
        }

        fun launch(context: Context, groupId: Long, itemId: Long, adId: Long, reportType: Int) {
            // Without a BaseItem, aggr_type is 0 and no report_video_id is added, even for type 4.
            launchIntent(context, groupId, itemId, 0, null, adId, reportType)
        }

        private fun launchIntent(context: Context, groupId: Long, itemId: Long, aggrType: Int, model: BaseItem?, adId: Long, reportType: Int) {
            val intent = Intent(context, NewReportActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("item_id", itemId)
            intent.putExtra("aggr_type", aggrType)
            intent.putExtra("ad_id", adId)

            // The video id is attached only for type 4 with an Article; any other BaseItem leaves
            // the extra out, and reportVideoId then reads back null.
            if (model != null && reportType == 4 && model is Article) {
                intent.putExtra("report_video_id", model.videoId)
            }

            intent.putExtra("report_type", reportType)
            context.startActivity(intent)
        }
    }
}
