/*
 * Single-method contract for handing back a result of any type.
 */
package com.ss.android.ugc.detail;

public interface Callback {

    public void onResult(Object value);
}
