package com.bytedance.common.antifraud.util;

import android.net.Uri;

/**
 * An upload URL with query parameters added; toString() gives the full URL.
 */
public class UploadRequest {
    private final Uri.Builder builder;

    public UploadRequest(String url) {
        this.builder = Uri.parse(url).buildUpon();
    }

    public UploadRequest addParam(String name, String value) {
        builder.appendQueryParameter(name, value);
        return this;
    }

    @Override
    public String toString() {
        return builder.build().toString();
    }
}
