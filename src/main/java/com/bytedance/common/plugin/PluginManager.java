/*
 * Static registry shared by the plugin framework. pluginInfos answers whether a plugin id is
 * registered, pluginItems holds update records pulled from PluginUpdateHelper and is searched by
 * package name, and two BiMaps keep resource names in both directions. The host's PluginDepend
 * must be set through setPluginDepend before getPluginDepend is called, or that call throws.
 */
package com.bytedance.common.plugin;

import android.text.TextUtils;

import com.bytedance.common.plugin.framework.model.PluginDeleteInfo;
import com.bytedance.common.plugin.framework.model.PluginUpdateInfo;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.model.ResourceType;
import com.bytedance.common.plugin.framework.update.PluginUpdateHelper;
import com.bytedance.common.plugin.framework.util.BiMap;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Map<String, PluginInfo> pluginInfos = new HashMap();
    /**
     * contains and remove on this set go through the elements' equals and hashCode.
     */
    public static final Set<PluginUpdateInfo> pluginItems = new HashSet();
    private static PluginDepend pluginDepend;
    public static String pluginRoot = "";
    public static final BiMap<String, String> resourceCache = new BiMap<>();
    public static final BiMap<String, String> resourceMap = resourceCache.inverse();
    public static final Map<String, Integer> pluginVersions = new HashMap();

    /**
     * Plain holder describing one plugin's package, file location, resource type and process type.
     */
    public static class PluginInfo {
        public String filePath;
        public String packageName;
        public ProcessType processType;
        public ResourceType resourceType;

        public PluginInfo(String packageName, String filePath, ResourceType resourceType, ProcessType processType) {
            this.packageName = packageName;
            this.filePath = filePath;
            this.resourceType = resourceType;
            this.processType = processType;
        }
    }

    /**
     * Null or empty ids are reported as unregistered without touching the map.
     */
    public static boolean isPluginRegistered(String pluginId) {
        if (PatchProxy.isSupport(new Object[]{pluginId}, null, changeQuickRedirect, true, 840, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pluginId}, null, changeQuickRedirect, true, 840, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(pluginId)) {
            return false;
        } else {
            return pluginInfos.containsKey(pluginId);
        }
    }

    public static void updatePluginItems() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 841, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 841, new Class[0], Void.TYPE);
            return;
        }
        // A null list from the helper skips the update step rather than failing.
        List<PluginUpdateInfo> list = PluginUpdateHelper.getUpdateItems();
        if (list != null) {
            for (PluginUpdateInfo pluginUpdateInfo : list) {
                if (Logger.isDebug()) {
                    Logger.debug("Plugin", "updatePluginItems " + pluginUpdateInfo.packageName);
                }
                // HashSet.add keeps the existing element when an equal one is present, so the old
                // record is removed first to let the newer object replace it.
                if (pluginItems.contains(pluginUpdateInfo)) {
                    pluginItems.remove(pluginUpdateInfo);
                }
                pluginItems.add(pluginUpdateInfo);
            }
        }
        // Deletions run after updates, so a package listed in both ends up removed.
        List<PluginDeleteInfo> list2 = PluginUpdateHelper.getDeleteItems();
        if (list2 != null) {
            for (PluginDeleteInfo pluginDeleteInfo : list2) {
                if (Logger.isDebug()) {
                    Logger.debug("Plugin", "deletePluginItems " + pluginDeleteInfo.packageName);
                }
                // Removal happens only when the delete record compares equal to a stored update
                // record.
                if (pluginItems.contains(pluginDeleteInfo)) {
                    pluginItems.remove(pluginDeleteInfo);
                }
            }
        }
    }

    public static PluginUpdateInfo findPlugin(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, null, changeQuickRedirect, true, 839, new Class[]{String.class}, PluginUpdateInfo.class)) {
            return (PluginUpdateInfo) PatchProxy.accessDispatch(new Object[]{packageName}, null, changeQuickRedirect, true, 839, new Class[]{String.class}, PluginUpdateInfo.class);
        }
        // Null or empty names return null; otherwise the first match in the set's iteration order
        // is returned, so with several records for one package the one chosen is not fixed.
        if (!TextUtils.isEmpty(packageName)) {
            for (PluginUpdateInfo pluginUpdateInfo : pluginItems) {
                if (pluginUpdateInfo != null && packageName.equals(pluginUpdateInfo.packageName)) {
                    return pluginUpdateInfo;
                }
            }
        }
        return null;
    }

    public static void setPluginDepend(PluginDepend pluginDepend2) {
        pluginDepend = pluginDepend2;
    }

    public static PluginDepend getPluginDepend() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 842, new Class[0], PluginDepend.class)) {
            return (PluginDepend) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 842, new Class[0], PluginDepend.class);
        } else if (pluginDepend != null) {
            return pluginDepend;
        } else {
            // Reached when setPluginDepend has not been called yet or was given null.
            throw new IllegalArgumentException("sPluginDepend is not init !!!");
        }
    }
}
