/*
 * Checked exception that carries an integer message resource id, which WxPayService shows in a
 * toast when it is positive.
 */
package com.ss.android.pay;

import com.meituan.robust.ChangeQuickRedirect;

public class PayException extends Exception {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2553530176596096710L;
    private int mErrResId;

    public PayException(int errResId) {
        mErrResId = errResId;
    }

    public int getErrResId() {
        return mErrResId;
    }
}
