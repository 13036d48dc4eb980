/*
 * Event object wrapping one Bundle, declared non-null, for a bus subscriber to read.
 */
package com.ss.android.account.bus.event;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class BundleEvent {
    public Bundle bundle;

    public BundleEvent(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }
}
