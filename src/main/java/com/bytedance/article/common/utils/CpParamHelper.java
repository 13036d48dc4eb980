package com.bytedance.article.common.utils;

/**
 * The "cp" parameter of the feed request: the client's clock at the request, in seconds as
 * hexadecimal, so that the server can tell a replayed request.
 */
public class CpParamHelper {
    public static String getCp() {
        return Long.toHexString(System.currentTimeMillis() / 1000);
    }
}
