package com.ss.android.pay;

/**
 * The name the WeChat pay service uses for a prepared payment; the same thing as {@link PaymentAction}.
 */
public interface PayAction extends PaymentAction {
}
