package com.ss.android.common;

/**
 * Constants of the app shared by the common code.
 */
public class AppConstants {
    /** The app's name in the API (the "app_name" parameter). */
    public static final String APP_NAME = "news_article_lite";

    /** Referer sent with pages that the web view loads through the app's network stack. */
    public static final String DEFAULT_REFERER = "http://nativeapp.news.example/";
}
