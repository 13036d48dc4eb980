package com.ss.android.common.app;

/**
 * Second name of the application base {@link BaseApplication}.
 */
public abstract class AbsApplication extends BaseApplication {
}
