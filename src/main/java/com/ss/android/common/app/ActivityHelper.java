package com.ss.android.common.app;

/**
 * Second name of {@link ActivityUtils}.
 */
public class ActivityHelper extends ActivityUtils {
}
