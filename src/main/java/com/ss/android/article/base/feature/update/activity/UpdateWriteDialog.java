/*
 * Bottom-docked dialog for writing a comment or reply against an UpdateRecord, limited to 400
 * characters after trimming. show2 picks the mode (1 comment, 2 reply) and shows the dialog; the
 * show listener then restores a matching draft and opens the keyboard, and the dismiss listener
 * stores unsent text in one of two static draft slots keyed by the hashed comment id. Sending
 * needs login and network: when logged out it starts login, and the account listener registered in
 * onStart resubmits once login is reported. The post runs on a CommentFetchThread that answers
 * through a weakly held handler, and its message code picks the success path (clear, dismiss,
 * notify the SubmitListener) or the failure path (toast, keep the text).
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.action.ShareActionManager;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.AccountArgs;
import com.ss.android.article.base.feature.update.comment.CommentFetchThread;
import com.ss.android.article.base.feature.update.model.UpdateRecord;
import com.ss.android.article.base.ui.ImeFrameLayout;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.newmedia.listener.DialogEventHandler;
import com.ss.android.newmedia.listener.DialogEventListener;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;

public class UpdateWriteDialog extends Dialog implements AccountRefreshListener, ImeFrameLayout.ImeEventListener {
    /**
     * Consulted by every PatchProxy.isSupport check below; when a check passes the method forwards
     * to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    // Unsent text kept between dialog sessions, prefixed with the hashed comment id
    private static String pendingDraft = null;
    /**
     * Both slots are static, so they are shared by every dialog instance in the process:
     * pendingDraft serves mode 1 and pendingReplyDraft mode 2, and each holds a single draft that
     * the next save overwrites.
     */
    private static String pendingReplyDraft = null;

    public interface SubmitListener {
        void onSubmitted(UpdateRecord info);
    }

    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * Passed to CommentFetchThread so the post result comes back to this dialog through
     * handleMessage2.
     */
    protected Handler handler;
    private Context context;
    private Resources resources;
    private AppData app;
    protected SpipeData accountManager;

    private ImeFrameLayout imeLayout;
    private ViewGroup inputContainer;
    private TextView counterView;

    private View progressView;
    private View headerView;
    private TextView sendButton;

    private EditText inputEdit;
    private InputMethodManager inputMethodManager;

    /**
     * 0 means no draft handling, 1 a comment and 2 a reply, as set by show2; saveDraft puts it
     * back to 0 after storing text.
     */
    private int mode;
    private UpdateRecord replyInfo;
    /**
     * Cleared in onStop once the owning activity is finishing; after that, late post results only
     * restore cancelability and hide the progress view.
     */
    private boolean active;
    /**
     * Set by show2 for replies so prepareInput puts the caret at the start instead of after
     * restored text; prepareInput clears it again.
     */
    private boolean selectStart;
    /**
     * Last applied night-mode value; it starts false, so applyTheme first runs only if AppData
     * reports night mode.
     */
    private boolean nightMode;

    private SubmitListener submitListener;
    private DismissCallback dismissCallback;

    private DialogEventListener dialogListener;

    /**
     * Holds the dialog only weakly, so a post thread still keeping this handler does not keep the
     * dialog reachable; messages that arrive after the dialog was collected are dropped.
     */
    private static class WeakHandler extends Handler {
        public static ChangeQuickRedirect quickRedirect;
        WeakReference<UpdateWriteDialog> dialogRef;

        public WeakHandler(UpdateWriteDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 11263, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 11263, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            UpdateWriteDialog dialog = this.dialogRef.get();
            if (dialog != null) {
                dialog.handleMessage2(msg);
            }
        }
    }

    public UpdateWriteDialog(Activity activity) {
        super(activity);
        this.active = true;
        this.selectStart = false;
        this.mode = 0;
        this.handler = new WeakHandler(this);
        this.dialogListener = new DialogStateListener(this);
        this.app = AppData.getInstance4();
        this.context = activity;
        this.accountManager = SpipeData.getLayoutId();
        // The dialog listens for login changes while it is showing so that a send started while
        // logged out is submitted once login succeeds. The listener is added in onStart() and
        // removed again in submit() or onStop().
        this.resources = this.context.getResources();
        setOwnerActivity(activity);
        // An owning activity that implements SubmitListener receives post results by default;
        // setSubmitListener can replace it later.
        if (activity instanceof SubmitListener) {
            this.submitListener = (SubmitListener) activity;
        }
        // Only show and dismiss are wired, so prepareInput runs each time the dialog appears and
        // saveDraft each time it closes, whatever caused the close.
        DialogEventHandler dialogEventHandler = new DialogEventHandler(this.dialogListener);
        setOnShowListener(dialogEventHandler);
        setOnDismissListener(dialogEventHandler);
    }

    /**
     * Returns the stored draft text only if it was saved for this same commentId. Otherwise it
     * returns defaultText. With mode 0, defaultText is always returned.
     */
    private String restoreDraft(String defaultText, UpdateRecord info) {
        if (PatchProxy.isSupport(new Object[]{defaultText, info}, this, quickRedirect, false, 11241, new Class[]{String.class, UpdateRecord.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{defaultText, info}, this, quickRedirect, false, 11241, new Class[]{String.class, UpdateRecord.class}, String.class);
        }
        if (info == null) {
            return defaultText;
        }
        String header;
        String currentDraft;
        String content = defaultText;
        switch (this.mode) {
            case 1:
                // Example: for commentId 42 the prefix is md5String of "42" followed by "---"; a
                // draft saved for any other id does not start with it, so it is ignored and left
                // in its slot.
                header = HashUtils.md5String(String.valueOf(info.commentId)) + "---";
                currentDraft = getPendingDraft();
                if (!StringUtils.isEmpty(currentDraft) && currentDraft.startsWith(header)) {
                    content = currentDraft.substring(header.length());
                }
                break;
            case 2:
                header = HashUtils.md5String(String.valueOf(info.commentId)) + "---";
                currentDraft = getPendingReplyDraft();
                if (!StringUtils.isEmpty(currentDraft) && currentDraft.startsWith(header)) {
                    content = currentDraft.substring(header.length());
                }
                break;
            default:
                break;
        }
        return content;
    }

    private void onPostSuccess(UpdateRecord info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 11253, new Class[]{UpdateRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 11253, new Class[]{UpdateRecord.class}, Void.TYPE);
            return;
        }
        // submit made the dialog non-cancelable while posting, so this is undone first on every
        // result.
        setCancelable(true);
        this.progressView.setVisibility(View.GONE);
        // A null info, meaning the message object was not an UpdateRecord, only restores
        // cancelability and hides progress.
        if (info != null) {
            // Clearing the text first means the dismiss below reaches saveDraft with empty input,
            // so no draft is stored and mode stays as it was; submit already emptied the draft
            // slot.
            this.inputEdit.setText("");
            refreshSendButton();
            if (isShowing()) {
                dismiss();
            }
            ToastUtils.showToastWithIcon(this.context, AppResources.ArticleStrings.toast_post_success, AppResources.Drawable2.ic_toast_done);
            // Exceptions from the listener are swallowed so they cannot interrupt the success
            // handling already done.
            try {
                if (this.submitListener != null && info != null) {
                    this.submitListener.onSubmitted(info);
                }
            } catch (Exception e) {
            }
        }
    }

    private void onPostError(UpdateRecord info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 11254, new Class[]{UpdateRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 11254, new Class[]{UpdateRecord.class}, Void.TYPE);
            return;
        }
        setCancelable(true);
        this.progressView.setVisibility(View.GONE);
        if (info != null) {
            int position = info.position;
            // The typed text stays in the field so the user can retry, and a later close stores it
            // again as a draft even though submit cleared the slot.
            ToastUtils.showToastWithIcon(this.context, AppResources.ArticleStrings.toast_post_failed, AppResources.Drawable2.ic_toast_error);
            refreshSendButton();
        }
    }

    private void initInputMethod() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11243, new Class[0], Void.TYPE);
        } else {
            // Relies on the owner activity set in the constructor; must run before the first
            // prepareInput, which uses inputMethodManager on every show.
            this.inputMethodManager = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Runs once from onCreate after setContentView, so every findViewById here resolves against
     * the dialog layout; later methods assume these views are non-null.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11244, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11244, new Class[0], Void.TYPE);
            return;
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.imeLayout = (ImeFrameLayout) findViewById(AppResources.Id.ime_layout);
        this.imeLayout.setOnImeEventListener(this);
        this.inputContainer = (ViewGroup) findViewById(AppResources.Id.input_container);
        this.counterView = (TextView) findViewById(AppResources.Id.text_counter);
        this.inputEdit = (EditText) findViewById(AppResources.Id.edit_input);
        this.inputEdit.addTextChangedListener(new CommentTextWatcher(this));
        // replyInfo is usually set already, because show2 assigns it before show() first triggers
        // onCreate; prepareInput sets the hint again on every show.
        if (this.replyInfo != null) {
            if (TextUtils.isEmpty(this.replyInfo.userName)) {
                this.inputEdit.setHint("");
            } else {
                this.inputEdit.setHint(String.format(this.resources.getString(AppResources.ArticleStrings.hint_reply_to), new Object[]{this.replyInfo.userName}));
            }
        }
        this.progressView = findViewById(AppResources.Id.progress);
        this.headerView = findViewById(AppResources.Id.header);
        this.sendButton = (TextView) findViewById(AppResources.Id.btn_send);
        this.sendButton.setOnClickListener(new CommentClickListener(this));
        // Sets the initial counter and send-button state for whatever text the field holds.
        updateCounter();
        updateNightMode();
    }

    private void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11245, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11245, new Class[0], Void.TYPE);
        } else if (this.imeLayout != null) {
            // Night mode follows AppData.isNightMode(). The theme is reapplied only when that
            // value changes.
            boolean isDebugMode = AppData.getInstance4().isNightMode();
            if (this.nightMode != isDebugMode) {
                this.nightMode = isDebugMode;
                applyTheme();
            }
        }
    }

    private void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11246, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11246, new Class[0], Void.TYPE);
            return;
        }
        // Touches every bound view, so it needs bindViews to have run; updateNightMode only calls
        // it when imeLayout is non-null.
        Resources resources = this.context.getResources();
        this.imeLayout.setBackgroundColor(resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.ime_layout_bg, this.nightMode)));
        this.inputEdit.setHintTextColor(resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.input_hint_text, this.nightMode)));
        this.inputEdit.setTextColor(resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.input_text, this.nightMode)));
        ViewUtils.setBackgroundResource(this.inputContainer, ThemeResources.resolveColorId(AppResources.Drawable2.bg_input_container, this.nightMode));
        ViewUtils.setBackgroundResource(this.sendButton, ThemeResources.resolveColorId(AppResources.Drawable2.bg_send_button, this.nightMode));
        ViewUtils.setBackgroundResource(this.headerView, ThemeResources.resolveColorId(AppResources.Color2.header_bg, this.nightMode));
        this.sendButton.setTextColor(resources.getColorStateList(ThemeResources.resolveColorId(AppResources.Color2.send_button_text, this.nightMode)));
        this.counterView.setTextColor(resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.counter_text, this.nightMode)));
    }

    private void refreshSendButton() {
        boolean enabled = true;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11251, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11251, new Class[0], Void.TYPE);
            return;
        }
        TextView textView = this.sendButton;
        // Whitespace-only input counts as empty, so "   " leaves the button disabled.
        if (this.inputEdit.getText().toString().trim().length() <= 0) {
            enabled = false;
        }
        textView.setEnabled(enabled);
    }

    private void submit() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11257, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11257, new Class[0], Void.TYPE);
        } else if (NetworkUtils2.isNetworkAvailable(this.context)) {
            // Checks run in order: network, then the record, then trimmed length, and only the
            // last branch starts a post. Without a record the dialog simply closes.
            if (this.replyInfo != null) {
                String content = this.inputEdit.getText().toString();
                if (content != null) {
                    content = content.trim();
                }
                if (content == null || content.length() == 0) {
                    this.inputEdit.setText("");
                    ViewUtils.showIconToast(this.context, AppResources.Drawable2.ic_toast_error, AppResources.ArticleStrings.toast_content_empty);
                } else if (content.length() > 400) {
                    ViewUtils.showIconToast(this.context, AppResources.Drawable2.ic_toast_error, AppResources.ArticleStrings.toast_content_too_long);
                } else {
                    this.progressView.setVisibility(View.VISIBLE);
                    // Stays non-cancelable until handleMessage2 receives the result, so the dialog
                    // cannot be closed mid-post.
                    setCancelable(false);
                    this.replyInfo.label = content;
                    EventLogger2.onEvent(this.context, "xiangping", "update_write_confirm");
                    // For sort 1 the content is also prepended to the existing tag, for example
                    // content "nice" and tag "abc" give "niceabc".
                    if (this.replyInfo.sort == 1) {
                        this.replyInfo.tag = content + this.replyInfo.tag;
                    }
                    // The outcome arrives as a message on handler and is routed by handleMessage2.
                    new CommentFetchThread(this.context, this.handler, this.replyInfo).start();
                    // The draft slot is emptied as soon as the post starts, before its outcome is
                    // known.
                    clearPendingDraft();
                    // Stops a later login refresh in onAccountRefresh from submitting this text a
                    // second time.
                    this.accountManager.removeAccountListener(this);
                }
            } else {
                dismiss();
            }
        } else {
            ViewUtils.showIconToast(this.context, AppResources.Drawable2.ic_toast_error, AppResources.ArticleStrings.toast_network_unavailable);
        }
    }

    private void clearPendingDraft() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11258, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11258, new Class[0], Void.TYPE);
        } else if (this.app != null) {
            switch (this.mode) {
                case 1:
                    setPendingDraft(null);
                    return;
                case 2:
                    setPendingReplyDraft(null);
                    return;
                default:
                    return;
            }
        }
    }

    private static void setPendingDraft(String content) {
        pendingDraft = content;
    }

    private static void setPendingReplyDraft(String content) {
        pendingReplyDraft = content;
    }

    private static String getPendingDraft() {
        return pendingDraft;
    }

    private static String getPendingReplyDraft() {
        return pendingReplyDraft;
    }

    void saveDraft() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11240, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11240, new Class[0], Void.TYPE);
        } else if (this.mode != 0) {
            if (this.dismissCallback != null) {
                this.dismissCallback.onDismissed();
            }
            String text = null;
            if (this.inputEdit != null) {
                text = this.inputEdit.getText().toString();
            }
            // Empty text stores nothing and keeps the mode, so a draft saved earlier in the slot
            // survives a close with an emptied field.
            if (!StringUtils.isEmpty(text)) {
                String draft;
                switch (this.mode) {
                    case 1:
                        // Requires replyInfo whenever mode is nonzero. The stored form is the hash
                        // prefix, "---", then the untrimmed text, which restoreDraft splits apart
                        // again.
                        draft = HashUtils.md5String(String.valueOf(this.replyInfo.commentId)) + "---" + text;
                        setPendingDraft(draft);
                        break;
                    case 2:
                        draft = HashUtils.md5String(String.valueOf(this.replyInfo.commentId)) + "---" + text;
                        setPendingReplyDraft(draft);
                        break;
                    default:
                        break;
                }
                // Back to mode 0, so showing this dialog again without show2 neither restores nor
                // saves drafts.
                this.mode = 0;
            }
        }
    }

    void handleMessage2(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 11252, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 11252, new Class[]{Message.class}, Void.TYPE);
        } else if (!this.active) {
            setCancelable(true);
            this.progressView.setVisibility(View.GONE);
        } else if (msg.obj == null) {
            setCancelable(true);
            this.progressView.setVisibility(View.GONE);
        } else {
            UpdateRecord info = null;
            if (msg.obj instanceof UpdateRecord) {
                info = (UpdateRecord) msg.obj;
            }
            // 1005 goes to onPostSuccess and 1006 to onPostError; any other code only undoes the
            // posting state.
            switch (msg.what) {
                case 1005:
                    onPostSuccess(info);
                    return;
                case 1006:
                    onPostError(info);
                    return;
                default:
                    setCancelable(true);
                    this.progressView.setVisibility(View.GONE);
                    return;
            }
        }
    }

    public void setReplyInfo(UpdateRecord replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void show2(UpdateRecord replyInfo, boolean isComment) {
        int newMode = 1;
        if (PatchProxy.isSupport(new Object[]{replyInfo, Byte.valueOf(isComment ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11239, new Class[]{UpdateRecord.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{replyInfo, Byte.valueOf(isComment ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11239, new Class[]{UpdateRecord.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.replyInfo = replyInfo;
        // isComment true gives mode 1 with the caret at the end; false gives mode 2 with the caret
        // at the start.
        this.selectStart = !isComment;
        if (!isComment) {
            newMode = 2;
        }
        this.mode = newMode;
        // Showing fires onShow, which runs prepareInput with these values; on the first show
        // onCreate runs before that.
        show();
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    public void prepareInput() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11249, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11249, new Class[0], Void.TYPE);
            return;
        }
        // Hint and draft need both the bound input and a record; otherwise only theme, focus and
        // keyboard are handled.
        if (!(this.inputEdit == null || this.replyInfo == null)) {
            if (TextUtils.isEmpty(this.replyInfo.userName)) {
                // With no user name the shared repost hint is used if it is non-empty; otherwise
                // the previous hint stays.
                String defaultHint = ShareActionManager.getInstance().getRepostInputHint();
                if (!StringUtils.isEmpty(defaultHint)) {
                    this.inputEdit.setHint(defaultHint);
                }
            } else {
                this.inputEdit.setHint(String.format(this.resources.getString(AppResources.ArticleStrings.hint_reply_to), new Object[]{this.replyInfo.userName}));
            }
            // With no matching draft restoreDraft returns null, which leaves the field empty.
            this.inputEdit.setText(restoreDraft(null, this.replyInfo));
        }
        updateNightMode();
        if (this.inputEdit != null) {
            this.inputEdit.requestFocus();
            int pos = 0;
            if (!StringUtils.isEmpty(this.inputEdit.getText().toString())) {
                pos = this.inputEdit.getText().length();
            }
            // Example: restored text "hello" puts the caret at 5 for a comment but at 0 for a
            // reply.
            this.inputEdit.setSelection(this.selectStart ? 0 : pos);
            // Uses the manager from initInputMethod, which onCreate runs before the first show.
            this.inputMethodManager.showSoftInput(this.inputEdit, 0);
        }
        this.selectStart = false;
    }

    void updateCounter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11250, new Class[0], Void.TYPE);
            return;
        }
        // Uses raw length including spaces, and the counter appears only past 400: 405 characters
        // show "-5". Because submit trims, 398 characters plus 5 trailing spaces show "-3" yet
        // still post.
        int count = 400 - this.inputEdit.getText().length();
        if (count < 0) {
            this.counterView.setVisibility(View.VISIBLE);
            this.counterView.setText(String.valueOf(count));
        } else {
            this.counterView.setVisibility(View.GONE);
        }
        // Also keeps the send button in step with every text change.
        refreshSendButton();
    }

    public void onSendClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11256, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11256, new Class[0], Void.TYPE);
        } else if (this.accountManager.isLogin()) {
            submit();
        } else if (this.context instanceof Activity) {
            Bundle args = AccountArgs.buildExtras("title_post", "post_comment");
            SpipeData instance = SpipeData.getLayoutId();
            Activity activity = (Activity) this.context;
            instance.startAuthActivity(activity, args);
        } else {
            SingletonRegistry.getInstance(LoginNavigator.class).startLogin(this.context);
        }
    }

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onKeyboardHidden() {
    }

    @Override
    public void onKeyboardResized() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11248, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11248, new Class[0], Void.TYPE);
        } else if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onAccountRefresh(boolean isLogin, int type) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), Integer.valueOf(type)}, this, quickRedirect, false, 11255, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), Integer.valueOf(type)}, this, quickRedirect, false, 11255, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isLogin) {
            submit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 11242, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 11242, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.Layout2.dialog_update_write);
        getWindow().setBackgroundDrawableResource(AppResources.Drawable2.bg_dialog_window);
        // Full width, content height, docked to the bottom. SOFT_INPUT_STATE_ALWAYS_VISIBLE shows the keyboard
        // when the window gains focus.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // initInputMethod needs the owner activity and bindViews needs the content view set just
        // above.
        initInputMethod();
        bindViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.accountManager.addAccountListener(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11247, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11247, new Class[0], Void.TYPE);
        } else if (((Activity) this.context).isFinishing()) {
            this.active = false;
        }
        // Removed on every stop, whether or not the activity is finishing.
        this.accountManager.removeAccountListener(this);
    }
}
