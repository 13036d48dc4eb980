package com.bytedance.frameworks.plugin.dependency;

/** A plugin's attribute: package, version, and whether it runs as its own package (standalone). */
public class PluginAttribute extends BaseAttribute {
    public boolean mStandalone;

    public PluginAttribute(String packageName, int versionCode, boolean standalone) {
        super(packageName, versionCode);
        mStandalone = standalone;
    }
}
