/*
 * Handles debounced taps on MineFragment's apprentice entry. If timeSlotThree has not loaded, the
 * tap only asks Polaris to refresh. Otherwise a logged-out user is sent to login for a result
 * tagged with label 6, and a logged-in user gets Polaris tab 6 opened from the mine page. In every
 * attached case, a visible red-packet hint is hidden, and if timeSlotThree has a non-empty url,
 * ApprenticeTipsThread is started to request it.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.common.util.EventLogger;

public class ApprenticeClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineFragment fragment;

    ApprenticeClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // A patch redirect, when present, replaces the whole body below.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18184, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18184, new Class[]{View.class}, Void.TYPE);
        } else if (fragment.getActivity() != null) {
            if (fragment.timeSlotThree == null) {
                Polaris.refreshData(true, null);
            } else {
                if (!fragment.accountManager.isLogin()) {
                    // with_tips is 1 if the red-packet hint was visible at tap time, else 0. It is
                    // read before the hint is hidden further down.
                    EventLogger.onEvent("apprentice_click", "with_tips", String.valueOf(fragment.redPacketText.getVisibility() == View.VISIBLE ? 1 : 0));
                    Bundle extras = new Bundle();
                    extras.putInt("key_polaris_label", 6);
                    // Login starts with request code 1001. The int label 6 in the extras is the
                    // same number later passed to openTab.
                    AccountLoginNavigator.getInstance().startLoginForResult(fragment, extras, 1001);
                } else if (fragment.getActivity() != null) {
                    EventLogger.onEvent("apprentice_click", "with_tips", String.valueOf(fragment.redPacketText.getVisibility() == View.VISIBLE ? 1 : 0));
                    Polaris.openTab(fragment.getActivity(), 6, "mine");
                }
            }
            // This runs outside the data check, so the hint is cleared even when timeSlotThree was
            // null and only a refresh was asked for.
            if (fragment.redPacketText.getVisibility() == View.VISIBLE) {
                ViewUtils.setViewVisibility(fragment.redPacketText, View.GONE);
                // The null and empty checks keep the thread from starting when there is no slot or
                // no url to request.
                if (fragment.timeSlotThree != null && !TextUtils.isEmpty(fragment.timeSlotThree.url)) {
                    new ApprenticeTipsThread(this).start();
                }
            }
        }
    }
}
