/*
 * Builds and shows a dialog for editing the current article's url and opening it in a browser.
 * show() first checks canShowDialog, prefills the input from getCurrentUrl and applies day or
 * night resources. It then hands the input and the Dialog to three listeners: UrlSubmitListener
 * opens the typed url, ClearTextClickListener empties the input and DismissClickListener closes
 * the dialog. Each show() call builds a new Dialog and view.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.base.res.DetailStringIds;
import com.ss.android.base.res.ResColor;
import com.ss.android.base.res.ResId;
import com.ss.android.base.res.ResLayout;
import com.ss.android.base.res.ResStyle;
import com.ss.android.theme.ThemeResources;

public class UrlEditDialog {
    /**
     * Log tag, also used by UrlSubmitListener.
     */
    static final String TAG = UrlEditDialog.class.getSimpleName();

    /**
     * Package-visible so UrlSubmitListener can open the browser from this activity.
     */
    Activity activity;
    private AppData appConfig;
    private DetailParams detailModel;

    public UrlEditDialog(Activity activity, DetailParams detailModel) {
        this.activity = activity;
        this.detailModel = detailModel;
        this.appConfig = AppData.getInstance();
    }

    private boolean canShowDialog() {
        // When Logger.debug() is true the dialog is always allowed; otherwise AppData must exist
        // and report url editing as enabled.
        if (Logger.debug() || (appConfig != null && appConfig.isUrlEditEnabled()))
            return true;

        return false;
    }

    // Prefers the display url, then the plain url, then the article url.
    private String getCurrentUrl() {
        // Returns an empty string when there is no params object or no article, so show() still
        // has text to set.
        if (detailModel == null || detailModel.getCurrentParams().article == null)
            return "";

        if (!TextUtils.isEmpty(detailModel.getCurrentParams().article.displayUrl)) {
            return detailModel.getCurrentParams().article.displayUrl;
        } else if (!TextUtils.isEmpty(detailModel.getCurrentParams().article.url)) {
            return detailModel.getCurrentParams().article.url;
        } else {
            return detailModel.getCurrentParams().article.articleUrl;
        }
    }

    public void show() {
        if (!canShowDialog())
            return;

        Dialog dlg = new Dialog(activity, ResStyle.urlEditDialogTheme);
        View v = LayoutInflater.from(activity).inflate(ResLayout.urlEditDialog, null);

        View divider = v.findViewById(ResId.urlEditDivider);
        EditText etInput = (EditText) v.findViewById(ResId.urlEditInput);
        ImageView ivClear = (ImageView) v.findViewById(ResId.urlEditClear);
        TextView tvCancel = (TextView) v.findViewById(ResId.urlEditCancel);

        String url = getCurrentUrl();
        // articleUrl, the last fallback, is returned without an emptiness check, so a null from it
        // becomes an empty string here.
        url = (null == url ? "" : url);

        String content = url + "";
        etInput.setText(content);
        etInput.selectAll();
        // The cursor ends after the last character, since setSelection replaces the range set by
        // selectAll.
        etInput.setSelection(content.length());

        // The theme variant is chosen from isNightMode, and every themed resource below is
        // resolved with this same flag.
        boolean bNight = appConfig.isNightMode();
        v.setBackgroundResource(ThemeResources.resolveColorId(DetailStringIds.urlEditBackground, bNight));
        ViewUtils.setViewBackground(divider, ThemeResources.resolveColorId(DetailStringIds.urlEditDividerBackground, bNight));
        etInput.setTextColor(activity.getResources().getColor(ThemeResources.resolveColorId(ResColor.urlEditText, bNight)));
        ivClear.setImageResource(ThemeResources.resolveColorId(DetailStringIds.urlEditClearIcon, bNight));
        tvCancel.setCompoundDrawablesWithIntrinsicBounds(
                ThemeResources.resolveColorId(DetailStringIds.urlEditCancelIcon, bNight), 0, 0, 0);
        // Each listener receives the views it acts on, so no state is kept here between calls.
        etInput.setOnEditorActionListener(new UrlSubmitListener(this, etInput, dlg));
        ivClear.setOnClickListener(new ClearTextClickListener(this, etInput));
        tvCancel.setOnClickListener(new DismissClickListener(this, dlg));

        // Pinned to the top at full width with the keyboard forced visible, so the input is ready
        // for typing.
        dlg.getWindow().setGravity(Gravity.TOP);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dlg.setContentView(v);
        // Tapping outside closes the dialog just as the cancel label does.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }
}
