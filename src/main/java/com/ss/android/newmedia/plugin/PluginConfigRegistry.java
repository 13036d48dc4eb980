/*
 * Registers the lite and cronet plugins in PluginConfig's shared static tables and stores a
 * built-in update-plugin JSON document. registerPlugins writes inherited static state, so every
 * reader of pluginInfos and updatePluginJson sees its result. Calling it again replaces the same
 * two keys and the same JSON string.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.plugin.PluginConfig;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.model.ResourceType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PluginConfigRegistry extends PluginConfig {
    /**
     * This field's name differs from the changeQuickRedirect used by the other classes.
     * registerPlugins checks this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect16;

    public static void registerPlugins(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect16, true, 19618, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect16, true, 19618, new Class[0], Void.TYPE);
            return;
        }
        // Each entry is keyed by package name and pairs it with its proxy class,
        // ResourceType.PLUGIN and ProcessType.WORK. PluginInstaller's installed checks look up
        // these same two package names.
        PluginConfig.pluginInfos.put("com.bytedance.common.plugin.lite", new PluginConfig.PluginInfo("com.bytedance.common.plugin.lite", "com.bytedance.common.plugin.faces.LiteProxy", ResourceType.PLUGIN, ProcessType.WORK));
        PluginConfig.pluginInfos.put("com.bytedance.common.plugin.cronet", new PluginConfig.PluginInfo("com.bytedance.common.plugin.cronet", "com.bytedance.common.plugin.faces.CronetProxy", ResourceType.PLUGIN, ProcessType.WORK));
        // The JSON holds message success and an update_plugins array with one object per
        // registered package. Each object lists target_version, proxy and plugin classes,
        // apk_version_code, apk_md5, resource and process types, the :pushservice and :push
        // suffixes, and a download URL. It repeats the package and proxy names of the two puts
        // above.
        PluginConfig.updatePluginJson = "{\n\t\"message\": \"success\",\n\t\"data\": {\n\t\t\"update_plugins\": [{\n\t\t\t\"package_name\": \"com.bytedance.common.plugin.lite\",\n\t\t\t\"target_version\": 6040,\n\t\t\t\"proxy_class\": \"com.bytedance.common.plugin.faces.LiteProxy\",\n\t\t\t\"plugin_class\": \"com.bytedance.common.plugin.lite.LitePlugin\",\n\t\t\t\"apk_version_code\": 132,\n\t\t\t\"apk_md5\": \"2d5a3b3980a79f2cf3bdf6425d856485\",\n\t\t\t\"resources_type\": 1,\n\t\t\t\"process_type\": 2,\n\t\t\t\"process_name_suffix\": \":pushservice\",\n\t\t\t\"process_name_suffix_list\": [\":pushservice\", \":push\"],\n\t\t\t\"download_url\": \"http://s6.cdn.example/site/download/app/apk/news_release2/news_lite/1322/ss_plugin_lite_132.pl\"\n\t\t}, {\n\t\t\t\"package_name\": \"com.bytedance.common.plugin.cronet\",\n\t\t\t\"target_version\": 6000,\n\t\t\t\"proxy_class\": \"com.bytedance.common.plugin.faces.CronetProxy\",\n\t\t\t\"plugin_class\": \"com.bytedance.common.plugin.cronet.CronetPlugin\",\n\t\t\t\"apk_version_code\": 128,\n\t\t\t\"apk_md5\": \"2c9e6faa69bcae5457eac11fbe8648c4\",\n\t\t\t\"resources_type\": 1,\n\t\t\t\"process_type\": 2,\n\t\t\t\"process_name_suffix\": \":pushservice\",\n\t\t\t\"process_name_suffix_list\": [\":pushservice\", \":push\"],\n\t\t\t\"download_url\": \"http://s0.cdn.example/site/download/app/pl/news_lite/118/ss_plugin_cronet_128.pl\"\n\t\t}]\n\t}\n}";
    }

}
