/*
 * Builds a single-line message view and shows it inside a NightModeDialog. It also keeps a static
 * table of short link strings keyed by interaction names.
 */
package com.ss.android.ugc.detail.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.ugc.detail.res.ColorRes2;
import com.ss.android.ugc.detail.res.DetailResourceIds;

import java.util.HashMap;
import java.util.Map;

public class DialogHelper {
    /**
     * Keyed by interaction names such as follow, digg and the comment_ entries. Each key maps to
     * one fixed short link string, filled once by the static block when the class loads.
     */
    private static final Map<String, String> urlMap = new HashMap<>();
    /**
     * Passed to PatchProxy.isSupport at the top of each method. When that call returns true, the
     * method returns what PatchProxy.accessDispatch yields and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    static {
        urlMap.put("follow", "https://short.example/68rU/");
        urlMap.put("digg", "https://short.example/PbHf/");
        urlMap.put("nickname", "https://short.example/8tXD/");
        urlMap.put("avatar", "https://short.example/Voe/");
        urlMap.put("comment_icon", "https://short.example/SU3y/");
        urlMap.put("comment_enter", "https://short.example/e4kv/");
        urlMap.put("comment_reply", "https://short.example/U9jT/");
        urlMap.put("comment_avatar", "https://short.example/Fwwc/");
        urlMap.put("comment_nickname", "https://short.example/fLcY/");
        urlMap.put("comment_digg", "https://short.example/hMx3/");
        urlMap.put("enter_detail", "https://short.example/Rq1v/");

    }

    /**
     * Fills the given dialog with a one-line message and shows it, then returns the same dialog. A
     * null dialog gives null and nothing is shown.
     */
    public static NightModeDialog showTextDialog(NightModeDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, patchRedirect, true, 21994, new Class[]{NightModeDialog.class}, NightModeDialog.class)) {
            return (NightModeDialog) PatchProxy.accessDispatch(new Object[]{dialog}, null, patchRedirect, true, 21994, new Class[]{NightModeDialog.class}, NightModeDialog.class);
        }
        if (dialog == null) {
            return null;
        }
        Context context = dialog.getContext();
        TextView textView = new TextView(dialog.getContext());
        // The view fills the dialog's width, wraps its height and is centered inside its parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        // A message longer than one line is cut off with a trailing ellipsis instead of wrapping.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(dialog.getContext().getResources().getColor(ColorRes2.dialog_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Padding is 24dp left and right, 22dp top and 0 bottom, converted to pixels and truncated
        // by the int cast. For example, at density 1.5 this gives 36, 33, 36 and 0.
        textView.setPadding((int) ViewUtils.dip2Px(context, 24.0f), (int) ViewUtils.dip2Px(context, 22.0f), (int) ViewUtils.dip2Px(context, 24.0f), 0);
        textView.setText(DetailResourceIds.dialog_message);
        // The view is set before show, so the dialog first appears with the message already in
        // place.
        dialog.setCustomView(textView);
        dialog.show();
        return dialog;
    }
}
