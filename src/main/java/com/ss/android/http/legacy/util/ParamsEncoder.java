package com.ss.android.http.legacy.util;

import com.ss.android.http.legacy.NameValuePair;
import com.ss.android.http.legacy.form.FormEncoder;

import java.util.List;

/**
 * The name some pages use for {@link FormEncoder#format}: the parameters as a url-encoded query.
 */
public class ParamsEncoder {
    public static String encode(List<? extends NameValuePair> params, String charset) {
        return FormEncoder.format(params, charset);
    }
}
