package com.ss.android.newmedia.dialog;

/**
 * Holds one fetched response; url is fixed at construction and the other fields are filled in
 * later.
 */
public class DownloadResponse {
    public int code;
    /** The url after redirects, when it differs from url. */
    public String charset;
    public String contentType;

    public final String url;
    public byte[] body;

    public DownloadResponse(String url) {
        this.url = url;
    }
}
