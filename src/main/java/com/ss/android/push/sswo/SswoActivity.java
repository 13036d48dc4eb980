/*
 * Shows a one-pixel window at the top-left corner while the screen is off. The static weak
 * reference lets finishOffActivity close whichever instance is current without keeping a destroyed
 * one in memory.
 */
package com.ss.android.push.sswo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * The off-screen activity: a one-pixel window shown while the screen is off, closed when it
 * comes on again (SswoManager).
 */
public class SswoActivity extends Activity {
    private static WeakReference<SswoActivity> sCurrent;

    public static void startOffActivity(Context context) {
        Intent intent = new Intent(context, SswoActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context such as a receiver.
        // Excluding it from recents keeps the pixel window out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static void finishOffActivity(Context context) {
        SswoActivity activity = sCurrent != null ? sCurrent.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        sCurrent = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points here, so a late destroy of an older
        // instance does not drop a newer one.
        if (sCurrent != null && sCurrent.get() == this) {
            sCurrent = null;
        }
        super.onDestroy();
    }
}
