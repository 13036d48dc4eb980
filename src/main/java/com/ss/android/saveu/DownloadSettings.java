package com.ss.android.saveu;

/** Progress scale of a plugin download: percent from progressStart up to progressMax, then progressDone. */
public class DownloadSettings {
    public static int progressStart = 0;
    public static int progressMax = 100;
    public static int progressDone = 100;
}
