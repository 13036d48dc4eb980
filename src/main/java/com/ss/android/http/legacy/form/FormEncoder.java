/*
 * Builds an application/x-www-form-urlencoded string from a list of name/value pairs. format
 * URL-encodes each name and value through urlEncode with the given charset and joins them as
 * name=value pairs separated by '&'.
 */
package com.ss.android.http.legacy.form;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.http.legacy.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class FormEncoder {
    /**
     * Hot-patch hook checked at the top of each method; a loaded patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String urlEncode(String content, String charset) {
        if (PatchProxy.isSupport(new Object[]{content, charset}, null,
                FormEncoder.changeQuickRedirect, true, 16692,
                new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{content, charset}, null,
                    FormEncoder.changeQuickRedirect, true, 16692,
                    new Class[]{String.class, String.class}, String.class);
        }
        try {
            // A null charset falls back to ISO-8859-1. An unknown charset name surfaces as an
            // unchecked IllegalArgumentException rather than the checked encoding exception.
            return URLEncoder.encode(content, (charset == null) ? "ISO-8859-1" : charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String format(List<? extends NameValuePair> params, String charset) {
        if (PatchProxy.isSupport(new Object[]{params, charset}, null,
                FormEncoder.changeQuickRedirect, true, 16690,
                new Class[]{List.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params, charset}, null,
                    FormEncoder.changeQuickRedirect, true, 16690,
                    new Class[]{List.class, String.class}, String.class);
        }
        StringBuilder result = new StringBuilder();
        for (NameValuePair param : params) {
            String encodedName = urlEncode(param.getName(), charset);
            String value = param.getValue();
            // A null value still emits the name with an empty value. For example, [(a, "x y"), (b,
            // null)] with a null charset gives "a=x+y&b=", because URLEncoder turns spaces into
            // '+'.
            String encodedValue = (value != null) ? urlEncode(value, charset) : "";
            // The separator goes before every pair except the first, so an empty list yields an
            // empty string.
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(encodedName);
            result.append("=");
            result.append(encodedValue);
        }
        return result.toString();
    }
}
