/*
 * Identifies a plugin by package name and version code and stores it as JSON in SharedPreferences
 * under a key built from the package name. save writes only when isValid holds: a non-empty name
 * registered with PluginManager and a positive version. It applies the editor only when asked.
 * Equality and hashing use the package name alone, and subclasses change the key and the version
 * comparison.
 */
package com.bytedance.common.plugin.framework.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.prefs.SharedPrefsEditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PluginInfo {
    /**
     * 热修复补丁重定向
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 版本号
     */
    public Integer versionCode;

    /**
     * 构造
     * @param packageName 包名
     * @param versionCode 版本号
     */
    public PluginInfo(String packageName, Integer versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    /**
     * 转化Json
     * @return Json
     */
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1131, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1131, new Class[0], JSONObject.class);
        }
        // Put failures are swallowed, so a partly filled object is still returned. The keys
        // package_name and apk_version_code are the ones PluginDeleteInfo.fromJson reads.
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", packageName);
            json.put("apk_version_code", versionCode);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * 保存
     * @param editor SP编辑器
     * @param needCommit 是否提交
     */
    public void save(SharedPreferences.Editor editor, boolean needCommit) {
        if (PatchProxy.isSupport(new Object[]{editor, new Byte(needCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1133, new Class[]{SharedPreferences.Editor.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor, new Byte(needCommit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1133, new Class[]{SharedPreferences.Editor.class, Boolean.TYPE}, Void.TYPE);
        } else if (editor != null && isValid()) {
            JSONObject json = toJson();
            if (Logger.debug()) {
                Logger.d("PluginUpdateHelper", "saveData json = " + json);
            }
            if (json != null) {
                editor.putString(getPrefKey(), json.toString());
            }
            // With needCommit false the caller must apply or commit the editor, which lets several
            // infos share one write.
            if (needCommit) {
                SharedPrefsEditorCompat.apply(editor);
            }
        }
    }

    /**
     * 版本比较，基类始终返回 true
     * @param info 插件数据信息
     * @return 是否满足版本要求
     */
    public boolean isVersionAtLeast(PluginInfo info) {
        // The base implementation accepts any version; PluginDeleteInfo overrides it with a real
        // comparison.
        return true;
    }

    /**
     * 是否有效
     * @return 是否有效
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1132, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1132, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Checks run in order: an empty name or an unregistered package fails before versionCode
        // is read. A registered package with version 0 is still invalid.
        return !TextUtils.isEmpty(this.packageName) && PluginManager.isPluginRegistered(this.packageName) && this.versionCode.intValue() > 0;
    }

    public String getPrefKey() {
        // Gives plugin_ plus the package name, such as plugin_com.foo; PluginDeleteInfo uses
        // plugin_delete_ instead.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1134, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1134, new Class[0], String.class) : "plugin_" + this.packageName;
    }

    /**
     * Any PluginInfo with the same package name, or both names null, is equal regardless of
     * version or subclass, so a PluginDeleteInfo can equal a PluginInfo. Objects of any other type
     * fall back to Object.equals.
     */
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 1135, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 1135, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (obj instanceof PluginInfo) {
            PluginInfo pluginInfo = (PluginInfo) obj;
            return this.packageName == null ? pluginInfo.packageName == null : this.packageName.equals(pluginInfo.packageName);
        }
        return super.equals(obj);
    }

    public int hashCode() {
        // Must agree with equals: hashes the package name only, or returns 0 when it is null.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], Integer.TYPE)).intValue() : this.packageName == null ? 0 : this.packageName.hashCode();
    }
}
