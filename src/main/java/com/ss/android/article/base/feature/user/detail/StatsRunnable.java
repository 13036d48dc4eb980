/*
 * Runnable that sets the header helper's follow source to "105"; headerHelper must be set before
 * it runs.
 */
package com.ss.android.article.base.feature.user.detail;

public class StatsRunnable implements Runnable {

    StatsRunnable(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public void run() {
        host.headerHelper.updateFollowSource("105");
    }
}
