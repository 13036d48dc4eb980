package com.bytedance.frameworks.plugin.refactor;

import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.pm.PackageManagerStub;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;

/**
 * The attributes of the installed plugins, as the plugin package manager reports them; a plugin is
 * not standalone unless its attribute says so.
 */
public class PluginAttributeManager {
    private static final PluginAttributeManager INSTANCE = new PluginAttributeManager();

    public static PluginAttributeManager getInstance() {
        return INSTANCE;
    }

    public PluginAttribute getPluginAttribute(String packageName) {
        PluginPackageManager manager = PackageManagerStub.getDefault();
        BaseAttribute attribute = manager == null ? null : manager.getPluginAttribute(packageName);
        if (attribute == null || attribute instanceof PluginAttribute) {
            return (PluginAttribute) attribute;
        }
        return new PluginAttribute(attribute.mPackageName, attribute.mVersionCode, false);
    }
}
