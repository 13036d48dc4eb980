/*
 * Re-allows clicks on every DebouncedClickListener by resetting their shared flag.
 */
package com.ss.android.account.share;

public final class EnableAgainRunnable implements Runnable {
    EnableAgainRunnable() {
    }

    @Override
    public void run() {
        DebouncedClickListener.enabled = true;
    }
}
