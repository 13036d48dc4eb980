package com.ss.android.image.loader;

/**
 * When an image loader may fetch images from the network: always, only on fast networks, or
 * never (cached images only).
 */
public enum LoadImagePolicy {
    ALWAYS,
    WIFI_ONLY,
    NEVER
}
