/*
 * Default limits for the mobile data flow feature, in seconds and bytes; 300 * 1024 is 307200
 * bytes, and enabled starts false.
 */
package com.ss.android.article.common.flow;

public class FlowConfig {
    protected int reminderIntervalSeconds = 15 * 60;
    protected int sizeThresholdBytes = 300 * 1024;

    protected int retryIntervalSeconds = 2 * 60;
    protected int refreshIntervalSeconds = 2 * 60;
    protected int cacheTimeSeconds = 60 * 60;

    protected boolean enabled;
}
