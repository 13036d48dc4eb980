package com.ss.android.saveu;

/**
 * Server addresses of saveu (plugin and patch configuration). The host is a placeholder; a setting
 * of the run points it at a server on this machine.
 */
public class ArticleAppData {
    private static String sConfigUrl = "https://saveu.example/api/plugin/config/v2/";

    public static String getConfigUrl() {
        return sConfigUrl;
    }
}
