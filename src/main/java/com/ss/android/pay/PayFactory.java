package com.ss.android.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Builds the payment for a pay request. STAND-IN: billing is a service that is not rebuilt, so a
 * WeChat payment is answered as unpaid (code -2); only a test's own call to
 * {@link #setResultForTest(int, String)} may set another answer.
 */
public class PayFactory {
    private static final PayFactory INSTANCE = new PayFactory();
    private static int resultCode = -2;
    private static String result = "unpaid";

    public static PayFactory getInstance() {
        return INSTANCE;
    }

    /** For tests only: the code and text the next payments answer with (0 paid, -1 cancelled, -2 failed). */
    public static void setResultForTest(int code, String text) {
        resultCode = code;
        result = text;
    }

    static int getResultCode() {
        return resultCode;
    }

    static String getResult() {
        return result;
    }

    public PayAction createPayAction(Activity activity, IWXAPI api, String request, PayCallback callback)
            throws WXNotInstalledException, UnsupportedPayException {
        PayOrder order = PayOrder.parse(request);
        if (PayOrder.TYPE_ALIPAY.equals(order.payType) && activity != null) {
            return new AliPayProcessor(activity, order, callback);
        }
        if (PayOrder.TYPE_WXPAY.equals(order.payType) || activity == null) {
            return new WxPayAction(api, order, callback);
        }
        throw new UnsupportedPayException("unsupported pay type: " + order.payType);
    }

    public PaymentAction createPayment(Activity activity, IWXAPI api, String request, PayCallback callback)
            throws WXNotInstalledException, UnsupportedPayException {
        return createPayAction(activity, api, request, callback);
    }
}
