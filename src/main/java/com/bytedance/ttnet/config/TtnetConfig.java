package com.bytedance.ttnet.config;

/**
 * Static switches of the network config (TTNetConfigManager's config JSON); all off until a
 * config names them.
 */
public class TtnetConfig {
    private TtnetConfig() {
    }

    /**
     * Retry a failed https request over http.
     */
    public static boolean isHttpsToHttpEnabled() {
        return TTNetConfigManager.isFlagOn("https_to_http");
    }

    /**
     * Retry a request whose answer looks hijacked.
     */
    public static boolean isHijackRetryEnabled() {
        return TTNetConfigManager.isFlagOn("hijack_retry");
    }

    /**
     * Show the hijacked answer's notice to the user.
     */
    public static boolean isShowHijackEnabled() {
        return TTNetConfigManager.isFlagOn("show_hijack");
    }
}
