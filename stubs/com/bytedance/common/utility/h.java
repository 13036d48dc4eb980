// Replaces com.bytedance.common.utility.h of the maker's utility library (HttpClient under its
// short name, not served by any registry): the called members only, handing on to HttpClient.
package com.bytedance.common.utility;

public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    /** GET of the url; returns the body. */
    public String a(String url) throws Exception {
        return HttpClient.getInstance().get(url);
    }
}
