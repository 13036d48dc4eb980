package com.ss.android.crash.log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities as the crash report shows them: the live ones, the destroyed ones, and
 * the last created and resumed as "Name(millis)".
 */
public class ActivityState {
    /**
     * Told when an activity is resumed.
     */
    public interface Listener {
        void onResumed();
    }

    final List<String> activeActivities = new ArrayList<>();
    final List<String> destroyedActivities = new ArrayList<>();
    String createdActivity;
    String resumedActivity;
    Listener listener;
}
