package com.ss.android.pay;

/**
 * The requested payment type is not supported.
 */
public class UnsupportedPayException extends Exception {
    public UnsupportedPayException(String message) {
        super(message);
    }
}
