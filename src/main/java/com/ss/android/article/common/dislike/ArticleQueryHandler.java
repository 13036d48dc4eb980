/*
 * Delivers article query results on the main thread to a listener that is held weakly, so queued
 * messages do not keep it alive; once the listener is collected, messages are dropped.
 */
package com.ss.android.article.common.dislike;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;

import java.lang.ref.WeakReference;

public class ArticleQueryHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;
    private final WeakReference<ArticleQueryListener> listenerRef;

    public ArticleQueryHandler(ArticleQueryListener listener) {
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<ArticleQueryListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 13202, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 13202, new Class[]{Message.class}, Void.TYPE);
            return;
        }

        ArticleQueryListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        boolean isNoPicMode;
        // Codes 10 and 11 go to onQueryResultFlagged, with the flag true for 10 and false for 11;
        // 10012 goes to onQueryResult, and other codes are ignored. For these codes, msg.obj must
        // be an ArticleQueryObj.
        switch (msg.what) {
            case 10:
            case 11:
                isNoPicMode = (msg.what == 10);
                listener.onQueryResultFlagged(isNoPicMode, (ArticleQueryObj) msg.obj);
                break;
            case 10012:
                listener.onQueryResult((ArticleQueryObj) msg.obj);
                break;
            default:
        }
    }
}
