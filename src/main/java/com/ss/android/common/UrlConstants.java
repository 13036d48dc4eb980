/*
 * Two public, non-final static strings, a host URL and an article path, which any code may
 * reassign.
 */
package com.ss.android.common;

public class UrlConstants {

    public static String articlePath = "/news_article";

    public static String nativeAppHost = "http://nativeapp.news.example";
}
