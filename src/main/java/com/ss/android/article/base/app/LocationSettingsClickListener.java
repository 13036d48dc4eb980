package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that opens the system location-source settings screen from the given activity.
 */
public class LocationSettingsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppData app;
    final Activity activity;

    LocationSettingsClickListener(AppData app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 6106, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 6106, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Any exception from starting the settings screen is swallowed, for example when no
        // activity can handle the intent, so the tap simply does nothing.
        try {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
