/*
 * Forwards messages from the presenter's weak handler to its detail action presenter. A message is
 * dropped when the view is detached or the detail presenter has not been built yet.
 */
package com.ss.android.article.base.feature.detail2.actions;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionMessageHandler implements WeakHandler.Callback {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleActionPresenter presenter;

    ActionMessageHandler(ArticleActionPresenter articleActionPresenter) {
        this.presenter = articleActionPresenter;
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, 8249, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, 8249, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Both checks are needed: articlePresenter is only created in initHelpers, so a message
        // that arrives before onRestoreState would otherwise reach a null field.
        if (this.presenter.isAttached()) {
            if (this.presenter.articlePresenter != null) {
                this.presenter.articlePresenter.handleMessage(message);
            }
        }
    }
}
