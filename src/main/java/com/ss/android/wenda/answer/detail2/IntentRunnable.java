/*
 * Runnable that hands a captured Intent to NewAnswerDetailActivity.access$2000 when it runs, so
 * the intent is processed at execution time rather than when the runnable is created.
 */
package com.ss.android.wenda.answer.detail2;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntentRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NewAnswerDetailActivity activity;
    final Intent intent;

    IntentRunnable(NewAnswerDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23491, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23491, new Class[0], Void.TYPE);
        } else {
            NewAnswerDetailActivity.access$2000(this.activity, this.intent);
        }
    }
}
