package com.ss.android.image.model;

import com.ss.android.http.legacy.NameValuePair;

import java.io.Serializable;
import java.util.List;

/**
 * One candidate address of an image: the url and the request parameters sent with it.
 */
public class UrlItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String url;
    public List<NameValuePair> params;

    public UrlItem(String url) {
        this.url = url;
    }

    public UrlItem(String url, List<NameValuePair> params) {
        this.url = url;
        this.params = params;
    }
}
