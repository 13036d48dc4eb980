/*
 * Runs a report or feedback screen whose kind comes from the report_type extra. init reads the
 * target ids from the intent, closes when the id the kind needs is missing, themes the input and
 * builds one tappable row per reason. ReportTypeClickListener stores the tapped row's id in
 * selectedIndex and toggles the input and submit button, while InputTextWatcher keeps the button
 * current while id 0 is chosen. submit checks that state, shows a progress dialog and starts a
 * ReportTask carrying the WeakHandler. handleMsg maps message 1034 to success and 1035 to failure,
 * and onSubmitResult shows a tip, sets the activity result and schedules ReportFinishRunnable.
 */
package com.ss.android.article.base.feature.user.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.common.util.NetworkStateUtils;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.newmedia.activity.model.ActivityCard;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportActivity extends SwipeBackActivity implements WeakHandler.MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int aggrType;
    private long adId = 0;
    /**
     * Set once a result has been handled, whether success or failure. After that, submit returns
     * early and option taps are ignored.
     */
    boolean submitted;
    /**
     * True from the moment a task is started until onSubmitResult runs, so repeated taps on submit
     * do not start a second task.
     */
    private boolean submitting = false;
    /**
     * Filled only for report type 0, from the settings' source name; the other types pass null on
     * to the task.
     */
    private String contextId;
    /**
     * Delivers its messages to handleMsg. It is passed to each ReportTask and also posts the
     * delayed ReportFinishRunnable.
     */
    private WeakHandler handler = new WeakHandler(this);
    EditText inputEditText;
    InputMethodManager inputMethodManager;
    private long itemId;
    private long groupId;
    private final View.OnClickListener typeClickListener = new ReportTypeClickListener(this);
    private long userId;
    private final View.OnClickListener submitClickListener = new SubmitClickListener(this);
    private com.bytedance.retrofit2.Callback<ActionResponse> reportCallback = new ReportCallback(this);
    /**
     * Held weakly so the activity does not keep the dialog alive. onSubmitResult dismisses it only
     * if it still exists and is showing.
     */
    private WeakReference<ProgressDialog> progressDialogRef;
    /**
     * Created lazily by showTip and then reused; onDestroy cancels it and drops the reference.
     */
    private ToastDialog tipPopup;
    /**
     * Selects the title, validation, option source and task. Type 1 uses the user title and
     * userId, type 3 the feedback title and a 200-character filter, and types 0, 2 and 4 require
     * groupId.
     */
    private int reportType;
    private long reportUserCommentId;
    private long reportUserGroupId;
    private long reportUserUpdateId;
    private AppData settings;
    /**
     * Holds the id stored in the chosen row's tag, not the row's position. -1 means nothing is
     * chosen, and id 0 is the choice that requires typed text.
     */
    int selectedIndex = -1;
    /**
     * Last applied night-mode state. It starts false, so applyTheme restyles only when the
     * settings report night mode.
     */
    private boolean nightMode;
    private View countView;
    private String reportVideoId;
    ScrollView scrollView;
    /**
     * Every option row built by buildOptions. The list is walked to clear the highlight when
     * another row is chosen or the selection is cleared.
     */
    ListenerList<View> optionViews = new ListenerList<>();

    /**
     * Shows the popup over mRootView; submit passes iconResId 0 for the network error tip.
     */
    private void showTip(int iconResId, int messageResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResId), new Integer(messageResId)}, this, changeQuickRedirect, false, 11795, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResId), new Integer(messageResId)}, this, changeQuickRedirect, false, 11795, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.tipPopup == null) {
            this.tipPopup = new ToastDialog(this);
        }
        this.tipPopup.show(this.mRootView, iconResId, messageResId);
    }

    public int getDayBackgroundRes() {
        return AppResources.color.report_bg_day;
    }

    public int getLayout() {
        return AppResources.layout.activity_report;
    }

    public int getNightBackgroundRes() {
        return AppResources.color.report_bg_night;
    }

    public void init() {
        // As in every method here, a redirect reported by PatchProxy.isSupport replaces the whole
        // body with accessDispatch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11787, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11787, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        this.settings = AppData.getInstance();
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.inputEditText = (EditText) findViewById(AppResources.id.input_edit);
        this.scrollView = (ScrollView) findViewById(AppResources.id.scroll_view);
        this.countView = findViewById(AppResources.id.text_count);
        this.mTitleView.setText(AppResources.string.report_title);
        this.mRightBtn.setVisibility(View.VISIBLE);
        this.mRightBtn.setText(AppResources.string.submit);
        this.mRightBtn.setOnClickListener(this.submitClickListener);
        // Stays disabled until a reason is chosen; ReportTypeClickListener and InputTextWatcher
        // enable it later.
        this.mRightBtn.setEnabled(false);
        Intent intent = getIntent();
        // Without an intent there are no target ids, so the screen closes before any extra is
        // read.
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras default to 0 (null for the video id), which the check below treats as
        // absent.
        this.reportType = intent.getIntExtra("report_type", 0);
        this.userId = intent.getLongExtra("user_id", 0);
        this.groupId = intent.getLongExtra("group_id", 0);
        this.itemId = intent.getLongExtra("item_id", 0);
        this.aggrType = intent.getIntExtra("aggr_type", 0);
        this.adId = intent.getLongExtra("ad_id", 0);
        this.reportVideoId = intent.getStringExtra("report_video_id");
        this.reportUserGroupId = intent.getLongExtra("report_user_group_id", 0);
        this.reportUserCommentId = intent.getLongExtra("report_user_comment_id", 0);
        this.reportUserUpdateId = intent.getLongExtra("report_user_update_id", 0);
        if (this.reportType == 0) {
            this.contextId = this.settings.getSourceName();
        }
        if (this.reportType == 1) {
            this.mTitleView.setText(AppResources.string.report_user_title);
        } else if (this.reportType == 2) {
            this.mTitleView.setText(AppResources.string.report_title);
        } else if (this.reportType == 3) {
            this.mTitleView.setText(AppResources.string.feedback_title);
            this.countView.setVisibility(View.GONE);
            // Feedback input is capped at 200 characters by TextLengthFilter, which also warns
            // once the limit is reached. The count view is hidden for this type only.
            this.inputEditText.setFilters(new InputFilter[]{new TextLengthFilter(this, 200)});
            this.inputEditText.setHint(AppResources.string.feedback_hint);
        } else if (this.reportType == 4) {
            this.mTitleView.setText(AppResources.string.report_video_title);
        }
        this.settings.setExtraParams(null);
        // Closes when the id the type needs is not positive: groupId for types 0, 2 and 4, and
        // userId for type 1. Type 3 and unknown types pass unchecked. For example, report_type 1
        // without user_id gives userId 0, so the activity finishes.
        if ((this.reportType == 0 && this.groupId <= 0) || ((this.reportType == 1 && this.userId <= 0) || ((this.reportType == 2 && this.groupId <= 0) || (this.reportType == 4 && this.groupId <= 0)))) {
            finish();
            return;
        }
        // Listeners are attached only after validation, so an activity that is finishing gets
        // none.
        this.inputEditText.addTextChangedListener(new InputTextWatcher(this));
        this.inputEditText.setOnClickListener(new ReportClickListener2(this));
        // applyTheme runs before buildOptions because the rows take their text and divider colors
        // from the nightMode field that applyTheme updates.
        applyTheme();
        buildOptions();
    }

    public void handleMsg(android.os.Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 11794, new Class[]{android.os.Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 11794, new Class[]{android.os.Message.class}, Void.TYPE);
            return;
        }
        // Message 1034 is handled as success and 1035 as failure; any other code is ignored.
        switch (message.what) {
            case 1034:
                onSubmitResult(true);
                return;
            case 1035:
                onSubmitResult(false);
                return;
            default:
                return;
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11789, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11789, new Class[0], Void.TYPE);
            return;
        }
        // Cancels any visible tip before the activity goes away, then drops the reference.
        if (this.tipPopup != null) {
            this.tipPopup.cancel();
            this.tipPopup = null;
        }
        super.onDestroy();
    }

    /**
     * Restyles only when isNightMode differs from the cached nightMode, so repeat calls do
     * nothing.
     */
    private void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11788, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11788, new Class[0], Void.TYPE);
            return;
        }
        boolean isDebugMode = this.settings.isNightMode();
        if (isDebugMode != this.nightMode) {
            this.nightMode = isDebugMode;
            this.inputEditText.setBackgroundResource(ThemeResources.resolveColorId(AppResources.drawable.report_input_bg, this.nightMode));
            this.inputEditText.setTextColor(getResources().getColor(ThemeResources.resolveColorId(AppResources.color.input_text, this.nightMode)));
            this.inputEditText.setHintTextColor(getResources().getColor(ThemeResources.resolveColorId(AppResources.color.input_hint, this.nightMode)));
            ((TextView) findViewById(AppResources.id.text_count)).setTextColor(ThemeResources.getColor(this, AppResources.color.count_text, this.nightMode));
        }
    }

    private void buildOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11790, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11790, new Class[0], Void.TYPE);
            return;
        }
        // The row layout is chosen from the current settings value, while the row colors below use
        // the nightMode field.
        LinearLayout linearLayout = (LinearLayout) findViewById(AppResources.id.options_layout);
        int rowLayoutId = ThemeResources.resolveColorId(AppResources.layout.report_option_item, this.settings.isNightMode());
        List list = null;
        // Picks the configured option list for the report type; an unknown type leaves list null.
        switch (this.reportType) {
            case 0:
                list = this.settings.getReportOptions();
                break;
            case 1:
                list = this.settings.getUserOptions();
                break;
            case 2:
                list = this.settings.getChannelList();
                break;
            case 3:
                list = getCachedOptions();
                break;
            case 4:
                list = this.settings.getVideoOptions();
                break;
            default:
                break;
        }
        // A null source becomes an empty list so the fallback below fills it. For example, type 3
        // with no primary URL gets the bundled feedback reasons, and a type of 7 falls back to the
        // item arrays.
        if (list == null) {
            list = new ArrayList();
        }
        // No configured options: fall back to the bundled reason texts and ids
        if (list.isEmpty()) {
            int reasonsRes;
            int reasonIdsRes;
            switch (this.reportType) {
                case 0:
                    reasonsRes = AppResources.array.report_item_reasons;
                    reasonIdsRes = AppResources.array.report_item_reason_ids;
                    break;
                case 1:
                    reasonsRes = AppResources.array.report_user_reasons;
                    reasonIdsRes = AppResources.array.report_user_reason_ids;
                    break;
                case 2:
                    reasonsRes = AppResources.array.report_group_reasons;
                    reasonIdsRes = AppResources.array.report_group_reason_ids;
                    break;
                case 3:
                    reasonsRes = AppResources.array.feedback_reasons;
                    reasonIdsRes = AppResources.array.feedback_reason_ids;
                    break;
                case 4:
                    reasonsRes = AppResources.array.report_video_reasons;
                    reasonIdsRes = AppResources.array.report_video_reason_ids;
                    break;
                default:
                    reasonsRes = AppResources.array.report_item_reasons;
                    reasonIdsRes = AppResources.array.report_item_reason_ids;
                    break;
            }
            String[] stringArray = getResources().getStringArray(reasonsRes);
            int[] intArray = getResources().getIntArray(reasonIdsRes);
            // Texts and ids are paired by position, so the id array must be at least as long as
            // the text array or this loop throws.
            for (int index = 0; index < stringArray.length; index++) {
                ActivityCard activityCard = new ActivityCard();
                activityCard.text = stringArray[index];
                activityCard.id = intArray[index];
                list.add(activityCard);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ActivityCard card = (ActivityCard) it.next();
            View row = inflater.inflate(rowLayoutId, null, false);
            TextView textView = (TextView) row.findViewById(AppResources.id.option_text);
            textView.setTextColor(ThemeResources.getColorStateList(this, AppResources.color.option_text, this.nightMode));
            row.findViewById(AppResources.id.option_divider).setBackgroundResource(ThemeResources.resolveColorId(AppResources.drawable.report_option_divider_bg, this.nightMode));
            this.optionViews.add(row);
            textView.setText(card.text);
            // ReportTypeClickListener copies this tag id into selectedIndex.
            row.setTag(Integer.valueOf(card.id));
            // All rows share one listener, which tells them apart by the view passed to onClick.
            row.setOnClickListener(this.typeClickListener);
            linearLayout.addView(row);
        }
    }

    private List<ActivityCard> getCachedOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11791, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11791, new Class[0], List.class);
        }
        // Returns null when no primary URL is set, which buildOptions replaces with the bundled
        // feedback reasons. Otherwise it returns the topic cards for that URL.
        String primaryUrl = this.settings.getPrimaryUrl();
        return StringUtils.isEmpty(primaryUrl) ? null : TopicDependManager.getInstance().getTopicCards(primaryUrl);
    }

    void clearSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11785, new Class[0], Void.TYPE);
            return;
        }
        for (View optionView : this.optionViews) {
            optionView.setSelected(false);
        }
        // Returns to the no-choice state. The input is made INVISIBLE rather than GONE, so its
        // layout space stays reserved, and submit stays disabled until another row is chosen.
        this.selectedIndex = -1;
        this.inputEditText.setVisibility(View.INVISIBLE);
        this.mRightBtn.setEnabled(false);
        this.inputEditText.clearFocus();
        this.inputMethodManager.hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
    }

    void onSubmitResult(boolean success) {
        // The boolean is boxed as a Byte, 1 or 0, for the redirect check.
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11793, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11793, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            this.submitting = false;
            // submitted becomes true on failure too, so a failed report cannot be resent from this
            // instance.
            this.submitted = true;
            boolean isDebugMode = this.settings.isNightMode();
            if (success) {
                // Feedback (type 3) shows the same feedback_result text whether or not the send
                // succeeded; the other types pick the success or fail text.
                showTip(ThemeResources.resolveColorId(AppResources.drawable.report_success_icon, isDebugMode), this.reportType == 3 ? AppResources.string.feedback_result : AppResources.string.report_success);
                setResult(RESULT_OK);
            } else {
                showTip(ThemeResources.resolveColorId(AppResources.drawable.report_fail_icon, isDebugMode), this.reportType == 3 ? AppResources.string.feedback_result : AppResources.string.report_fail);
                setResult(RESULT_CANCELED);
            }
            if (this.progressDialogRef != null) {
                ProgressDialog dialog = this.progressDialogRef.get();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // The 1500 ms delay leaves the tip on screen before ReportFinishRunnable runs.
            this.handler.postDelayed(new ReportFinishRunnable(this), 1500);
        }
    }

    void scrollToBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11786, new Class[0], Void.TYPE);
        } else {
            // Posted 100 ms later on the scroll view, so it runs after the current click handling
            // has finished, including its visibility and focus changes.
            this.scrollView.postDelayed(new ScrollToBottomTask(this), 100);
        }
    }

    void submit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11792, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11792, new Class[0], Void.TYPE);
        } else if (!this.submitting && !this.submitted) {
            // Each accepted path below returns, so control reaches the network tip at the end only
            // when no network is available.
            if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
                // No row chosen yet: warn and stay on the screen.
                if (this.selectedIndex < 0) {
                    ViewUtils.showToast(this, AppResources.drawable.toast_warning_icon, AppResources.string.report_select_reason);
                    return;
                }
                String obj;
                // Id 0 needs non-empty text, which is sent with the report; any other id sends
                // null text.
                if (this.selectedIndex == 0) {
                    obj = this.inputEditText.getText().toString();
                    if (StringUtils.isEmpty(obj)) {
                        ViewUtils.showToast(this, AppResources.drawable.toast_warning_icon, AppResources.string.report_input_reason);
                        return;
                    }
                } else {
                    obj = null;
                }
                // Set only once the checks pass, so later taps return early until a result arrives.
                this.submitting = true;
                ProgressDialog createProgressDialog = ThemeDialogs.createProgressDialog(this);
                createProgressDialog.setMessage(getString(AppResources.string.report_submitting));
                // The user cannot dismiss the dialog, so it stays until onSubmitResult closes it.
                createProgressDialog.setCancelable(false);
                createProgressDialog.setCanceledOnTouchOutside(false);
                createProgressDialog.show();
                this.progressDialogRef = new WeakReference<>(createProgressDialog);
                switch (this.reportType) {
                    // Types 0 and 2 report the group, item and aggregation identity along with the
                    // source context and ad id. Type 4 uses the same task plus the video id.
                    case 0:
                    case 2:
                        new com.ss.android.article.base.feature.share.ReportTask(this, this.handler, this.selectedIndex, obj, new ItemIdentity(this.groupId, this.itemId, this.aggrType), this.contextId, this.adId, null).start();
                        return;
                    case 1:
                        // User reports use this package's ReportTask with userId, then attach the
                        // optional group, comment and update ids from the intent before starting.
                        ReportTask reportTask = new ReportTask(this, this.handler, this.selectedIndex, obj, this.userId);
                        reportTask.groupId = this.reportUserGroupId;
                        reportTask.commentId = this.reportUserCommentId;
                        reportTask.updateId = this.reportUserUpdateId;
                        reportTask.start();
                        return;
                    case 4:
                        new com.ss.android.article.base.feature.share.ReportTask(this, this.handler, this.selectedIndex, obj, new ItemIdentity(this.groupId, this.itemId, this.aggrType), this.contextId, this.adId, this.reportVideoId).start();
                        return;
                    default:
                        return;
                }
            }
            showTip(0, AppResources.string.network_unavailable);
        }
    }
}
