package com.bytedance.common.antifraud.model;

/**
 * One entry of the server's white app list ("whiteapp"): a package name and its value.
 */
public class AppInfoEntry {
    public final String packageName;
    public final String value;

    public AppInfoEntry(String packageName, String value) {
        this.packageName = packageName;
        this.value = value;
    }
}
