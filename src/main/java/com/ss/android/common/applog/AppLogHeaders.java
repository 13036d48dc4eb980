package com.ss.android.common.applog;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra fields of the log header that the app supplies (ROM version, fingerprint, ...): AppLog
 * puts them into the header of each batch it sends.
 */
public class AppLogHeaders {
    /** Gives the extra header fields; asked each time a batch is sent. */
    public interface HeaderProvider {
        HashMap<String, String> getHeaders();
    }

    private static volatile HeaderProvider sProvider;

    public static void setHeaderProvider(HeaderProvider provider) {
        sProvider = provider;
    }

    /** The provider's fields; empty without a provider or when it fails. */
    public static Map<String, String> getHeaders() {
        HeaderProvider provider = sProvider;
        if (provider != null) {
            try {
                Map<String, String> headers = provider.getHeaders();
                if (headers != null) {
                    return headers;
                }
            } catch (Exception e) {
                // a failing provider adds nothing
            }
        }
        return new HashMap<String, String>();
    }
}
