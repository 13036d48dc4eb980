/*
 * Exception that carries an HTTP status code and a message in its own public field; Throwable's
 * own message is left unset by the constructor.
 */
package com.bytedance.framwork.core.monitor;

import com.meituan.robust.ChangeQuickRedirect;

public class HttpResponseException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String message;
    public int statusCode;

    public HttpResponseException(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getMsg() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
