package com.ss.android.article.base.feature.detail2.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.utils.UriParamUtils;

public class UrlSubmitListener implements TextView.OnEditorActionListener {
    final UrlEditDialog owner;
    final EditText input;
    final Dialog dialog;

    UrlSubmitListener(UrlEditDialog owner, EditText input, Dialog dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME_ACTION_UNSPECIFIED equals IME_NULL (0), which is also the id reported for a hardware
        // Enter key.
        if (EditorInfo.IME_ACTION_DONE == i || EditorInfo.IME_ACTION_UNSPECIFIED == i) {
            Logger.d(UrlEditDialog.TAG, "action id is " + i);
            String url = input.getText().toString();
            // Empty input opens nothing but still dismisses the dialog.
            if (!TextUtils.isEmpty(url)) {
                if (CommonUtils.isHttpUrl(url)) {
                    UriParamUtils.openBrowser(owner.activity, url, true);
                } else {
                    // Input without a scheme is opened as an http url
                    url = "http://" + url;
                    UriParamUtils.openBrowser(owner.activity, url, true);
                }
            }
            dialog.dismiss();
        }

        // Returns true for every action id, so the editor never runs its default action handling.
        return true;
    }
}
