/*
 * Builds a bottom-anchored dialog for editing one text profile field, either a username (type 0)
 * or a signature. The constructor picks the layout, the length limit and the warning count from
 * type and mode. It then wires the cancel and confirm listeners and a text watcher, each holding
 * this instance, and starts with confirm disabled. Callers are expected to set the hint format and
 * title, then the input text, then call show; release dismisses the dialog and drops it, so show
 * does nothing afterwards.
 */
package com.ss.android.mine.profile;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.stats.EventLogger;
import com.ss.android.mine.AppResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class InputUserInfoDialog {

    /**
     * Overwritten by the constructor; only the signature type reads it, to choose limits and tip
     * visibility.
     */
    private int mode = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MODIFY_TYPE {
    }

    //字数
    int maxLength = 10;
    /**
     * How many characters before the limit count as near it; it only varies with type and mode.
     */
    int warnCount = 2;
    EditText editText;
    TextView confirmButton;
    TextView hintView;
    //类型
    int type = 0;
    //提示格式
    String hintFormat;
    View.OnClickListener clickListener;
    /**
     * Held weakly so this object does not keep the Context reachable; saveInput checks it before
     * logging.
     */
    WeakReference<Context> contextRef;
    private Dialog dialog;
    private TextView tipView;
    private TextView cancelButton;
    private TextView titleView;
    /**
     * Created during field initialization, which runs before the constructor body, so the watcher
     * gets this before any view field is assigned.
     */
    TextWatcher textWatcher = new InputTextWatcher(this);

    public InputUserInfoDialog(Context context, int type, int mode) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inputView = null;
        this.mode = mode;
        this.type = type;
        contextRef = new WeakReference<Context>(context);
        // Username gets 10 and warns at 2; a signature always gets 30, warning at 10 in mode 0 and
        // at 1 otherwise.
        if (type == 0) {
            inputView = inflater.inflate(AppResources.LayoutIds.input_username_dialog, null);
            //用户名
            maxLength = 10;
            warnCount = 2;
        } else {
            //语录
            inputView = inflater.inflate(AppResources.LayoutIds.input_signature_dialog, null);
            if (mode == 0) {
                maxLength = 30;
                warnCount = 10;
            } else {
                maxLength = 30;
                warnCount = 1;
            }
        }

        titleView = (TextView) inputView.findViewById(AppResources.ViewIds.title);
        editText = (EditText) inputView.findViewById(AppResources.ViewIds.input_edit);
        confirmButton = (TextView) inputView.findViewById(AppResources.ViewIds.confirm_btn);
        hintView = (TextView) inputView.findViewById(AppResources.ViewIds.hint_text);
        tipView = (TextView) inputView.findViewById(AppResources.ViewIds.tip_text);

        // Confirm starts disabled; nothing in this class enables it again.
        confirmButton.setEnabled(false);
        cancelButton = (TextView) inputView.findViewById(AppResources.ViewIds.cancel_btn);
        if (type == 0) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            // A signature shows the tip only in mode 0, while a username always shows it.
            tipView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        }

        dialog = new Dialog(context, AppResources.StyleIds.input_dialog);
        dialog.setContentView(inputView);
        // Keeps the soft keyboard open whenever the dialog has focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Counts ASCII characters 1 to 126 as half and others as one, then rounds; "ab 中" gives
     * 0.5+0.5+0.5+1 = 2.5, rounded to 3.
     */
    private long getTextLength(CharSequence s) {
        String blankWholeSpaceRegex = "\n";
        String blankWhiteSpaceRegex = " +";

        String str = s.toString();
        //1.去掉所有换行
        str = str.replaceAll(blankWholeSpaceRegex, "");
        // Trimming before collapsing spaces means leading and trailing blanks never count.
        str = str.trim();
        //2.所有连续空格都只替换成一个空格
        str = str.replaceAll(blankWhiteSpaceRegex, " ");
        //3.每个非半角字符占1,半角字符占0.5
        double length = 0.0;
        for (int i = 0; i < str.length(); ++i) {
            char charAt = str.charAt(i);
            // The char 0 falls outside this range and so counts as a full character.
            if (charAt > 0 && charAt < 127) {
                length += 0.5;
            } else {
                length += 1;
            }
        }

        return Math.round(length);
    }

    public void show() {
        if (dialog != null) {
            try {
                // Gravity is set again before each show, and any exception from showing is caught
                // and ignored.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.setOnShowListener(new DialogShowListener(this));
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only logs an analytics event with the input, keyed by type; other types and a cleared
     * Context log nothing.
     */
    public void saveInput(String input) {
        if (contextRef != null && contextRef.get() != null) {
            if (type == 0) {
                EventLogger.onEvent(contextRef.get(), "account_setting_username", input);
            } else if (type == 1) {
                EventLogger.onEvent(contextRef.get(), "account_setting_signature", input);
            }
        }
    }

    public String getInputText() {
        return editText != null
                ? editText.getText().toString()
                : null;
    }

    public void setInputText(String input) {
        if (editText != null) {
            if (!StringUtils.isEmpty(input)) {
                editText.setText(input);
                // Puts the cursor after the last character of the text just set.
                int len = editText.getText() != null && editText.getText().toString() != null
                        ? editText.getText().toString().length() : 0;
                editText.setSelection(len);
            } else if (hintView != null) {
                if (type == 0) {
                    hintView.setText(String.format(hintFormat, maxLength));
                } else if (type == 1) {
                    // The signature hint always shows 30, whatever setMaxLength was given.
                    hintView.setText(String.format(hintFormat, 30));
                }
            }
        }
    }

    public void release() {
        dismiss();
        dialog = null;
    }

    public void setHintFormat(String format) {
        this.hintFormat = format;
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void setTitle(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }
}
