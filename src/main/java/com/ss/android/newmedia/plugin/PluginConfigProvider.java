/*
 * Supplies the plugin framework's PluginDepend hooks as a process-wide singleton. The hooks cover
 * network checks, the update-check URL, preference names, process name, plugin directory, file
 * digest, URL building and file download. Most hooks delegate to shared utilities. The check URL
 * and plugin directory come from the AppCallbacks captured by the first getInstance call. Each
 * method carrying a PatchProxy guard defers to a hot patch when one is registered.
 */
package com.ss.android.newmedia.plugin;

import android.content.Context;

import com.bytedance.common.plugin.PluginDepend;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.util.FileDigestUtils;
import com.ss.android.common.util.MultiProcessSharedProvider;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;

import java.io.File;
import java.util.Map;

public class PluginConfigProvider implements PluginDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PluginConfigProvider instance;

    /**
     * Captured once and may be null. getCheckUrl and getPluginDir both handle null by falling
     * back.
     */
    private AppCallbacks appInfo;

    private PluginConfigProvider(AppCallbacks appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Only the first call's appInfo is kept. Later calls return the existing instance and ignore
     * their argument, even when it differs.
     */
    public static PluginConfigProvider getInstance(AppCallbacks appInfo) {
        if (PatchProxy.isSupport(new Object[]{appInfo}, null, changeQuickRedirect, true, 19619, new Class[]{AppCallbacks.class}, PluginConfigProvider.class)) {
            return (PluginConfigProvider) PatchProxy.accessDispatch(new Object[]{appInfo}, null, changeQuickRedirect, true, 19619, new Class[]{AppCallbacks.class}, PluginConfigProvider.class);
        }
        // The outer check avoids locking once the instance exists. The inner check stops two
        // racing first callers from both constructing one.
        if (instance == null) {
            synchronized (PluginConfigProvider.class) {
                if (instance == null) {
                    instance = new PluginConfigProvider(appInfo);
                }
            }
        }
        return instance;
    }

    /**
     * Delegates to NetworkUtils2.isNetworkAvailable unless a patch is registered.
     */
    @Override
    public boolean isNetworkAvailable(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 19621, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 19621, new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : NetworkUtils2.isNetworkAvailable(context);
    }

    /**
     * Downloads are allowed only on WIFI, MOBILE_4G or MOBILE_3G. Every other network type returns
     * false.
     */
    @Override
    public boolean isDownloadAllowed(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 19622, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 19622, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        boolean allow = false;
        NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(context);

        if (networkType == NetworkUtils.NetworkType.WIFI ||
                networkType == NetworkUtils.NetworkType.MOBILE_4G ||
                networkType == NetworkUtils.NetworkType.MOBILE_3G) {
            allow = true;
        }

        return allow;
    }

    /**
     * A URL stored under lite_plugin_check_url in the multi-process preferences wins when it is
     * non-empty and passes isHttpUrl. Otherwise, including when appInfo is null, the built-in
     * default is returned. For example, a stored value that fails isHttpUrl is ignored and the
     * default comes back.
     */
    @Override
    public String getCheckUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19627, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19627, new Class[0], String.class);
        }
        String str;
        if (appInfo != null) {
            // The preference is read on every call, so a changed value takes effect the next time
            // this runs.
            str = MultiProcessSharedProvider.getPreferences(appInfo.getContext()).getString("lite_plugin_check_url", "");
            if (!StringUtils.isEmpty(str) && CommonUtils.isHttpUrl(str))
                return str;
        }
        return "http://s6.cdn.example/site/download/app/apk/news_release2/news_aikan/141/ss_plugin_config.json";
    }

    @Override
    public String getPreferencesName() {
        return "ss_lite_plugins_pref";
    }

    @Override
    public String getPrefsName() {
        return "lite_plugin_update_info";
    }

    @Override
    public String getProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 19620, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 19620, new Class[]{Context.class}, String.class);
        }
        return AppInstallUtils.getCurProcessName(context);
    }

    /**
     * Returns null when no AppCallbacks was captured, and callers receive that null unchanged.
     */
    @Override
    public String getPluginDir(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 19626, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 19626, new Class[]{Context.class}, String.class);
        }
        if (appInfo != null) {
            return appInfo.getPluginDir();
        } else {
            return null;
        }
    }

    /**
     * The value returned is the file's digest from FileDigestUtils.
     */
    @Override
    public String getPluginPackageName(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, 19624, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, 19624, new Class[]{File.class}, String.class);
        }
        return FileDigestUtils.digest(file);
    }

    /**
     * Each entry of params is added through putAll to the builder's parameters, then build
     * produces the final URL string.
     */
    @Override
    public String buildUrl(String url, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, this, changeQuickRedirect, false, 19625, new Class[]{String.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, params}, this, changeQuickRedirect, false, 19625, new Class[]{String.class, Map.class}, String.class);
        }
        HttpRequestBuilder builder = new HttpRequestBuilder(url);
        builder.getParams().putAll(params);
        return builder.build();

    }

    /**
     * type, url, dirPath and fileName are passed to RetrofitUtils.downloadFile with every other
     * argument null. Any Exception is printed and reported as false, so callers see only success
     * or failure.
     */
    @Override
    public boolean downloadFile(int type, String url, String dirPath, String fileName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), url, dirPath, fileName}, this, changeQuickRedirect, false, 19623, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type), url, dirPath, fileName}, this, changeQuickRedirect, false, 19623, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            return RetrofitUtils.downloadFile(type, url, dirPath, null, fileName, null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
