/*
 * Keeps a DaemonService reference, but its onClick does nothing, so clicks are ignored.
 */
package com.ss.android.lockscreen.component;

import android.view.View;

public class ServiceClickListener implements View.OnClickListener {

    final DaemonService service;

    ServiceClickListener(DaemonService service) {
        this.service = service;
    }

    public void onClick(View view) {
    }
}
