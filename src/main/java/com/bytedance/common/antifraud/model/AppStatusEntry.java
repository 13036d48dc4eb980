package com.bytedance.common.antifraud.model;

/**
 * One entry of the server's risk app list ("riskapp"): a package name and its value.
 */
public class AppStatusEntry {
    public final String packageName;
    public final String value;

    public AppStatusEntry(String packageName, String value) {
        this.packageName = packageName;
        this.value = value;
    }
}
