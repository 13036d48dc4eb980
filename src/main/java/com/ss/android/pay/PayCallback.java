package com.ss.android.pay;

/**
 * Result of a payment: the result code and the payment service's message.
 */
public interface PayCallback {
    void onPayResult(int code, String extraMessage);
}
