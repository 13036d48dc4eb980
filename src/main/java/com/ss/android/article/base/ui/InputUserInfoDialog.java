/*
 * Shows a bottom-anchored dialog in which the user types a user name (inputType 0) or a signature
 * (any other inputType), with length bounds chosen in the constructor from the type and mode. An
 * InputTextWatcher re-checks each edit with getWeightedLength and enables the confirm button only
 * while the rounded weight lies between minLength and maxLength. Confirm rejects empty or blank
 * text with a toast. Otherwise it passes the clicked view, tagged with this dialog, to the
 * listener from setClickListener, or just dismisses when none is set. After close the dialog
 * reference is null, so later show and dismiss calls do nothing.
 */
package com.ss.android.article.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.mine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * create fresh user to write the user's name and signature
 */
public class InputUserInfoDialog {

    /**
     * When a patch is registered here, each method whose body starts with PatchProxy.isSupport
     * forwards the call through PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dialog dialog;
    private TextView cancelButton;
    private TextView titleView;
    private TextView tipView;

    // 0: user name, 1: signature
    int inputType = 0;
    /**
     * Mode only matters for signatures: 0 gives bounds 10 to 30 and shows the tip, while any other
     * value gives 1 to 30 and hides it.
     */
    private int mode = 2;
    /**
     * Held weakly so an open dialog does not keep its context alive; show and saveInput skip their
     * context work once the reference is cleared.
     */
    WeakReference<Context> contextRef;
    /**
     * Source-only marker for the constructor's mode argument; it adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODIFY_TYPE {}

    /**
     * Bounds are in weighted units from getWeightedLength and are overwritten by the constructor;
     * setMaxLength can later change the upper one.
     */
    int maxLength = 10;
    int minLength = 2;
    View.OnClickListener clickListener;
    EditText inputEditText;
    TextView confirmButton;
    TextView hintView;
    /**
     * Format string with one integer placeholder, filled by setInputText when it receives empty
     * text.
     */
    String limitTextFormat;

    /**
     * Attached at the end of the constructor; it reads inputType, minLength, maxLength and
     * confirmButton on every change.
     */
    TextWatcher textWatcher = new InputTextWatcher();

