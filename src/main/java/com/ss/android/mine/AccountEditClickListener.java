/*
 * Debounced click handler on MineFragment that opens the account-edit screen, and only while the
 * fragment is still attached to an activity.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.feature.user.account.view.AccountEditActivity;

public class AccountEditClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineFragment fragment;

    AccountEditClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the normal body is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18179, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18179, new Class[]{View.class}, Void.TYPE);
        } else if (fragment.getActivity() != null) {
            // The fragment's activity is the intent's context, and the fragment starts it. A
            // detached fragment makes the tap do nothing.
            final Intent intent = new Intent(fragment.getActivity(), AccountEditActivity.class);
            fragment.startActivity(intent);
        }
    }
}
