/*
 * Click handler for the next-answer label when no next answer exists; it tells the user there are
 * none through a toast.
 */
package com.ss.android.wenda.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.ToastUtils;

public class NoMoreAnswerClickListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NextAnswerView view;

    NoMoreAnswerClickListener(NextAnswerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23964, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23964, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The toast uses the bound view's context and the no_more_answer string resource.
        ToastUtils.showToast(this.view.getContext(), com.ss.android.ugc.R.string.no_more_answer);
    }
}
