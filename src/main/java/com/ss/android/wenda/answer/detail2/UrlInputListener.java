package com.ss.android.wenda.answer.detail2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.UriParamUtils;

public class UrlInputListener implements TextView.OnEditorActionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NewAnswerDetailActivity activity;
    final Dialog dialog;
    final EditText input;

    UrlInputListener(NewAnswerDetailActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 23492, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 23492, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (!this.activity.isViewValid()) {
            // If the activity's views are no longer valid, nothing is opened and the dialog is
            // left as it is, yet the action is still consumed.
            return true;
        } else {
            // IME "done" or unspecified action
            if (6 == actionId || actionId == 0) {
                Logger.debug(NewAnswerDetailActivity.TAG, "action id is " + actionId);
                String link = this.input.getText().toString();
                // Empty text opens nothing but still falls through to the dismiss below.
                if (!TextUtils.isEmpty(link)) {
                    if (CommonUtils.isHttpUrl(link)) {
                        UriParamUtils.openBrowser(this.activity, link, true);
                    } else {
                        UriParamUtils.openBrowser(this.activity, "http://" + link, true);
                    }
                }
                // The dialog closes after a done or unspecified action whether or not a link was
                // opened; other action ids leave it open.
                this.dialog.dismiss();
            }
            return true;
        }
    }
}
