// Plain stand-in for one of the plugin loader's start-up hooks: plugin components cannot be loaded under
// this host, so nothing is hooked (onInstall of PluginHook does nothing). README names it.
package com.bytedance.frameworks.plugin.startup;

public class ProviderHook extends PluginHook {
}
