package com.ss.android.pay;

/**
 * A payment that has been prepared and can be sent off.
 */
public interface PaymentAction {
    void execute() throws PayException;
}
