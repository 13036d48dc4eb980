/*
 * Holds the process-wide Config, which starts as DefaultConfig, and exposes static getters that
 * read from it. setConfig replaces it, and each getter reads the current object on every call, so
 * a replacement applies to all later reads. Settings cover the upload header, maximum age, maximum
 * count, whitelist, flush interval, retry count, timeout and debug mode. getTimeoutSeconds
 * converts the configured seconds to milliseconds before returning them.
 */
package com.bytedance.frameworks.core.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONObject;

public class MonitorConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced only by a non-null argument to setConfig, so it is never null.
     */
    private static Config config = new DefaultConfig();

    /**
     * Defaults: a 600000 ms (ten minute) maximum age, 100 rows, a 120 second interval, 4 retries,
     * a 15 second timeout and debug off; the count and interval match LogSender's own field
     * defaults.
     */
    public static class DefaultConfig implements Config {
        @Override // com.bytedance.frameworks.core.monitor.MonitorConfig.Config
        public long getMaxAgeMillis() {
            return 600000;
        }

        @Override // com.bytedance.frameworks.core.monitor.MonitorConfig.Config
        public int getMaxCount() {
            return 100;
        }

        @Override // com.bytedance.frameworks.core.monitor.MonitorConfig.Config
        public int getIntervalSeconds() {
            return 120;
        }

        @Override // com.bytedance.frameworks.core.monitor.MonitorConfig.Config
        public List<String> getWhitelist() {
            // Null here means no whitelist, so callers of MonitorConfig.getWhitelist must handle
            // null under the default config.
            return null;
        }

        @Override // com.bytedance.frameworks.core.monitor.MonitorConfig.Config
        public JSONObject getHeader() {
            // With the default config, MonitorConfig.getHeader returns null, and
            // LogSender.setHeader ignores a null header.
            return null;
        }

        @Override // com.bytedance.frameworks.core.monitor.MonitorConfig.Config
        public int getRetryCount() {
            return 4;
        }

        @Override // com.bytedance.frameworks.core.monitor.MonitorConfig.Config
        public int getTimeoutSeconds() {
            return 15;
        }

        @Override // com.bytedance.frameworks.core.monitor.MonitorConfig.Config
        public boolean isDebugMode() {
            return false;
        }
    }

    /**
     * Units matter to implementers: getMaxAgeMillis is in milliseconds, while getIntervalSeconds
     * and getTimeoutSeconds are in seconds.
     */
    public interface Config {
        JSONObject getHeader();

        long getMaxAgeMillis();

        int getMaxCount();

        List<String> getWhitelist();

        int getIntervalSeconds();

        int getRetryCount();

        int getTimeoutSeconds();

        boolean isDebugMode();
    }

    /**
     * A null argument is ignored and the previous config stays active.
     */
    public static void setConfig(Config newConfig) {
        if (newConfig != null) {
            config = newConfig;
        }
    }

    public static int getIntervalSeconds() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2392, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2392, new Class[0], Integer.TYPE)).intValue() : config.getIntervalSeconds();
    }

    public static int getMaxCount() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2393, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2393, new Class[0], Integer.TYPE)).intValue() : config.getMaxCount();
    }

    public static List<String> getWhitelist() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2394, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2394, new Class[0], List.class) : config.getWhitelist();
    }

    public static JSONObject getHeader() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2395, new Class[0], JSONObject.class) ? (JSONObject) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2395, new Class[0], JSONObject.class) : config.getHeader();
    }

    public static int getRetryCount() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2396, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2396, new Class[0], Integer.TYPE)).intValue() : config.getRetryCount();
    }

    public static int getTimeoutSeconds() {
        // Returns milliseconds: the configured seconds times 1000, so the default 15 becomes
        // 15000; the int product overflows for values above 2147483 seconds.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2397, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2397, new Class[0], Integer.TYPE)).intValue() : config.getTimeoutSeconds() * 1000;
    }

    public static long getMaxAgeMillis() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2398, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2398, new Class[0], Long.TYPE)).longValue() : config.getMaxAgeMillis();
    }

    public static boolean isDebugMode() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2399, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2399, new Class[0], Boolean.TYPE)).booleanValue() : config.isDebugMode();
    }
}
