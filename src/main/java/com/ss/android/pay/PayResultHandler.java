/*
 * Delivers the raw Alipay result string posted by PayRunnable to its AliPayProcessor, on the
 * looper it was created with; AliPayProcessor passes the main looper.
 */
package com.ss.android.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayResultHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AliPayProcessor owner;

    PayResultHandler(AliPayProcessor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 19836, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 19836, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        String result = (String) msg.obj;

        // A null result is dropped, but the empty string that PayRunnable sends after a failure is
        // still passed on.
        if (result != null) {
            owner.handlePayResult(result);
        }

    }

}
