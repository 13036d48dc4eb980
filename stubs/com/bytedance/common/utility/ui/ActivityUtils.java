// Replaces com.bytedance.common.utility.ui.ActivityUtils of the maker's utility library (not
// served by any registry): sets the requested screen orientation of an activity.
package com.bytedance.common.utility.ui;

import android.app.Activity;

public class ActivityUtils {
    public static void setScreenOrientation(Activity activity, int orientation) {
        if (activity != null && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
