/*
 * Callback that stores an Integer result in TikTokDetailActivity's firstSlotOffset.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.Callback;

public class IntegerResultListener implements Callback {
    public static ChangeQuickRedirect redirect;
    final TikTokDetailActivity activity;

    IntegerResultListener(TikTokDetailActivity tikTokDetailActivity) {
        this.activity = tikTokDetailActivity;
    }

    @Override
    public void onResult(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 21557, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 21557, new Class[]{Object.class}, Void.TYPE);
        } else if (Integer.class.isInstance(obj)) {
            this.activity.firstSlotOffset = (Integer) obj;
        }
    }
}
