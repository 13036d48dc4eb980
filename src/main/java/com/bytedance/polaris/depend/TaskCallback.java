/*
 * Generic callback with a typed result or an error code and message.
 */
package com.bytedance.polaris.depend;

public interface TaskCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode, String message);
}
