/*
 * Handles the retry button on the no-network view. It sends the question's answer request again
 * through onFinish and then hides the error view.
 */
package com.ss.android.wenda.answer.list;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FoldAnswerListFragment fragment;

    RetryClickListener(FoldAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 23793, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 23793, new Class[]{View.class}, void.class);
            return;
        }
        // onFinish shows the loading view and enqueues the request. Hiding the error view
        // afterward leaves only the loading view visible while the request runs.
        fragment.onFinish();
        fragment.hideNoDataView();
    }
}
