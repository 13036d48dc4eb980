package com.bytedance.common.antifraud.model;

/**
 * One entry of the server's directory list ("riskdir"): a name and the value the server gave it.
 */
public class AppInfo {
    public final String name;
    public final String value;

    public AppInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
