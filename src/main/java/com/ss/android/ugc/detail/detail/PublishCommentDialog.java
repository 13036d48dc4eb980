/*
 * Shows a bottom-anchored dialog with one text input and a send button that posts either a new
 * comment on an item or a reply to one comment. Unsent text is kept per item id in a static map
 * shared by every instance. dismiss and setItemId save it, syncDraftState puts it back into the
 * input, and a successful send removes it. A plain comment goes through CommentLoader, and a reply
 * target with a comment id goes through CommentReplyLoader; both call back into this dialog.
 * Success clears the draft, the reply target and the input, then dismisses. Failure only shows a
 * network-error toast, so the text stays for another try.
 */
package com.ss.android.ugc.detail.detail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.ugc.detail.comment.fetch.CommentLoader;
import com.ss.android.ugc.detail.comment.fetch.CommentLoaderCallback;
import com.ss.android.ugc.detail.comment.fetch.CommentReplyCallback;
import com.ss.android.ugc.detail.comment.fetch.CommentReplyLoader;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.widget.PublishCommentDialogRootLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The input dialog of the short-video comment panel: a comment on the item, or a reply to one
 * comment (setReplyTarget), posted through CommentLoader / CommentReplyLoader. What is typed and
 * not sent stays as the item's draft until the dialog is opened for it again.
 */
public class PublishCommentDialog extends Dialog implements CommentLoaderCallback, CommentReplyCallback,
        PublishCommentDialogRootLayout.BackPressCallback {
    /** Set by the short-video comment panel when it opens the dialog. */
    public static boolean isFromVideoPage;
    /**
     * This map is static, so drafts outlive the dialog instance. Keys are item ids, and an empty
     * input removes the entry rather than storing an empty string.
     */
    private static final Map<Long, String> drafts = new HashMap<>();

    private final Activity activity;
    /**
     * This value goes to both loaders through setItemId, while itemId goes to them as the group id
     * or as the load argument.
     */
    private final long listKey;
    private long itemId;
    /**
     * Null means the next send is a plain comment on the item.
     */
    private Pair<Long, SpipeUser> replyTarget;
    private EditText input;
    private CommentLoader commentLoader;
    private CommentReplyLoader replyLoader;

    public PublishCommentDialog(Activity activity, long itemId, long listKey) {
        super(activity);
        this.activity = activity;
        this.itemId = itemId;
        this.listKey = listKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_comment_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to open together with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        ((PublishCommentDialogRootLayout) findViewById(R.id.publish_comment_root)).setBackPressCallback(this);
        input = (EditText) findViewById(R.id.publish_comment_input);
        findViewById(R.id.publish_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // This must run after input is found above. Calls made before onCreate return early,
        // because input is still null then.
        syncDraftState();
    }

    public void setItemId(long itemId) {
        // The text is saved under the old item id before the id changes, so switching items
        // neither loses a draft nor moves it to the new item.
        saveDraft();
        this.itemId = itemId;
        // The reply target is dropped so a reply meant for one item is not sent to the next. The
        // hint is not refreshed here.
        this.replyTarget = null;
    }

    /** The next text answers this comment: (comment id, its author). */
    public void setReplyTarget(Pair<Long, SpipeUser> target) {
        this.replyTarget = target;
        if (input != null) {
            // Before onCreate the input does not exist yet. syncDraftState, called from onCreate,
            // then sets the hint from the stored target.
            updateHint();
        }
    }

    /** Puts the item's unsent text back into the input. */
    public void syncDraftState() {
        if (input == null) {
            return;
        }
        String draft = drafts.get(itemId);
        input.setText(draft != null ? draft : "");
        // Puts the cursor after the restored text.
        input.setSelection(input.getText().length());
        updateHint();
    }

    private void updateHint() {
        SpipeUser user = replyTarget != null ? replyTarget.second : null;
        // The hint is "@" plus the author's screen name. It is empty for a plain comment or for an
        // author without a name.
        input.setHint(user != null && !TextUtils.isEmpty(user.mScreenName) ? "@" + user.mScreenName : "");
    }

    private void saveDraft() {
        if (input != null) {
            // The draft is saved untrimmed, exactly as typed.
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text)) {
                drafts.remove(itemId);
            } else {
                drafts.put(itemId, text);
            }
        }
    }

    private void send() {
        // Input made only of whitespace is ignored, and the dialog stays open.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A target whose comment id is null falls through to a plain comment.
        if (replyTarget != null && replyTarget.first != null) {
            if (replyLoader == null) {
                replyLoader = new CommentReplyLoader(this, itemId);
            }
            // The group id and item id are set on every send, because setItemId may have changed
            // itemId after the loader was created.
            replyLoader.setGroupId(itemId);
            replyLoader.setItemId(listKey);
            SpipeUser user = replyTarget.second;
            replyLoader.load(text, replyTarget.first, user != null ? user.mScreenName : null);
        } else {
            if (commentLoader == null) {
                commentLoader = new CommentLoader(this);
            }
            commentLoader.setItemId(listKey);
            commentLoader.load(itemId, text);
        }
    }

    private void onSent() {
        // The input is cleared after the draft is removed, because dismiss calls saveDraft.
        // Without clearing it, the sent text would be stored again as a draft.
        drafts.remove(itemId);
        if (input != null) {
            input.setText("");
        }
        replyTarget = null;
        // Dismissing is skipped when the dialog is already hidden or the activity is finishing.
        if (isShowing() && !activity.isFinishing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal through this method stores the current text first, including back
        // presses and successful sends.
        saveDraft();
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onSuccess2(ItemComment comment) {
        onSent();
    }

    @Override
    public void onError2(Exception e) {
        // On failure the draft, the input and the reply target are left untouched.
        ToastUtils.showToast(activity, R.string.network_error);
    }

    @Override
    public void onSuccess(ItemComment comment) {
        onSent();
    }

    @Override
    public void onError(Exception e) {
        ToastUtils.showToast(activity, R.string.network_error);
    }
}