    public InputUserInfoDialog(Context context, int inputType, @MODIFY_TYPE int mCurrMode) {
        mode = mCurrMode;
        this.inputType = inputType;
        contextRef = new WeakReference<>(context);
        // Inflated without a parent; the window layout set below decides its size.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_user_info, null);
        if (inputType == 0) {
            maxLength = 10;
            minLength = 2;
        } else {
            if (mode == 0) {
                maxLength = 30;
                minLength = 10;
            } else {
                maxLength = 30;
                minLength = 1;
            }
        }

        titleView = (TextView) view.findViewById(R.id.dialog_title);
        inputEditText = (EditText) view.findViewById(R.id.input_content);
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        hintView = (TextView) view.findViewById(R.id.hint_text);
        tipView = (TextView) view.findViewById(R.id.tips);
        // Starts disabled; only the text watcher turns it on, once the text weight is within
        // bounds.
        confirmButton.setEnabled(false);
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        if (inputType == 0) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.user_name_legal_tip);
        }else{
            tipView.setText(R.string.fresh_to_modify_sign_tip);
            tipView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        }
        dialog = new Dialog(context, R.style.MyDialogNobg);
        dialog.setContentView(view);
        // Keeps the soft keyboard up while the dialog is in front, and the window spans the screen
        // width at the bottom.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = getInputText();
                if (StringUtils.isEmpty(inputText)) {
                    UIUtils.displayToastWithIcon(contextRef.get(), R.drawable.close_popup_textpage, R.string.modify_input_content_empty);
                    return;
                }
                // Text made only of newlines and spaces passes the empty check above but is
                // refused here. For example, "\n \n" becomes " ", which trims to empty.
                String inputTextNoLine = inputText.replace("\n", "");
                if (inputTextNoLine.trim().isEmpty()) {
                    UIUtils.displayToastWithIcon(contextRef.get(), R.drawable.close_popup_textpage, R.string.fresh_sign_empty_tip);
                    return;
                }

                // can be null
                if (clickListener != null) {
                    // The tag lets the listener reach this dialog, for example to call
                    // getInputText, saveInput or close; the listener then decides when to dismiss
                    // it.
                    v.setTag(InputUserInfoDialog.this);
                    clickListener.onClick(v);
                } else {
                    dismiss();
                }

            }
        });
        inputEditText.addTextChangedListener(textWatcher);
    }

    // ASCII characters count as half, everything else as one
    private long getWeightedLength(CharSequence cs) {
        if (PatchProxy.isSupport(new Object[]{cs}, this, changeQuickRedirect, false, 12490, new Class[]{CharSequence.class}, Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[]{cs}, this, changeQuickRedirect, false, 12490, new Class[]{CharSequence.class}, Long.TYPE);
        }
        // Newlines are dropped, the ends are trimmed and each run of spaces counts once, so "  a
        // b " is measured as "a b".
        String temp = cs.toString().replaceAll("\n", "").trim().replaceAll(" +", " ");
        double len = 0;
        int l = temp.length();
        for (int i = 0; i < l; i++) {
            char c = temp.charAt(i);
            // Only codes 1 to 126 count as half; code 0, code 127 and every non-ASCII character
            // count as one. Example: "ab中" weighs 0.5 + 0.5 + 1 = 2.
            if (c > (char) 0 && c < (char) 127) {
                len += (float) 0.5;
            } else {
                len += (float) 1.0;
            }
        }
        // Math.round rounds halves up, so "abc" (1.5) counts as 2, and 21 ASCII letters (10.5)
        // count as 11, one over the user-name maximum of 10.
        return Math.round(len);
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12484, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12484, new Class[0], Void.TYPE);
            return;
        }
        // dialog is null after close, so a closed instance cannot be shown again; any exception
        // from showing is swallowed.
        if (dialog != null) {
            try {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // The keyboard is toggled and focus moved only while the context is still
                        // reachable and the field is visible.
                        if (contextRef.get() != null && inputEditText.getVisibility() == View.VISIBLE) {
                            InputMethodManager imm = (InputMethodManager) contextRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            inputEditText.requestFocus();
                        }

                    }
                });
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    public String getInputText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12486, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12486, new Class[0], String.class);
        }
        // Returns the raw text with newlines and spaces included; the confirm handler does its own
        // validation.
        if (inputEditText != null) {
            return inputEditText.getText().toString();
        }
        return null;
    }

    public void setInputText(String inputText) {
        if (PatchProxy.isSupport(new Object[]{inputText}, this, changeQuickRedirect, false, 12485, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inputText}, this, changeQuickRedirect, false, 12485, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (inputEditText != null) {
            // Non-empty text replaces the field content, which also runs the text watcher, so the
            // confirm button reflects the prefilled value.
            if (!StringUtils.isEmpty(inputText)) {
                inputEditText.setText(inputText);
                // Setting the selection to the text length puts the cursor after the last
                // character, for example at 5 for "hello".
                int selection = (inputEditText.getText() != null && inputEditText.getText().toString() != null) ? inputEditText.getText().toString().length() : 0;
                inputEditText.setSelection(selection);
            } else {
                // For empty text the field is left as it is and only the hint is filled.
                if (hintView != null) {
                    if (inputType == 0) {
                        // limitTextFormat must be set through setLimitTextFormat before an empty
                        // value is passed here. A user name fills the format with maxLength, a
                        // signature with 30.
                        hintView.setText(String.format(limitTextFormat, maxLength));
                    } else if (inputType == 1) {
                        hintView.setText(String.format(limitTextFormat, 30));
                    }
                }
            }
        }
    }


    public void setMaxLength(int maxLength) {
        // Affects later watcher checks and the user-name hint; it does not re-check the current
        // text or change minLength.
        this.maxLength = maxLength;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void saveInput(String inputText) {
        if (PatchProxy.isSupport(new Object[]{inputText}, this, changeQuickRedirect, false, 12483, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inputText}, this, changeQuickRedirect, false, 12483, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Nothing is logged once the context is gone, and types other than 0 and 1 log nothing.
        if (contextRef != null && contextRef.get() != null) {
            if (inputType == 0) {
                EventLogger2.onEvent(contextRef.get(), "account_setting_username", inputText);
            } else if (inputType == 1) {
                EventLogger2.onEvent(contextRef.get(), "account_setting_signature", inputText);
            }
        }
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 12487, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 12487, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    /**
     * beforeTextChanged and afterTextChanged are left empty; all checking happens in onTextChanged
     * on the full current text.
     */
    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            long weight = getWeightedLength(s);
            // 输入为空时，由于单个长度不足，此时不应改变按钮状态
            if (inputType == 0 && StringUtils.isEmpty(String.valueOf(s))) {
                return;
            }
            // Example for a user name (bounds 2 to 10): "a" and "ab" each weigh 1 and disable the
            // button, while "abcd" weighs 2 and enables it. Signatures skip the early return, so
            // empty text weighs 0, which is below every minLength set here, and disables the
            // button.
            if (weight < minLength || weight > maxLength) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12488, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12488, new Class[0], Void.TYPE);
        } else {
            dismiss();
            // Dropping the reference turns later show and dismiss calls into no-ops.
            dialog = null;
        }
    }

    public void setLimitTextFormat(String limitTextFormat) {
        this.limitTextFormat = limitTextFormat;
    }

    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12489, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12489, new Class[0], Void.TYPE);
        } else {
            try {
                // Only a showing dialog is dismissed, so repeated calls do nothing; exceptions
                // from dismiss are swallowed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }
}
