/*
 * Background thread that makes the Alipay call for its AliPayProcessor and posts the outcome to
 * the processor's handler as message what 0.
 */
package com.ss.android.pay;

import android.os.Message;

import com.bytedance.article.dexparty.adapter.AliPayHolder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayRunnable extends NamedThread {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AliPayProcessor owner;

    PayRunnable(AliPayProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19837, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19837, new Class[0], Void.TYPE);
        } else if (owner.activityRef.get() != null) {
            // Nothing is posted once the activity has been collected, so the handler gets no
            // result in that case.
            try {
                // Joins the order info, signature and sign type into one string with quoted
                // values, for example orderInfo&sign="abc"&sign_type="RSA".
                String paramStr = String.format("%s&sign=\"%s\"&sign_type=\"%s\"",
                        owner.order.orderInfo, owner.order.sign, owner.order.signType);

                // 调用支付接口，获取支付结果
                String result = AliPayHolder.getInstance().pay(owner.activityRef.get(), paramStr);

                if (Logger.isDebugEnabled()) {
                    Logger.debug("AliPay", "result = " + result);
                }
                Message.obtain(owner.handler, 0, result).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure is still reported, as an empty string, so a call that has started
                // still produces a message for the handler.
                Message.obtain(owner.handler, 0, "").sendToTarget();
            }
        }
    }

}
