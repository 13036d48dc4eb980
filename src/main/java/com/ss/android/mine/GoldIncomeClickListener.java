/*
 * Debounced handler for MineFragment's gold-income entry. If timeSlotOne has not loaded, it only
 * asks Polaris to refresh data. Otherwise it logs gold_income_click and does one of two things. A
 * logged-out user is sent to login for result 1001 with int label 4. A logged-in user gets Polaris
 * tab 4 opened with the source mine.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.common.util.EventLogger;

public class GoldIncomeClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineFragment fragment;

    GoldIncomeClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // A patch redirect, when present, replaces the whole body below.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18182, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18182, new Class[]{View.class}, Void.TYPE);
        } else if (fragment.getActivity() != null) {
            // A null timeSlotOne leaves nothing to open yet, so the tap triggers a refresh and
            // logs no event.
            if (fragment.timeSlotOne == null) {
                Polaris.refreshData(true, null);
            } else {
                if (!fragment.accountManager.isLogin()) {
                    EventLogger.onEvent("gold_income_click");
                    Bundle extras = new Bundle();
                    extras.putInt("key_polaris_label", 4);
                    AccountLoginNavigator.getInstance().startLoginForResult(fragment, extras, 1001);
                } else if (fragment.getActivity() != null) {
                    EventLogger.onEvent("gold_income_click");
                    Polaris.openTab(fragment.getActivity(), 4, "mine");
                }
            }
        }
    }
}
