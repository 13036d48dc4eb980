package com.bytedance.ies.filter;

/** Decides whether a URL is taken (e.g. served from offline packages). */
public interface UrlFilter {
    boolean accept(String url);
}
