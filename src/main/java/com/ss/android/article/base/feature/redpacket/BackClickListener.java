/*
 * Closes the red-packet page from its back button by calling RedPacketActivity.onBackPressed. It
 * takes the same path as the system back key, including starting the launch activity when the page
 * is the root of its task.
 */
package com.ss.android.article.base.feature.redpacket;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 拆红包页面返回按钮的点击事件.
 */
public class BackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final RedPacketActivity activity;

    BackClickListener(RedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10720, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10720, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.onBackPressed();
        }
    }

}
