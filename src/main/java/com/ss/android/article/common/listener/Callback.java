/*
 * Single-method hook called with no arguments when some operation finishes.
 */
package com.ss.android.article.common.listener;

public interface Callback {
    void onFinish();
}
