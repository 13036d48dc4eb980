package com.ss.android.pay;

/**
 * WeChat pay was asked for while WeChat is not installed.
 */
public class WXNotInstalledException extends Exception {
    public WXNotInstalledException() {
        super("WeChat is not installed");
    }
}
