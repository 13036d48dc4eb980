package com.ss.android.http.legacy.model;

/**
 * The name some callers use for com.ss.android.http.legacy.NameValuePair.
 */
public class NameValuePair extends com.ss.android.http.legacy.NameValuePair {
    public NameValuePair(String name, String value) {
        super(name, value);
    }
}
