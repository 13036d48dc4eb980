/*
 * Drives the comment, report and dislike actions of an item detail screen for a host Activity. The
 * Activity supplies the current item and group id through ItemProvider. initViews must run first,
 * since it builds the CommentDialog and looks up the dislike tip views that the comment methods,
 * updateTheme and toggleDislike use. Comment requests pass through showDialog and resetDialog
 * before the dialog opens, and report requests open NewReportActivity, either directly or from a
 * FilterDialog. Dislike toggles send an action through DiggBuryController and show a tip that a
 * delayed handler message hides, and handleMessage turns that message and the report results into
 * view changes and toasts.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.ShareActionManager;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.comment.dialog.CommentInputDialog.OnCommentSentListener;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.view.CommentDialog;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.user.social.NewReportActivity;
import com.ss.android.article.common.dislike.FilterDialog;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemType;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.List;

public class DetailActionPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final private Activity activity;
    /**
     * Handler shared with the caller; toggleDislike posts and cancels message 100 on it to time
     * the hiding of the dislike tip.
     */
    private final Handler handler;
    protected CommentDialog detailDialog;
    /**
     * Kept so ReportClickListener can dismiss the dialog after a report is launched; each
     * showFilterDialog call replaces it.
     */
    FilterDialog filterDialog;
    /**
     * tipView through dividerView are looked up by initViews and stay null when the layout lacks
     * the matching ids.
     */
    View tipView;
    View bottomBar;
    TextView dislikeLabel;
    TextView dislikeButton;
    View dividerView;
    private AppData appSettings;
    private SpipeData accountManager;
    DiggBuryController actionDispatcher;
    private String categoryName;
    private long timeStamp;
    /**
     * pendingReason, reportGroupId and reportItemId are handed to the dialog by
     * checkLoginAndComment and cleared both there and by showDialog, so each set of values reaches
     * one dialog at most.
     */
    protected String pendingReason;
    /**
     * adId and logExtra are filled from AppData in the constructor; adId is -1 whenever logExtra
     * ends up empty.
     */
    int adId = -1;
    String logExtra;
    /**
     * Weak reference, so the presenter does not keep a progress dialog reachable; handleMessage
     * dismisses it after a report result.
     */
    private WeakReference<ProgressDialog> progressDialogRef;
    /**
     * The Activity when it implements ItemProvider, else null; getItem and getGroupId then return
     * null and 0, so no comment dialog opens and toggleDislike does nothing.
     */
    private final ItemProvider host;
    private ItemType itemType;
    protected long reportGroupId = 0;
    protected long reportItemId = 0;
    /** Media (PGC account) of the item's author; 0 when unknown. */
    private long mediaId;
    private org.json.JSONObject actionInfo;

    /**
     * Implemented by the host Activity to expose the item on screen, its group id and its
     * position; the presenter reads only getItem2 and getGroupId2.
     */
    public interface ItemProvider {
        public BaseItem getItem2();

        public long getGroupId2();

        public int getPosition2();
    }

    /**
     * Captures the account and settings singletons and picks adId and logExtra by item type.
     * Articles take the current tab id and name, and essays take the dislike version and reason.
     * Any other type leaves logExtra unset, and adId keeps its initial -1.
     */
    public DetailActionPresenter(Activity act, ItemType type, Handler handler,
            DiggBuryController actionDispatcher, String category) {
        activity = act;
        itemType = type;
        this.handler = handler;
        this.actionDispatcher = actionDispatcher;
        appSettings = AppData.getInstance4();
        accountManager = SpipeData.getInstance();
        categoryName = category;
        if (activity instanceof ItemProvider) {
            host = (ItemProvider)activity;
        } else {
            host = null;
        }
        if (itemType == ItemType.ARTICLE) {
            adId = appSettings.getCurrentTabId();
            logExtra = appSettings.getCurrentTabName();
        } else if (itemType == ItemType.ESSAY) {
            adId = appSettings.getDislikeVersion();
            logExtra = appSettings.getDislikeReason();
        }
        // Keeps the pair consistent: for example, an article whose current tab name is empty gets
        // adId -1 even though a tab id was read.
        if (StringUtils.isEmpty(logExtra)) {
            adId = -1;
        }
    }

    /**
     * Shows a toast with an icon and a label, skipped once the activity has been destroyed.
     */
    private void showMessage(int iconId, int labelId) {
        // Like most methods here, the body runs only when PatchProxy.isSupport reports no
        // replacement for this method; otherwise the arguments are boxed and handed to
        // PatchProxy.accessDispatch, and its result is used in place of the body's.
        if (PatchProxy.isSupport(new Object[]{iconId, labelId}, this, changeQuickRedirect, false, 6951, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{iconId, labelId}, this, changeQuickRedirect, false, 6951, new Class[]{int.class, int.class}, void.class);
        } else {
            if (ActivityUtils.isActivityDestroyed(activity)) {
                return;
            }
            ToastUtils.showToastWithIcon(activity, labelId, iconId);
        }
    }

    /**
     * Logs an event under the category name given to the constructor, with the given label.
     */
    public void sendEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 6950, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 6950, new Class[]{String.class}, void.class);
        } else {
            EventLogger.onEvent(activity, categoryName, label);
        }
    }

    /**
     * Opens the comment dialog for the provider's item with the given reason and id. It clears the
     * pending reason and report ids first, then copies position and group id from a DetailView
     * host into the dialog's mode and extraId. Next it resets the fans and topic options and
     * chooses the draft type. With no item it returns right after clearing, and nothing is shown.
     */
    private void showDialog(String reason, long id, boolean collection) {
        // Booleans go into the dispatch arguments boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{reason, new Long(id), new Byte(collection ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6944, new Class[]{String.class, long.class, Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{reason, new Long(id), new Byte(collection ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6944, new Class[]{String.class, long.class, Boolean.TYPE}, void.class);
            return;
        }
        pendingReason = null;
        reportGroupId = 0;
        reportItemId = 0;
        long groupId = getGroupId();
        BaseItem item = getItem();
        if (item != null) {
            if (activity instanceof DetailView) {
                DetailView dv = (DetailView)activity;
                int position = dv.getPosition();
                long newGroupId = dv.getGroupId();
                // A value of -1 or below means the DetailView has none, so the dialog keeps its
                // previous mode or extraId.
                if (position > -1) {
                    detailDialog.mode = position;
                }
                if (newGroupId > -1) {
                    detailDialog.extraId = newGroupId;
                }
            }
            resetDialog();
            if (collection) {
                // Draft type 1 (group draft) for a comment started from a collection, 2 (item draft) otherwise.
                detailDialog.setDraftType(1);
            } else {
                detailDialog.setDraftType(2);
            }
            detailDialog.showComment(item, groupId, reason, id);
        }
    }

    /**
     * Runs before every showComment so options chosen in an earlier dialog do not carry over.
     */
    private void resetDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6946, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6946, new Class[0], void.class);
        } else {
            // Fans recommendation is switched off on every open. While mediaId is still 0, the
            // check below fails even for an account whose media id is also 0.
            detailDialog.setRecommendToFans(false);
            // "Recommend to fans" (the topic box) is offered only on the user's own media's items.
            detailDialog.setTopicEnabled(mediaId > 0 && accountManager.getPgcMediaId() == mediaId);
        }
    }

    /** The author's media id, read by resetDialog before each comment dialog shows. */
    /** The loaded detail's action settings (ArticleDetail.actionInfo), kept with the page's other state. */
    public void setActionInfo(org.json.JSONObject actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    private BaseItem getItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6948, new Class[0], BaseItem.class)) {
            return (BaseItem)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6948, new Class[0], BaseItem.class);
        }
        return host != null ? host.getItem2() : null;
    }

    private long getGroupId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6949, new Class[0], long.class)) {
            return ((Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6949, new Class[0], Long.TYPE)).longValue();
        }
        return host != null ? host.getGroupId2() : 0;
    }

    /**
     * Must run before the comment methods, checkLoginAndComment and toggleDislike, which use
     * detailDialog and the tip views without creating them. A host that implements
     * OnCommentSentListener is set as the dialog's sent listener.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6940, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6940, new Class[0], void.class);
            return;
        }
        final Activity activity = this.activity;
        detailDialog = new CommentDialog(activity, true);
        if (detailDialog != null && activity instanceof OnCommentSentListener) {
            detailDialog.setSentListener((OnCommentSentListener)activity);
        }
        tipView = activity.findViewById(R.id.dislike_tip_layout);
        bottomBar = activity.findViewById(R.id.dislike_tip_content);
        dislikeLabel = (TextView)activity.findViewById(R.id.dislike_tip_text);
        dislikeButton = (TextView)activity.findViewById(R.id.dislike_tip_undo);
        dividerView = activity.findViewById(R.id.dislike_tip_divider);
        // Without an undo view the tip has no click path to toggleDislike.
        if (dislikeButton != null) {
            dislikeButton.setOnClickListener(new DislikeClickListener(this));
        }
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Shows a FilterDialog of filter words for the given item, with a ReportClickListener bound to
     * that item and group id as its report action. Nothing is shown when the activity, item, word
     * list or confirm listener is null, and the dismiss listener is passed through as given.
     */
    public void showFilterDialog(Activity activity, BaseItem item, long groupId, List<FilterWord> filterWords, FeedListController.LoadCallback confirmListener, FeedListController.RefreshCallback dismissListener) {
        if (PatchProxy.isSupport(new Object[]{activity, item, new Long(groupId), filterWords, confirmListener, dismissListener}, this, changeQuickRedirect, false, 6958, new Class[]{Activity.class, BaseItem.class, Long.TYPE, List.class, FeedListController.LoadCallback.class, FeedListController.RefreshCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, item, new Long(groupId), filterWords, confirmListener, dismissListener}, this, changeQuickRedirect, false, 6958, new Class[]{Activity.class, BaseItem.class, Long.TYPE, List.class, FeedListController.LoadCallback.class, FeedListController.RefreshCallback.class}, void.class);
            return;
        }
        if (activity == null || item == null || filterWords == null || confirmListener == null) {
            return;
        }
        // Stored in the field so ReportClickListener can close it after launching the report; a
        // second call drops the reference to the first dialog.
        this.filterDialog = new FilterDialog(activity, filterWords, new ReportClickListener(this, item, groupId));
        filterDialog.setConfirmListener(confirmListener);
        filterDialog.setDismissListener(dismissListener);
        filterDialog.show();
    }

    /**
     * Opens the comment dialog as a reply. An empty reason and the comment's id go to showDialog,
     * then the comment is attached as the pending one and the hint names its author, replacing any
     * hint from an earlier writeComment.
     */
    public void replyComment(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 6942, new Class[]{CommentItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 6942, new Class[]{CommentItem.class}, void.class);
            return;
        }
        if (comment == null || activity == null || activity.isFinishing()) {
            return;
        }

        showDialog("", comment.commentId, false);
        detailDialog.setPendingComment(comment);
        detailDialog.setHint(activity.getString(R.string.reply_comment_hint, comment.userName));
    }

    /**
     * Opens NewReportActivity for the item. A non-empty reason is stored in the AppData extra
     * params first, while an empty one leaves them unchanged.
     */
    public void reportItem(BaseItem item, String reason, long groupId) {
        if (PatchProxy.isSupport(new Object[]{item, reason, new Long(groupId)}, this, changeQuickRedirect, false, 6957, new Class[]{BaseItem.class, String.class, Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, reason, new Long(groupId)}, this, changeQuickRedirect, false, 6957, new Class[]{BaseItem.class, String.class, Long.TYPE}, void.class);
            return;
        }
        if (item == null) {
            return;
        }
        if (!StringUtils.isEmpty(reason)) {
            appSettings.setExtraParams(reason);
        }
        // the last argument selects the report type
        if (itemType == ItemType.ESSAY) {
            NewReportActivity.Companion.launch(activity, item, groupId, 2);
        } else if (item instanceof Article && !StringUtils.isEmpty(((Article)item).videoId)) {
            NewReportActivity.Companion.launch(activity, item, groupId, 4);
        } else {
            NewReportActivity.Companion.launch(activity, item, groupId, 0);
        }
    }

    /**
     * Opens the comment dialog for a new top-level comment. It clears any reply target left by
     * replyComment and uses the repost hint from ShareActionManager, falling back to the standard
     * comment hint when that is empty.
     */
    public void writeComment(String reason, long itemId, boolean collection) {
        if (PatchProxy.isSupport(new Object[]{reason, new Long(itemId), new Byte(collection ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6943, new Class[]{String.class, long.class, Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{reason, new Long(itemId), new Byte(collection ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6943, new Class[]{String.class, long.class, Boolean.TYPE}, void.class);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showDialog(reason, itemId, collection);
        detailDialog.setPendingComment((CommentItem)null);
        String input = ShareActionManager.getInstance().getRepostInputHint();
        if (StringUtils.isEmpty(input)) {
            input = activity.getString(R.string.comment_hint);
        }
        detailDialog.setHint(input);
    }

    /**
     * Passes the loading state to the comment dialog; before initViews creates it, the call does
     * nothing.
     */
    public void setLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6941, new Class[]{Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 6941, new Class[]{Boolean.TYPE}, void.class);
        } else if (detailDialog != null) {
            detailDialog.setLoading(loading);
        }
    }

    /**
     * Handles the presenter's handler messages and returns false for any other what, so the caller
     * can handle those itself. Message 100 hides the dislike tip. Messages 1034 and 1035 show the
     * report success or failure toast, themed for night mode, and then close the progress dialog.
     */
    public boolean handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 6952, new Class[]{Message.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 6952, new Class[]{Message.class}, Boolean.TYPE);
        }
        boolean valid = true;
        boolean dismissDialog = false;
        boolean nightMode = appSettings.isNightMode();
        switch (msg.what) {
            case 100:
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
                break;
            case 1034:
                showMessage(ThemeResources.getThemeResId(R.drawable.ic_report_success, nightMode),
                        R.string.report_success);
                dismissDialog = true;
                break;
            case 1035:
                showMessage(ThemeResources.getThemeResId(R.drawable.ic_report_fail, nightMode),
                        R.string.report_fail);
                dismissDialog = true;
                break;
            default:
                valid = false;
                break;
        }
        // Only the two report results close the progress dialog; a null reference, a collected
        // dialog or one no longer showing is skipped.
        if (dismissDialog && progressDialogRef != null) {
            ProgressDialog progressDialog = progressDialogRef.get();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        return valid;
    }

    @Deprecated
    public void onUserStateChanged(boolean is_login) {
    }

    /**
     * Returns true whenever the provider has an item, even when the user is logged out or the
     * dialog is already open, and false only without an item. When the user is logged in and the
     * dialog is closed, it opens the dialog with the pending reason and ids, then clears them so
     * they are used once.
     */
    public boolean checkLoginAndComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6945, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6945, new Class[0], Boolean.TYPE);
        }
        BaseItem item = getItem();
        if (item != null) {
            if (accountManager.isLogin()) {
                resetDialog();
                if (!detailDialog.isShowing()) {
                    detailDialog.showComment(item, reportItemId, pendingReason, reportGroupId);
                    pendingReason = null;
                    reportGroupId = 0;
                    reportItemId = 0;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reapplies day or night resources to the dislike tip; ThemeResources.getThemeResId picks each
     * resource's variant for the current mode. Skipped unless initViews found both the tip layout
     * and the undo button; bottomBar and dislikeLabel are expected whenever those two exist.
     */
    public void updateTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6947, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6947, new Class[0], void.class);
            return;
        }
        Resources res = activity.getResources();
        final boolean nightMode = appSettings.isNightMode();
        if (tipView != null && dislikeButton != null) {
            ViewUtils.setBackgroundResource(tipView, ThemeResources.getThemeResId(R.drawable.bg_dislike_tip, nightMode));
            ViewUtils.setBackgroundResource(bottomBar, ThemeResources.getThemeResId(R.color.dislike_tip_bar_bg, nightMode));
            dislikeLabel.setTextColor(res.getColor(ThemeResources.getThemeResId(R.color.dislike_tip_text, nightMode)));
            dislikeButton.setTextColor(res.getColor(ThemeResources.getThemeResId(R.color.dislike_tip_text, nightMode)));
        }
    }

    /**
     * Flips the item's dislike flag and reports the change through DiggBuryController with the
     * group id. The action code comes from the state before the flip: 9 when the item was not
     * disliked, the only case logged as report_dislike, and 10 when it was.
     */
    public void toggleDislike() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6953, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6953, new Class[0], void.class);
            return;
        }
        BaseItem item = getItem();
        if (item == null) {
            return;
        }
        long id = getGroupId();
        int action = item.mUserDislike ? 10 : 9;
        if (!item.mUserDislike) {
            sendEvent("report_dislike");
        }
        item.mUserDislike = !item.mUserDislike;
        actionDispatcher.sendActionWithTime(action, item, id);
        // Cancels a pending hide so an earlier timer cannot hide a newly shown tip early; for
        // example, dislike at 0 s, undo at 2 s and dislike again at 3 s hides the tip at 8 s, not
        // 5 s.
        handler.removeMessages(100);
        // tipView and dislikeLabel are used here without null checks, so initViews must have found
        // them.
        if (!item.mUserDislike) {
            tipView.setVisibility(View.GONE);
        } else {
            // The tip text differs for logged-in and logged-out users.
            dislikeLabel.setText(accountManager.isLogin() ? R.string.dislike_tip_logged_in
                    : R.string.dislike_tip_not_logged_in);
            tipView.setVisibility(View.VISIBLE);
            // hide the tip again after five seconds
            handler.sendEmptyMessageDelayed(100, 5000L);
        }
    }
}
