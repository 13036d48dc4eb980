package com.bytedance.polaris.util;

/**
 * The rewards page urls by page type, as UrlBuilder.buildPageUrl builds them.
 */
public class PolarisUrls {
    public static String getTaskUrl(int pageType, String scene) {
        return UrlBuilder.buildPageUrl(pageType, scene);
    }
}
