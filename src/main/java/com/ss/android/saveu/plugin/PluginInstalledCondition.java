package com.ss.android.saveu.plugin;

/** Skips the download of a plugin whose package in this version is already in the plugin directory. */
public class PluginInstalledCondition implements DownloadCondition {
    private final PluginInstaller installer;
    private final String packageName;
    private final int versionCode;
    private final String extra;

    PluginInstalledCondition(PluginInstaller installer, String packageName, int versionCode, String extra) {
        this.installer = installer;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.extra = extra;
    }

    @Override
    public boolean shouldSkip() {
        return installer.isInstalled(packageName, versionCode);
    }
}
