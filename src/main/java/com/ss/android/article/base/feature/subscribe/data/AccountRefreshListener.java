/*
 * Reacts to account refreshes on behalf of SubscribeManager. When a refresh succeeds and the login
 * state differs from the one the manager last recorded, it clears the subscribe flag on every
 * EntryItem, stores the new state and resets the manager's store. It reads and writes the
 * manager's package-private fields directly.
 */
package com.ss.android.article.base.feature.subscribe.data;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;

public class AccountRefreshListener implements com.ss.android.account.action.AccountRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Manager whose loggedIn field and subscribeStore this listener updates; set once in the
     * constructor.
     */
    final SubscribeManager manager;

    AccountRefreshListener(SubscribeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountRefresh(boolean success, int type) {
        if (PatchProxy.isSupport(new Object[]{success ? (byte)1 : 0, type}, this, changeQuickRedirect, false, 11215, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{success ? (byte)1 : 0, type}, this, changeQuickRedirect, false, 11215, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Failed refreshes and refreshes that leave the login state unchanged do nothing, and
            // the type argument is not consulted.
            if (success && this.manager.loggedIn != this.manager.accountManager.isLogin()) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("SubscribeManager", "login changed: " + this.manager.accountManager.isLogin());
                }

                EntryItem.clearAllSubscribeFlag();
                // loggedIn is updated before the reset, so the next refresh compares against the
                // new state.
                this.manager.loggedIn = this.manager.accountManager.isLogin();
                this.manager.subscribeStore.reset();
            }

        }
    }
}
