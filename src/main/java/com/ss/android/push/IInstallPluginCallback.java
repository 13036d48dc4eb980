/*
 * Implemented by the application object so that DefaultReceiver can call installPlugin on each
 * broadcast it handles.
 */
package com.ss.android.push;

public interface IInstallPluginCallback {
    /**
     * 安装插件
     */
    public void installPlugin();

    /**
     * 检测是否安装了插件
     */
    public boolean isInstalled();
}
