/*
 * Debounced handler that starts the plain login flow from MineFragment's activity, with no label
 * or request code, and does nothing while the fragment is detached.
 */
package com.ss.android.mine;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.v2.AccountLoginNavigator;

public class LoginClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final MineFragment fragment;

    LoginClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // A patch redirect, when present, replaces the login call.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18187, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18187, new Class[]{View.class}, Void.TYPE);
        } else if (fragment.getActivity() != null) {
            AccountLoginNavigator.getInstance().startLogin((Context) fragment.getActivity());
        }
    }
}
