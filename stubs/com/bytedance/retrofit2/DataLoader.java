// Replaces com.bytedance.retrofit2.DataLoader of the maker's retrofit fork (not served by any
// registry): the request being built, as the request hooks (EventGroup) see it; a hook may replace
// its URL.
package com.bytedance.retrofit2;

import java.util.Map;

public interface DataLoader {
    String getUrl();

    void setUrl(String url);

    /** Whether the request goes out with the secure (encrypted query) form. */
    boolean isSecure();

    /** Whether the URL already carries its signature. */
    boolean isSigned();

    /** Extra parameters for signing; may be null. */
    Map<String, String> getExtraParams();

    /** The extra object the request was made with; may be null. */
    Object getExtraInfo();
}
