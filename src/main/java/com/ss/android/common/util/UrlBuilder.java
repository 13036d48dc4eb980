/*
 * Parameters are kept as name/value pairs in the order added. Every typed addParam overload turns
 * its value into a String with String.valueOf and passes it to the String overload, and each
 * add*Param name forwards to one of those overloads. build(), which toString also uses, joins the
 * pairs onto the base url. getParams returns the live list, so changes made through it appear in
 * the next build.
 */
package com.ss.android.common.util;

import android.net.Uri;

import com.ss.android.http.legacy.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a url from a base and query parameters added in order; the same parameters can also be
 * taken as a form (getParams).
 */
public class UrlBuilder {
    private String url;
    private final List<NameValuePair> params = new ArrayList<>();

    public UrlBuilder() {
    }

    public UrlBuilder(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBaseUrl(String url) {
        setUrl(url);
    }

    public UrlBuilder addParam(String name, String value) {
        params.add(new NameValuePair(name, value));
        return this;
    }

    public UrlBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, double value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, boolean value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addIntParam(String name, int value) {
        return addParam(name, value);
    }

    public UrlBuilder addLongParam(String name, long value) {
        return addParam(name, value);
    }

    public UrlBuilder addDoubleParam(String name, double value) {
        return addParam(name, value);
    }

    public UrlBuilder addStringParam(String name, String value) {
        return addParam(name, value);
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    /**
     * The base url followed by the url-encoded parameters; a null value is sent as empty.
     */
    public String build() {
        // With no parameters the base url is returned unchanged, even when it is null.
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        // A '?' already in the base means it has a query, so new pairs are joined with '&' rather
        // than starting a second query.
        boolean hasQuery = builder.indexOf("?") >= 0;
        for (NameValuePair pair : params) {
            char last = builder.length() == 0 ? '?' : builder.charAt(builder.length() - 1);
            if (!hasQuery) {
                builder.append('?');
                hasQuery = true;
            } else if (last != '?' && last != '&') {
                builder.append('&');
            }
            builder.append(Uri.encode(pair.getName())).append('=')
                    .append(pair.getValue() == null ? "" : Uri.encode(pair.getValue()));
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
