package com.bytedance.article.common.monitor;

/**
 * The state of the current app launch, shared by the launch timers: when the application was
 * created, whether this is the first launch of the installed version, the splash and hot-launch
 * times, and the flags that the main screen's report reads and clears.
 */
public class LaunchState {
    private static volatile long appCreateTime;
    private static volatile long articleAppEndTime;
    private static volatile boolean firstLaunch;
    private static volatile boolean pendingAppStart;
    private static volatile boolean launchFinished;
    private static volatile boolean launchTracked;
    private static volatile boolean hotLaunch;
    private static volatile long hotLaunchTime;
    private static volatile long hotStartTime;
    private static volatile boolean delayedLaunch;
    private static volatile boolean feedReported;
    private static volatile boolean mainStarted;
    private static volatile long splashStartTime;
    private static volatile long clickAdTime;
    private static volatile boolean clickAd;
    private static volatile boolean resumeLoggingEnabled;
    private static volatile boolean launchLoggingEnabled;

    protected LaunchState() {
    }

    /**
     * The application's onCreate started: a launch is now pending until the main screen reports.
     */
    public static void setOnCreateStartTime(long time) {
        appCreateTime = time;
        pendingAppStart = true;
        launchFinished = false;
    }

    public static long getAppCreateTime() {
        return appCreateTime;
    }

    public static long getLaunchStartTime() {
        return appCreateTime;
    }

    public static void setArticleAppEndTime(long time) {
        articleAppEndTime = time;
    }

    /**
     * The version code saved at the last launch and the current one: a difference makes this the
     * first launch of the installed version.
     */
    public static void setLaunchTimes(int savedVersionCode, int versionCode) {
        firstLaunch = savedVersionCode != versionCode;
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static boolean isPendingAppStart() {
        return pendingAppStart;
    }

    public static void setPendingAppStart(boolean pending) {
        pendingAppStart = pending;
    }

    public static boolean isLaunchFinished() {
        return launchFinished;
    }

    public static boolean isLaunchTracked() {
        return launchTracked;
    }

    public static void setLaunchTracked(boolean tracked) {
        launchTracked = tracked;
    }

    public static boolean isHotLaunch() {
        return hotLaunch;
    }

    public static void setHotLaunch(boolean hot) {
        hotLaunch = hot;
    }

    public static long getHotLaunchTime() {
        return hotLaunchTime;
    }

    public static void setHotLaunchTime(long time) {
        hotLaunchTime = time;
    }

    public static long getHotStartTime() {
        return hotStartTime;
    }

    public static void setHotStartTime(long time) {
        hotStartTime = time;
    }

    public static boolean isDelayedLaunch() {
        return delayedLaunch;
    }

    public static void setDelayedLaunch(boolean delayed) {
        delayedLaunch = delayed;
    }

    public static boolean isFeedReported() {
        return feedReported;
    }

    public static void setFeedReported(boolean reported) {
        feedReported = reported;
    }

    public static boolean isMainStarted() {
        return mainStarted;
    }

    public static void setMainStarted(boolean started) {
        mainStarted = started;
    }

    /**
     * The splash's create time is the splash start time that the splash timer publishes.
     */
    public static long getSplashCreateTime() {
        return splashStartTime;
    }

    public static long getSplashStartTime() {
        return splashStartTime;
    }

    public static void setSplashStartTime(long time) {
        splashStartTime = time;
    }

    public static long getClickAdTime() {
        return clickAdTime;
    }

    public static void setClickAdTime(long time) {
        clickAdTime = time;
    }

    public static boolean isClickAd() {
        return clickAd;
    }

    public static void setClickAd(boolean clicked) {
        clickAd = clicked;
    }

    public static void setResumeLoggingEnabled(boolean enabled) {
        resumeLoggingEnabled = enabled;
    }

    public static void setLaunchLoggingEnabled(boolean enabled) {
        launchLoggingEnabled = enabled;
    }
}
