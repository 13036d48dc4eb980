/*
 * An exception that carries an int error code alongside its message; toString prints both, e.g.
 * code 1013 with message m gives BaseException{errorCode=1013, message=m}.
 */
package com.ss.android.socialbase.downloader.exception;

/**
 * A download failure with its error code (10xx for the downloader's own errors).
 */
public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(int errorCode, Throwable cause) {
        // Takes the cause's message, or null when there is no cause.
        super(cause != null ? cause.getMessage() : null, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
