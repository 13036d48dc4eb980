/*
 * Bottom-anchored comment input dialog built on a themed base dialog. onCreate finds the views,
 * styles the submit button for the current nightMode and wires InputTextWatcher and
 * SubmitClickListener, so each edit re-runs getGroupDraft to enable submit only for non-blank
 * text. updateCount shows a negative remaining count once the text exceeds maxLength.
 * onSendClicked refuses over-long text with a toast and otherwise passes the topic checkbox state
 * to the base send. show and dismiss register and unregister the dialog with DialogShowHelper, and
 * a keyboard resize reported by the IME frame closes it. Each PatchProxy guard lets a supporting
 * changeRedirect handle the call and then returns without running the method's own body.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.DialogShowHelper;
import com.ss.android.article.base.ui.ImeFrameLayout;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.comment.dialog.ThemedCommentDialog;
import com.ss.android.theme.ThemeResources;

import org.json.JSONObject;

public class CommentDialog extends ThemedCommentDialog implements ImeFrameLayout.ImeEventListener {
    public static ChangeQuickRedirect changeRedirect;

    private ImeFrameLayout imeFrame;
    private TextView submitView;
    private Activity activity;

    private CheckBox topicCheckBox;
    private JSONObject extraJson;

    private boolean topicEnabled;
    private String topicText;
    private String hintText;

    /**
     * Starts true, so onWindowFocusChanged logs the "cancel" event only after something sets this
     * to false, and then only once until it is reset.
     */
    private boolean cancelSent = true;
    /**
     * Shared app settings, read in the constructor for the comment length limit and the too-long
     * message.
     */
    private AppData appConfig = AppData.getInstance4();

    /**
     * maxLength comes from app config, and so does the too-long toast text, which falls back to a
     * string resource when the configured text is empty.
     */
    public CommentDialog(Activity activity, boolean enableRate) {
        super(activity, enableRate);
        this.activity = activity;
        maxLength = appConfig.getArticleCommentMaxTextLength();
        hintText = appConfig.getArticleCommentTooLongTips();
        if (StringUtils.isEmpty(hintText)) {
            hintText = activity.getString(AppResources.ArticleStrings.commentTooLongHint);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.commentDialog;
    }

    /**
     * Logs a "comment_add_topic" event with the given label.
     */
    public void setInputText(String text) {
        if(PatchProxy.isSupport(new Object[]{text}, this, changeRedirect, false, 7056, new Class[]{String.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{text}, this, changeRedirect, false, 7056, new Class[]{String.class}, void.class);
            return;
        }
        // Logging needs a context, a non-empty label and the item whose mGroupId tags the event,
        // so if any of them is missing the call does nothing.
        if (activity == null || StringUtils.isEmpty(text) || item == null) {
            return;
        }
        EventLogger2.onEvent(activity, "comment_add_topic", text, 0, item.mGroupId, getExtraJson());
    }

    public void setTopicEnabled(boolean enable) {
        topicEnabled = enable;
    }

    @Override
    public void dismiss() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7054, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7054, new Class[0], void.class);
            return;
        }
        // Unregistering after the base dismiss keeps DialogShowHelper in step with show, which
        // registers after the base show.
        super.dismiss();
        DialogShowHelper.getInst().removeDialog(this);
    }

    @Override
    public void updateCount() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7052, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7052, new Class[0], void.class);
            return;
        }
        // Counts the raw, untrimmed text: with maxLength 2000 and 2005 characters, leftCount is -5
        // and the view shows "-5". At or under the limit the counter is hidden.
        int leftCount = maxLength - inputView.getText().length();
        boolean hasError = leftCount < 0;

        if (hasError) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(leftCount));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendClicked() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7050, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7050, new Class[0], void.class);
            return;
        }
        // Trimming before the check means surrounding whitespace is not counted here, unlike in
        // updateCount: with maxLength 10 and "abcdefghi   " (12 characters), the counter shows -2
        // yet the send goes through with 9.
        String text = inputView.getText().toString();
        text = text.trim();
        if (text.length() > maxLength) {
            ViewUtils.displayToastWithIcon(context, AppResources.Drawable2.toastIcon, hintText);
            return;
        }
        // A hidden checkbox never recommends to fans, even if it was left checked.
        setRecommendToFans(topicCheckBox.getVisibility() == View.VISIBLE && topicCheckBox.isChecked());
        super.onSendClicked();
    }

    @Override
    public void clearDraft() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7053, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7053, new Class[0], void.class);
            return;
        }
        // After the base clearing, this restyles the submit button, input colors, divider and
        // content background for the current nightMode. The checkbox text color and icon use fixed
        // resources with no nightMode resolution.
        super.clearDraft();

        Resources res = getContext().getResources();
        ViewUtils.setViewBackground((View) submitView, ThemeResources.resolveColorId(AppResources.Drawable2.submitBackground, nightMode));

        ColorStateList colorStateList = res.getColorStateList(
                ThemeResources.resolveColorId(AppResources.Color2.submitTextColor, nightMode));
        submitView.setTextColor(colorStateList);

        inputView.setHintTextColor(res.getColor(ThemeResources.resolveColorId(AppResources.Color2.inputHintColor, nightMode)));
        inputView.setTextColor(res.getColor(ThemeResources.resolveColorId(AppResources.Color2.inputTextColor, nightMode)));
        ViewUtils.setViewBackground(dividerView, ThemeResources.resolveColorId(AppResources.Drawable2.dividerBackground, nightMode));

        topicCheckBox.setTextColor(getContext().getResources().getColorStateList(AppResources.Color2.topicCheckBoxTextColor));
        topicCheckBox.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources()
                .getDrawable(AppResources.Drawable2.topicCheckBoxIcon), null, null, null);

        contentView2.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Color2.contentBackground, nightMode));
    }

    void getGroupDraft() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7049, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7049, new Class[0], void.class);
            return;
        }
        // Submit is enabled only when the text holds a non-whitespace character. This runs once
        // from onCreate for the initial state and again from InputTextWatcher after every edit.
        boolean enable = inputView.getText().toString().trim().length() > 0;
        submitView.setEnabled(enable);

    }

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onKeyboardResized() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7051, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7051, new Class[0], void.class);
            return;
        }
        // Any resize reported by the IME frame closes a visible dialog; the isShowing check skips
        // a dialog that is already gone.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 7046, new Class[]{Bundle.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 7046, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(AppResources.Drawable2.dialogWindowBackground);
        // Full-width, content-height window pinned to the bottom of the screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        limitLength = false;
        imeFrame = (ImeFrameLayout) findViewById(AppResources.Id.imeFrameLayout);
        // Registers this dialog for keyboard events, which routes resizes to onKeyboardResized.
        imeFrame.setOnImeEventListener(this);
        topicCheckBox = (CheckBox) findViewById(AppResources.Id.topicCheckBox);

        submitView = (TextView) findViewById(AppResources.Id.submitButton);
        // Locally nightMode is taken from the inherited nightMode field
        // that clearDraft uses.
        boolean nightMode = this.nightMode;
        // Initial styling uses submitTextColorDefault, while clearDraft later switches the text
        // color to submitTextColor.
        ViewUtils.setViewBackground((View) submitView, ThemeResources.resolveColorId(AppResources.Drawable2.submitBackground, nightMode));
        ColorStateList colorStateList = getContext().getResources().getColorStateList(ThemeResources.resolveColorId(AppResources.Color2.submitTextColorDefault, nightMode));
        submitView.setTextColor(colorStateList);
        // Clicks on submit go through SubmitClickListener to onSendClicked, where the length check
        // runs.
        submitView.setOnClickListener(new SubmitClickListener(this));

        inputView.addTextChangedListener(new InputTextWatcher(this));

        // Sets the submit enabled state for whatever text the input already holds before the first
        // edit.
        getGroupDraft();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch dispatch arrays.
        if(PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                changeRedirect, false, 7047, new Class[]{boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 7047, new Class[]{boolean.class}, void.class);
            return;
        }
        // On regaining focus with a pending cancel, this logs "cancel" through setInputText and
        // sets the flag so later focus changes don't log it again.
        if (hasFocus && !cancelSent) {
            setInputText("cancel");
            cancelSent = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public JSONObject getExtraJson() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7057, new Class[0], JSONObject.class)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7057, new Class[0], JSONObject.class);
        }
        // Created once and reused, so every event logged through setInputText shares this object.
        if (extraJson == null) {
            extraJson = new JSONObject();
        }

        try {
            // Rewritten on each call so forum_id reflects the current replyId. A failed put is
            // ignored and the object is returned anyway.
            extraJson.put("forum_id", replyId);
        } catch (Exception e) {

        }
        return extraJson;
    }

    @Override
    public void show() {
        if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7055, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7055, new Class[0], void.class);
            return;
        }
        super.show();
        // Registration follows the base show, mirroring dismiss.
        DialogShowHelper.getInst().addDialog(this);
        // The checkbox is reset to unchecked on each show and shown only when topics are enabled.
        // Its label is replaced only when topicText is non-empty; otherwise it keeps its previous
        // text.
        topicCheckBox.setChecked(false);
        topicCheckBox.setVisibility(topicEnabled ? View.VISIBLE : View.GONE);
        if (topicEnabled && !TextUtils.isEmpty(topicText)) {
            topicCheckBox.setText(topicText);
        }
    }
}
