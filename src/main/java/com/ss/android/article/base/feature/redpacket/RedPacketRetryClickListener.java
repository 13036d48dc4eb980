/*
 * Handles the retry button on the failure layout. It sends the same Polaris request as
 * refreshStatus, action 101 with 10001, but without the 30-second limit and without refetching
 * share data. It also shows the activity's progress dialog. The result returns to the activity's
 * onRedPacketUpdate or onRedPacketError.
 */
package com.ss.android.article.base.feature.redpacket;

import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 拆红包页面点击重试按钮的点击事件.
 */
public class RedPacketRetryClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final RedPacketActivity activity;

    RedPacketRetryClickListener(RedPacketActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10719, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10719, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Polaris.requestRedPacket(101, 10001);
        activity.progressDialog.show();
    }

}
