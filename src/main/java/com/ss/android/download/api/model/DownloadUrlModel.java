package com.ss.android.download.api.model;

/**
 * The links of an app ad: the deep link to open the app and the web page to fall back to.
 */
public class DownloadUrlModel {
    private final String openUrl;
    private final String webUrl;
    private final String webTitle;

    public DownloadUrlModel(String openUrl, String webUrl, String webTitle) {
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }
}
