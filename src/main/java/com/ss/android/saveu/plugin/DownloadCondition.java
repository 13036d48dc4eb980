package com.ss.android.saveu.plugin;

/** A check run before a download starts; a download is skipped when one of them says so. */
public interface DownloadCondition {
    boolean shouldSkip();
}
