// Replaces com.bytedance.retrofit2.mime.MimeUtil of the maker's retrofit fork (not served by any
// registry): the charset parameter of a mime type.
package com.bytedance.retrofit2.mime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MimeUtil {
    private static final Pattern CHARSET = Pattern.compile("\\Wcharset=\"?([^\\s;\"]+)\"?", Pattern.CASE_INSENSITIVE);

    private MimeUtil() {
    }

    /** The charset named in the mime type, or defaultCharset when it names none. */
    public static String parseCharset(String mimeType, String defaultCharset) {
        if (mimeType != null) {
            Matcher m = CHARSET.matcher(mimeType);
            if (m.find()) {
                return m.group(1);
            }
        }
        return defaultCharset;
    }
}
