/*
 * Plugin-side base that holds the plugin's own Resources and the host's resource-name-to-id map,
 * both handed in through its @MopImpl setters, and answers check with TRUE unless a subclass
 * overrides it.
 */
package com.bytedance.common.plugin.baseface;

import android.content.res.Resources;

import com.bytedance.common.plugin.mop.MopAdapter;
import com.bytedance.common.plugin.mop.MopImpl;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public abstract class BasePlugin extends MopAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Integer> sHostResMap;
    private Resources sPluginResources;

    @MopImpl
    public void setPluginRes(Resources resources) {
        this.sPluginResources = resources;
    }

    public Map<String, Integer> getHostResMap() {
        // Null until setHostResMap has been called.
        return this.sHostResMap;
    }

    @MopImpl
    public void setHostResMap(Map<String, Integer> hostResMap) {
        this.sHostResMap = hostResMap;
    }

    @MopImpl
    public Boolean check() {
        return Boolean.TRUE;
    }

    public Resources getPluginRes() {
        return this.sPluginResources;
    }
}
