/*
 * Describes a plugin marked for deletion by its package name and version code. fromJson reads it
 * from JSON, getPrefKey gives its preferences key, and isVersionAtLeast compares versions. It
 * inherits toJson, save and equality from PluginInfo, so the JSON field names written there are
 * the ones read back here.
 */
package com.bytedance.common.plugin.framework.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 插件删除信息
 */
public class PluginDeleteInfo extends PluginInfo {
    /**
     * 热修复补丁重定向
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造
     * @param pkgName 包名
     * @param versionCode 版本Code
     */
    public PluginDeleteInfo(String pkgName, Integer versionCode) {
        super(pkgName, versionCode);
    }

    public static PluginDeleteInfo fromJson(JSONObject json) {
        // Each method first asks PatchProxy whether a redirect handles this call. If one does, the
        // redirect's result is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 1152, new Class[]{JSONObject.class}, PluginDeleteInfo.class)) {
            return (PluginDeleteInfo) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 1152, new Class[]{JSONObject.class}, PluginDeleteInfo.class);
        } else if (json == null) {
            return null;
        } else {
            try {
                // Missing fields fall back to optString's empty string and optInt's 0, so JSON
                // without them still yields an object; isValid later rejects it because the name
                // is empty or the version is not positive.
                return new PluginDeleteInfo(json.optString("package_name"), Integer.valueOf(json.optInt("apk_version_code")));
            } catch (Exception e) {
                return null;
            }
        }
    }

    public boolean isVersionAtLeast(PluginInfo other) {
        boolean version = true;
        if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, 1153, new Class[]{PluginInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false, 1153, new Class[]{PluginInfo.class}, Boolean.TYPE)).booleanValue();
        }
        if (other != null) {
            // Returns true unless other has a strictly higher version: 5 against 5 gives true and
            // 5 against 6 gives false. A null other counts as satisfied.
            if (this.versionCode.intValue() < other.versionCode.intValue()) {
                version = false;
            }
        }
        return version;
    }

    /**
     * 存储 Key
     * @return key
     */
    public String getPrefKey() {
        // The plugin_delete_ prefix keeps these entries apart from the plugin_ keys that
        // PluginInfo writes for the same package.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1151, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1151, new Class[0], String.class) : "plugin_delete_" + this.packageName;
    }
}
