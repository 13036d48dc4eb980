/*
 * Comment and share input dialog: it shows an edit box with a character counter, restores and
 * saves per-target drafts, and posts the text on a PostCommentThread. openDialog records the
 * target ids and text, keeping the text in pendingText while onCreate has not yet looked up the
 * views; onCreate then applies it. onSendClicked either starts sign-in and waits for
 * onAccountRefresh, or calls submitComment, which shows the loading view and starts the thread
 * with the inherited handler. Results come back through dispatchMessage to showFailure, which
 * closes the dialog and notifies the sent listener, or to showErrorToast, which restores the input
 * state.
 */
package com.ss.android.comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.share.LoginChannelManager;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.action.ResourceIds;
import com.ss.android.action.ShareActionManager;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.comment.post.PostCommentThread;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.model.BaseItem;
import com.ss.android.newmedia.listener.DialogEventHandler;
import com.ss.android.newmedia.listener.DialogEventListener;
import com.ss.android.theme.ThemeDialogs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommentInputDialog extends BasePlatformDialog {
    public static ChangeQuickRedirect sPatchRedirect2;
    /**
     * Static, so one draft of each type is shared by every instance in the process; saving a draft
     * for another target replaces it.
     */
    private static String cachedGroupDraft = null;
    private static String cachedItemDraft = null;
    protected View closeButton;
    View loadingView;
    /**
     * Passed to PostCommentThread unchanged; drafts and event logging use item.mGroupId and
     * itemGroupId instead.
     */
    long groupId = 0;
    protected View contentView;
    /**
     * Text waiting for onCreate to create inputView; null once applied.
     */
    String pendingText = null;
    /**
     * 0 disables drafts, 1 keys the draft by item.mGroupId in cachedGroupDraft, and 2 keys it by
     * itemGroupId in cachedItemDraft.
     */
    private int draftType = 0;
    /**
     * Upper bound used by the setInputText truncation and by the remaining-character counter.
     */
    protected int maxLength = 400;
    OnCommentSentListener sentListener;
    private boolean recommendToFans;
    /**
     * When false, onCreate also installs a LengthFilter of maxLength on the input.
     */
    protected boolean limitLength = true;
    /**
     * Its reply text is appended to the next submitted comment, and then the field is cleared.
     */
    private CommentItem pendingComment;
    protected View toolbarView;
    public long extraId = -1;
    /**
     * Set when sending had to start sign-in; onAccountRefresh submits only while it is true, and
     * submitComment clears it.
     */
    private boolean waitingLogin;
    public int mode = -1;
    private Activity hostActivity;
    /**
     * Assigned in attachActivity, which the base constructor calls before this class's field
     * initializers run; giving this field an initializer would overwrite that value.
     */
    InputMethodManager inputManager;
    protected BaseItem item;
    protected long replyId = 0;
    long itemGroupId = 0;
    protected EditText inputView;
    private DialogEventListener listener = new DialogStateListener(this);
    protected View sendButton;
    boolean cursorAtStart = false;
    protected TextView countView;
    protected TextView titleView;
    final boolean isShare;
    OnSubmitListener submitListener;
    /**
     * Set by onSendClicked when it opens the login activity; it suppresses the share toast in
     * showFailure.
     */
    protected boolean loginLaunched;

    public interface OnCommentSentListener {
        void onCommentSent(CommentItem commentItem);
    }

    public interface OnSubmitListener {
        void onSubmit(String category, ArrayList<String> extraList, long groupId, long itemGroupId);
    }

    public CommentInputDialog(Activity activity, boolean isShare) {
        super(activity, ResourceIds.Styles.commentDialogTheme);
        this.hostActivity = activity;
        this.isShare = isShare;
        // One DialogEventHandler serves as both the show and the dismiss listener, forwarding to
        // the DialogStateListener created at field initialization.
        DialogEventHandler handler = new DialogEventHandler(this.listener);
        setOnShowListener(handler);
        setOnDismissListener(handler);
    }

    // Drafts are kept as md5(id) + "---" + text; only a draft for the same id is restored.
    private String restoreDraft(String raw, BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{raw, item}, this, sPatchRedirect2, false, 5330, new Class[]{String.class, BaseItem.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{raw, item}, this, sPatchRedirect2, false, 5330, new Class[]{String.class, BaseItem.class}, String.class);
        }
        // Case 2 reads itemGroupId, so openDialog must set that field before calling here; case 1
        // uses the item argument and returns raw unchanged when it is null.
        switch (this.draftType) {
            case 1:
                if (item == null) {
                    return raw;
                }
                long groupId = item.mGroupId;
                String cached = getGroupDraft();
                String text = DigestUtils.md5Hex(String.valueOf(groupId));
                if (StringUtils.isEmpty(cached) || !cached.startsWith(new StringBuilder(String.valueOf(text)).append("---").toString())) {
                    return raw;
                }
                // Example: for group 42 and a cached value of md5Hex("42") + "---hello", the
                // prefix is stripped and "hello" replaces raw; a draft keyed by any other id is
                // ignored.
                raw = cached.substring(new StringBuilder(String.valueOf(text)).append("---").length());
                return raw;
            case 2:
                cached = onKeyboardHidden();
                String text2 = DigestUtils.md5Hex(String.valueOf(this.itemGroupId));
                if (StringUtils.isEmpty(cached) || !cached.startsWith(new StringBuilder(String.valueOf(text2)).append("---").toString())) {
                    return raw;
                }
                raw = cached.substring(new StringBuilder(String.valueOf(text2)).append("---").length());
                return raw;
            default:
                return raw;
        }
    }

    private void setInputText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, sPatchRedirect2, false, 5333, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, sPatchRedirect2, false, 5333, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null becomes empty, and text longer than maxLength is cut: with the default 400, a
        // 450-character string keeps its first 400.
        if (text == null) {
            text = "";
        }
        if (text.length() > this.maxLength) {
            text = text.substring(0, this.maxLength);
        }
        this.inputView.setText(text);
        updateCount();
    }

    private static void setGroupDraft(String text) {
        cachedGroupDraft = text;
    }

    private static void setItemDraft(String text) {
        cachedItemDraft = text;
    }

    private void submitComment() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5340, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5340, new Class[0], Void.TYPE);
            return;
        }
        this.waitingLogin = false;
        String text = this.inputView.getText().toString();
        // Only a zero-length string is rejected here; the input is reset and an error toast is
        // shown.
        if (TextUtils.isEmpty(text)) {
            this.inputView.setText("");
            UIUtils.displayToastWithIcon(this.context, ResourceIds.ThemeDrawables.iconFail, ResourceIds.Strings.emptyContent);
        } else if (NetworkUtils2.isNetworkAvailable(this.context)) {
            String category;
            // Hides the keyboard and shows the loading view while the dialog is non-cancelable,
            // which blocks cancelWriting and back-press dismissal until a result resets it.
            this.inputManager.hideSoftInputFromWindow(this.inputView.getWindowToken(), 0);
            this.loadingView.setVisibility(View.VISIBLE);
            setCancelable(false);
            if (this.isShare) {
                category = "share";
            } else {
                category = "comment";
            }
            // The pending comment is consumed here, so its text is appended at most once.
            if (this.pendingComment != null) {
                text = text + this.pendingComment.getReplyText(this.accountService);
                this.pendingComment = null;
            }
            // The thread receives this.handler, so any messages it sends reach dispatchMessage
            // through WeakHandler on that handler's looper.
            PostCommentThread postCommentThread = new PostCommentThread(this.context, this.handler, null, text, this.item, this.groupId, category, this.isShare, 0, this.itemGroupId);
            postCommentThread.setForumId(this.replyId);
            postCommentThread.setReadProgress(this.mode, this.extraId);
            postCommentThread.setFlagged(this.recommendToFans);
            postCommentThread.start();
            JSONObject object = new JSONObject();
            // A JSONException is only printed; the event is still logged with whatever fields were
            // added.
            try {
                object.put("recommend_to_fans", this.recommendToFans ? 1 : 0);
                object.put("media_id", this.accountService.getPgcMediaId());
                object.put("uid", this.accountService.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses item without a null check; onSendClicked has already dismissed the dialog when
            // item is null.
            EventLogger2.onEvent(this.context, "xiangping", "write_confirm", this.item.mGroupId, this.item.mItemId, object);
            if (this.submitListener != null) {
                this.submitListener.onSubmit(category, null, this.item.mGroupId, this.itemGroupId);
            }
            // The cached draft is dropped as soon as the post starts, before any result arrives.
            clearDraft();
        } else {
            UIUtils.displayToastWithIcon(this.context, ResourceIds.ThemeDrawables.iconFail, ResourceIds.Strings.networkUnavailable);
        }
    }

    private void clearDraft() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5341, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5341, new Class[0], Void.TYPE);
            return;
        }
        // Only the slot for the current draftType is cleared; type 0 leaves both slots alone.
        switch (this.draftType) {
            case 1:
                setGroupDraft(null);
                return;
            case 2:
                setItemDraft(null);
                return;
            default:
                return;
        }
    }

    private static String getGroupDraft() {
        return cachedGroupDraft;
    }

    /**
     * Returns cachedItemDraft; case 2 of restoreDraft reads it.
     */
    private static String onKeyboardHidden() {
        return cachedItemDraft;
    }

    public int getLayoutId() {
        return ResourceIds.Layouts.commentDialogLayout;
    }

    public void showErrorToast(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, sPatchRedirect2, false, 5337, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, sPatchRedirect2, false, 5337, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // No per-code message here, unlike the base version: 105 clears both the platform flags
        // and the account login state, 108 clears the flags and refreshes the account, and every
        // code ends with the same failure toast.
        if (errorCode == 105) {
            clearLoginState();
            if (this.accountService != null) {
                this.accountService.clearLoginState();
            }
        } else if (errorCode == 108) {
            clearLoginState();
            if (this.accountService != null) {
                this.accountService.refreshAccount(this.context);
            }
        }
        // Undoes the sending state that submitComment set, so the user can edit and retry.
        setCancelable(true);
        this.loadingView.setVisibility(View.GONE);
        updateSendButton();
        ToastUtils.showToastWithIcon(this.context, ResourceIds.Strings.sendFailed, ResourceIds.ThemeDrawables.iconFail);
    }

    public void attachActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, sPatchRedirect2, false, 5320, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, sPatchRedirect2, false, 5320, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.attachActivity(activity);
        // Looked up from the activity for the keyboard show and hide calls.
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setPendingComment(CommentItem item) {
        this.pendingComment = item;
    }

    public void setSentListener(OnCommentSentListener sentListener) {
        this.sentListener = sentListener;
    }

    public void showComment(BaseItem item, long groupId, String text, long itemGroupId) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(groupId), text, new Long(itemGroupId)}, this, sPatchRedirect2, false, 5328, new Class[]{BaseItem.class, Long.TYPE, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(groupId), text, new Long(itemGroupId)}, this, sPatchRedirect2, false, 5328, new Class[]{BaseItem.class, Long.TYPE, String.class, Long.TYPE}, Void.TYPE);
        } else {
            openDialog("comment", item, groupId, text, itemGroupId);
        }
    }

    public void setHint(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, sPatchRedirect2, false, 5331, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, sPatchRedirect2, false, 5331, new Class[]{String.class}, Void.TYPE);
        } else if (this.inputView != null) {
            this.inputView.setHint(text);
        }
    }

    private void openDialog(String type, BaseItem item, long groupId, String text, long itemGroupId) {
        if (PatchProxy.isSupport(new Object[]{type, item, new Long(groupId), text, new Long(itemGroupId)}, this, sPatchRedirect2, false, 5329, new Class[]{String.class, BaseItem.class, Long.TYPE, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, item, new Long(groupId), text, new Long(itemGroupId)}, this, sPatchRedirect2, false, 5329, new Class[]{String.class, BaseItem.class, Long.TYPE, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Target ids are stored before restoreDraft runs, because restoreDraft reads itemGroupId.
        this.itemGroupId = itemGroupId;
        this.groupId = groupId;
        this.item = item;
        this.pendingText = null;
        // inputView exists only after onCreate; before that, the text waits in pendingText.
        if (this.inputView != null) {
            setInputText(restoreDraft(text, item));
        } else {
            this.pendingText = restoreDraft(text, item);
        }
        // On the first show, Dialog calls onCreate, which applies pendingText.
        show();
    }

    public void setCursorAtStart(boolean cursorAtStart) {
        this.cursorAtStart = cursorAtStart;
    }

    public void setDraftType(int type) {
        // Must be set before openDialog for a draft to be restored, and set again after saveDraft
        // resets it.
        this.draftType = type;
    }

    public void showFailure(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, sPatchRedirect2, false, 5336, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, sPatchRedirect2, false, 5336, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Reached for message 1009: clears the sending state and the typed text, then closes the
        // dialog.
        setCancelable(true);
        this.loadingView.setVisibility(View.GONE);
        this.inputView.setText("");
        updateSendButton();
        if (isShowing()) {
            dismiss();
        }
        // The share toast is suppressed when sending also opened the login activity.
        if (this.isShare && !this.loginLaunched) {
            ToastUtils.showToastWithIcon(this.context, ResourceIds.Strings.shareSuccess, ResourceIds.ThemeDrawables.iconDone);
        }
        if (msg.obj != null) {
            CommentItem commentItem = null;
            if (msg.obj instanceof CommentItem) {
                commentItem = (CommentItem) msg.obj;
            }
            // Code 108 in arg1 refreshes the account and, if the object is a CommentItem, shows
            // the expiry tip for its expiredPlatform.
            if (msg.arg1 == 108 && this.accountService != null) {
                this.accountService.refreshAccount(this.context);
                if (commentItem != null && this.accountService != null) {
                    this.accountService.showExpireTipDialog(commentItem.expiredPlatform, this.context);
                }
            }
            // Exceptions from the listener are swallowed so they cannot escape the handler
            // callback.
            try {
                if (!(this.sentListener == null || commentItem == null)) {
                    this.sentListener.onCommentSent(commentItem);
                }
            } catch (Exception e) {
            }
        }
    }

    public void setRecommendToFans(boolean recommend) {
        this.recommendToFans = recommend;
    }

    public void saveDraft() {
        String text = null;
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5319, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5319, new Class[0], Void.TYPE);
        } else if (this.draftType != 0) {
            if (this.inputView != null) {
                text = this.inputView.getText().toString();
            }
            if (!StringUtils.isEmpty(text)) {
                String dataText;
                switch (this.draftType) {
                    case 1:
                        // Type 1 reads item.mGroupId, so item must be set; the value is stored in
                        // the md5Hex(id) + "---" + text form that restoreDraft expects.
                        dataText = DigestUtils.md5Hex(String.valueOf(this.item.mGroupId));
                        setGroupDraft(dataText + "---" + text);
                        break;
                    case 2:
                        dataText = DigestUtils.md5Hex(String.valueOf(this.itemGroupId));
                        setItemDraft(dataText + "---" + text);
                        break;
                }
                // Resetting draftType stops further saving, restoring and clearing until
                // setDraftType is called again.
                this.draftType = 0;
            }
        }
    }

    public void onResultMessage(Message msg) {
    }

    public boolean isToolbarVisible() {
        // Subclasses can return false so that refreshInput leaves toolbarView alone.
        return true;
    }

    /** Shows or hides the sending state, as submitComment and showFailure do. */
    public void setLoading(boolean loading) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        setCancelable(!loading);
    }

    public void refreshInput() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5322, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5322, new Class[0], Void.TYPE);
            return;
        }
        int visibility;
        // 0 and 8 are View.VISIBLE and View.GONE.
        if (ThemeDialogs.isToolbarEnabled()) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        if (isToolbarVisible() && this.toolbarView != null) {
            this.toolbarView.setVisibility(visibility);
        }
        if (this.inputView != null) {
            this.inputView.requestFocus();
            // The variable is reused as the cursor position: the end of the text (for example 5
            // for "hello"), or 0 when cursorAtStart is set or the input is empty.
            visibility = 0;
            if (!StringUtils.isEmpty(this.inputView.getText().toString())) {
                visibility = this.inputView.getText().length();
            }
            EditText editText = this.inputView;
            int i = this.cursorAtStart ? 0 : visibility;
            editText.setSelection(i);
            this.inputManager.showSoftInput(this.inputView, 0);
        }
        if (!this.isShare && this.titleView != null) {
            // A positive itemGroupId shows the reply title; otherwise the comment title is shown.
            if (this.itemGroupId > 0) {
                this.titleView.setText(ResourceIds.Strings.replyTitle);
            } else {
                this.titleView.setText(ResourceIds.Strings.commentTitle);
            }
        }
        // cursorAtStart applies to one refresh only.
        this.cursorAtStart = false;
    }

    void cancelWriting() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5323, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5323, new Class[0], Void.TYPE);
            return;
        }
        // The cancel event is logged even when the dialog stays open.
        EventLogger2.onEvent(this.context, "comment", "write_cancel", this.item != null ? this.item.mGroupId : 0, 0);
        // While the loading view is visible a send is in progress, so the dialog is not dismissed.
        if (this.loadingView.getVisibility() != View.VISIBLE) {
            this.inputManager.hideSoftInputFromWindow(this.inputView.getWindowToken(), 0);
            dismiss();
        }
    }

    public void updateCount() {
        int count = 0;
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5334, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5334, new Class[0], Void.TYPE);
            return;
        }
        // Remaining characters, clamped at zero: with maxLength 400, 390 typed shows 10 and 410
        // typed shows 0.
        count = this.maxLength - this.inputView.getText().length();
        if (count < 0) {
            count = 0;
        }
        this.countView.setText(String.valueOf(count));
        updateSendButton();
    }

    // Sending is enabled when there is text or a logged-in platform is selected.
    void updateSendButton() {
        boolean hasText = false;
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5335, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5335, new Class[0], Void.TYPE);
        } else if (this.item != null) {
            boolean hasLogin = false;
            for (PlatformItem item : this.platformItems) {
                if (item.mLogin && item.mSelected) {
                    hasLogin = true;
                    break;
                }
            }
            // Because of the trim, whitespace alone does not count as text.
            if (this.inputView.getText().toString().trim().length() > 0) {
                hasText = true;
            }
            if (hasText || hasLogin) {
                this.sendButton.setEnabled(true);
            } else {
                this.sendButton.setEnabled(false);
            }
        } else {
            this.sendButton.setEnabled(false);
        }
    }

    public void onSendClicked() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5338, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5338, new Class[0], Void.TYPE);
        } else if (this.item == null) {
            // With no target item there is nothing to send, so the dialog just closes.
            dismiss();
        } else if (this.accountService.isLogin()) {
            boolean launchLogin;
            int weixinFlag;
            LoginChannelManager loginChannelManager = new LoginChannelManager();
            weixinFlag = loginChannelManager.getFlag("weixin");
            // The login activity opens only when the weixin flag is positive, the mobile platform
            // is not logged in, and refreshLoginDuration returns true; that last call runs only if
            // the first two checks pass.
            if (weixinFlag <= 0 || this.accountService.isPlatformLoggedIn("mobile") || !loginChannelManager.refreshLoginDuration(getContext())) {
                launchLogin = false;
            } else {
                launchLogin = true;
            }
            this.loginLaunched = launchLogin;
            if (this.loginLaunched) {
                Intent intent = new Intent(this.context, AccountLoginActivity.class);
                intent.putExtra("extra_account_type", AccountLoginActivity.AccountAction.LOGIN);
                intent.putExtra("extra_login_type", 4);
                intent.putExtra("extra_login_from", 1);
                intent.putExtra("extra_login_flag", weixinFlag);
                intent.putExtra("platform", "weixin");
                intent.putExtra("extra_source", "post_comment");
                this.context.startActivity(intent);
            }
            // The comment is submitted whether or not the login activity was opened.
            submitComment();
        } else {
            // When not logged in, the send is remembered and authentication starts;
            // onAccountRefresh resumes the send.
            this.waitingLogin = true;
            Bundle bundle = new Bundle();
            bundle.putString("extra_title_type", "title_post");
            bundle.putString("extra_source", "post_comment");
            bundle.putString("extra_from", "comment");
            this.accountService.startAuthActivity(this.hostActivity, bundle);
        }
    }

    public void onAccountRefresh(boolean login, int ret) {
        if (PatchProxy.isSupport(new Object[]{new Byte(login ? (byte) 1 : (byte) 0), new Integer(ret)}, this, sPatchRedirect2, false, 5339, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(login ? (byte) 1 : (byte) 0), new Integer(ret)}, this, sPatchRedirect2, false, 5339, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onAccountRefresh(login, ret);
        // submitComment clears waitingLogin first, so a later refresh does not post again.
        if (login && this.waitingLogin) {
            submitComment();
        }
    }

    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect2, false, 5324, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect2, false, 5324, new Class[0], Void.TYPE);
            return;
        }
        // Dialog.onBackPressed cancels only when the dialog is cancelable, so it stays open during
        // a send; the event is logged either way.
        super.onBackPressed();
        EventLogger2.onEvent(this.context, "comment", "write_cancel", this.item != null ? this.item.mGroupId : 0, 0);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, sPatchRedirect2, false, 5321, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, sPatchRedirect2, false, 5321, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The soft input mode shows the keyboard and resizes the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.toolbarView = findViewById(ResourceIds.ViewIds.toolbar);
        this.loadingView = findViewById(ResourceIds.ViewIds.loading);
        this.inputView = (EditText) findViewById(ResourceIds.ViewIds.input);
        this.countView = (TextView) findViewById(ResourceIds.ViewIds.count);
        this.contentView = findViewById(ResourceIds.ViewIds.content);
        this.sendButton = findViewById(ResourceIds.ViewIds.send);
        // The close button is looked up inside contentView rather than in the whole window.
        this.closeButton = this.contentView.findViewById(ResourceIds.ViewIds.close);
        this.titleView = (TextView) findViewById(ResourceIds.ViewIds.title);
        if (this.isShare) {
            this.titleView.setText(ResourceIds.Strings.shareTitle);
        } else {
            this.titleView.setText(ResourceIds.Strings.commentTitle);
        }
        this.closeButton.setOnClickListener(new ActionClickListener(this));
        this.sendButton.setOnClickListener(new SubmitClickListener(this));
        // Typing is capped at maxLength by a LengthFilter only when limitLength is false;
        // otherwise the counter stops at zero as the text grows past it.
        if (!this.limitLength) {
            this.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }
        this.inputView.addTextChangedListener(new TextLengthWatcher(this));
        // A failing hint lookup is ignored so the dialog still opens.
        try {
            String hint = ShareActionManager.getInstance().getRepostInputHint();
            if (!StringUtils.isEmpty(hint)) {
                this.inputView.setHint(hint);
            }
        } catch (Exception e) {
        }
        // Runs after super.onCreate has filled platformItems, which updateSendButton iterates.
        updateSendButton();
        this.loadingView.setOnTouchListener(new DialogTouchBlocker(this));
        // Applies text that openDialog stored before the views existed; a null pendingText clears
        // the input.
        setInputText(this.pendingText);
        this.pendingText = null;
    }
}
